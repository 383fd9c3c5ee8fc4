/*
 * Holds four private String properties with plain getters and setters; all read null until set.
 */
package cn.drarito.weather.model.obj;

public class MXoXbXFXoXx {
	private String htmlString;

	private String type;
	private String clicktype;
	private String clickurl;
	
	
	public String getClicktype() {
		return clicktype;
	}
	public String getClickurl() {
		return clickurl;
	}

	public String getHtmlString() {
		return htmlString;
	}

	public String getType() {
		return type;
	}

	public void setClicktype(String clicktype) {
		this.clicktype = clicktype;
	}

	public void setClickurl(String clickurl) {
		this.clickurl = clickurl;
	}

	public void setHtmlString(String htmlString) {
		this.htmlString = htmlString;
	}

	public void setType(String type) {
		this.type = type;
	}

	
}
