/*
 * Public fields with matching getters and setters, so both routes read and write the same value.
 * Strings start as "" and ints as 0, so a getter returns null only after a setter stored null.
 */
package cn.drarito.weather.model.obj;

public class AxPxIxAxD {

	public String id = "";
	public int Type = 0;
	public String Text = "";
	public String Img = "";
	public int link_Type = 0;
	public String link_Url = "";
	public String apk = "";

	public String getApk() {
		return apk;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return Img;
	}

	public int getLink_Type() {
		return link_Type;
	}

	public String getLink_Url() {
		return link_Url;
	}

	public String getText() {
		return Text;
	}

	public int getType() {
		return Type;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		Img = img;
	}

	public void setLink_Type(int link_Type) {
		this.link_Type = link_Type;
	}

	public void setLink_Url(String link_Url) {
		this.link_Url = link_Url;
	}

	public void setText(String text) {
		Text = text;
	}

	public void setType(int type) {
		Type = type;
	}

}
