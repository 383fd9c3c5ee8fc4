/*
 * Serializable bean holding one ad's data: ids, click URL, confirm box geometry, location,
 * material list and track list. It has no logic; every getter returns the stored reference and
 * every setter replaces it.
 */
package cn.drarito.weather.ycm.android.ads.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AdEntity implements Serializable {
	private String aid;
	private String adCid;
	private String adMid;
	private String clickUrl;
	
	/**
	 * Confirm box size and position are kept as strings, so callers must parse them, and unset
	 * ones are null.
	 */
	private String confirmHeight;
	private String confirmWidth;
	private String confirmX;
	private String confirmY;
	private String dst;
	private String guid;
	/**
	 * Only isOpenSys and ispad have initial values, false and the empty string; every other field
	 * starts null.
	 */
	private boolean isOpenSys = false;
	private String ispad = "";
	private String lat;
	private String lng;
	/**
	 * Raw type, so elements are untyped and readers must cast them. The setter stores the list by
	 * reference, so later changes to it show through the getter.
	 */
	private ArrayList materialList;
	private String mpp;
	private String needReset;
	private String rt;
	/**
	 * A raw HashMap, likewise kept by reference; keys and values are untyped.
	 */
	private HashMap trackList;
	private String type;
	
	public String getAdCid() {
		return adCid;
	}

	public String getAdMid() {
		return adMid;
	}

	public String getAid() {
		return aid;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getConfirmHeight() {
		return confirmHeight;
	}

	public String getConfirmWidth() {
		return confirmWidth;
	}

	public String getConfirmX() {
		return confirmX;
	}

	public String getConfirmY() {
		return confirmY;
	}

	public String getDst() {
		return dst;
	}

	public String getGuid() {
		return guid;
	}

	public String getIspad() {
		return ispad;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public ArrayList getMaterialList() {
		return materialList;
	}

	public String getMpp() {
		return mpp;
	}

	public String getNeedReset() {
		return needReset;
	}

	public String getRt() {
		return rt;
	}

	public HashMap getTrackList() {
		return trackList;
	}

	public String getType() {
		return type;
	}

	public boolean isOpenSys() {
		return isOpenSys;
	}

	public void setAdCid(String adCid) {
		this.adCid = adCid;
	}

	public void setAdMid(String adMid) {
		this.adMid = adMid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public void setConfirmHeight(String confirmHeight) {
		this.confirmHeight = confirmHeight;
	}

	public void setConfirmWidth(String confirmWidth) {
		this.confirmWidth = confirmWidth;
	}

	public void setConfirmX(String confirmX) {
		this.confirmX = confirmX;
	}

	public void setConfirmY(String confirmY) {
		this.confirmY = confirmY;
	}

	public void setDst(String dst) {
		this.dst = dst;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setIspad(String ispad) {
		this.ispad = ispad;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setMaterialList(ArrayList materialList) {
		this.materialList = materialList;
	}

	public void setMpp(String mpp) {
		this.mpp = mpp;
	}

	public void setNeedReset(String needReset) {
		this.needReset = needReset;
	}

	/**
	 * Named setOpenSys while the getter is isOpenSys, matching bean naming for a boolean.
	 */
	public void setOpenSys(boolean isOpenSys) {
		this.isOpenSys = isOpenSys;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}

	public void setTrackList(HashMap trackList) {
		this.trackList = trackList;
	}

	public void setType(String type) {
		this.type = type;
	}

}
