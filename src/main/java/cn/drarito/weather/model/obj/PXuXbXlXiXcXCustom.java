/*
 * Public fields only, with no methods, so callers read and write values directly. Defaults that
 * callers see unless they are overwritten: dR "1", ad_res_type 0, ad_res_closable 0, isRm false,
 * isCc false, promptInstall 0.
 */
package cn.drarito.weather.model.obj;

import java.util.ArrayList;
import java.util.List;

public class PXuXbXlXiXcXCustom {
	public int type;
	public int launchType;
	public String pn;
	public boolean isExtend;
	public int cW;

	public int cH;

	public String dR = "1";

	public String imageLink;
	public String imageLink1;
	public List<String> imageUrlList;

	public String iconLink;

	public String adt;

	public String ade;
	public String adText;

	public String link;
	public int linkType;
	public String ad_res_clkUrl;
	public int ad_res_type = 0;
	public String ad_res_url;
	public int ad_res_closable = 0;
	public String ad_res_ext;
	public String ad_size;
	public boolean isRm = false;

	public String cid;

	public String impUrlStrings;
	public String clickUrlStrings;

	public String appName;
	public String appDes;
	public String cc;
	public boolean isCc = false;

	/**
	 * These raw ArrayLists have no initializer and start null, so code that reads them must assign
	 * or check them first.
	 */
	public ArrayList clickUrls;
	public ArrayList impUrls;

	public int promptInstall = 0;

	public int ach;
	public int al;

	public String cpaiurl;
	public String cpapkg;
	public String cparurl;
	public String cpadurl;
	
}
