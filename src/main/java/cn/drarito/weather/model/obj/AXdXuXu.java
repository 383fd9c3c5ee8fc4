/*
 * Plain data holder for twelve private String properties, each with a getter that returns the
 * stored value and a setter that stores its argument unchanged.
 */
package cn.drarito.weather.model.obj;

public class AXdXuXu {
	/**
	 * No field has an initializer, so every getter returns null until its setter has run; callers
	 * must check before using a value.
	 */
	private String reqid;
	private String adid;
	private String feetype;
	private String feecode;
	private String clicktype;
	private String clickcontent;
	private String showtype;
	private String icon;
	private String bg;
	private String text;
	private String subtext;
	private String pic;
	
	public String getAdid() {
		return adid;
	}
	public String getBg() {
		return bg;
	}
	public String getClickcontent() {
		return clickcontent;
	}
	public String getClicktype() {
		return clicktype;
	}
	public String getFeecode() {
		return feecode;
	}
	public String getFeetype() {
		return feetype;
	}
	public String getIcon() {
		return icon;
	}
	public String getPic() {
		return pic;
	}
	public String getReqid() {
		return reqid;
	}
	public String getShowtype() {
		return showtype;
	}
	public String getSubtext() {
		return subtext;
	}
	public String getText() {
		return text;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	public void setBg(String bg) {
		this.bg = bg;
	}
	public void setClickcontent(String clickcontent) {
		this.clickcontent = clickcontent;
	}
	public void setClicktype(String clicktype) {
		this.clicktype = clicktype;
	}
	public void setFeecode(String feecode) {
		this.feecode = feecode;
	}
	public void setFeetype(String feetype) {
		this.feetype = feetype;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setReqid(String reqid) {
		this.reqid = reqid;
	}
	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}
	public void setSubtext(String subtext) {
		this.subtext = subtext;
	}
	public void setText(String text) {
		this.text = text;
	}

}
