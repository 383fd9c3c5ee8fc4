/*
 * Data holder for seven String properties and the int act, each private with a getter and setter
 * that store and return values as given.
 */
package cn.drarito.weather.model.obj;

public class BXaXiXdXu {

	private String clklogurl;
	private String curl;
	private String monS;
	private String monC;
	/**
	 * act is the only int and reads 0 until setAct runs; the String fields read null until set.
	 */
	private int act;
	private String appName;
	private String type;
	private String picurl;

	public int getAct() {
		return act;
	}

	public String getAppName() {
		return appName;
	}

	public String getClklogurl() {
		return clklogurl;
	}

	public String getCurl() {
		return curl;
	}

	public String getMonC() {
		return monC;
	}

	public String getMonS() {
		return monS;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getType() {
		return type;
	}

	public void setAct(int act) {
		this.act = act;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setClklogurl(String clklogurl) {
		this.clklogurl = clklogurl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}

	public void setMonC(String monC) {
		this.monC = monC;
	}

	public void setMonS(String monS) {
		this.monS = monS;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setType(String type) {
		this.type = type;
	}

}
