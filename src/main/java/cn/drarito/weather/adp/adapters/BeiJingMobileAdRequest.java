/*
 * Fetches one ad from an HTTP ad API and turns the reply into HTML for the adapter's WebView. run
 * collects app, device, carrier and screen details from the adapter's activity, signs them with
 * buildSignature, fills dispatchUrlTemplate and sends a blocking GET with the adapter's
 * TIMEOUT_TIME. A reply whose status is "100" is parsed into adapter.adInfo, rendered by its
 * ad_type, and posted to the adapter's handler in a BeiJingMobileInterstitialLoadTask. Every
 * failure path, including any exception, calls sendInterstitialRequestResult(false) and posts
 * nothing.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScreenCalc;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class BeiJingMobileAdRequest implements Runnable {
	
	private BeiJingMobileInterstitialApiAdapter adapter;
	
	BeiJingMobileAdRequest(BeiJingMobileInterstitialApiAdapter beiJingMobileInterstitialApiAdapter) {
		
		this.adapter = beiJingMobileInterstitialApiAdapter;
	}
	
	public final void run() {
		
		// The activity is held only weakly, so a missing reference and an activity that has been
		// collected both fail the request, since every device lookup below needs it.
		WeakReference actRef = adapter.configInterface.getActivityReference();
		
		if (actRef == null) {
			
			adapter.sendInterstitialRequestResult(false);
			
			return;
		}
		
		Activity act = (Activity) actRef.get();
		
		if (act == null) {
			
			adapter.sendInterstitialRequestResult(false);
			
			return;
		} 
		
		try { 
			
			Ration ration = adapter.getRation();
			
			String appid = ration.key;
			
			String packageName = GetUserInfo.getPackageName(act);
			
			String uuid = GetUserInfo.getImei(act);
			
			String client = "1";
			
			String operatorStr = GetUserInfo.getProvidersName(act);
			
			String operator = "";
			
			// The carrier name is matched against three fixed names, which give codes 1, 2 and 3;
			// any other name, including an empty one, gives 4.
			if (operatorStr.equals("中国移动")) {
				
			    operator = "1";
			    
			} else if (operatorStr.equals("中国联通")) {
				
		        operator = "2";
		        
			} else if (operatorStr.equals("中国电信")){
				
		        operator = "3";
		        
			} else {
				
				operator = "4";
			}
			
			String ip = GetUserInfo.getIpAddress();
			
			String os_version = android.os.Build.VERSION.RELEASE;
			
			String adspacetype = "";
			 
			String aw = ""; 
			
			String ah = "";
			
			//手机端Banner广告尺寸为320*50；手机端强制全屏广告区分横屏和竖屏，尺寸分别为780*400（横屏）和480*700（竖屏）
			if (adapter.configCenter.getAdType() == 2) {
				
			    adspacetype = "1";
			    aw = "320";
			    ah = "50";
			    
			} else if (adapter.configCenter.getAdType() == 128) {
				
				adspacetype = "2";
				
				boolean isHorizontal = false;
				
				isHorizontal = WeatherScreenCalc.getScreenIsHorizontal(act);
				
				if (isHorizontal) {
					
					aw = "780";
					ah = "400";
					
				} else {
					
					aw = "480";
					ah = "700";
				}
				
			} else {
				
				// Any other ad type falls back to adspacetype 1 but asks for the portrait
				// full-screen size, 480x700.
				adspacetype = "1";
			    aw = "480";
			    ah = "700";
			}
			 
			String timestamp = ""+new Date().getTime(); 
			
			String density = WeatherScreenCalc.getDensity(act)+"";
			
			String pw = "";
			
			String ph = "";
			
			int[] whResult = WeatherScreenCalc.getWidthAndHeight(act);
			
			// pw and ph stay empty unless the helper returns at least two values; index 0 is the
			// width and index 1 the height.
			if (whResult.length > 1) {
				
				pw = whResult[0]+"";
				ph = whResult[1]+"";
			}
			
			// The signature covers only this map, so every value here must match the format
			// arguments below exactly, and the timestamp computed once above is shared by both.
			HashMap<String, String> map = new HashMap<String, String>();
			
			map.put("key", "YOUR_PARTNER_KEY");
			map.put("plat", "3");
			map.put("appid", appid);
			map.put("packagename", packageName);
			map.put("uuid", uuid);
			map.put("client", client);
			map.put("operator", operator);
			map.put("adspacetype", adspacetype);
			map.put("ip", ip);
			map.put("os_version", os_version);
			map.put("aw", aw);
			map.put("ah", ah);
			map.put("timestamp", timestamp);
			map.put("density", density);
			map.put("pw", pw);
			map.put("ph", ph);
			
			String signature = BeiJingMobileInterstitialApiAdapter.buildSignature(map, "YOUR_PARTNER_KEY");
			
			// The arguments are positional and must follow the placeholder order of
			// dispatchUrlTemplate, with the signature between timestamp and density.
			String reqUrl = String.format(adapter.dispatchUrlTemplate, 
					"YOUR_PARTNER_KEY", 
					"3", 
					appid,
					packageName,
					uuid,
					client,
					operator,
					adspacetype,
					ip,
					os_version,
					aw,
					ah,
					timestamp,
					signature,
					density,
					pw,
					ph);
			
			L.d("AdsMOGO SDK", "BeiJingMobile api reurl:" + reqUrl);
			
			String htmlStr = new WeatherNetWorkHelper(BeiJingMobileInterstitialApiAdapter.TIMEOUT_TIME).getContentByGetType(reqUrl);
			
			L.i("AdsMOGO SDK", "BeiJingMobile api htmlStr:" + htmlStr);
			
			if (TextUtils.isEmpty(htmlStr)) {
				
				adapter.sendInterstitialRequestResult(false);
				
				L.e("AdsMOGO SDK", "BeiJingMobile api htmlStr is null");
				
				return;
			}
			
			JSONObject jsonadobj = new JSONObject(htmlStr);
			
			// getString throws when status is absent, and the catch turns that into a failure;
			// only the exact string "100" counts as success.
			String status = jsonadobj.getString("status");
			
			if (!status.equals("100")) {
				
				adapter.sendInterstitialRequestResult(false);
				
				L.e("AdsMOGO SDK", "BeiJingMobile api status is not 100  status == " + status);
				
				return;
			}
			
			// The same body is parsed again into an ad object, and a null result means there is no
			// usable ad.
			adapter.adInfo = BeiJingMobileInterstitialApiAdapter.parseAdResponse(htmlStr);
			
			if (adapter.adInfo == null) {
				
				adapter.sendInterstitialRequestResult(false);
				
				return;
			} 
			
			// This head (UTF-8 meta plus a reset of padding, margins and link underlines) starts
			// every generated page, but case 3 replaces it entirely with the server body.
			String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
			
			// ad_type 1 is a linked image, 2 an icon with text on a 320x50 coloured strip, 3 raw
			// HTML and 4 a bare image; any other value fails the request.
			switch (adapter.adInfo.getAd_type()) {
				
			    case 1:
			    	
			    	if (TextUtils.isEmpty(adapter.adInfo.getUrl()) || TextUtils.isEmpty(adapter.adInfo.getImg())) {
						  
						adapter.sendInterstitialRequestResult(false); 
						
						return;
					}
					 
					// Ad type 2 gets a fixed 320x50 image and 128 a 100% image; for any other ad
					// type html stays the bare head and is still posted.
					if (adapter.configCenter.getAdType() == 2) {
						
						html += String.format("<a href='%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\"  width='320' height='50' src='%s'></img></a>", 
								TextUtils.htmlEncode(adapter.adInfo.getUrl()),
								TextUtils.htmlEncode(adapter.adInfo.getImg()));
					} else if (adapter.configCenter.getAdType() == 128) {
						
						// The percent sizes are passed as arguments so that the literal % sign is
						// not read as a format specifier.
						html += String.format("<a href='%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\"  width='%s' height='%s' src='%s'></img></a>", 
								TextUtils.htmlEncode(adapter.adInfo.getUrl()),
								"100%",
								"100%",
								TextUtils.htmlEncode(adapter.adInfo.getImg()));
					}
					
			    	break;
			    	
			    case 2:
			    	
			    	if (TextUtils.isEmpty(adapter.adInfo.getIconurl()) || TextUtils.isEmpty(adapter.adInfo.getAdtext())) {
						  
						adapter.sendInterstitialRequestResult(false); 
						
						return;
					}
					 
					 // The background colour gets a leading # and, like the icon URL and the text,
					 // is HTML-escaped before it is inserted.
					 html += String.format("<div style='width:320px;height:50px;background-color:%s'><a href='www.baidu.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" style='width:44px;height:44px;float:left;padding-bottom:3; padding-left:3; padding-right:6; padding-top:3;' src='%s'></img> <table width=\"267\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" ><tr height=\"50\"><td height=\"50\"align=\"left\" >%s</td></tr></table></a></div>", 
							 TextUtils.htmlEncode("#"+adapter.adInfo.getBackgroundcolor()),
							 TextUtils.htmlEncode(adapter.adInfo.getIconurl()),
							 TextUtils.htmlEncode(adapter.adInfo.getAdtext()));
			    	break;
			    	
			    case 3:
			    	
			    	if (TextUtils.isEmpty(adapter.adInfo.getBody())) {
						  
						adapter.sendInterstitialRequestResult(false); 
						
						return;
					}
					
					html = adapter.adInfo.getBody();
			    	break;
			    	
			    case 4:
			    	
			    	if (TextUtils.isEmpty(adapter.adInfo.getImg())) {
						  
						adapter.sendInterstitialRequestResult(false); 
						
						return;
					}
					 
					 html += String.format("<a href='www.baidu.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='320' height='50' src='%s'></img></a>", 
							 TextUtils.htmlEncode(adapter.adInfo.getImg()));
			    	break;
			    
			    default:
			    	
			    	adapter.sendInterstitialRequestResult(false);
			    	
			    	return;
			    	
			}
			
			// The finished markup is loaded on the handler's thread; without a handler the request
			// fails instead.
			Handler handler = adapter.configInterface.getHandler();
			
			if (handler == null) {
				
				adapter.sendInterstitialRequestResult(false);
				
				L.e("AdsMOGO SDK", "BeiJingMobile api handler is null");
				
			} else {
				
				handler.post(new BeiJingMobileInterstitialLoadTask(adapter, html));
			}

		} catch (Exception e) {
			
			// Malformed JSON, a missing field and any other exception all end here and report
			// failure.
			e.printStackTrace();
			
			L.e("AdsMOGO SDK", "BeiJingMobile api RequestAd error : " + e.getMessage());
			
			adapter.sendInterstitialRequestResult(false);
		}
	}
}
