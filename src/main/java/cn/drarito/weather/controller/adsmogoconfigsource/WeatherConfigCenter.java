package cn.drarito.weather.controller.adsmogoconfigsource;

import android.location.Location;
import android.view.ViewGroup;

import cn.drarito.weather.model.WeatherConfigDataList;

import java.util.Hashtable;

public class WeatherConfigCenter {
    private int adps = 1;
    private String appid = null;
    private String cityName = null;
    private String countryCode = null;
    private String latitudeAndlongitude = null;
    private ViewGroup view;
    private ViewGroup customView;
    private int width;
    private int height;
    private int adType;
    private int pngSize;
    private int adSize;
    private Location mogoLocation;
    public WeatherConfigDataList adsMogoConfigDataList = null;
    private boolean rotate_DEFINED_AD = false;
    private boolean manualRefresh;
    private boolean sendDataedFlag = false;
    private boolean expressMode;

    public static Hashtable configCache = new Hashtable();
    public static Hashtable extraCache = new Hashtable();

    public WeatherConfigCenter() {
        super();
        this.adsMogoConfigDataList = new WeatherConfigDataList();
    }

    public int getAdSize() {
        return adSize;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdps() {
        return adps;
    }

    public String getAppid() {
        return appid;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public ViewGroup getCustomView() {
        return customView;
    }

    public int getHeight() {
        return height;
    }

    public String getLatitudeAndlongitude() {
        return latitudeAndlongitude;
    }

    public Location getMogoLocation() {
        return mogoLocation;
    }

    public int getPngSize() {
        return pngSize;
    }

    public ViewGroup getView() {
        return view;
    }

    public int getWidth() {
        return width;
    }

    public boolean isExpressMode() {
        return expressMode;
    }

    /**
     * 是否刷新
     * @return 是否刷新
     */
    public boolean isManualRefresh() {
        return manualRefresh;
    }

    public boolean isRotate_DEFINED_AD() {
        return rotate_DEFINED_AD;
    }

    public boolean isSendDataed() {
        return sendDataedFlag;
    }

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdps(int adps) {
        this.adps = adps;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomView(ViewGroup viewGroup) {
        this.customView = viewGroup;
    }

    public void setExpressMode(boolean expressMode) {
        this.expressMode = expressMode;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLatitudeAndlongitude(String latitudeAndlongitude) {
        this.latitudeAndlongitude = latitudeAndlongitude;
    }

    public void setManualRefresh(boolean manualRefresh) {
        this.manualRefresh = manualRefresh;
    }

    public void setMogoLocation(Location mogoLocation) {
        this.mogoLocation = mogoLocation;
    }

    public void setPngSize(int pngSize) {
        this.pngSize = pngSize;
    }

    public void setRotate_DEFINED_AD(boolean rotate_DEFINED_AD) {
        this.rotate_DEFINED_AD = rotate_DEFINED_AD;
    }

    public void setSendDataed(boolean sendDataed) {
        this.sendDataedFlag = sendDataed;
    }

    public void setView(ViewGroup viewGroup) {
        this.view = viewGroup;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
