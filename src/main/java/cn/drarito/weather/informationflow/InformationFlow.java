/*
 * Holds one ad as parsed from server JSON. The package-level setters are filled by
 * WeatherInformationFlow's parsers, and callers read the ad through the public getters. Which
 * content fields are set depends on ad_type: 1 and 7 set src and hdsrc, 2 sets text and icon, 6
 * sets snippet, and 9 sets content; the others stay null. An entry with isgetAd false carries only
 * adid and ad_count until AdInfoLoader replaces it.
 */
package cn.drarito.weather.informationflow;

import android.app.Activity;

import java.util.ArrayList;

public class InformationFlow {
	private String snippet;
	private String text;
	private String icon;
	private String adid;
	private String clickurl;
	private int ad_type;
	private int width;
	private int height;
	/**
	 * Impression and click tracking lists hold the strings from the JSON arrays, or null when the
	 * array is missing or unreadable; the getters return these lists themselves.
	 */
	private ArrayList imp_track;
	private ArrayList clk_track;
	private String src;
	private String hdsrc;
	private String content;
	/**
	 * From the list response's ad_count when built by parseListJson, or the current list size when
	 * set by AdInfoLoader.
	 */
	private int ad_count;
	private boolean isgetAd;
	/**
	 * Both arguments are ignored; every field starts at its default and is filled through the
	 * setters.
	 */
	protected InformationFlow(Activity activity, String appId) {
		
	}
	
	public int getAd_count() {
		return ad_count;
	}
	public int getAd_type() {
		return ad_type;
	}
	public String getAdid() {
		return adid;
	}
	public String getClickurl() {
		return clickurl;
	}
	public ArrayList getClk_track() {
		return clk_track;
	}

	public String getContent()
	{
		return this.content;
	}

	public String getHdsrc() {
		return hdsrc;
	}
	public int getHeight() {
		return height;
	}
	public String getIcon() {
		return icon;
	}
	public ArrayList getImp_track() {
		return imp_track;
	}
	public String getSnippet() {
		return snippet;
	}
	public String getSrc() {
		return src;
	}
	public String getText() {
		return text;
	}
	public int getWidth() {
		return width;
	}
	protected boolean isIsgetAd() {
		return isgetAd;
	}
	protected void setAd_count(int adCount) {
		this.ad_count = adCount;
	}
	protected void setAd_type(int adType) {
		this.ad_type = adType;
	}
	protected void setAdid(String adid) {
		this.adid = adid;
	}
	protected void setClickurl(String clickurl) {
		this.clickurl = clickurl;
	}
	protected void setClk_track(ArrayList clk_track) {
		this.clk_track = clk_track;
	}
	protected void setContent(String content)
	{
		this.content = content;
	}
	protected void setHdsrc(String hdsrc) {
		this.hdsrc = hdsrc;
	}
	protected void setHeight(int height) {
		this.height = height;
	}
	protected void setIcon(String icon) {
		this.icon = icon;
	}
	protected void setImp_track(ArrayList impTrack) {
		imp_track = impTrack;
	}
	protected void setIsgetAd(boolean isgetAd) {
		this.isgetAd = isgetAd;
	}
	protected void setSnippet(String snippet) {
		this.snippet = snippet;
	}
	protected void setSrc(String src) {
		this.src = src;
	}
	protected void setText(String text) {
		this.text = text;
	}
	protected void setWidth(int width) {
		this.width = width;
	}
	
}
