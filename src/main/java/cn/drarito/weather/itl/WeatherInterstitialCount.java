/*
 * Holds the data for one report. Device identifiers come from GetUserInfo when the count is built
 * with a Context, and the core fills app id, source, ad type, URL type, shown ration and
 * "nid_type" pairs before handing the count to a CountReportTask. The no-argument constructor
 * leaves the identifiers and the pair map null; clone uses it and copies fields across.
 */
package cn.drarito.weather.itl;

import android.content.Context;

import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.GetUserInfo;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 信息上报类
 */
public class WeatherInterstitialCount {
	/**
	 * Keys and values are the same "nid_type" string, so the map serves as an insertion-ordered
	 * set.
	 */
	private LinkedHashMap nidAndType;
	private int adtype;
	private List impList;
	private List clickList;
	private String uuid;
	private String mac;
	private String imei;
	private String androidId;
	private String aid;
	private int v;
	private String cn;
	private int urlType;
	private String s2sType;
	private String s2sSid;
	private String s2sKey;
	private String thirdDomain;
	private Ration showRation;

	public Ration getShowRation() {
		return showRation;
	}

	public void setShowRation(Ration showRation) {
		this.showRation = showRation;
	}

	public String getThirdDomain() {
		return thirdDomain;
	}

	public void setThirdDomain(String thirdDomain) {
		this.thirdDomain = thirdDomain;
	}

	public String getS2sType() {
		return s2sType;
	}

	public void setS2sType(String s2sType) {
		this.s2sType = s2sType;
	}

	public String getS2sSid() {
		return s2sSid;
	}

	public void setS2sSid(String s2sSid) {
		this.s2sSid = s2sSid;
	}

	public String getS2sKey() {
		return s2sKey;
	}

	public void setS2sKey(String s2sKey) {
		this.s2sKey = s2sKey;
	}

	public WeatherInterstitialCount() {
	}

	public WeatherInterstitialCount(Context context) {
		this.uuid = GetUserInfo.getDeviceID(context);
		// The MAC address is stored with its colons removed.
		this.mac = GetUserInfo.getIDByMAC(context).replace(":", "");
		this.imei = GetUserInfo.getImei(context);
		this.androidId = GetUserInfo.getAndroidId(context);
		// The fixed value 325 is set only here; the no-argument constructor leaves it 0.
		this.v = 325;
		nidAndType = new LinkedHashMap();
	}

	@Override
	public WeatherInterstitialCount clone() {
		WeatherInterstitialCount icCount = new WeatherInterstitialCount();
		icCount.setAdtype(this.adtype);
		// The pair map is shared, not copied. The S2S fields, impList and clickList are not
		// carried into the clone.
		icCount.setNidAndType(nidAndType);
		icCount.setAid(this.aid);
		icCount.setCn(this.cn);
		icCount.setUuid(this.uuid);
		icCount.setV(this.v);
		icCount.setUrlType(this.urlType);
		icCount.setMac(this.mac);
		icCount.setImei(this.imei);
		icCount.setAndroidId(this.androidId);
		icCount.setThirdDomain(this.thirdDomain);
		icCount.setShowRation(this.getShowRation());
		return icCount;

	}

	public LinkedHashMap getNidAndType() {
		return nidAndType;
	}

	public void setNidAndType(LinkedHashMap nidAndType) {
		this.nidAndType = nidAndType;
	}

	public int getAdtype() {
		return adtype;
	}

	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}

	public List getImpList() {
		return impList;
	}

	public void setImpList(List impList) {
		this.impList = impList;
	}

	public List getClickList() {
		return clickList;
	}

	public void setClickList(List clickList) {
		this.clickList = clickList;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public int getV() {
		return v;
	}

	public void setV(int v) {
		this.v = v;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public int getUrlType() {
		return urlType;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}
}
