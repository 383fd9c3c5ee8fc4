/*
 * Plain data holder for seven String properties; each private field is read and written only
 * through its matching getter and setter, with no defaults, so unset values stay null.
 */
package cn.drarito.weather.model.obj;

public class AXdXcXhXiXnXa {

	private String type;
	private String txt;
	private String cu;
	private String itu;
	private String rbu;
	private String img;
	private String ctu;
	
	
	public String getCtu() {
		return ctu;
	}
	public String getCu() {
		return cu;
	}
	public String getImg() {
		return img;
	}
	public String getItu() {
		return itu;
	}
	public String getRbu() {
		return rbu;
	}
	public String getTxt() {
		return txt;
	}
	public String getType() {
		return type;
	}
	public void setCtu(String ctu) {
		this.ctu = ctu;
	}
	public void setCu(String cu) {
		this.cu = cu;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setItu(String itu) {
		this.itu = itu;
	}
	public void setRbu(String rbu) {
		this.rbu = rbu;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
		
}
