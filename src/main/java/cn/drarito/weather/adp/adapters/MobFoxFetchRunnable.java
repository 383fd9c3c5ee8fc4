/*
 * Fetches one banner ad from an XML ad API on a worker thread and reports the outcome through the
 * adapter. The ration key is parsed as JSON for the publisher id, and the request URL is built
 * from device, network and location data. The parsed reply is stored in adapter.response. Only a
 * "textAd" with non-empty HTML goes further, posted as a MobFoxShowTask to the config handler.
 * Every other path calls sendResult(false, null) and stops.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Handler;
import android.text.TextUtils;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;

import org.json.JSONObject;

final class MobFoxFetchRunnable  implements Runnable{

	private MobFoxBannerApiAdapter adapter;
	
	MobFoxFetchRunnable(MobFoxBannerApiAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		String publisherId = "";
		try {
			// The key must be JSON holding both publisherId and requestURL. getString throws when
			// either is missing, which lands in the catch and ends the request as failed.
			JSONObject jsonObject = new JSONObject(adapter.getRation().key);
			publisherId = jsonObject.getString("publisherId");
			jsonObject.getString("requestURL");
		}  catch(Exception e){
			L.e("AdsMOGO SDK", "mobFox api get key err:"+e);
			adapter.sendResult(false, null);
			return;
		}
		if(TextUtils.isEmpty(publisherId)){
			adapter.sendResult(false, null);
			L.e("AdsMOGO SDK", "mobFox api key is null");
			return;
		}
		String userAgent = adapter.userAgent;
		String ip = GetUserInfo.getIpAddress();
		// The ration's testmodel flag switches the request between test and live mode.
		String requestMode = adapter.getRation().testmodel ? "test" : "live";
		String breath = "0";
		String unionId = GetUserInfo.getImei(adapter.activity);
		String locationNum = "2.0";
		String latitudeAndLongitude = "";
		// The config center stores location as "latitude,longitude", and it becomes a fragment
		// with longitude first: "31.2,121.5" gives "&longitude=121.5&latitude=31.2". Without a
		// comma-separated pair the fragment stays empty.
		if(adapter.configCenter!=null&&TextUtils.isEmpty(adapter.configCenter.getLatitudeAndlongitude())==false){
			String[] latlons = adapter.configCenter.getLatitudeAndlongitude().split(",");
			if(latlons.length>1){
				latitudeAndLongitude = "&longitude="+latlons[1]+"&latitude="+latlons[0];
			}
		}
		String width = "320";
		String height = "50";
		// The argument order must match the ten placeholders in requestUrlFormat, and the banner
		// size is fixed at 320 by 50.
		String mobFoxRequestUrl = String.format(adapter.requestUrlFormat, publisherId,userAgent,ip,requestMode,breath,unionId,locationNum,
				latitudeAndLongitude,width,height);
		L.i("AdsMOGO SDK", "mobfox api reurl:"+mobFoxRequestUrl);
		String xmlStr = new WeatherNetWorkHelper(MobFoxBannerApiAdapter.TIMEOUT_TIME).getContentByGetType(mobFoxRequestUrl);
		L.i("AdsMOGO SDK", "mobfox api xmlStr:"+xmlStr);
		// The parsed reply is kept on the adapter so that later steps and the show task can read
		// it, and a null result counts as a failure.
		adapter.response = MobFoxBannerApiAdapter.parseXml(xmlStr);
		if(adapter.response==null){
			L.e("AdsMOGO SDK", "mobfox is null");
			adapter.sendResult(false, null);
			return;
		}
		if(adapter.response.getType().equals("noAd")){
			L.e("AdsMOGO SDK", "mobfox noAd");
			adapter.sendResult(false, null);
			return;
		}else if(adapter.response.getType().equals("textAd")){
			if(TextUtils.isEmpty(adapter.response.getHtmlString())){
				L.e("AdsMOGO SDK", "mobfox HtmlString is null");
				adapter.sendResult(false, null);
				return;
			}else{
				Handler handler = adapter.configInterface.getHandler();
				if(handler==null){
					adapter.sendResult(false, null);
					L.e("AdsMOGO SDK", "mobfox api handler is null");
				}else{
					// Rendering is handed to the handler's thread instead of being done on this
					// fetch thread.
					handler.post(new MobFoxShowTask(adapter, adapter.response.getHtmlString()));
				}
			}
		}else{
			L.e("AdsMOGO SDK", "mobfox nonsupport adtype:"+adapter.response.getType());
			adapter.sendResult(false, null);
		}
	  }
}
