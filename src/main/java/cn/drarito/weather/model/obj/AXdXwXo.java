/*
 * Data holder for seven String properties and two String arrays, each private and reachable
 * through its own getter and setter, with no defaults or checks.
 */
package cn.drarito.weather.model.obj;

public class AXdXwXo {

	private String adtype;
	private String adid;
	private String adurl;
	private String adclickinfo;
	private String actiontype;
	private String adother;
	private String chargeurl;
	/**
	 * The setters keep the caller's array and the getters hand back that same array, so changes to
	 * its elements through either reference show in this object.
	 */
	private String[] showbeaconurl;
	private String[] beaconurl;
	public String getActiontype() {
		return actiontype;
	}
	public String getAdclickinfo() {
		return adclickinfo;
	}
	public String getAdid() {
		return adid;
	}
	public String getAdother() {
		return adother;
	}
	public String getAdtype() {
		return adtype;
	}
	public String getAdurl() {
		return adurl;
	}
	public String[] getBeaconurl() {
		return beaconurl;
	}
	public String getChargeurl() {
		return chargeurl;
	}
	public String[] getShowbeaconurl() {
		return showbeaconurl;
	}
	public void setActiontype(String actiontype) {
		this.actiontype = actiontype;
	}
	public void setAdclickinfo(String adclickinfo) {
		this.adclickinfo = adclickinfo;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	public void setAdother(String adother) {
		this.adother = adother;
	}
	public void setAdtype(String adtype) {
		this.adtype = adtype;
	}
	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}
	public void setBeaconurl(String[] beaconurl) {
		this.beaconurl = beaconurl;
	}
	public void setChargeurl(String chargeurl) {
		this.chargeurl = chargeurl;
	}
	public void setShowbeaconurl(String[] showbeaconurl) {
		this.showbeaconurl = showbeaconurl;
	}

	
}
