package cn.drarito.weather.controller.audience;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherRequestDomain;
import cn.drarito.weather.util.WeatherUtilTool;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AudienceSender {
    private WeatherConfigInterface configInterface = null;

    public AudienceSender(WeatherConfigInterface adsMogoConfigInterface) {
        this.configInterface = adsMogoConfigInterface;
    }

    private static String parseRegionCity(String googleGeoJsonString) {
        String city = "";
        String regionName = "";
        try {
            JSONObject jsonJSONObject = new JSONObject(googleGeoJsonString);
            JSONArray ja = jsonJSONObject.getJSONArray("results");
            jsonJSONObject = ja.getJSONObject(0);
            ja = jsonJSONObject.getJSONArray("address_components");
            for (int i = 0; i < ja.length(); i++) {
                jsonJSONObject = ja.getJSONObject(i);
                String sub_jason = jsonJSONObject.getJSONArray("types").getString(0);
                if (sub_jason.equals("locality")) {
                    city = jsonJSONObject.getString("long_name");
                } else {
                    if (sub_jason.equals("administrative_area_level_1")) {
                        regionName = jsonJSONObject.getString("long_name");
                    }
                }
            }
        } catch (JSONException e) {
            L.e("AdsMOGO SDK", "Caught JSONException in parseCityJsonString()", e);
            return "";
        }
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(regionName)) {
            return "";
        }
        city = regionName + "," + city;
        return city;
    }

    private static String parseCountryCode(String googleGeoJsonString) {
        String countryCode = "";
        try {
            JSONObject jsonJSONObject = new JSONObject(googleGeoJsonString);
            JSONArray ja = jsonJSONObject.getJSONArray("results");
            jsonJSONObject = ja.getJSONObject(0);
            ja = jsonJSONObject.getJSONArray("address_components");
            for (int i = 0; i < ja.length(); i++) {
                jsonJSONObject = ja.getJSONObject(i);
                JSONArray sub_ja = jsonJSONObject.getJSONArray("types");
                if (sub_ja.length() > 1 && sub_ja.getString(1).equals("political")) {
                    countryCode = jsonJSONObject.getString("short_name");
                }
            }
        } catch (JSONException e) {
            L.e("AdsMOGO SDK", "Caught JSONException in parseCityJsonString()", e);
            return "";
        }
        if (!TextUtils.isEmpty(countryCode)) {
            countryCode = countryCode.toLowerCase();
        }
        return countryCode;
    }

    public final void sendAudience() {
        L.d_developer("AdsMOGO SDK", "sendAudiance start");
        if (configInterface == null) {
            L.i("AdsMOGO SDK", "WeatherAudiance sendAudiance adsMogoConfigInterface is null");
            return;
        }
        WeatherConfigCenter configCenter = configInterface.getWeatherConfigCenter();
        if (configCenter == null) {
            L.e("AdsMOGO SDK", "configCenter is null");
            return;
        }
        final WeakReference weakReference = configInterface.getActivityReference();
        if (weakReference == null) {
            return;
        }
        final Activity activity = (Activity) weakReference.get();
        if (activity == null) {
            return;
        }
        final String appid = configCenter.getAppid();
        int markStatus = WeatherUtilTool.checkMarkStatus(activity, appid);
        int kLocationOn = configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().locationOn;
        boolean locationOn = kLocationOn == 1 ? true : false;
        if (locationOn) {
            String regionCity;
            try {
                if (configInterface == null) {
                    L.i("AdsMOGO SDK", "WeatherConfigServiceSource  startLocationAndGeocode adsMogoConfigInterface is null");
                } else {
                    WeatherConfigCenter geoConfigCenter = configInterface.getWeatherConfigCenter();
                    if (geoConfigCenter == null) {
                        L.e("AdsMOGO SDK", "configCenter is null");
                    } else {
                        final WeakReference geoWeakReference = configInterface.getActivityReference();
                        if (geoWeakReference == null) {
                        } else {
                            Activity geoActivity = (Activity) geoWeakReference.get();
                            if (geoActivity == null) {
                            } else {
                                LocationManager geoLm = (LocationManager) geoActivity.getSystemService(Context.LOCATION_SERVICE);
                                Location geoLocation;
                                geoLocation = geoLm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (geoLocation == null) {
                                    geoLocation = geoLm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                }
                                if (geoLocation == null) {
                                    L.w("AdsMOGO SDK", "location is null");
                                } else {
                                    String latitudeAndlongitude;
                                    latitudeAndlongitude = geoLocation.getLatitude() + "," + geoLocation.getLongitude();
                                    L.i("AdsMOGO SDK", "Location success latitudeAndlongitude-->" + latitudeAndlongitude);
                                    geoConfigCenter.setLatitudeAndlongitude(latitudeAndlongitude);
                                    String geoUrl = "http://maps.google.com/maps/api/geocode/json?latlng="
                                            + latitudeAndlongitude + "&sensor=false&language="
                                            + "zh-cn";
                                    WeatherNetWorkHelper geoHelper = new WeatherNetWorkHelper();
                                    final String mogo_jsonString = geoHelper.getContentByGetType(geoUrl);
                                    if (TextUtils.isEmpty(mogo_jsonString)) {
                                        L.e("AdsMOGO SDK", "adsmogo geocode fail");
                                    } else {
                                        String cCode = AudienceSender.parseCountryCode(mogo_jsonString);
                                        if (!TextUtils.isEmpty(cCode)) {
                                            geoConfigCenter.setCountryCode(cCode);
                                        }
                                        regionCity = AudienceSender.parseRegionCity(mogo_jsonString);
                                        if (!TextUtils.isEmpty(regionCity)) {
                                            geoConfigCenter.setCityName(regionCity);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                L.w("AdsMOGO SDK", "startLocationAndGeocode is Exception", e);
            }
        }
        Random random = new Random();
        int index = Math.abs(random.nextInt()) % (WeatherRequestDomain.getThirdDomains().size());
        String thirdDomain = (String) WeatherRequestDomain.getThirdDomains().get(index);
        String deviceid = GetUserInfo.getDeviceID(activity);
        String packageName = GetUserInfo.getPackageName(activity);
        String appVersionName = GetUserInfo.getVersionName(activity);
        String appVersionCode = GetUserInfo.getVersionCode(activity) + "";
        String network = GetUserInfo.getNetworkType(activity);
        String operators = GetUserInfo.getOperators(activity);
        String firmware = Build.VERSION.RELEASE;
        firmware = URLEncoder.encode(firmware);
        String device_model = Build.MODEL;
        device_model = URLEncoder.encode(device_model);
        String screensize = GetUserInfo.getScreenSize(activity);
        String xys = GetUserInfo.GetxCxPxUxIxnxfxox();
        String memory = GetUserInfo.getMemoryInfo(activity);
        String countryCode = configCenter.getCountryCode();
        String cityName = configCenter.getCityName() == null ? ""
                : configCenter.getCityName();
        String latitudeAndlongitude = configCenter.getLatitudeAndlongitude() == null ? ""
                : configCenter.getLatitudeAndlongitude();
        String urlFormatString = "http://cfg."
                + WeatherRequestDomain.getSecondDomain()
                + thirdDomain
                + "/Audiance.ashx?aid=%s&uid=%s&vr=%s&pn=%s&uv=%s&uc=%s&nt=%s&mn=%s&os=%s&dn=%s&si=%s%s&ra=%s&cn=%s&lc=%s&ll=%s&new=%s";
        if (markStatus != 0) {
            String url = String.format(
                    urlFormatString,
                    appid,
                    deviceid,
                    "1.5.1",
                    packageName,
                    appVersionName,
                    appVersionCode,
                    network,
                    operators,
                    firmware,
                    device_model,
                    screensize,
                    xys,
                    memory,
                    countryCode,
                    cityName,
                    latitudeAndlongitude,
                    markStatus);
            WeatherNetWorkHelper helper = new WeatherNetWorkHelper();
            L.d("AdsMOGO SDK", url);
            int state = helper.getStatusCodeByGetType(url);
            L.d_developer("AdsMOGO SDK",
                    "sendAudiance finish status code-->" + state);
        } else {
            L.d_developer("AdsMOGO SDK",
                    "Do not send audianceUrl");
        }
    }
}
