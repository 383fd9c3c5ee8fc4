/*
 * Serializable bean for one material entry: size, HTML data, layout, path, target URL, type and
 * URL as strings, plus mraid and trans flags.
 */
package cn.drarito.weather.ycm.android.ads.base;

import java.io.Serializable;

public class AdMaterial implements Serializable {
	private String cHeight;
	
	public String getcHeight() {
		return cHeight;
	}

	public String getcHtmlData() {
		return cHtmlData;
	}

	public String getcLayout() {
		return cLayout;
	}

	public String getcPath() {
		return cPath;
	}

	public String getcTargetUrl() {
		return cTargetUrl;
	}

	public String getcType() {
		return cType;
	}

	public String getcUrl() {
		return cUrl;
	}

	public String getcWidth() {
		return cWidth;
	}

	public boolean isMraid() {
		return isMraid;
	}

	public boolean isTrans() {
		return isTrans;
	}

	/**
	 * The setter for isMraid is setIsMraid, unlike setTrans for isTrans.
	 */
	public void setIsMraid(boolean isMraid) {
		this.isMraid = isMraid;
	}

	public void setTrans(boolean isTrans) {
		this.isTrans = isTrans;
	}

	public void setcHeight(String cHeight) {
		this.cHeight = cHeight;
	}

	public void setcHtmlData(String cHtmlData) {
		this.cHtmlData = cHtmlData;
	}

	public void setcLayout(String cLayout) {
		this.cLayout = cLayout;
	}

	public void setcPath(String cPath) {
		this.cPath = cPath;
	}

	public void setcTargetUrl(String cTargetUrl) {
		this.cTargetUrl = cTargetUrl;
	}

	public void setcType(String cType) {
		this.cType = cType;
	}

	public void setcUrl(String cUrl) {
		this.cUrl = cUrl;
	}

	public void setcWidth(String cWidth) {
		this.cWidth = cWidth;
	}

	/**
	 * Fields are declared after the accessors; isMraid starts false and isTrans starts true, while
	 * every string starts null.
	 */
	private boolean isMraid = false;
	private boolean isTrans = true;

	private String cHtmlData;
	private String cLayout;
	private String cPath;
	
	private String cTargetUrl;
	private String cType;
	private String cUrl;
	private String cWidth;
}
