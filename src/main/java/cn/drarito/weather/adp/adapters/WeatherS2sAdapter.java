/*
 * Fetches one server-to-server ad for a banner or splash slot and shows it. handle() first
 * resolves the activity and config and records the banner's on-screen position. It then starts a
 * request thread. The request posts device and slot fields to the URL from getRequestUrl(), and
 * parseS2sXml() turns the XML reply into an S2sAdEntity. That entity drives showWebAd(),
 * showSdkAd() or showApiAd(), and clicks go through openLanding() and reportClick(). Outcomes pass
 * through reportResultOrFallback() into dispatchResult(), which stops the timer, records the
 * nid/type pair, notifies the core listener and then clears it. Fields such as activity,
 * configCenter, adEntity, appId, widthPx/heightPx and density are set by earlier steps and read by
 * later ones, so handle() has to run before the rest.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.adview.SplashAdController;
import cn.drarito.weather.adview.WeatherLayout;
import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.count.AdsCount;
import android.util.Base64;
import cn.drarito.client.adverts.util.MD5;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.model.obj.S2sAdEntity;
import cn.drarito.weather.mriad.view.WeatherRMWebView;
import cn.drarito.weather.splash.WeatherSplashCore;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.RepeatCheck;
import cn.drarito.weather.util.WeatherRequestDomain;
import cn.drarito.weather.util.WeatherScreenCalc;
import cn.drarito.weather.util.WeatherUtil;
import cn.drarito.weather.util.WeatherUtilTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Adapter for one ration. nid and adType are copied at construction, so a failure can still be
 * reported under the original pair after parseS2sXml overwrites the ration's type.
 */
public class WeatherS2sAdapter extends WeatherAdapter {
	// nid广告id
	private String nid = "";
	// 广告类型
	int adType = 0;
	// 广告实体
	S2sAdEntity adEntity;

	// 待加载的ration地址
	ArrayList pendingNetworks;
	// 单个网络访问的循环
	S2sAdapterCore networkLoader;

	/**
	 * Resolved from the weak reference in handle(). It is null until then, yet showApiAd and
	 * toggleCoverLayer read it.
	 */
	WeatherConfigInterface configInterface;
	/**
	 * Filled in handle() from a throwaway WebView and sent as P11. It stays empty if
	 * postS2sRequest runs before handle().
	 */
	private String userAgent = "";
	WeatherConfigCenter configCenter;
	Activity activity;
	RelativeLayout containerLayout;
	// ---------

	String header;
	/**
	 * Filled by getRequestUrl as second domain, third domain, the fixed "325", app id and ration
	 * type. The two domain parts are joined directly after "api2." with no separator of their own.
	 */
	private String apiUrlFormat = "http://api2.%s%s/ad/%s/%s/%s";
	/**
	 * Used by buildRetryUrl with "325", app id, sid, error code and adpids. The last two are
	 * joined with no slash, so error 1 with adpids "abc" ends in "/1abc".
	 */
	private String reqUrlFormat = "http://api2.%s%s/req/%s/%s/%s/%s%s";
	/**
	 * The view that shows the ad. Each showWebAd call replaces it, and clearCache drops it.
	 */
	WebView adWebView;
	String schemeHostFormat = "%s://%s.%s.com";

	// 插屏图片尺寸
	double widthPx;
	/**
	 * With widthPx, the ad's pixel size, set by showApiAd from the entity's wh pair. Both stay 0
	 * until showApiAd runs, and the cover layer and the cc wrapper both size themselves from them.
	 */
	double heightPx;
	/**
	 * Read in handle() and again in showApiAd. Its string form is sent as P30.
	 */
	double density;
	// 开屏类型
	SplashAdController splashView;
	/**
	 * Created in showWebAd only for types 1051, 2051, 1039 and 2039. On success, dispatchResult
	 * sends its show log when it exists.
	 */
	ShowLogSender showLogSender;
	/**
	 * -1 until showWebAd loads content. It becomes 1 when inline HTML contains the load-action
	 * URL, and 0 otherwise.
	 */
	int jsFlag = -1;

	/**
	 * Set in postS2sRequest, "2" for horizontal and "1" otherwise, and sent as P32.
	 */
	String screenOrientation;
	/**
	 * buildClickUrlFormat appends this to a random host and leaves its five %s slots for the
	 * caller to fill.
	 */
	String clickPathFormat = "/pclk/%s/%s/%s/%s?cp=%s";
	int pendingState = 0;
	/**
	 * adKey and macId are cached by postS2sRequest, and appId by getRequestUrl or buildRetryUrl.
	 * The Signature header combines all three.
	 */
	private String adKey;
	private String appId;
	private String macId;
	// ----------------------------
	// 遮盖webview
	WebView overlayWebView;
	/**
	 * Both animations are built lazily on the first toggle that needs them and then reused. Their
	 * offset uses the button width measured at that moment.
	 */
	TranslateAnimation showAnimation;
	TranslateAnimation hideAnimation;

	/**
	 * showApiAd resets this to true. While true, click() returns null and dispatchResult appends
	 * the ration type to the reimpression ids.
	 */
	boolean clickAllowed = true;
	/**
	 * Makes sure toggleCoverLayer starts the click-tracking thread only on its first call.
	 */
	boolean animationStarted = false;

	// 待遮盖的viewgroup
	RelativeLayout closeButtonLayout;
	float scaleX = -1;
	float scaleY = -1;
	boolean flagUnused = false;
	/** The landing URL kept while the cover asks for a second click. */
	String closeInfo;
	/**
	 * Top-left of the banner's visible rect, captured in handle() and sent as P36 "x,y". It stays
	 * 0,0 when the core is gone.
	 */
	private int locationX = 0;
	private int locationY = 0;

	/**
	 * @param configInterface
	 *            广告控制接口
	 * @param ration
	 *            网络配置
	 */
	public WeatherS2sAdapter(WeatherConfigInterface configInterface, Ration ration) {
		// The base class receives config and ration first. nid and type are then copied so they
		// survive later changes that parseS2sXml makes to the ration.
		super(configInterface, ration);
		// 获取广告id
		nid = ration.nid;
		// 获取广告类型
		adType = ration.type;

		L.d("AdsMOGO SDK", "start WeatherS2sAdapter");
	}

	/**
	 * 解析特殊的
	 * 
	 * @param in
	 * @param requestByParseXmlThread
	 * @param requestByParseOptThread
	 * @return
	 */
	private S2sStringHolder parseMogoJson(InputStream in,
			String requestByParseXmlThread, String requestByParseOptThread) {
		// Stays null until a MogoADJson start tag appears. Wanted elements seen before that tag
		// are ignored.
		S2sStringHolder s2sStringHolder = null;

		try {
			// 解析xml
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			// 设置xml文档的输入并获得事件类型
			parser.setInput(in, "UTF-8");
			int event_type = parser.getEventType();
			String name = null;

			// Walks the pull events once and compares each start tag with the root and the two
			// wanted names. nextText() reads the element body, so if an element repeats, the last
			// one wins.
			while (event_type != XmlPullParser.END_DOCUMENT) {
				name = parser.getName();
				switch (event_type) {
				// 文档开始
				case XmlPullParser.START_DOCUMENT:
					break;

				// 元素标签的开始
				case XmlPullParser.START_TAG:
					if ("MogoADJson".equals(name)) {// 新广告对象
						// A second MogoADJson root starts a fresh holder and discards values read
						// so far.
						s2sStringHolder = new S2sStringHolder((byte) 0);
					} else if (requestByParseXmlThread.equals(name)
							&& s2sStringHolder != null) {

						s2sStringHolder.setValue(parser.nextText());
					} else if (requestByParseOptThread.equals(name)
							&& s2sStringHolder != null) {
						s2sStringHolder.setType(parser.nextText());
					}
					break;
				// 元素标签的结束
				case XmlPullParser.END_TAG:
					break;
				}
				event_type = parser.next();
			}
		} catch (Exception e) {
			// Any parse failure yields null, which parseS2sXml treats as having no pn or opt.
			s2sStringHolder = null;
		}

		return s2sStringHolder;
	}

	/**
	 * 重投请求
	 * 
	 * @param errorCode
	 * @param adpids
	 * @return
	 */
	String buildRetryUrl(int errorCode, String adpids) {
		// Returns null when no entity has been parsed, because the sid comes from it. It also
		// returns null when formatting throws.
		String strUrl = null;
		// Stores into the shared appId field, which the Signature header in postS2sRequest also
		// reads.
		appId = configCenter.getAppid();

		if (adEntity != null) {
			String sid = adEntity.getSid();
			try {
				strUrl = String.format(reqUrlFormat,
						WeatherRequestDomain.getSecondDomain(),
						getThirdDomain(), "325", 
						appId, sid, errorCode, adpids);

			} catch (Exception e2) {
				L.e("AdsMOGO SDK", "getReImUrl err:" + e2);
			}
		}

		return strUrl;
	}

	/**
	 * Turns a network's tag/value map into a JSON object string. It returns null for a null map or
	 * on failure, and parseS2sXml then treats that as an empty key.
	 */
	private static String toJsonString(HashMap<String, String> nwList) {
		try
		{
			if (nwList != null) {
				JSONObject json = new JSONObject(nwList);
				return json.toString();
			}
		}catch (Exception e) {
		}
		return null;
	}

	// 展示API广告
	final void showApiAd() {
		L.i("AdsMOGO SDK", "s2sShowApiAd");

		// Restarts the base-class timer, so requestTimeOut can fire if the result is not reported
		// in time.
		this.startTimer();
		clickAllowed = true;

		// 320x50 is used when wh is missing, has fewer than two parts, or fails to parse.
		int picWidth = 320;
		int picHeight = 50;

		if (!TextUtils.isEmpty(adEntity.getWh())) {
			String[] wh = adEntity.getWh().split(",");

			if (wh.length > 1) {
				try {
					picWidth = Integer.parseInt(wh[0]);
					picHeight = Integer.parseInt(wh[1]);
				} catch (Exception e3) {
					// Only the width is reset here, which still restores both defaults. For
					// example, "300,abc" parses 300, throws on the height (which stays 50), and
					// the width returns to 320.
					picWidth = 320;
				}
			}
		}

		// 设置插屏开屏Bitmap大小
		density = WeatherScreenCalc.getDensity(activity);
		// 原始尺寸
		widthPx = WeatherScreenCalc.convertToScreenPixels(picWidth, density);
		// Kept in fields because the cover layer and the cc wrapper in reportResultOrFallback size
		// themselves from these values.
		heightPx = WeatherScreenCalc.convertToScreenPixels(picHeight,
				density);

		// Display work is posted to the interface's handler as S2sCleanupRunnable. With no
		// interface or handler, nothing is posted.
		if (configInterface != null) {
			Handler handler = configInterface.getHandler();

			if (handler != null) {
				handler.post(new S2sCleanupRunnable(this, (byte) 0));
			}
		}
	}

	// 显示或隐藏覆盖在广告上的打开按钮层
	void toggleCoverLayer(int x, int y) {
		// Needs the wrapper that reportResultOrFallback creates for cc ads. Without it there is
		// nothing to cover, so the method returns.
		if (containerLayout == null) {
			return;
		}
		// The first call builds a half-transparent black layer, hidden as View.GONE, holding a
		// small WebView that shows the open-button image. Later calls only toggle it.
		if (closeButtonLayout == null || overlayWebView == null) {
			closeButtonLayout = new RelativeLayout(activity);
			closeButtonLayout.setBackgroundColor(Color.parseColor("#80000000"));
			closeButtonLayout.setVisibility(8);
			overlayWebView = new WebView(activity);
			overlayWebView.setBackgroundColor(2);

			// 按图片尺寸选择按钮资源，jar内找不到时再从assets读取
			InputStream imageStream;
			// A png size of 3 picks the 640 image, and any other value picks the 320 one. Each is
			// looked up on the classpath first and read from the app's assets only when that
			// returns null.
			if (configCenter.getPngSize() == 3) {
				imageStream = getClass().getResourceAsStream(
						"/cn/drarito/weather/assets/tow_click_open_webview_btn_640.gif");
				if (imageStream == null) {
					imageStream = WeatherUtilTool.openAssetStream(activity,
							"tow_click_open_webview_btn_640.gif");
				}
			} else {
				imageStream = getClass().getResourceAsStream(
						"/cn/drarito/weather/assets/tow_click_open_webview_btn_320.gif");
				if (imageStream == null) {
					imageStream = WeatherUtilTool.openAssetStream(activity,
							"tow_click_open_webview_btn_320.gif");
				}
			}

			byte[] imageBytes = null;
			try {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				// Copies the stream into memory byte by byte. If the stream is null or reading
				// fails, the exception is printed and imageBytes stays null.
				while (true) {
					int read = imageStream.read();
					if (read == -1) {
						break;
					}
					outputStream.write(read);
				}
				outputStream.flush();
				imageBytes = outputStream.toByteArray();
				imageStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The image is inlined as a base64 data URI, so the WebView loads no file or URL. Its
			// 100 by 38 size matches the button's layout size set below.
			String buttonHtml = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} </style><img width='100' height='38' src=\"data:image/jpeg;base64,"
					+ Base64.encodeToString(imageBytes, Base64.DEFAULT) + "\" />";
			overlayWebView.loadDataWithBaseURL(null, buttonHtml, "text/html", null, null);
			overlayWebView.setFocusable(true);
			// Touches on the button go to S2sCloseTouchListener, which holds this adapter.
			overlayWebView.setOnTouchListener(new S2sCloseTouchListener(this));

			RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(
					(int) widthPx, (int) heightPx);
			// The layer takes the ad's pixel size and is centred over the ad inside the container.
			coverParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			containerLayout.addView(closeButtonLayout, coverParams);

			// The button is 100 by 38 converted by density, vertically centred against the right
			// edge with a 10 px right margin.
			int buttonWidth = WeatherScreenCalc.convertToScreenPixels(100, density);
			int buttonHeight = WeatherScreenCalc.convertToScreenPixels(38, density);
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
					buttonWidth, buttonHeight);
			buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			buttonParams.setMargins(0, 0, 10, 0);
			closeButtonLayout.addView(overlayWebView, buttonParams);
		}

		// 0 is View.VISIBLE. A visible layer slides the button out to the right by 30 converted
		// units plus its width. Otherwise the interface's close button is hidden, the layer is
		// shown, and the button slides in from that same offset.
		if (closeButtonLayout.getVisibility() == 0) {
			if (hideAnimation == null) {
				hideAnimation = new TranslateAnimation(0.0F,
						WeatherScreenCalc.convertToScreenPixels(30, density)
								+ overlayWebView.getWidth(), 0.0F, 0.0F);
				hideAnimation.setDuration(200L);
				hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
				// Only the slide-out has a listener. S2sAnimationListener receives its end.
				hideAnimation.setAnimationListener(new S2sAnimationListener(this));
			}
			overlayWebView.startAnimation(hideAnimation);
		} else {
			configInterface.setCloseButtonVisibility(8);
			closeButtonLayout.setVisibility(0);
			if (showAnimation == null) {
				showAnimation = new TranslateAnimation(
						WeatherScreenCalc.convertToScreenPixels(30, density)
								+ overlayWebView.getWidth(), 0.0F, 0.0F, 0.0F);
				showAnimation.setDuration(200L);
				showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			}
			overlayWebView.startAnimation(showAnimation);
		}

		// The click-tracking thread gets the touch coordinates. It starts once per adapter,
		// however often the layer toggles, and a failure to start is ignored.
		if (!animationStarted) {
			try {
				new S2sClickTrackThread(this, x, y).start();
			} catch (Exception e) {
			}
			animationStarted = true;
		}
	}

	// 拼接s2s请求地址
	final String getRequestUrl() {

		// Stores appId for the Signature header in postS2sRequest, so this has to run before the
		// post.
		appId = configCenter.getAppid();
		// Uses the ration's current type. parseS2sXml overwrites it with the served type, so later
		// requests from the same ration carry that value.
		String type = getRation().type + "";
		String strUrl = null;
		try {
			strUrl = String.format(apiUrlFormat,
					WeatherRequestDomain.getSecondDomain(), getThirdDomain(),
					"325", 
					appId, type);

		} catch (Exception e2) {
			L.e("AdsMOGO SDK", "getRequestUtl err:" + e2);
		}

		return strUrl;
	}

	// 请求服务器s2s
	final String postS2sRequest(String strUrl) {
		BasicHttpParams httpParams = new BasicHttpParams();

		// Both the connect timeout and the read timeout use the base class's TIMEOUT_TIME.
		HttpConnectionParams.setConnectionTimeout(httpParams,
				TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_TIME);

		// A new client is made for each call and shut down in finally, so its connections are
		// released whether the post succeeds or not.
		HttpClient client = new DefaultHttpClient(httpParams);

		HttpPost httpRequest = new HttpPost(strUrl);

		String resultString = null;
		String authKey = "YOUR_AUTH_KEY";
		httpRequest.setHeader("AuthKey", authKey);

		// The ration key is stored for P01 and for the Signature header.
		adKey = getRation().key;

		String P05;// 程序名称
		String P11;// UA
		String P12;// Mac地址
		String P13;// IMEI 手机序列号
		String P14;// IMSI
		String P16;// 网络类型
		String P17;// 运营商
		String P18;// 机型
		String P19;// Android 系统版本
		String P20;// 设备屏幕高度
		String P21;// 设备屏幕宽度
		String P22;// 经纬度
		String P23;// 是否广告测试模式
		String P24;// 手机语言设置
		String P25;// 系统唯一识别号
		String P26;// 设置生产厂商
		String P27;// 是否允许使用sd卡
		String P28;// LAC
		String P29;// CellID、
		String P30;// 设备屏幕分辨率
		String P31;// 获取包名
		String P33;// 网络形式
		String P35;// 特征码
		String P36;// top.x,top.y
		String P37;// 设备类型

		// Device fields are gathered fresh on every call. P12 also fills macId for the signature.
		P05 = GetUserInfo.getApplicationName(activity);
		P11 = userAgent;
		macId = GetUserInfo.getIDByMAC(activity);
		P12 = macId;
		P13 = GetUserInfo.getImei(activity);
		P14 = GetUserInfo.getImsi(activity);



		P16 = GetUserInfo.getS2sNetworkType(activity);
		L.d("AdsMOGO SDK", "s2s p16:"+P16);

		// 取IMSI前五位
		P17 = GetUserInfo.getImsi(activity).substring(0, 5);
		// Model and manufacturer are URL-encoded here, before the form entity applies its own
		// encoding.
		P18 = encodeUrlParam(android.os.Build.MODEL);
		P19 = "Android_" + android.os.Build.VERSION.RELEASE;

		P20 = "";
		P21 = "";
		// P20 (height) takes index 1 and P21 (width) takes index 0. Both stay empty if fewer than
		// two values come back.
		int[] widthAndHeight = WeatherScreenCalc.getWidthAndHeight(activity);
		if (widthAndHeight.length > 1) {
			P20 = widthAndHeight[1] + "";
			P21 = widthAndHeight[0] + "";
		}
		

		L.i("AdsMOGO SDK", "p19---->:" + P19);
		
		// 设备地理位置信息
		P22 = "";
		// P22 reverses the two comma-separated parts of the config's location string, so
		// "31.2,121.5" becomes "121.5,31.2". A missing or one-part value leaves it empty.
		String ll = configCenter.getLatitudeAndlongitude();

		if (!TextUtils.isEmpty(ll)) {
			String[] lls = ll.split(",");
			if (lls.length > 1) {
				P22 = lls[1] + "," + lls[0];
			}
		}
		L.i("AdsMOGO SDK", "p22---->ll:" + ll + "p22:" + P22);
		// 是否广告测试模式
		P23 = getRation().testmodel ? "0" : "1";
		P24 = GetUserInfo.getLanguage();
		
		L.d("AdsMOGO SDK", "s2s p24:"+P24);

		P25 = GetUserInfo.getAndroidId(activity);
		P26 = encodeUrlParam(android.os.Build.MANUFACTURER);
		P27 = GetUserInfo.IsCanUseSdCard() ? "1" : "0";

		P28 = GetUserInfo.getLac(activity);
		P29 = GetUserInfo.getCell(activity);
		P30 = density + "";
		P31 = GetUserInfo.getPackageName(activity);

		screenOrientation = WeatherScreenCalc.getScreenIsHorizontal(activity) ? "2" : "1";

		// "2" for banner and "32" for splash, the two ad types handle() lets through.
		P33 = "2";
		if (configCenter.getAdType() == 32) {
			P33 = "32";
		}

		// 获取特征码
		P35 = WeatherUtil.statusCode;

		P36 = locationX + "," + locationY;

		// 添加设备判断
		P37 = GetUserInfo.isTabletDevice(activity) ? "2" : "1";
		L.d("AdsMOGO SDK", "s2s P37:"+P37+",P30:"+P30);
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// P02, P03 and P04 always send 320, 50 and "2", whatever the slot.
		params.add(new BasicNameValuePair("P01", adKey));
		params.add(new BasicNameValuePair("P02", "320"));
		params.add(new BasicNameValuePair("P03", "50"));
		params.add(new BasicNameValuePair("P04", "2"));
		params.add(new BasicNameValuePair("P05", P05));

		params.add(new BasicNameValuePair("P11", P11));
		params.add(new BasicNameValuePair("P12", P12));
		params.add(new BasicNameValuePair("P13", P13));
		params.add(new BasicNameValuePair("P14", P14));

		params.add(new BasicNameValuePair("P16", P16));
		params.add(new BasicNameValuePair("P17", P17));
		params.add(new BasicNameValuePair("P18", P18));

		if (!TextUtils.isEmpty(P19)) {
			params.add(new BasicNameValuePair("P19", P19));
		}
		if (!TextUtils.isEmpty(P19)) {
			params.add(new BasicNameValuePair("P20", P20));
		}
		if (!TextUtils.isEmpty(P19)) {
			params.add(new BasicNameValuePair("P21", P21));
		}

		params.add(new BasicNameValuePair("P22", P22));
		params.add(new BasicNameValuePair("P23", P23));
		params.add(new BasicNameValuePair("P24", P24));
		params.add(new BasicNameValuePair("P25", P25));
		params.add(new BasicNameValuePair("P26", P26));
		params.add(new BasicNameValuePair("P27", P27));
		params.add(new BasicNameValuePair("P28", P28));
		params.add(new BasicNameValuePair("P29", P29));
		params.add(new BasicNameValuePair("P30", P30));
		params.add(new BasicNameValuePair("P31", P31));
		params.add(new BasicNameValuePair("P32", screenOrientation));
		params.add(new BasicNameValuePair("P33", P33));
		params.add(new BasicNameValuePair("P35", P35));
		params.add(new BasicNameValuePair("P36", P36));
		params.add(new BasicNameValuePair("P37", P37));
		// Only splash requests add P38, taken from the config's adps value.
		if (configCenter.getAdType() == 32) {
			params.add(new BasicNameValuePair("P38", configCenter.getAdps() + ""));
		}
		// The Signature is the MD5 of "325", app id, ration type, ration key and MAC id joined in
		// that order.
		httpRequest.setHeader(
				"Signature",
				MD5.MD5Encode("325" + appId + getRation().type
						+ adKey + macId));
		try {
			// The body is UTF-8 form data. Only a 200 status returns the body text; any other
			// status or exception returns null.
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				resultString = EntityUtils.toString(httpResponse.getEntity());
			} else {
				L.e("AdsMOGO SDK",
						"S2S StatusCode :"
								+ httpResponse.getStatusLine()
										.getStatusCode());
			}

		} catch (Exception e) {
			L.e("AdsMOGO SDK", "httpRequesGetHtml err:" + e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return resultString;
	}

	// 处理落地页跳转
	void openLanding(String url) {
		// Does nothing without a parsed entity or an activity.
		if (adEntity == null || activity == null) {
			return;
		}
		// la_type 0 opens the in-app browser activity, 1 hands the URL to system intents chosen by
		// its prefix, and any other value is only logged.
		if (adEntity.getLa_type() == 0) {
			L.d("AdsMOGO SDK", "s2s La_type : 0");
			SendClickSingleton.getInstance();
			// The adapter is cached under its toString() key, and the key travels in the bundle so
			// the browser activity can find this adapter.
			String adapterKey = this.toString();
			try {
				SendClickSingleton.getCache().put(adapterKey, this);
				Intent intent = new Intent(activity, WeatherWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("link", url);
				bundle.putString("sendClickSingleton", adapterKey);
				// The title and the download, image, conversion and package extras are added only
				// if at least one of those four values is non-empty.
				if (!TextUtils.isEmpty(adEntity.getDurl()) || !TextUtils.isEmpty(adEntity.getIurl())
						|| !TextUtils.isEmpty(adEntity.getRurl()) || !TextUtils.isEmpty(adEntity.getPkg())) {
					intent.putExtra("mogo_title", adEntity.getTitle());
					bundle.putString("durl", adEntity.getDurl());
					bundle.putString("iurl", adEntity.getIurl());
					bundle.putString("rurl", adEntity.getRurl());
					bundle.putString("pkg", adEntity.getPkg());
				}
				bundle.putInt("promptInstall", adEntity.getPromptInstall());
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} catch (Exception e) {
				// 内置浏览器打开失败时交给系统浏览器
				try {
					// On failure the cache entry is removed and the system browser is opened. Only
					// this fallback counts the click right away; the in-app path does not call
					// reportClick itself.
					SendClickSingleton.getCache().remove(adapterKey);
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(url));
					activity.startActivity(intent);
					reportClick();
				} catch (Exception e1) {
					L.e("AdsMOGO SDK", "s2s startActivity err:" + e1);
				}
			}
		} else if (adEntity.getLa_type() == 1) {
			L.d("AdsMOGO SDK", "s2s La_type : 1");
			Uri uri = Uri.parse(url);
			// tel: opens the dialer in a new task, while mailto: and any URL starting with "sms"
			// use SENDTO. http: URLs ending in .mp3 or .mp4 (in any case) open with an audio or
			// video type, and other URLs use a plain VIEW.
			if (url.startsWith("tel:")) {
				try {
					Intent intent = new Intent("android.intent.action.DIAL", uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s Can't call:" + e);
				}
			} else if (url.startsWith("mailto:")) {
				try {
					Intent intent = new Intent("android.intent.action.SENDTO", uri);
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s Can't mailto:" + e);
				}
			} else if (url.startsWith("sms")) {
				try {
					Intent intent = new Intent("android.intent.action.SENDTO", uri);
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s Can't sms:" + e);
				}
			} else if (url.startsWith("http:")) {
				if (url.toLowerCase().endsWith(".mp3")) {
					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setDataAndType(uri, "audio/*");
						activity.startActivity(intent);
					} catch (Exception e) {
						L.e("AdsMOGO SDK", "s2s startActivity err(mp3):" + e);
					}
				} else if (url.toLowerCase().endsWith(".mp4")) {
					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setDataAndType(uri, "video/*");
						activity.startActivity(intent);
					} catch (Exception e) {
						L.e("AdsMOGO SDK", "s2s startActivity err(mp4):" + e);
					}
				} else {
					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(uri);
						activity.startActivity(intent);
					} catch (Exception e) {
						L.e("AdsMOGO SDK", "s2s startActivity err:" + e);
					}
				}
			} else {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(uri);
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s startActivity err:" + e);
				}
			}
			// Counts the click even when the intent failed, since each failure above is caught and
			// only logged.
			reportClick();
		} else {
			L.e("AdsMOGO SDK", "s2s nonsupport La_type : " + adEntity.getLa_type());
		}
	}

	private String getThirdDomain() {

		try {
			// A ration keeps the first third domain chosen, so all its URLs use the same host.
			// Otherwise one is picked at random, stored, and passed to RIBAdcount.
			if (getRation().thirdDomain != null
					&& !getRation().thirdDomain.equals("")) {
				return getRation().thirdDomain;
			} else {
				Random r = new Random();


				ArrayList<String> thirdDomains = WeatherRequestDomain
						.getThirdDomains();
				
				// For example, nextInt -7 with 3 domains gives abs 7 and 7 % 3 = 1.
				int index = Math.abs(r.nextInt()) % thirdDomains.size();

				getRation().thirdDomain = thirdDomains.get(index);
				RIBAdcount.setThirdDomain(getRation().thirdDomain);
				return getRation().thirdDomain;
			}

		} catch (Exception e) {
			// Any failure, such as an empty domain list causing division by zero, falls back to
			// "com".
			getRation().thirdDomain = "com";
			RIBAdcount.setThirdDomain(getRation().thirdDomain);
			
			return getRation().thirdDomain ;
		}
	}

	/**
	 * Returns the input unchanged if UTF-8 is reported as unsupported.
	 */
	private static String encodeUrlParam(String P14) {
		try {
			P14 = URLEncoder.encode(P14, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return P14;
	}

	// 统计点击量和进入量点击量
	final void reportClick() {
		// Counts the click on the core only while the weak reference still holds it.
		WeatherCore re = adsMogoCoreReference.get();
		if (re != null) {
			re.countClick(getRation());
		}
	}

	// 创建广告webview并加载广告内容
	void showWebAd() {
		// Without an activity no view can be built, and nothing is reported.
		if (activity == null) {
			return;
		}
		// Without an entity the request is reported as failed.
		if (adEntity == null) {
			reportResultOrFallback(false, null, false);
			return;
		}
		// rm 1 tries a rich-media view first. That view is kept only when the markup references
		// mraid.js; otherwise control falls through to a plain WebView.
		if (adEntity.getRm() == 1) {
			adWebView = new WeatherRMWebView(activity, new S2sRmViewListener(this), true);
			adWebView.setOnTouchListener(new S2sClickTouchListener(this));
			boolean isMraid;
			if (!TextUtils.isEmpty(adEntity.getAd_url())) {
				String rmHtml = adEntity.getRmHtml();
				// The quoted "mraid.js" is replaced by a bridge script, a closing script tag, and
				// a new script tag for the mraid script. indexOf > 0 means a match at position 0
				// does not count.
				if (rmHtml != null && rmHtml.indexOf("mraid.js") > 0) {
					rmHtml = rmHtml.replace("\"mraid.js\"",
							String.format(schemeHostFormat, "\"http", "my", "adsmogo")
							+ "/SDK/IOS/rm/mogoRM/android_mogo_bridge.js\"></script><script type=\"application/javascript\" src=\""
							+ String.format(schemeHostFormat, "http", "my", "adsmogo")
							+ "/SDK/IOS/rm/mogoRM/android_mraid.js\"");
					isMraid = true;
				} else {
					isMraid = false;
				}
				L.d("AdsMOGO SDK", ">>rmHtml>>" + rmHtml);
				if (isMraid) {
					// The ad URL is the base URL, so relative links in the prefetched page resolve
					// against it.
					adWebView.loadDataWithBaseURL(adEntity.getAd_url(), rmHtml, "text/html", "UTF-8", null);
				}
			} else if (!TextUtils.isEmpty(adEntity.getAd_html())) {
				String adHtml = adEntity.getAd_html();
				if (adHtml.indexOf("mraid.js") > 0) {
					adHtml = adHtml.replace("\"mraid.js\"",
							String.format(schemeHostFormat, "\"http", "my", "adsmogo")
							+ "/SDK/IOS/rm/mogoRM/android_mogo_bridge.js\"></script><script type=\"application/javascript\" src=\""
							+ String.format(schemeHostFormat, "http", "my", "adsmogo")
							+ "/SDK/IOS/rm/mogoRM/android_mraid.js\"");
					isMraid = true;
				} else {
					isMraid = false;
				}
				L.d("AdsMOGO SDK", ">>rmHtml>>" + adHtml);
				if (isMraid) {
					adWebView.loadDataWithBaseURL(null, adHtml, "text/html", "UTF-8", null);
				}
			} else {
				isMraid = false;
			}
			if (isMraid) {
				// Rich-media views get a 10000 timer and skip the plain-view path.
				startTimer(10000);
				return;
			}
		}

		// 非mraid广告使用普通webview展示
		adWebView = new WebView(activity);
		// For types other than 1051, 2051, 1039 and 2039, a cc entity marks the ration and records
		// touch positions. Those four types get a ShowLogSender instead.
		if (adEntity.getType() != 1051 && adEntity.getType() != 2051 && adEntity.getType() != 1039
				&& adEntity.getType() != 2039) {
			if (adEntity.isCc()) {
				getRation().isCc = true;
				adWebView.setOnTouchListener(new S2sTouchPositionListener(this));
			}
		} else {
			showLogSender = new ShowLogSender(this, activity, adWebView);
		}
		// Page events go to S2sWebViewClient. JavaScript is enabled so the ad's scripts run.
		adWebView.setWebViewClient(new S2sWebViewClient(this, (byte) 0));
		adWebView.getSettings().setJavaScriptEnabled(true);
		adWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		adWebView.setScrollBarStyle(33554432);
		if (Build.VERSION.SDK_INT >= 11) {
			adWebView.setLayerType(1, null);
		}
		adWebView.setBackgroundColor(0);
		// An ad URL is loaded directly with jsFlag 0. Inline HTML is loaded with no base URL. With
		// neither, failure is reported.
		if (!TextUtils.isEmpty(adEntity.getAd_url())) {
			jsFlag = 0;
			adWebView.loadUrl(adEntity.getAd_url());
		} else if (!TextUtils.isEmpty(adEntity.getAd_html())) {
			String adHtml = adEntity.getAd_html();
			String loadAction = String.format(schemeHostFormat, "adsmogo", "www", "adsmogo") + "?action=load";
			jsFlag = adHtml.indexOf(loadAction) == -1 ? 0 : 1;
			L.d("AdsMOGO SDK", "s2s adsmogoJs : " + jsFlag);
			adWebView.loadDataWithBaseURL(null, adEntity.getAd_html(), "text/html", "UTF-8", null);
		} else {
			L.e("AdsMOGO SDK", "s2s Ad_url and Ad_html is null");
			reportResult(false, null);
		}
	}

	// 随机选择三级域名拼接点击上报地址
	String buildClickUrlFormat() {
		// nextDouble times the list size, truncated, gives an index from 0 to size-1; for example,
		// 0.7 with 3 domains gives 2. The returned string still holds clickPathFormat's unfilled
		// slots.
		int index = (int) (new Random().nextDouble() * WeatherRequestDomain.getThirdDomains().size());
		return "http://imp." + WeatherRequestDomain.getSecondDomain()
				+ (String) WeatherRequestDomain.getThirdDomains().get(index) + clickPathFormat;
	}

	// 依次加载返回的sdk网络，全部用完后展示API广告
	void showSdkAd() {
		L.i("AdsMOGO SDK", "s2sShowSdkAd");
		if (adEntity == null) {
			reportResultOrFallback(false, null, false);
			return;
		}
		// Without a networks list, the API ad is shown directly.
		ArrayList networks = adEntity.getNetworks();
		if (networks == null) {
			showApiAd();
			return;
		}
		// The list is cloned once, so removals here leave the entity's own list intact for
		// dispatchResult to check.
		if (pendingNetworks == null) {
			pendingNetworks = (ArrayList) networks.clone();
		}
		if (networkLoader == null) {
			networkLoader = new S2sAdapterCore(this, (WeatherLayout) configInterface);
		}
		// Each call consumes the first remaining network and hands it to the loader. Once the list
		// is empty, the API ad is shown.
		if (pendingNetworks != null) {
			if (pendingNetworks.size() <= 0) {
				showApiAd();
			} else {
				networkLoader.buildAndRequestAdapter((Ration) pendingNetworks.remove(0));
			}
		}
	}

	// 下载开屏图片并缓存到本地，结果记录在imgstate中
	public final Bitmap loadSplashBitmap(String imageUrl, String imageName) {
		// imgstate is written in finally into preferences named from app id, "MOGO" and ad type: 0
		// after a successful download and save, 1 after any failure.
		SharedPreferences preferences = activity.getSharedPreferences(
				configCenter.getAppid() + "MOGO" + this.adType, 0);
		int imgState = 0;
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			// The bitmap is decoded and then saved as PNG under the app's data directory, named by
			// the MD5 of imageName.
			connection = (HttpURLConnection) new URL(imageUrl).openConnection();
			inputStream = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			String filePath = "/data/data/" + GetUserInfo.getPackageName(activity) + "/"
					+ WeatherUtilTool.md5(imageName);
			outputStream = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			// Stream and connection are also closed in finally, so a failure midway still releases
			// them.
			inputStream.close();
			connection.disconnect();
			L.i("AdsMOGO SDK", "splashAD load img ok");
			return bitmap;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "splashAD network resource failed");
			imgState = 1;
			e.printStackTrace();
			return null;
		} finally {
			preferences.edit().putInt("imgstate", imgState).commit();
			closeQuietly(outputStream);
			closeQuietly(inputStream);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Closes a stream if it is non-null and ignores any IOException.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
		}
	}

	// 解析服务器s2s传过来的xml
	public final S2sAdEntity parseS2sXml(String responseString) throws IOException, XmlPullParserException {

		L.v("AdsMOGO SDK", "s2s parseS2sXml:" + responseString);

		// 针对返回广告时需要鉴权
		// --------过滤重复广告-----------------------------------
		int jugeFlagOld = 0;// 1使用ad_url2\ad_html2,0使用老的
		// A first pass reads pn and opt. Only when both are present and pn names an installed app
		// does opt change how the reply is read.
		S2sStringHolder s2sStringHolder = parseMogoJson(
				new ByteArrayInputStream(responseString.getBytes()), "pn",
				"opt");
		String pn = "";
		String opt = "";

		if (s2sStringHolder != null) {
			pn = s2sStringHolder.getValue();
			opt = s2sStringHolder.getType();
		}

		L.e("AdsMOGO SDK", "pn == " + pn + " opt == " + opt);
		if (!TextUtils.isEmpty(pn) && !TextUtils.isEmpty(opt)) {

			// opt 0 rebuilds the reply from the ad2 section under a new root with status 1, and
			// returns null without ad2. opt 1 reads ad_url2/ad_html2 when either exists, and
			// returns null if neither does. Any other opt changes nothing.
			if (RepeatCheck.isAppInstalled(activity, pn)) {
				switch (Integer.parseInt(opt)) {
				// 如果opt为0如果返回有ad2标签取， ad2包含的内容，作为整个广告请求返回的对象
				case 0:
					if (responseString.indexOf("<ad2>") != -1) {
						// Takes the text between the first <ad2> and the next </ad2>.
						String adXmlBody = responseString.split("<ad2>")[1]
								.split("</ad2>")[0];
						responseString = "<?xml version=\"1.0\"?><MogoADJson xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><status>1</status>"
								+ adXmlBody + "</MogoADJson>";
						L.d("AdsMOGO SDK",
								"Remove duplicate  : " + responseString);
					} else {
						L.e("AdsMOGO SDK",
								"Remove duplicate : ad2 does not exist");
						return null;
					}
					break;
				// 如果opt为1如果返回有ad_url2 and ad_html2取，则下载这两个字段
				case 1:
					if (responseString.indexOf("<ad_url2>") != -1
							&& responseString.indexOf("<ad_html2>") != -1) {
						jugeFlagOld = 1;
						L.d("AdsMOGO SDK",
								"Download extensions : ad_url2 and ad_html2 is exist ");
					} else if (responseString.indexOf("<ad_url2>") != -1) {
						jugeFlagOld = 1;
						L.d("AdsMOGO SDK",
								"Download extensions : ad_url2 is exist ");
					} else if (responseString.indexOf("<ad_html2>") != -1) {
						jugeFlagOld = 1;
						L.d("AdsMOGO SDK",
								"Download extensions : ad_html2 is exist ");
					} else {

						L.e("AdsMOGO SDK",
								"Download extensions : ad_url2 and ad_html2 not exist");
						return null;
					}
					break;

				}
			}
		}

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();

		parser.setInput(new ByteArrayInputStream(responseString.getBytes()),
				"UTF-8");

		L.i("AdsMOGO SDK", "PullParseXML start");

		// A single pass over the possibly rewritten reply. Scalar tags fill the entity. imp_url,
		// clk_url and ad_splash set urlsFlag, so later url tags go to the matching list or to the
		// image URL. Children of an nw element collect into nwMap.
		int event_type = parser.getEventType();
		String name = null;
		S2sAdEntity entity = null;

		HashMap<String, String> nwMap = null;

		Ration nw = null;

		int urlsFlag = -1;

		while (event_type != XmlPullParser.END_DOCUMENT) {
			name = parser.getName();
			switch (event_type) {
			// 文档开始
			case XmlPullParser.START_DOCUMENT:

				break;

			// 元素标签的开始
			case XmlPullParser.START_TAG:
				if ("MogoADJson".equals(name)) {// 新广告对象
					// Fields are set only after the MogoADJson root has created the entity.
					entity = new S2sAdEntity();
				} else if ("pit".equals(name) && entity != null) {
					entity.setPromptInstall(Integer.parseInt(parser.nextText()));
				} else if ("status".equals(name) && entity != null) {// 广告对象的状态码
					entity.setStatus(Integer.parseInt(parser.nextText()));
				} else if ("cc".equals(name) && entity != null) {// 是否包裹
					entity.setCc(true);
					entity.setCc(parser.nextText());
				} else if ("ad_url".equals(name) && entity != null
						&& jugeFlagOld == 0) {// 广告地址
					entity.setAd_url(parser.nextText());
				} else if ("ad_html".equals(name) && entity != null
						&& jugeFlagOld == 0) {// 广告内容
					entity.setAd_html(parser.nextText());
				} else if ("ad_url2".equals(name) && entity != null
						&& jugeFlagOld == 1) {// 广告地址
					entity.setAd_url(parser.nextText());
				} else if ("ad_html2".equals(name) && entity != null
						&& jugeFlagOld == 1) {// 广告内容
					entity.setAd_html(parser.nextText());
				} else if ("la_type".equals(name) && entity != null) {
					entity.setLa_type(Integer.parseInt(parser.nextText()));
				} else if ("type".equals(name) && entity != null) {// 广告类型
					entity.setType(Integer.parseInt(parser.nextText()));

					// The ration's type becomes the served type. Later request URLs, the signature
					// and result reporting all use it.
					getRation().type = entity.getType();

				} else if ("wh".equals(name) && entity != null) {// 宽*高
					entity.setWh(parser.nextText());
				} else if ("rm".equals(name) && entity != null) {// 是否是rm熔断
					entity.setRm(Integer.parseInt(parser.nextText()));
				} else if ("sid".equals(name) && entity != null) {// 一次请求的sid
					entity.setSid(parser.nextText());
				} else if ("adid".equals(name) && entity != null) {// 广告id
					entity.setAdid(parser.nextText());

				} else if ("imp_url".equals(name) && entity != null) {// 展示地址组
					urlsFlag = 0;
				} else if ("clk_url".equals(name) && entity != null) {// 点击地址组
					urlsFlag = 1;
				} else if ("ad_splash".equals(name) && entity != null) {// 图片地址
					urlsFlag = 2;
				} else if ("durl".equals(name) && entity != null) {// 下载地址
					entity.setDurl(parser.nextText());
				} else if ("iurl".equals(name) && entity != null) {// 图片地址//预留
					entity.setIurl(parser.nextText());
				} else if ("rurl".equals(name) && entity != null) {// 转换地址 预留
					entity.setRurl(parser.nextText());
				} else if ("pkg".equals(name) && entity != null) {// 锁屏包名
					entity.setPkg(parser.nextText());
				} else if ("name".equals(name) && entity != null) {// 锁屏和通知栏的标题
					entity.setTitle(parser.nextText());
				} else if ("dr".equals(name) && entity != null) {// 弹出窗拨号地址
					entity.setDr(parser.nextText());
				} else if ("adt".equals(name) && entity != null) {// 弹出窗标题
					entity.setAdt(parser.nextText());
				} else if ("ade".equals(name) && entity != null) {// 弹出窗内容
					entity.setAde(parser.nextText());
				} else if ("link".equals(name) && entity != null) {// 原生广告落地页

					entity.setLink(parser.nextText());
				} else if ("url".equals(name) && entity != null) {

					// A url tag seen before any group tag has urlsFlag -1 and is ignored.
					switch (urlsFlag) {
					// 展示监测地址组
					case 0:
						if (entity.getImp_url() == null) {
							ArrayList<String> imps = new ArrayList<String>();
							imps.add(parser.nextText());
							entity.setImp_url(imps);
						} else {
							entity.getImp_url().add(parser.nextText());
						}
						break;
					// 点击监测地址组
					case 1:
						if (entity.getClk_url() == null) {
							ArrayList<String> clks = new ArrayList<String>();
							clks.add(parser.nextText());
							entity.setClk_url(clks);
						} else {
							entity.getClk_url().add(parser.nextText());
						}

						break;
					case 2:// 图片
						entity.setImgUrl(parser.nextText());
						break;

					}
				} else if ("ssid".equals(name) && entity != null) {// 上报展现的SSID
					entity.setSsid(parser.nextText());
				} else if ("networks".equals(name) && entity != null) {
					entity.setNetworks(new ArrayList<Ration>());

				} else if ("nw".equals(name) && entity != null) {// 网络对象
					nw = new Ration();
					// The nw element's first attribute minus 2000 becomes the network type, so
					// 2027 gives 27.
					nw.type = Integer.parseInt(parser.getAttributeValue(0))
							- 2000;
					nwMap = new HashMap<String, String>();
				} else if (nwMap != null && entity != null) {// 解析公共网络配置不在乎顺序

					nwMap.put(name, parser.nextText());

				}
				break;

			case XmlPullParser.END_TAG:
				// nextText has already consumed each child's end tag, so the next END_TAG seen
				// with a map open is normally the nw's own, which closes the network.
				if (nwMap != null) {
					String keyString = "";

					// Several values become a JSON object string used as the key. A single value
					// is the key itself, so a map holding appid "x" gives key "x".
					if (nwMap.size() > 1) {
						keyString = toJsonString(nwMap);
					} else {// 只有一个元素那么肯定是key
						Iterator<String> keyset = nwMap.keySet().iterator();

						while (keyset.hasNext()) {
							keyString = nwMap.get(keyset.next());
							break;
						}
					}

					// 2.添加到广告实体中
					if (!TextUtils.isEmpty(keyString) && nw != null) {
						nw.key = keyString;
						ArrayList<Ration> nws = entity.getNetworks();
						if (nws != null) {
							nws.add(nw);
						}
					}
					nwMap.clear();
					nwMap = null;
				}

				break;
			}
			event_type = parser.next();
		}

		L.i("AdsMOGO SDK", "PullParseXML end");

		

		// 自己请求下熔断页
		try {

			// For rich-media entities with an ad URL, the page is fetched now by GET and kept as
			// rmHtml for showWebAd.
			if (entity.getRm() == 1 && !TextUtils.isEmpty(entity.getAd_url())) {
				WeatherNetWorkHelper nwHelper = new WeatherNetWorkHelper();
				String rehtml = nwHelper.getContentByGetType(entity
						.getAd_url());
				entity.setRmHtml(rehtml);

				L.e("AdsMOGO SDK", "adurl to rehtml");
			}

		} catch (Exception e1) {
			L.e("AdsMOGO SDK", "adurl to rehtml err:" + e1);
		}

		if (entity != null) {
			// 透传adid到ration里面放到反馈的ration的nid里面
			try {

				if (!TextUtils.isEmpty(entity.getAdid())) {

					// Only types 1027 and 2027 copy the adid into the ration's nid.
					if (entity.getType() == 1027 || entity.getType() == 2027) {
						getRation().nid = entity.getAdid();
					}
				}
				// For non-splash slots, the click and impression lists, sid, key and type go to
				// RIBAdcount for reporting.
				if (RIBAdcount != null
						&& configCenter.getAdType() != 32) {
					if (entity.getClk_url() != null)
						RIBAdcount.setClickList(entity.getClk_url());
					if (entity.getImp_url() != null)
						RIBAdcount.setImpList(entity.getImp_url());
					RIBAdcount.setS2sSid(entity.getSid());
					RIBAdcount.setS2sKey(getRation().key);
					RIBAdcount.setS2sType(getRation().type + "");// 上报服务器s2s
																	// 设置
				}

			} catch (Exception e) {
				L.e("AdsMOGO SDK", "s2sEntity adid e:" + e);
			}
			return entity;
		} else {
			return null;
		}
	}

	/**
	 * 上报结果
	 *
	 * @param isRequestSuccess
	 *            广告请求是否成功
	 * @param backUp
	 */
	public final void reportResult( boolean isRequestSuccess, ViewGroup backUp) {
		// Shorthand for a report that is not a fallback.
		reportResultOrFallback(isRequestSuccess, backUp, false);
	}

	/**
	 * 上报结果
	 * 
	 * @param backUp
	 * @param isRequestSuccess
	 *            广告请求是否成功
	 */
	public final void dispatchResult(boolean isRequestSuccess,
			ViewGroup backUp, int width, int height) {
		// 停止定数器
		this.shoutdownTimer();
		if (activity != null) {

			// Success records the ration's possibly updated nid and type. Failure records the pair
			// captured in the constructor; nid "n1" with type 27 stores "n1|27" as both key and
			// value.
			if (RIBAdcount != null) {


				if (isRequestSuccess) {
					RIBAdcount.getNidAndType().put(getRation().nid + "|" + getRation().type,
							getRation().nid + "|" + getRation().type);// 对应的s2sration
				} else {
					RIBAdcount.getNidAndType().put(nid + "|" + adType, nid + "|" + adType);// 对应的s2sration
				}

			}
			// The listener is notified only while the activity is alive, and is then set to null,
			// so a later report skips notifying it.
			if (!activity.isFinishing()) {
				if (adsMogoCoreListener != null) {
					if (!isRequestSuccess) {
						adsMogoCoreListener.requestAdFail(backUp);
					} else {
						// s2s广告 展示成功 旧log发送
						if (showLogSender != null && adEntity != null) {

							L.v("AdsMOGO SDK",
									"s2s suizong sendShowlog");
							showLogSender.sendShowlog(adEntity.getSsid(),
									adEntity.getAdid(), "");
						}
						adsMogoCoreListener.requestAdSuccess(backUp,
								getRation().type, width, height);
					}

					// When the reply carried networks, the loader's AdsCount keys are joined with
					// no separator in map iteration order. "/type" is appended while clickAllowed
					// holds and the type is not 2000; for example, keys "a|1" and "b|2" with type
					// 27 give "a|1b|2/27". The result goes to S2sReimpThread.
					if (adEntity != null && adEntity.getNetworks() != null
							&& adEntity.getNetworks().size() > 0) {
						if (networkLoader != null) {
							AdsCount adsCount = networkLoader
									.initRefreshTimer();
							if (adsCount != null) {
								HashMap<String, String> nwt = adsCount
										.getNidAndType();
								if (nwt != null) {
									StringBuffer sbNid = new StringBuffer();
									Set<String> keys = nwt.keySet();
									Iterator<String> iterator = keys.iterator();
									while (iterator.hasNext()) {
										sbNid.append((String) iterator.next());
									}
									
									if(clickAllowed && getRation().type!=2000)//type确定
									{
										sbNid.append("/"+getRation().type);
									}

									String s2sNids = sbNid.toString();
									if (!TextUtils.isEmpty(s2sNids)) {
										S2sReimpThread s2sReimpThread = new S2sReimpThread(
												this, isRequestSuccess,
												s2sNids);
										s2sReimpThread.start();
									}
								}
							}
						}
					}
					this.adsMogoCoreListener = null;
				}
			}
		}
	}

	public final void reportResultOrFallback(boolean isRequestSuccess,
			ViewGroup backUp, boolean isFallBack) {
		// Fallback reports go straight to dispatchResult with -3 for both sizes.
		if (isFallBack) {
			dispatchResult(isRequestSuccess, backUp, -3, -3);
		} else {
			// 停止定数器
			this.shoutdownTimer();
			// Apart from stopping the timer, nothing happens once an earlier report has cleared
			// the listener.
			if (this.adsMogoCoreListener != null) {
				if (isRequestSuccess) {
					// A successful cc ad is wrapped in a new RelativeLayout, centred at the
					// int-truncated widthPx by heightPx, and the wrapper is reported instead.
					// toggleCoverLayer later covers this wrapper.
					if (adEntity != null && adEntity.isCc()) {

						containerLayout = new RelativeLayout(activity);
						RelativeLayout.LayoutParams rllLayoutParams = new RelativeLayout.LayoutParams(
								(int) widthPx, (int) (heightPx));

						rllLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
								-1);

						containerLayout.addView(backUp, rllLayoutParams);

						dispatchResult(isRequestSuccess, containerLayout,
								(int) widthPx, (int) (heightPx));
					} else {
						dispatchResult(isRequestSuccess, backUp, (int) widthPx,
								(int) (heightPx));
					}
				} else {
					dispatchResult(isRequestSuccess, backUp, (int) widthPx,
							(int) heightPx);
				}
			}
		}
	}

	/**
	 * 清除请求
	 */
	@Override
	public void clearCache() {
		// Rich-media views are cleared before the reference is dropped. The loader's adapter from
		// startRefreshTimer is finished and the loader released, so a later showSdkAd builds a new
		// one.
		if (adWebView != null) {
			if (adWebView instanceof WeatherRMWebView) {
				WeatherRMWebView rmWeb = (WeatherRMWebView) adWebView;

				rmWeb.clearView();
			}

			adWebView = null;
		}

		if (networkLoader != null) {
			WeatherAdapter refre = networkLoader.startRefreshTimer();
			if (refre != null) {
				refre.finish();
			}
			networkLoader = null;
		}
	}

	@Override
	public Ration click() {
		// Returns null while clickAllowed is true, which showApiAd sets, and returns the ration
		// otherwise.
		if (clickAllowed) {
			return null;
		}
		return getRation();
	}

	/**
	 * 销毁
	 */
	@Override
	public void finish() {
		// Finishes the adapter returned by initRefreshTask but keeps the loader reference.
		if (networkLoader != null) {
			WeatherAdapter refre = networkLoader.initRefreshTask();
			if (refre != null) {
				refre.finish();
			}

		
		}
	}

	// 准备和广告服务器交互
	@Override
	public void handle() {
		// Each missing reference or config ends handle() without reporting. Only an unsupported ad
		// type reports failure.
		configInterface = adsMogoConfigInterfaceReference.get();

		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}

		activity = activityReference.get();
		if (activity == null) {
			return;
		}

		configCenter = configInterface.getWeatherConfigCenter();
		if (configCenter == null) {
			return;
		}

		// 校验广告类型，如果不是banner开屏直接返回
		if (configCenter.getAdType() != 2
				&& configCenter.getAdType() != 32) {
			L.e("AdsMOGO SDK", "nonsupport type");
			this.reportResultOrFallback(false, null, false);
			return;
		}

		if (configInterface.getScheduler() == null) {
			return;
		}

		// The banner's visible top-left becomes locationX/locationY for P36.
		if (adsMogoCoreReference != null && adsMogoCoreReference.get() != null) {

			WeatherCore re = adsMogoCoreReference.get();
			if (re != null) {
				Rect outRect = new Rect();

				re.layout.getGlobalVisibleRect(outRect);
				locationX = outRect.left;
				locationY = outRect.top;

				L.i("AdsMOGO SDK", "获取当前banner的展示坐标：x:" + locationX
						+ ",y:" + locationY);

			}

		}

		// 获取当前设备的屏幕密度
		density = WeatherScreenCalc.getDensity(adsMogoConfigInterfaceReference
				.get().getActivityReference().get());

		// 获取userAgent
		this.userAgent = new WebView(this.activity).getSettings().getUserAgentString();

		// Splash slots stop the timer, build the splash controller and post S2sSplashShowRunnable.
		// A missing handler, splash core or ration ends handle() before any request starts.
		if (this.configCenter.getAdType() == 32) {
			this.shoutdownTimer();

			Handler handler = this.configInterface.getHandler();

			if (handler == null) {
				return;
			}

			WeatherSplashCore adsMogoSplashCore = adsmogosplashCoreReference.get();

			if (adsMogoSplashCore == null || this.getRation() == null) {
				return;
			}

			this.splashView = new SplashAdController(
					this.configCenter.getView(), this.configCenter
							.getCustomView(),
					this.configCenter.getAppid() + "MOGO", this.adType,
					this.activity, adsMogoCoreListener, adsMogoSplashCore,
					this.RIBAdcount);

			handler.post(new S2sSplashShowRunnable(this));
		}

		boolean isNotSupport = true;
		try {
			// The request runs on a new thread. Failure is reported here only if that thread
			// cannot be started.
			Thread adRequestThread = new Thread(new S2sRequestRunnable(this, (byte) 0));
			adRequestThread.start();
			isNotSupport = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 不支持S2S,进入Fallback策略
		if (isNotSupport) {
			reportResultOrFallback(false, null, false);
		}
	}

	// 统计点击量和进入量点击量
	@Override
	public void onPageComplete() {
		// Delegates to reportClick, counting a click on the core if it is still held.
		this.reportClick();
	}

	@Override
	public void requestTimeOut() {
		// Reports failure with the current ad view as the backup view; that view may be null.
		L.e("AdsMOGO SDK", "s2s time out");
		reportResultOrFallback(false, adWebView, false);
	}

}
