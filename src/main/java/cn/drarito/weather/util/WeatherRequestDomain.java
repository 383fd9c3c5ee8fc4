/*
 * Collects the pieces of remote request URLs: prefixes ending in a dot, a second-level label, a
 * top-level label, and path templates with %s placeholders. Concatenating a prefix,
 * getSecondDomain() and getThirdDomain() forms a host, and a filled path template such as
 * urlConfig follows it. The two label getters read isTestModel, so test and normal runs resolve to
 * different hosts.
 */
package cn.drarito.weather.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class WeatherRequestDomain {
	/**
	 * Public and non-final, so it can be changed after class loading; the getters read it on every
	 * call, so a change affects the next URL built.
	 */
	public static boolean isTestModel = false;
	// 存在测试标记文件时使用测试域名
	static{
		try {
			// An exception from the marker-file check is only printed, and isTestModel keeps its
			// initial value of false.
			if (new File("/sdcard/Mogo/test.mogo").exists()) {
				isTestModel = true;
			}
			else {
				isTestModel = false;
			}
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 一级域名:http
	 */
	public static final String firstFullUrlDomain = "http://ins.";
	
	public static final String firstCusDomain = "http://cus.";
	
	public static final String firstCfgDomain = "http://cfg.";
	
	public static final String firstReqDomain = "http://req.";
	
	public static final String firstImpDomain = "http://imp.";
	
	public static final String firstClkDomain = "http://clk.";
	
	public static final String firstBlkDomain = "http://blk.";
	
	/**
	 * Unlike the prefixes above, this template already holds the scheme. It leaves two host labels
	 * and four path segments to be filled.
	 */
	public static final String s2sClickUrl	= "http://api2.%s%s/clk/%s/%s/%s/%s";
	
	/**
	 * 二级域名:adsmogo
	 */
	public static final String secondDomain = "adsmogo.";
	
	public static final String secondTestDomain = "himogo.";
	
	public static String getSecondDomain() {
		if(isTestModel) {
			return  secondTestDomain;
		}else {
			return secondDomain;
		}
	}
	
	/**
	 * 三级域名:com/org/mobi/net
	 */
	public static final ArrayList thirdDomains = new StringList(
			new String[] { "com", "org", "mobi", "net", });
	
	
	
	/**
	 * Picks a top-level label at random on every call, so consecutive requests may reach different
	 * hosts. The index is the random value modulo the list size; e.g. 4 entries and a value of 10
	 * give index 2, "mobi".
	 */
	public static String getThirdDomain(){
		int rand = Math.abs(new Random().nextInt());
		return (String) getThirdDomains().get(rand % getThirdDomains().size());
	}
	
	/**
	 * In test mode a fresh one-entry list is returned, so getThirdDomain always yields "com".
	 * Otherwise the shared public list itself is returned, and any change a caller makes to it
	 * affects later picks.
	 */
	public static ArrayList getThirdDomains() {
		if(isTestModel) {
			return  new StringList(
					new String[] { "com"});
		}else {
			return thirdDomains;
		}
	}
	
	
	
	/**
	 * 四级域名:ins
	 */
	public static final String fourthFullReqUrl = "/ins/req";
	
	public static final String fourthFullImpUrl = "/ins/imp";
	
	public static final String fourthFullClkUrl = "/ins/clk";
	
	public static final String fourthFullChncUrl = "/ins/chnc";
	/**
	 * 5th url
	 */
	
	public static final String fifthFullUrl = "/%s/%s/%s/%s/%s/%s?mac=%s&imei=%s&androidid=%s%s";

	public static final String fourthExmetDomain = "/exmet.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&uuid=%s";
	
	public static final String fourthBlankDomain = "/blank.ashx?appid=%s&nid=%s&type=%s&uuid=%s&client=2&adtype=%s&sdkver=%s&country=%s";
	
	public static final String fourthExrequestDomain = "/exrequest.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s";
	
	/**
	 * These templates are public and non-final, unlike the ones above, so they can be reassigned
	 * at run time.
	 */
	public static String urlConfig = "/cf/%s/%s/%s/%s";

	public static String urlStat = "/stat/325/%s/%s/%s/%s/%s?uuid=%s";

	public static String urlUpdate = "/avr/%s/%s/%s/%s/%s?ver=%s";

	public static String urlCustom = "/ad/9/325/%s/%s/%s/%s?uuid=%s";
	
	public static String urlCustom_defind = "/ad/9/325/%s/%s/%s/%s/%s/%s?uuid=%s";
	
	public static String urlCustom_splash = "/ad/9/325/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s";

	public static String urlExchange = "/ad/45/325/%s/%s/%s/%s/%s/%s?uuid=%s";
	
	public static String urlExchange_splash = "/ad/45/325/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s";

	public static String urlMogo = "/ad/27/325/%s/%s/%s/%s/%s/%s/%s?uuid=%s";

	public static String urlPremium = "/ad/48/325/%s/%s/%s/%s/%s/%s/%s?uuid=%s";
	
	public static String urlPremium_defind = "/ad/48/325/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s";
	
	public static String urlPremium_splash = "/ad/48/325/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s";

	public static String urlRecommend = "/ad/54/325/%s/%s/%s/%s/%s/%s/%s?uuid=%s";
	
	public static String urlRecommend_splash = "/ad/54/325/%s/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s";

	public static String urlRecordData = "/batch.ashx";

	public static String urlClick = "/clk/325/%s/%s/%s/%s/%s/%s/%s%suuid=%s";

	public static String urlAction = "/act/325/%s/%s/%s/%s/%s/%s/%s?uuid=%s";

	public static String urlGetIp = "/GetIP.ashx";
	
	public static String urlCheckApp = "/InstalledApp.ashx?uuid=%s&pn=%s&mac=%s";
	
	public static final String urlAudiance="/Audiance.ashx?aid=%s&uid=%s&vr=%s&pn=%s&uv=%s&uc=%s&nt=%s&mn=%s&os=%s&dn=%s&si=%s%s&ra=%s&cn=%s&lc=%s&ll=%s&new=%s";
}
