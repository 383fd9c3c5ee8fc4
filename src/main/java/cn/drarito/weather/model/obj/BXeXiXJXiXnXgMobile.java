/*
 * Data holder for an item with an int id, an int type code, text, image and link Strings, and two
 * String lists. Every field is private. The type code is reachable under two method names, and the
 * lists can be reached only through their getters. Nothing here validates or converts values.
 */
package cn.drarito.weather.model.obj;

import java.util.ArrayList;

public class BXeXiXJXiXnXgMobile {
	/**
	 * 广告id
	 */
	private int aid;
	/**
	 * adType backs two pairs of methods: getAd_type and getType read it, setAd_type and setType
	 * write it, so a change through one name shows through the other.
	 */
	private int adType;
	private String body;
	private int clickType;
	private String img;
	private String iconurl;
	private String url;
	private String adtext;
	private String backgroundcolor;
	private String sessionid;
	private String appname;
	/**
	 * Both lists start empty and have no setters. Callers fill them by adding to the list their
	 * getter returns, which is this object's own list, not a copy.
	 */
	private ArrayList<String> clickCount = new ArrayList<String>();
	private ArrayList<String> displayCount = new ArrayList<String>();
	private String sms_tel;
	private String sms_text;

	public int getAd_type() {
		return adType;
	}

	public String getAdtext() {
		return adtext;
	}

	public int getAid() {
		return aid;
	}
	
	public String getAppname() {
		return appname;
	}

	public String getBackgroundcolor() {
		return backgroundcolor;
	}

	public String getBody() {
		return body;
	}

	public ArrayList<String> getClick_count() {
		return clickCount;
	}

	public int getClick_type() {
		return clickType;
	}

	public ArrayList<String> getDisplay_count() {
		return displayCount;
	}

	public String getIconurl() {
		return iconurl;
	}

	public String getImg() {
		return img;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getSms_tel() {
		return sms_tel;
	}

	public String getSms_text() {
		return sms_text;
	}

	public int getType() {
		return adType;
	}

	public String getUrl() {
		return url;
	}

	public void setAd_type(int adtype) {
		this.adType = adtype;
	}

	public void setAdtext(String adtext) {
		this.adtext = adtext;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setBackgroundcolor(String backgroundcolor) {
		this.backgroundcolor = backgroundcolor;
	}

	public void setBody(String body) {
		this.body = body;
	}


	public void setClick_type(int clickType) {
		this.clickType = clickType;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setSms_tel(String sms_tel) {
		this.sms_tel = sms_tel;
	}

	public void setSms_text(String sms_text) {
		this.sms_text = sms_text;
	}
	
	public void setType(int type) {
		this.adType = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
