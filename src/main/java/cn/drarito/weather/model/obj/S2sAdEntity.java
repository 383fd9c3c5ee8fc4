package cn.drarito.weather.model.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One S2S ad as the api2 server's MogoADJson reply gives it (parsed by WeatherS2sAdapter and
 * WeatherItlAdapter); handed to WeatherWebView as the "s2s" extra.
 */
public class S2sAdEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int status;
	private int promptInstall;
	private boolean isCc;
	private String cc;
	private String ad_url;
	private String ad_html;
	private int la_type;
	private int type;
	private String wh;
	private int rm;
	private String rmHtml;
	private String sid;
	private String adid;
	private ArrayList<String> imp_url;
	private ArrayList<String> clk_url;
	private String imgUrl;
	private String durl;
	private String iurl;
	private String rurl;
	private String pkg;
	private String title;
	private String dr;
	private String adt;
	private String ade;
	private String link;
	private String ssid;
	private ArrayList<Ration> networks;
	private int ach;
	private int adSize;
	private int videoType;
	private String videoUrl;
	private String videoExt;
	private String videoClkUrl;
	private int videoClosable;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPromptInstall() {
		return promptInstall;
	}

	public void setPromptInstall(int promptInstall) {
		this.promptInstall = promptInstall;
	}

	public boolean isCc() {
		return isCc;
	}

	public void setCc(boolean isCc) {
		this.isCc = isCc;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	public String getAd_html() {
		return ad_html;
	}

	public void setAd_html(String ad_html) {
		this.ad_html = ad_html;
	}

	public int getLa_type() {
		return la_type;
	}

	public void setLa_type(int la_type) {
		this.la_type = la_type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getWh() {
		return wh;
	}

	public void setWh(String wh) {
		this.wh = wh;
	}

	public int getRm() {
		return rm;
	}

	public void setRm(int rm) {
		this.rm = rm;
	}

	public String getRmHtml() {
		return rmHtml;
	}

	public void setRmHtml(String rmHtml) {
		this.rmHtml = rmHtml;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public ArrayList<String> getImp_url() {
		return imp_url;
	}

	public void setImp_url(ArrayList<String> imp_url) {
		this.imp_url = imp_url;
	}

	public ArrayList<String> getClk_url() {
		return clk_url;
	}

	public void setClk_url(ArrayList<String> clk_url) {
		this.clk_url = clk_url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getDurl() {
		return durl;
	}

	public void setDurl(String durl) {
		this.durl = durl;
	}

	public String getIurl() {
		return iurl;
	}

	public void setIurl(String iurl) {
		this.iurl = iurl;
	}

	public String getRurl() {
		return rurl;
	}

	public void setRurl(String rurl) {
		this.rurl = rurl;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDr() {
		return dr;
	}

	public void setDr(String dr) {
		this.dr = dr;
	}

	public String getAdt() {
		return adt;
	}

	public void setAdt(String adt) {
		this.adt = adt;
	}

	public String getAde() {
		return ade;
	}

	public void setAde(String ade) {
		this.ade = ade;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public ArrayList<Ration> getNetworks() {
		return networks;
	}

	public void setNetworks(ArrayList<Ration> networks) {
		this.networks = networks;
	}

	public int getAch() {
		return ach;
	}

	public void setAch(int ach) {
		this.ach = ach;
	}

	public int getAdSize() {
		return adSize;
	}

	public void setAdSize(int adSize) {
		this.adSize = adSize;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoExt() {
		return videoExt;
	}

	public void setVideoExt(String videoExt) {
		this.videoExt = videoExt;
	}

	public String getVideoClkUrl() {
		return videoClkUrl;
	}

	public void setVideoClkUrl(String videoClkUrl) {
		this.videoClkUrl = videoClkUrl;
	}

	public int getVideoClosable() {
		return videoClosable;
	}

	public void setVideoClosable(int videoClosable) {
		this.videoClosable = videoClosable;
	}
}
