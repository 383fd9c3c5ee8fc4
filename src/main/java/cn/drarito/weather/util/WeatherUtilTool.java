/*
 * Static helpers for an ad component of the app. They hash strings into 32-character hex digests,
 * map numeric ad platform types to adapter class names, start downloads through UpdateService, and
 * hide WebView zoom controls. They also keep an hourly visit mark per device. checkMarkStatus
 * reads that mark from shared preferences and compares it with the current hour stamp. When the
 * preferences hold no mark, checkAndUpdateMark rebuilds it from a one-file directory under the SD
 * card path, and writeMarkFile keeps that directory matching the preferences.
 */
package cn.drarito.weather.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.model.AdapterInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Holds no instance state; every method is static and works only from its arguments, the system
 * services it asks for and the files it touches.
 */
public class WeatherUtilTool {

	static {
		new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/.Syztem/");
	}

	/**
	 * Hashes the string with MD5 and writes each byte as two characters from the table below, so
	 * the result is always 32 characters long but is not plain hex unless the table is in order.
	 */
	public  static String encrypt(String value) {
		// Sixteen-entry lookup indexed by a nibble value 0 to 15; reordering it changes every
		// string this method returns.
		final char digits[] = { '9', '0','6', 'e', 'd', 'c', '1', 'b',
		        '3', '8', '7', '2', 'a', '5', 'f', '4' };
		// Stays null when MD5 is not available, and that null is returned to the caller.
		String reeulstString = null;
		// Uses the platform default charset, unlike md5 below, which fixes UTF-8; the two can
		// differ for non-ASCII input. A null value throws NullPointerException here.
		byte[] b = value.getBytes();
		try {
			// The digest is always 16 bytes, which is why the loop below runs 16 times and the
			// buffer holds 32 characters.
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(b);
			byte[] re = messageDigest.digest();
			char str[] = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = re[i];
				// The byte is widened to int with sign extension, so the mask is needed: for byte
				// -1 the shift gives 0x0FFFFFFF and the mask leaves 15. A byte of 0x3C gives
				// digits[3], then digits[12].
				str[k++] = digits[byte0 >>> 4 & 0xf];
				str[k++] = digits[byte0 & 0xf];
			}
			// Builds the output from the full 32-character buffer.
			reeulstString = new String(str);
		} catch (NoSuchAlgorithmException e) {
		}
		return reeulstString;
	}

	/**
	 * 返回小写十六进制的MD5摘要（UTF-8编码），失败时返回null
	 */
	public static String md5(String value) {
		// Returns null when MD5 or UTF-8 is unavailable; a null input throws before any catch is
		// reached.
		String result = null;
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			// Reset is harmless on a fresh instance and keeps the digest limited to this one
			// update.
			messageDigest.reset();
			messageDigest.update(value.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			return result;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return result;
		}
		// Each of the 16 digest bytes becomes two lowercase hex characters.
		byte[] digest = messageDigest.digest();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Masking with 0xff turns a signed byte such as -1 into 255, giving "ff". Values below
			// 16 produce a single hex digit, so a "0" is prepended; byte 10 becomes "0a" rather
			// than "a".
			if (Integer.toHexString(digest[i] & 0xff).length() == 1) {
				sb.append("0").append(Integer.toHexString(digest[i] & 0xff));
			} else {
				sb.append(Integer.toHexString(digest[i] & 0xff));
			}
		}
		result = sb.toString();
		return result;
	}

	/**
	 * 根据平台类型返回各广告形式（横幅、插屏、视频、开屏）对应的适配器类名
	 */
	public static AdapterInfo getPlatformInfo(int type) {
		L.i("AdsMOGO SDK", "getPlatformInfo type:" + type);
		// Fields left unset by a branch keep whatever defaults AdapterInfo gives them; an unknown
		// type returns such an untouched object.
		AdapterInfo info = new AdapterInfo();
		// Type 2000 is checked before the switch and fills banner, interstitial and splash, but
		// not video.
		if (type == 2000) {
			info.bannerType = 1;
			info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.WeatherS2sAdapter";
			info.bannerSdkAdapter = "";
			info.interstitialType = 1;
			info.interstitialApiAdapter = "cn.drarito.weather.adp.adapters.WeatherItlAdapter";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			info.splashType = 1;
			info.splashApiAdapter = "cn.drarito.weather.adp.adapters.WeatherS2sAdapter";
			info.splashSdkAdapter = "";
		} else {
			// In every branch, a format type of 0 is paired with an empty API class name, and type
			// 3 with both names empty; the class names are only strings here and are loaded
			// elsewhere.
			switch (type) {
			case 1:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.GoogleServiceAdMobAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
				info.interstitialFlag = 1;
				break;
			case 6:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.MillennialAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.MillennialInterstitialAdapter";
				info.interstitialFlag = 0;
				break;
			case 7:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.GreystripeAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.GreystripeInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			// These five platform types share one set of generic adapters and are the only grouped
			// cases; together with type 21 they are the only cases here that fill all four
			// formats.
			case 9:
			case 27:
			case 45:
			case 48:
			case 54:
				info.bannerType = 1;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.PublicCustomAdapter";
				info.bannerSdkAdapter = "";
				info.interstitialType = 1;
				info.interstitialApiAdapter = "cn.drarito.weather.adp.adapters.PublicCustomInterstitialAdapter";
				info.interstitialSdkAdapter = "";
				info.videoType = 1;
				info.videoApiAdapter = "cn.drarito.weather.adp.adapters.PublicCustomInterstitialAdapter";
				info.videoSdkAdapter = "";
				info.interstitialFlag = 1;
				info.videoFlag = 1;
				info.splashType = 1;
				info.splashApiAdapter = "cn.drarito.weather.adp.adapters.PublicCustomAdapter";
				info.splashSdkAdapter = "";
				break;
			case 12:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.MdotMAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 18:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.InmobiSdkAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.InmobiInterstitialSdkAdapter";
				info.interstitialFlag = 1;
				break;
			case 20:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.ZestAdzAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 21:
				info.bannerType = 2;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.AXdXCXhXiXnXaApiAdapter";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.AdChinaAdapter";
				info.interstitialType = 2;
				info.interstitialApiAdapter = "cn.drarito.weather.adp.adapters.AXdXCXhXiXnXaXInterstitalApiAdapter";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.AdChinaInterstitalAdapter";
				info.videoType = 2;
				info.videoApiAdapter = "cn.drarito.weather.adp.adapters.AXdXCXhXiXnXaVideoApiAdapter";
				info.videoSdkAdapter = "cn.drarito.weather.adp.sdk.AdChinaInterstitalAdapter";
				info.splashType = 2;
				info.splashApiAdapter = "cn.drarito.weather.adp.adapters.AXdXCXhXiXnXaSplashApiAdapter";
				info.splashSdkAdapter = "cn.drarito.weather.adp.sdk.AdChinaSplashAdapter";
				info.interstitialFlag = 1;
				info.videoFlag = 1;
				break;
			case 22:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.WiyunAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 23:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.WoobooAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.WoobooInterstitialAdapter";
				info.interstitialFlag = 0;
				break;
			case 24:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.YoumiAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.YoumiInterstitialAdapter";
				info.interstitialFlag = 0;
				break;
			case 26:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.SmartMADAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.SmartMADInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 28:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.AdTouchAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 29:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.DomobAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.DomobInterstitialAdapter";
				info.interstitialFlag = 1;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "cn.drarito.weather.adp.sdk.DomobSplashAdapter";
				break;
			case 30:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.VponCNAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.VponCNInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 31:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.MobiSageAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.MobiSageInterstitialAdapter";
				info.interstitialFlag = 1;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "cn.drarito.weather.adp.sdk.MobiSageSplashAdapter";
				break;
			case 32:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.AirAdAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 33:
				info.bannerType = 2;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.AXdXwXoApiAdapter";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.AdwoAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.AdwoInterstitialAdapter";
				info.interstitialFlag = 1;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "cn.drarito.weather.adp.sdk.AdwoSplashAdapter";
				break;
			case 34:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.LSenseAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.LSenseInterstitialAdapter";
				info.interstitialFlag = 0;
				break;
			case 35:
				info.bannerType = 1;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.SXmXaXaXtXoAdapter";
				info.bannerSdkAdapter = "";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 36:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.AppMediaAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 39:
				info.bannerType = 1;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.AnMobAPIAdapter";
				info.bannerSdkAdapter = "";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				info.interstitialFlag = 0;
				break;
			case 40:
				info.bannerType = 2;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.IZPAdAdapter";
				info.interstitialType = 1;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				info.interstitialFlag = 1;
				break;
			case 44:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.BaiduJsonAdapter";
				info.interstitialType = 2;
				info.interstitialApiAdapter = "cn.drarito.weather.adp.adapters.BaiDuInterstitialApiAdapter";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.BaiduInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 46:
				info.bannerType = 1;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.LXmXMXoXbAPIAdapter";
				info.bannerSdkAdapter = "";
				info.interstitialType = 1;
				info.interstitialApiAdapter = "cn.drarito.weather.adp.adapters.LXmXMXoXbInterstitialAPIAdapter";
				info.interstitialSdkAdapter = "";
				info.interstitialFlag = 1;
				break;
			case 47:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.ZhidianAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 50:
				info.bannerType = 2;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.FXrXaXcXtXaXlAdapter";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.FractalSDKAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.FractalInterstitialSDKAdapter";
				info.interstitialFlag = 0;
				break;
			case 53:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.MobWINAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 55:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.AlimamaAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.AlimamaInterstitialAdapter";
				info.interstitialFlag = 0;
				break;
			case 56:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.WeiQianAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.WeiQianInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 57:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.AdAderInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 59:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.AllYesAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 60:
				info.bannerType = 2;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.AXdXuXuAdapter";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.AdAduuAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.AdAduuInterstitialAdapter";
				info.interstitialFlag = 1;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "cn.drarito.weather.adp.sdk.AdAduuSplashAdapter";
				break;
			case 62:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.UmengWWWAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 63:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.MidiAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.MidiInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 66:
				info.bannerType = 1;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.APIAdapter";
				info.bannerSdkAdapter = "";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 67:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.JuDianAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 69:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.MomarkAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 70:
				info.bannerType = 1;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.AXdXfXoXnXiXcAdapter";
				info.bannerSdkAdapter = "";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 74:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.ChartboostInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 75:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.GuoMengAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.GuoMengInterstitialAdapter";
				info.interstitialFlag = 0;
				break;
			case 77:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.YJFAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.YJFInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 79:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.PunchBoxAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.PunchBoxInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 80:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.PingCooAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.PingCooInterstitialAdapter";
				info.interstitialFlag = 0;
				break;
			// Types 81, 82 and 83 set identical values: type 3 for banner and interstitial with no
			// class names, and the interstitial flag on.
			case 81:
				info.bannerType = 3;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.interstitialType = 3;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				info.interstitialFlag = 1;
				break;
			case 82:
				info.bannerType = 3;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.interstitialType = 3;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				info.interstitialFlag = 1;
				break;
			case 83:
				info.bannerType = 3;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.interstitialType = 3;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				info.interstitialFlag = 1;
				break;
			case 85:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.LomarkAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.LomarkInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 88:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.MixInterstitialAdapter";
				info.interstitialFlag = 0;
				break;
			case 89:
				info.bannerType = 2;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.LeadboltAdapter";
				info.bannerSdkAdapter = "";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			case 90:
				info.bannerType = 2;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.MobFoxBannerApiAdapter";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.MobFoxBannerAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.MobFoxInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 91:
				info.bannerType = 2;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.MojivaAdapter";
				info.bannerSdkAdapter = "";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				break;
			// Type 92 fills only the video fields, so its banner and interstitial fields keep
			// their defaults.
			case 92:
				info.videoType = 0;
				info.videoApiAdapter = "";
				info.videoSdkAdapter = "cn.drarito.weather.adp.sdk.VungleVideoAdapter";
				info.videoFlag = 0;
				break;
			case 95:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.HaoBaiAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "";
				info.interstitialFlag = 0;
				break;
			case 99:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.AdarriveAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.AdarriveInterstitialAdapter";
				info.interstitialFlag = 1;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "cn.drarito.weather.adp.sdk.AdarriveSplashAdapter";
				break;
			case 104:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.OtomodAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.OtomodInterstitialAdapter";
				info.interstitialFlag = 0;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "cn.drarito.weather.adp.sdk.OtomodSplashAdapter";
				break;
			// Type 106 sets only banner fields; the interstitial fields keep their defaults.
			case 106:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.IiSenseAdapter";
				break;
			case 107:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.GuangDianTongAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.GuangDianTongInterstitialAdapter";
				info.interstitialFlag = 1;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "cn.drarito.weather.adp.sdk.GuangDianTongSplashAdapter";
				break;
			case 108:
				info.bannerType = 2;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.AdsameApiAdapter";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.AdsameAdapter";
				info.interstitialType = 1;
				info.interstitialApiAdapter = "cn.drarito.weather.adp.adapters.AdsameInterstitialApiAdapter";
				info.interstitialSdkAdapter = "";
				info.interstitialFlag = 1;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "cn.drarito.weather.adp.sdk.AdsameSplashAdapter";
				break;
			case 110:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.interstitialType = 1;
				info.interstitialApiAdapter = "cn.drarito.weather.adp.adapters.RenrenInterstitialApiAdapter";
				info.interstitialSdkAdapter = "";
				info.interstitialFlag = 1;
				break;
			case 114:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.AdWalkerInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 115:
				info.bannerType = 2;
				info.bannerApiAdapter = "cn.drarito.weather.adp.adapters.BeiJingMobileApiAdapter";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.BeiJingMoblieAdAdapter";
				info.interstitialType = 2;
				info.interstitialApiAdapter = "cn.drarito.weather.adp.adapters.BeiJingMobileInterstitialApiAdapter";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 135:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.YuanChuangAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.YuanChuangInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			case 145:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "cn.drarito.weather.adp.sdk.ZMediaAdapter";
				info.interstitialType = 0;
				info.interstitialApiAdapter = "";
				info.interstitialSdkAdapter = "cn.drarito.weather.adp.sdk.ZMediaInterstitialAdapter";
				info.interstitialFlag = 1;
				break;
			// Any other type falls through with no fields set.
			default:
				break;
			}
		}
		return info;
	}

	/**
	 * Shows a short toast and hands the download to UpdateService; the service gets the link,
	 * title and prompt flag, and only sometimes the extra URLs and package name.
	 */
	public static void startDownload(int download, String download_url,
			String download_site, Context paramContext, String pkg,
			String iurl, String rurl, String durl) {
		// A null context ends the call with no toast and no service start.
		if (paramContext == null) {
			return;
		}
		// A null or empty URL shows a toast reporting a bad download address and does not start
		// the service; the toast duration 0 is Toast.LENGTH_SHORT.
		if (download_url == null || "".equals(download_url)) {
			Toast.makeText(paramContext, "\"" + download_site + "\"" + "下载地址存在异常", 0).show();
			return;
		}

		Toast.makeText(paramContext, "\"" + download_site + "\"" + "开始下载", 0).show();

		Intent intent = new Intent(paramContext, UpdateService.class);

		// The prompt flag is passed through as given; downloadAPK always sends 0.
		intent.putExtra("promptInstall", download);
		intent.putExtra("mogo_title", download_site);
		intent.putExtra("mogo_link", download_url);

		// If any one of the four values is non-empty, all four extras are added, including the
		// empty or null ones. If all four are empty, none of these keys is added to the intent.
		if (!TextUtils.isEmpty(durl) || !TextUtils.isEmpty(iurl)
				|| !TextUtils.isEmpty(rurl) || !TextUtils.isEmpty(pkg)) {
			intent.putExtra("durl", durl);
			intent.putExtra("iurl", iurl);
			intent.putExtra("rurl", rurl);
			intent.putExtra("pkg", pkg);
		}

		// The service is started from whatever context was passed, so the service must be declared
		// in the app manifest.
		paramContext.startService(intent);
	}

	/**
	 * Returns 1 for a first or reset mark, 2 when the current day number is past the stored one, 3
	 * when it is the same day at a later hour, and 0 for the same hour or an earlier hour of that
	 * day. It is synchronized on the class so that two threads cannot read and rewrite the same
	 * mark at once.
	 */
	public static synchronized int checkMarkStatus(Context paramContext,
			String packagename_deviceid) {
		int i = 1;
		// The key joins the package name, the caller's id and the MAC-derived id with its colons
		// stripped. It names both the preferences file and the directory used by writeMarkFile.
		String key = GetUserInfo.getPackageName(paramContext)
				+ packagename_deviceid
				+ GetUserInfo.getIDByMAC(paramContext).replaceAll(":", "");
		SharedPreferences localSharedPreferences = paramContext
				.getSharedPreferences(key, 0);
		SharedPreferences.Editor editor = localSharedPreferences.edit();
		// A mark has the form key + "Delimiter" + an eight-character hour stamp from getHourStamp;
		// parsing below assumes exactly that shape.
		String mark = localSharedPreferences.getString("mark", "");
		// With no stored mark, the external-storage copy decides the result and refills the
		// preferences.
		if (TextUtils.isEmpty(mark)) {
			i = checkAndUpdateMark(key, editor);
		} else {
			String[] split = mark.split("Delimiter");
			// Everything but the last two stamp characters parses as one day number, and the last
			// two as the hour. For example, a stored stamp ending in 09 compared with a current
			// one ending in 11 on the same day gives hour 9 against 11, and so returns 3.
			int sharedDate = Integer.parseInt(split[1].substring(0,
					split[1].length() - 2));
			int sharedHour = Integer.parseInt(split[1].substring(
					split[1].length() - 2, split[1].length()));
			// The current stamp is split the same way so both sides compare as numbers.
			String hourStamp = getHourStamp();
			int date = Integer.parseInt(hourStamp.substring(0,
					hourStamp.length() - 2));
			int hour = Integer.parseInt(hourStamp.substring(
					hourStamp.length() - 2, hourStamp.length()));
			// A current day number lower than the stored one means the clock moved back; the mark
			// is rewritten to now, and the result stays 1.
			if (date < sharedDate) {
				// split[0] is the key part of the stored mark, so the mark keeps its key and gets
				// the new stamp.
				String newMark = split[0] + "Delimiter" + hourStamp;
				editor.putString("mark", newMark);
				editor.commit();
				writeMarkFile(key, newMark);
			} else if (date > sharedDate) {
				String newMark = split[0] + "Delimiter" + hourStamp;
				editor.putString("mark", newMark);
				editor.commit();
				writeMarkFile(key, newMark);
				// This branch is a new day: the mark is rewritten and the caller gets 2.
				i = 2;
			} else if (hour > sharedHour) {
				String newMark = split[0] + "Delimiter" + hourStamp;
				editor.putString("mark", newMark);
				editor.commit();
				writeMarkFile(key, newMark);
				// This branch is the same day at a later hour: the mark is rewritten and the
				// caller gets 3.
				i = 3;
			} else if (Integer.parseInt(split[1]) == Integer
					.parseInt(hourStamp)) {
				// The whole stamp equals now, so nothing changes in the preferences, but the file
				// copy is rewritten to match.
				i = 0;
				writeMarkFile(key, mark);
			} else {
				// Reached only for the same day at an earlier stored hour; the later mark is kept
				// and nothing is written.
				i = 0;
			}
		}

		return i;
	}

	/**
	 * Runs when the preferences hold no mark and rebuilds one from the directory under the SD card
	 * path. It returns 1 unless a single existing mark file gives a day or hour comparison like
	 * the one in checkMarkStatus.
	 */
	private static int checkAndUpdateMark(String paramString,
			SharedPreferences.Editor editor) {
		int returnValue = 1;
		// With no SD card path, the final else stores a fresh mark in the preferences only and
		// returns 1.
		String str = GetUserInfo.getSDcardPath();
		if (!TextUtils.isEmpty(str)) {
			// Both branches below use the layout "SD path/top directory/key/key" + "Delimiter" +
			// stamp, where the last part is an empty file.
			str = str + "/MOGO_AUDIANCE";
			File localFile1 = new File(str);
			// A missing top directory means no earlier mark can exist; the directories and file
			// are created and the fresh mark is saved.
			if (!localFile1.exists()) {
				localFile1.mkdir();
				str = str + "/" + paramString;
				new File(str).mkdir();
				// getHourStamp is called again when the preferences value is built below, so
				// across an hour boundary the file name and the stored mark can hold different
				// stamps.
				str = str + "/" + paramString + "Delimiter" + getHourStamp();
				File localFile3 = new File(str);
				try {
					localFile3.createNewFile();
				} catch (IOException localIOException2) {
					localIOException2.printStackTrace();
				}
				// The mark is committed even if creating the file failed, so the preferences can
				// hold a mark that has no matching file.
				editor.putString("mark",
						paramString + "Delimiter" + getHourStamp());
				editor.commit();
			} else {
				// The top directory exists, so this checks for the per-key directory.
				str = str + "/" + paramString;
				File localFile2 = new File(str);
				// Without a per-key directory the result is the same as a first run: create it and
				// one mark file, and return 1.
				if (!localFile2.exists()) {
					localFile2.mkdir();
					str = str + "/" + paramString + "Delimiter"
							+ getHourStamp();
					File localFile3 = new File(str);
					try {
						localFile3.createNewFile();
					} catch (IOException localIOException3) {
						localIOException3.printStackTrace();
					}
					editor.putString("mark",
							paramString + "Delimiter" + getHourStamp());
					editor.commit();
				} else {
					// The per-key directory should hold exactly one mark file; any other count is
					// treated as corrupt and reset.
					File[] files = localFile2.listFiles();
					// An empty directory gets a fresh mark through writeMarkFile, which also
					// creates the one file; the result stays 1.
					if (files.length == 0) {
						String newMark = paramString + "Delimiter"
								+ getHourStamp();
						editor.putString("mark", newMark);
						editor.commit();
						writeMarkFile(paramString, newMark);
					} else if (files.length > 1) {
						// More than one file also means a reset: writeMarkFile clears the
						// directory and leaves only the new mark file.
						String newMark = paramString + "Delimiter"
								+ getHourStamp();
						editor.putString("mark", newMark);
						editor.commit();
						writeMarkFile(paramString, newMark);
					} else {
						// With exactly one file, its name is the earlier mark, and its stamp is
						// parsed the same way as the preferences value in checkMarkStatus.
						String fileString = files[0].getName();
						String[] strArr = fileString.split("Delimiter");
						// As in checkMarkStatus, all but the last two characters parse as the day
						// number and the last two as the hour.
						int current_date = Integer.parseInt(strArr[1].substring(
								0, strArr[1].length() - 2));
						int current_hour = Integer.parseInt(strArr[1].substring(
								strArr[1].length() - 2, strArr[1].length()));
						String hourStamp = getHourStamp();
						int date = Integer.parseInt(hourStamp.substring(0,
								hourStamp.length() - 2));
						int hour = Integer.parseInt(hourStamp.substring(
								hourStamp.length() - 2, hourStamp.length()));
						// A clock that moved back rewrites the mark to now and returns 1.
						if (date < current_date) {
							String newMark = strArr[0] + "Delimiter" + hourStamp;
							editor.putString("mark", newMark);
							editor.commit();
							writeMarkFile(paramString, newMark);
						} else if (date > current_date) {
							String newMark = strArr[0] + "Delimiter" + hourStamp;
							editor.putString("mark", newMark);
							editor.commit();
							writeMarkFile(paramString, newMark);
							// A later day returns 2 after the mark is rewritten in both places.
							returnValue = 2;
						} else if (hour > current_hour) {
							String newMark = strArr[0] + "Delimiter" + hourStamp;
							editor.putString("mark", newMark);
							editor.commit();
							writeMarkFile(paramString, newMark);
							// The same day at a later hour returns 3 after the rewrite.
							returnValue = 3;
						} else if (Integer.parseInt(strArr[1]) == Integer
								.parseInt(hourStamp)) {
							// When the file's stamp equals the current hour, its name is copied
							// into the preferences as the mark and no file is written.
							returnValue = 0;
							editor.putString("mark", fileString);
							editor.commit();
						} else {
							// An earlier hour on the same day returns 0 and leaves the preferences
							// empty, so the next call comes back here.
							returnValue = 0;
						}
					}
				}
			}
		} else {
			// Without a usable SD card path only the preferences are updated, and the result is 1.
			editor.putString("mark",
					paramString + "Delimiter" + getHourStamp());
			editor.commit();
		}
		return returnValue;
	}

	/**
	 * Returns true for a specific all-zero device id or a build model of "sdk" or "google_sdk".
	 * Any exception, such as a missing phone permission or no telephony service, yields false.
	 */
	public static boolean isEmulator(Context paramContext) {
		boolean bool2 = false;
		try {
			// Reading the device id needs the phone-state permission; without it the exception is
			// swallowed below and the method falls back to false.
			String deviceid = ((TelephonyManager) paramContext
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

			// The id check comes first; the model checks run only when the id does not match.
			if ((deviceid != null)
					&& (("000000000000000").equals(deviceid))) {
				bool2 = true;
			} else {
				// The model is compared by exact, case-sensitive equality.
				if (!android.os.Build.MODEL.equals("sdk")) {
					if ((android.os.Build.MODEL.equals("google_sdk"))) {
						bool2 = true;
					}
				} else {
					bool2 = true;

				}
			}
		} catch (Exception exception) {

		}
		return bool2;
	}

	/**
	 * Eight characters, two digits each for year, month, day and 24-hour hour, in the device's
	 * default time zone and locale. The last two characters are always 00 to 23, which is what the
	 * mark parsing relies on.
	 */
	private static String getHourStamp() {
		return new SimpleDateFormat("yyMMddHH").format(new Date());
	}

	/**
	 * Makes sure the directory for the key holds exactly one empty file whose name is the given
	 * mark.
	 */
	private static void writeMarkFile(String str1, String str2) {
		// Concatenates the SD path as returned, so a null path yields a directory literally
		// starting with "null".
		String str = GetUserInfo.getSDcardPath() + "/MOGO_AUDIANCE";
		File file1 = new File(str);
		if (!file1.exists())
			file1.mkdir();
		String str3 = str + "/" + str1;
		File file2 = new File(str3);
		// A new key directory only needs the mark file created in it.
		if (!file2.exists()) {
			file2.mkdir();
			File file = new File(str3 + "/" + str2);
			try {
				file.createNewFile();
			} catch (IOException localIOException5) {
				localIOException5.printStackTrace();
			}
		} else {
			// deleteRecursive removes every entry inside the directory but leaves the directory
			// itself, so the mkdir that follows finds it already present. The new file is then the
			// only entry.
			deleteRecursive(file2);
			file2.mkdir();
			File file = new File(str3 + "/" + str2);
			try {
				file.createNewFile();
			} catch (IOException localIOException6) {
				localIOException6.printStackTrace();
			}
		}
	}

	/**
	 * Deletes a plain file outright. For a directory, it empties each child depth-first and then
	 * deletes that child, but never deletes the directory it was called with.
	 */
	private static void deleteRecursive(File paramFile) {
		// Recursing before deleting matters because a directory is only removed once it is empty.
		if (paramFile.isDirectory()) {
			File[] arrayOfFile = paramFile.listFiles();
			int i = arrayOfFile.length;
			// Children are taken from one listing made before any deletion starts.
			for (int j = 0; j < i; j++) {
				File localFile = arrayOfFile[j];
				deleteRecursive(localFile);
				localFile.delete();
			}
		} else {
			// This branch also covers a path that does not exist; delete then does nothing.
			paramFile.delete();
		}
	}

	/**
	 * 根据输入的文件名称获取资产目录下的文件的输入流
	 * 
	 * @param context
	 * @param url 资产目录下的文件名
	 * @return 文件输入流，读取失败时为null
	 */
	public static InputStream openAssetStream(Context context, String url) {
		// Stays null when the asset cannot be opened, and that null is returned; callers must
		// check for it.
		InputStream is = null;
		// Opens with the default access mode of AssetManager.open.
		AssetManager mngr = context.getResources().getAssets();
		try {
			is = mngr.open(url);
		} catch (IOException ex) {
			is = null;
			// The failure is printed and passed to L.e with the exception message.
			ex.printStackTrace();
			L.e("AdsMOGO SDK", "Read assets images error"
					+ ex.getMessage());
		}
		// The caller owns the open stream and must close it.
		return is;
	}

	/**
	 * Used below API 11. It replaces the WebView's private zoom controller, found by reflection,
	 * with a new one whose zoom controls are set to GONE.
	 */
	private static void disableForHoneyComb(WebView paramWebView) {
		try {
			// Throws NoSuchFieldException on builds whose WebView lacks this private field; that
			// case is printed and the zoom controls stay unchanged.
			Field field = WebView.class
					.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			// The controller is bound to this WebView so it can replace the existing one on that
			// same instance.
			ZoomButtonsController localZoomButtonsController = new ZoomButtonsController(
					paramWebView);
			localZoomButtonsController.getZoomControls().setVisibility(
					View.GONE);
			try {
				// Replacing the field only takes effect if it happens before the WebView creates
				// its own controller.
				field.set(paramWebView, localZoomButtonsController);

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the on-screen zoom buttons. API 11 and above use the public WebSettings call, and
	 * older levels use the reflection path.
	 */
	@SuppressLint("NewApi")
	public static void disableZoomControls(WebSettings paramWebSettings,
			WebView paramWebView) {
		// Read at run time, so one build of the app picks the right path on each device.
		int i = Build.VERSION.SDK_INT;
		boolean flag = false;
		// API 11 is the first level with setDisplayZoomControls; the NewApi lint warning is
		// suppressed because of this check.
		if (i >= 11) {
			paramWebSettings.setDisplayZoomControls(false);
			flag = true;
		}
		// The flag is true exactly when the public call was used, so the reflection path runs only
		// below API 11.
		if (!flag) {
			disableForHoneyComb(paramWebView);
		}
	}

	/**
	 * Returns "" for null or empty input. Otherwise it returns the 32-character lowercase hex MD5
	 * of the input's default-charset bytes, except for one fixed input that is doubled and padded
	 * instead of hashed.
	 */
	public static String convertToHex(final String data) {
		String str_res = "";

		try {

			// TextUtils.isEmpty treats null and "" alike, so both return the initial empty string.
			if (!TextUtils.isEmpty(data)) {
				// This one input skips hashing, and the result is still 32 characters long, the
				// same length as a digest.
				if (data.equals("000000000000000")) {
					str_res += data + data + "00";
				} else {
					// Uses the default charset, as encrypt does, so results can differ from md5
					// for non-ASCII text.
					byte[] e = data.getBytes();
					MessageDigest messagedigest = MessageDigest
							.getInstance("MD5");
					byte[] md5 = messagedigest.digest(e);

					StringBuffer sb = new StringBuffer();

					for (int i = 0; i < md5.length; ++i) {
						int b = md5[i];
						// Adding 256 maps a signed byte to 0 to 255; -1 becomes 255 and gives
						// "ff".
						if (b < 0) {
							b += 256;
						}
						// Values below 16 get a leading "0", so byte 10 gives "0a" and each byte
						// always takes two characters.
						if (b < 16) {
							sb.append("0");
						}
						sb.append(Integer.toHexString(b));

					}
					str_res = sb.toString();
				}

			}

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return str_res;
	}

	/**
	 * True only when the string parses as a JSON object that has a top-level "rts" key; nested
	 * keys are not searched.
	 */
	public static boolean hasRtsKey(final String strs) {
		boolean bRet = false;
		try {

			// A null or non-object string throws, and the empty catch below leaves the result
			// false.
			JSONObject jsroot = new JSONObject(strs);

			// has is true even when the value is JSON null.
			bRet = jsroot.has("rts");
		}

		catch (Exception ex) {
		}

		return bRet;
	}

	/**
	 * Only the URL, title and context reach startDownload; the prompt type and warning are not
	 * passed on.
	 */
	public static void downloadAPK(int downloadPromptType,
			String downloadWarning, String download_url,
			String download_title, Context paramContext) {
		// The prompt flag is 0, and all four optional values are null, so startDownload adds none
		// of those extras.
		startDownload(0, download_url, download_title, paramContext, null,
				null, null, null);

	}

	/**
	 * Probes two classes by name. If both load, it returns at once; if neither loads, nothing
	 * happens. If only the first loads, it logs a warning in Chinese and English, and on an
	 * emulator it also shows a dialog.
	 */
	public static void checkBaiduSdkVersion(Activity paramActivity) {
		try {
			// The second class is loaded only if the first one was found.
			Class.forName("com.baidu.mobads.AdView");
			Class.forName("com.baidu.mobads.AdService");
			return;
		} catch (ClassNotFoundException localClassNotFoundException1) {
			// The first class is probed again to tell "only the first class present" apart from
			// "neither present".
			try {
				Class.forName("com.baidu.mobads.AdView");
				Log.e("AdsMOGO SDK", "您使用的百度SDK不是最佳版本。");
				Log.e("AdsMOGO SDK", "建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，");
				Log.e("AdsMOGO SDK",
						"此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，");
				Log.e("AdsMOGO SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");
				Log.e("AdsMOGO SDK", "The Baidu SDK you are using is not the optimum one.");
				Log.e("AdsMOGO SDK",
						"An updated version from AdsMoGo website is highly recommanded.  It has passed the joint debugging and test of Baidu and AdsMOGO. A more stable version can best optimise your APP performance.");
				// Logging happens even without an activity; the dialog needs one.
				if (paramActivity == null) {
					return;
				}
				try {
					// A finishing activity cannot host the dialog. The emulator check limits the
					// dialog to emulators, so devices only get the log lines.
					if (!paramActivity.isFinishing() && isEmulator(paramActivity)) {
						AlertDialog.Builder paramActivityDialogBuilder = new AlertDialog.Builder(
								paramActivity);
						paramActivityDialogBuilder
								.setMessage(
										"您使用的百度SDK不是最佳版本。建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
								.setTitle("提示").setPositiveButton("确认",
										new CancelClickListenerAlt())
								.setNegativeButton("取消",
										new CancelClickListener());
						AlertDialog paramActivityDialog = paramActivityDialogBuilder
								.create();

						// TYPE_SYSTEM_ALERT requires the system-alert-window permission; if it is
						// missing, show throws and the empty catch drops the dialog.
						paramActivityDialog.getWindow().setType(
								WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						paramActivityDialog.show();
					}
				} catch (Exception localException) {

				}
			} catch (ClassNotFoundException localClassNotFoundException2) {

			}
		}

	}

	/**
	 * 获取apk文件的包名，无法解析时返回null
	 */
	public static String getApkPackageName(Context context, String filePath) {
		// Flag 1 is PackageManager.GET_ACTIVITIES. The archive is parsed from the given path
		// without being installed.
		PackageInfo packageArchiveInfo = context.getPackageManager()
				.getPackageArchiveInfo(filePath, 1);
		// A file that does not parse as an APK yields null info, so the method returns null.
		return packageArchiveInfo != null ? packageArchiveInfo.applicationInfo.packageName
				: null;
	}

}
