package cn.drarito.weather.controller.count;

import android.content.Context;
import android.os.Build;

import cn.drarito.weather.util.GetUserInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Per-request stats record passed to AdsCountSender; most fields are set by callers after
 * construction.
 */
public class AdsCount {
	private int v;
	private String vr;
	private int bk;
	private int adType;
	private String aid;
	private String uuid;
	private String macid;
	private String dev;
	private int uv;
	private String countryCode;
	private LinkedHashMap nidAndType;
	private String nid;
	private String type;
	private String actionTag;
	private List impList;
	private List clickList;
	private String s2sSid;
	private String s2sType;
	private String s2sKey;
	private String thirdDomain;
	private String lc;

	/**
	 * v 325 matches the "325" AdsCountSender hard-codes in the s2s URL and signatures. bk 0 makes
	 * countRib send third-party impressions and back up failures as non-backup rows.
	 */
	public AdsCount(Context context) {
		this.nidAndType = new LinkedHashMap();
		this.bk = 0;

		this.uuid = GetUserInfo.getDeviceID(context);
		this.macid = GetUserInfo.getIDByMAC(context);
		// The one-argument URLEncoder.encode uses the platform default charset.
		this.dev = URLEncoder.encode(Build.MODEL);
		this.uv = GetUserInfo.getVersionCode(context);
		this.vr = "1.5.1";
		this.v = 325;
	}

	/**
	 * Leaves nidAndType null, so the instance is only usable once every field has been set, as
	 * clone does.
	 */
	public AdsCount() {
	}

	@Override
	public AdsCount clone() {
		AdsCount count = new AdsCount();
		count.setAdtype(this.adType);
		count.setAid(this.aid);
		count.setBk(this.bk);
		count.setCn(this.countryCode);
		count.setDev(this.dev);
		count.setLc(this.lc);
		count.setNidAndType(this.nidAndType);
		count.setUuid(this.uuid);
		count.setMacid(this.macid);
		count.setUv(this.uv);
		count.setV(this.v);
		count.setVr(this.vr);
		count.setS2sKey(this.s2sKey);
		count.setS2sSid(this.s2sSid);
		count.setS2sType(this.s2sType);
		count.setThirdDomain(this.thirdDomain);
		count.setImpList(this.impList);
		count.setClickList(this.clickList);
		count.setNid(this.nid);
		count.setType(this.type);
		count.setActionTag(this.actionTag);
		return count;
	}

	public String getActionTag() {
		return this.actionTag;
	}

	public int getAdtype() {
		return this.adType;
	}

	public String getAid() {
		return this.aid;
	}

	public int getBk() {
		return this.bk;
	}

	public List getClickList() {
		return clickList;
	}

	public String getCn() {
		return this.countryCode;
	}

	public String getDev() {
		return this.dev;
	}

	public List getImpList() {
		return impList;
	}

	public String getLc() {
		return this.lc;
	}

	public String getMacid() {
		return this.macid;
	}

	public String getNid() {
		return this.nid;
	}

	/**
	 * Returns the LinkedHashMap typed as HashMap; countRib joins its values in insertion order.
	 */
	public HashMap getNidAndType() {
		return this.nidAndType;
	}

	public String getS2sKey() {
		return s2sKey;
	}

	public String getS2sSid() {
		return s2sSid;
	}

	public String getS2sType() {
		return s2sType;
	}

	public String getThirdDomain() {
		return thirdDomain;
	}

	public String getType() {
		return this.type;
	}

	public String getUuid() {
		return this.uuid;
	}

	public int getUv() {
		return this.uv;
	}

	public int getV() {
		return this.v;
	}

	public String getVr() {
		return this.vr;
	}

	public void setActionTag(String actionTag) {
		this.actionTag = actionTag;
	}

	public void setAdtype(int adType) {
		this.adType = adType;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setBk(int bk) {
		this.bk = bk;
	}

	public void setClickList(List clickList) {
		this.clickList = clickList;
	}

	public void setCn(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setDev(String dev) {
		this.dev = dev;
	}

	public void setImpList(List impList) {
		this.impList = impList;
	}

	public void setLc(String lc) {
		this.lc = lc;
	}

	public void setMacid(String macid) {
		this.macid = macid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setNidAndType(LinkedHashMap nidAndType) {
		this.nidAndType = nidAndType;
	}

	public void setS2sKey(String s2sKey) {
		this.s2sKey = s2sKey;
	}

	public void setS2sSid(String s2sSid) {
		this.s2sSid = s2sSid;
	}

	public void setS2sType(String s2sType) {
		this.s2sType = s2sType;
	}

	public void setThirdDomain(String thirdDomain) {
		this.thirdDomain = thirdDomain;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setUv(int uv) {
		this.uv = uv;
	}

	public void setV(int v) {
		this.v = v;
	}

	public void setVr(String vr) {
		this.vr = vr;
	}
}
