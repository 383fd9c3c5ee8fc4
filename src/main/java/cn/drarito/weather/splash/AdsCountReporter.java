/*
 * Reports splash ad exposures and clicks. Each public method first sends its own count request,
 * built from the AdsCount fields, the country code and the device ID. It then requests every
 * third-party tracking URL the ad carries. countClick also sends a signed server-to-server click
 * when the S2S fields are present. Each stage has its own try block, so a failure in one is logged
 * and the later stages still run.
 */
package cn.drarito.weather.splash;

import android.content.Context;
import android.text.TextUtils;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.controller.CountryResolver;
import cn.drarito.weather.controller.count.AdsCount;
import cn.drarito.client.adverts.util.MD5;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherRequestDomain;
import cn.drarito.weather.util.WeatherUtilTool;

import java.util.HashMap;
import java.util.List;

public final class AdsCountReporter {
	
	/**
	 * try to send imp tracking urls
	 * @param weatherSplashCount
	 */
	private static void sendImpTracking(AdsCount weatherSplashCount) {
		// The try wraps the whole loop, so an exception on one URL skips every URL after it in the
		// list. A null list sends nothing.
		try {
			List<String> impTrackingList = weatherSplashCount.getImpList();
			if (impTrackingList != null) {
				L.i("AdsMOGO SDK", "sendThirdImp imp start size:"+impTrackingList.size());
				for (int i = 0; i < impTrackingList.size(); i++) {
					String impStr = impTrackingList.get(i);
					// The GET request runs inside the log message, while the string is being
					// built, so removing this log line would also remove the request.
					L.i("AdsMOGO SDK", "sendThirdImp imp url:"+impStr+" finish code:"+new WeatherNetWorkHelper().getStatusCodeByGetType(impStr));
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "sendThirdImp e:"+e.getMessage());
		}
	}
	
	/**
	 * try to send click tracking urls
	 * @param weatherSplashCount
	 */
	private static void sendClickTracking(AdsCount weatherSplashCount) {
		try {
			List<String> clickTrackingList = weatherSplashCount.getClickList();
			if (clickTrackingList != null) {
				L.i("AdsMOGO SDK", "sendThirdClick click start size:"+clickTrackingList.size());
				for (int i = 0; i < clickTrackingList.size(); i++) {
					String clickStr = clickTrackingList.get(i);
					// As with impressions, the GET runs while the log string is built.
					L.i("AdsMOGO SDK", "sendThirdClick click url:"+clickStr+" finish code:"+new WeatherNetWorkHelper().getStatusCodeByGetType(clickStr));
				}
				
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "sendThirdClick e:"+e.getMessage());
		}
	}
	
	/**
	 * send exp count's info to server
	 * if there has third imp tracking urls, send them too
	 * @param weatherSplashCount
	 * @param context
	 */
	public void countExposure(AdsCount weatherSplashCount, Context context) {
		try {
			L.i("AdsMOGO SDK", "WeatherSplashCount countExmet finish start");
			// Query values, in order: ad ID, nid, app version 325, country code, ad type, adtype
			// 12, download 0, favorite 0 and the device ID. The host uses the first entry of
			// getThirdDomains, while countClick uses getThirdDomain.
			String expUrl = String.format("http://imp."+WeatherRequestDomain.getSecondDomain()+
					WeatherRequestDomain.getThirdDomains().get(0)+"/exmet.ashx?appid=%s&nid=%s&appver=%s&country=%s" +
					"&type=%s&adtype=%s&download=%s&favorite=%s&uuid=%s",weatherSplashCount.getAid(),weatherSplashCount.getNid(),
					325,
					CountryResolver.getCountryCode(context),
					weatherSplashCount.getType(),
					12,
					0,//不区分下载/收藏/打折/闪屏
					0,
					GetUserInfo.getDeviceID(context));
			// The exposure request fires here, inside the log concatenation.
			L.i("AdsMOGO SDK", "WeatherSplashCount countExmet finish url" + expUrl + ", code-->" + new WeatherNetWorkHelper().getStatusCodeByGetType(expUrl));
		} catch (Exception e) {
			L.d("AdsMOGO SDK", "WeatherSplashCount countExmet e :"+e.getMessage());
		}
		//发送第三方曝光URL
		sendImpTracking(weatherSplashCount);
	}

	/**
	 * send click count's info to server
	 * if there has third click tracking urls, send them too
	 * if there has S2sClick urls, send them right now
	 * @param weatherSplashCount
	 * @param context
	 */
	public void countClick(AdsCount weatherSplashCount, Context context) {
		//发送自己的点击统计
		try {
			L.i("AdsMOGO SDK", "WeatherSplashCount countClick finish start");
			// The nine arguments fill the placeholders of urlClick in order. An empty action tag
			// is sent as "0".
			String clickUrl = String.format("http://imp."+WeatherRequestDomain.getSecondDomain()+WeatherRequestDomain.getThirdDomain()+WeatherRequestDomain.urlClick,
					weatherSplashCount.getAid(),
					CountryResolver.getCountryCode(context),
					weatherSplashCount.getNid(),
					weatherSplashCount.getType(),
					12,
					"0",//展示该数据无意义
					TextUtils.isEmpty(weatherSplashCount.getActionTag()) ? "0" : weatherSplashCount.getActionTag(),
					"?", //referer
					GetUserInfo.getDeviceID(context));
			// The signing input joins country, ad ID, nid, type, "12" and device ID, then
			// lowercases the result. It repeats values that are also placed in the URL, so
			// changing one side alone makes the two diverge.
			String md5Str = (CountryResolver.getCountryCode(context)+weatherSplashCount.getAid()+weatherSplashCount.getNid()+
					weatherSplashCount.getType()+"12"+
					GetUserInfo.getDeviceID(context)).toLowerCase();//MD5序列
			// The key string is appended after lowercasing, so its case is kept. The hex result is
			// sent as POST field c.
			md5Str = WeatherUtilTool.convertToHex(md5Str+"YOUR_AUTH_KEY");//进行md5加密，再加密算法的key后使用
			
			HashMap<String, String> postParamsMap = new HashMap<String, String>();
			postParamsMap.put("c", md5Str);
			L.i("AdsMOGO SDK", "WeatherSplashCount countClick finish url" + clickUrl+ ", code-->" + new WeatherNetWorkHelper().getStatusCodeByGetType(clickUrl,postParamsMap));
			
		} catch (Exception e) {
			L.d("AdsMOGO SDK", "WeatherSplashCount countClick e :"+e.getMessage());
		}
		//发送第三方点击统计
		sendClickTracking(weatherSplashCount);
		try {
			// The S2S click is sent only when sid, key and type are all non-null. If any one is
			// missing, it is skipped without a log.
			if (weatherSplashCount.getS2sSid() != null && weatherSplashCount.getS2sKey() != null && weatherSplashCount.getS2sType() != null) {
				String s2sClickUrl = String.format("http://api2.%s%s/clk/%s/%s/%s/%s", WeatherRequestDomain.getSecondDomain(),
						WeatherRequestDomain.getThirdDomain(), 325,
						weatherSplashCount.getAid(),
						weatherSplashCount.getS2sSid(),
						weatherSplashCount.getS2sType()
						);
				L.v("AdsMOGO SDK", "s2s click url:" + s2sClickUrl);
				HashMap<String, String> postParamsMap = new HashMap<String, String>();
				postParamsMap.put("AuthKey", "mogo_sdk");
				// Signature is MD5Encode over "325", ad ID, S2S type, sid, key and macid,
				// concatenated in that order. Sid and type appear in the reverse order from the
				// URL path.
				postParamsMap.put("Signature",
						MD5.MD5Encode("325" + weatherSplashCount.getAid() + weatherSplashCount.getS2sType()
								+ weatherSplashCount.getS2sSid() + weatherSplashCount.getS2sKey() + weatherSplashCount.getMacid()));
				L.v("AdsMOGO SDK", "s2s send StatusCode:" + new WeatherNetWorkHelper().getStatusCodeByGetType(s2sClickUrl, postParamsMap));
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "sendS2sClick e:" + e.getMessage());
		}
	}
	
}
