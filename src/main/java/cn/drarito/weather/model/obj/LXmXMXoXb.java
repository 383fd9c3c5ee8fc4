/*
 * Data holder with three ints, four Strings and a Vector, each private with a plain getter and
 * setter; the ints read 0 and the objects null until set.
 */
package cn.drarito.weather.model.obj;

import java.util.Vector;

public class LXmXMXoXb {

	private int statuscode;
	private String cid;
	private int type;
	private String txt;
	private String clickurl;
	private String imgurl;
	private int adtotal;
	/**
	 * A raw Vector, so its element type is not checked; the setter keeps the caller's Vector and
	 * the getter returns that same instance.
	 */
	private Vector beacon;
	
	public int getAdtotal() {
		return adtotal;
	}
	public Vector getBeacon() {
		return beacon;
	}
	public String getCid() {
		return cid;
	}
	public String getClickurl() {
		return clickurl;
	}
	public String getImgurl() {
		return imgurl;
	}
	public int getStatuscode() {
		return statuscode;
	}
	public String getTxt() {
		return txt;
	}
	public int getType() {
		return type;
	}
	public void setAdtotal(int adtotal) {
		this.adtotal = adtotal;
	}
	public void setBeacon(Vector beacon) {
		this.beacon = beacon;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setClickurl(String clickurl) {
		this.clickurl = clickurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setStatuscode(int statuscode) {
		this.statuscode = statuscode;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	public void setType(int type) {
		this.type = type;
	}
	

}
