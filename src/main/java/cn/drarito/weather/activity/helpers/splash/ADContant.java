/*
 * Shared names for the splash ad: UserDB keys under which the downloader stores its state, the
 * cache folder, and the fixed mid sent in the ad request.
 */
package cn.drarito.weather.activity.helpers.splash;

public class ADContant {
	
	/**
	 * Appended to getFilesDir(), so cached images live in the app's private storage.
	 */
	public final static String IMG_DIR="/cacheimg/splash";
	
	/**
	 * 存放广告图片地址的key
	 */
	public final static String KEY_IMG="splahimg";
	/**
	 * Holds the generated id that getUid reuses when no device id is available.
	 */
	public final static String KEY_UID="uid";
	/**
	 * 存放广告图片汇报参数的key
	 */
	public final static String KEY_REPORT="splahimg_report";
	/**
	 * 投放截止时间的key
	 */
	public final static String KEY_MATERIALTIME="materialTime";
	/**
	 * 广告图片链接地址的key
	 */
	public final static String KEY_LINK="splahimg_link";
	/**
	 * 广告MID
	 */
	public final static String MID="21";
}
