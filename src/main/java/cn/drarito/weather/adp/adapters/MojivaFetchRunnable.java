/*
 * Requests banner HTML from an ad API on a worker thread and passes a usable result to the
 * adapter's handler. The URL is filled from the ration key, network and device identifiers and
 * fixed size settings. Optional test, location, country and city parameters are then appended. An
 * empty body, the invalid-params marker, a missing handler or any exception ends with
 * finishRequest(false, null). Otherwise MojivaLoadHtmlRunnable loads the HTML on the handler's
 * thread.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Handler;
import android.text.TextUtils;

import java.net.URLEncoder;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.client.adverts.util.MD5;
import cn.drarito.weather.encryption.SHA1;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;

final class MojivaFetchRunnable implements Runnable{

	private MojivaAdapter adapter;
	
	MojivaFetchRunnable(MojivaAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		try {
		String publisherId = adapter.getRation().key;
		String ip = GetUserInfo.getIpAddress();
		String userAgent = adapter.userAgent;
		// Identifiers are sent transformed: the IMEI through MD5.MD5Encode, the MAC with its
		// colons removed, and the Android id both through SHA1.SHA and unchanged.
		String imei =  MD5.MD5Encode(GetUserInfo.getImei(adapter.activity));
		String mac = GetUserInfo.getIDByMAC(adapter.activity).replace(":", "");
		String android_id = SHA1.SHA(GetUserInfo.getAndroidId(adapter.activity));
		String easy_id = GetUserInfo.getAndroidId(adapter.activity);
		String format = "1";
		String number = "3";
		String scale = "3";
		String mwidth = "320";
		String mheight = "50";
		String dapi = "1";
		String api = "15000";
		
		// The fourteen arguments are in the order the adUrlTemplate placeholders expect.
		String mojivaRequestUrl = String.format(adapter.adUrlTemplate, publisherId,ip,userAgent,imei,mac,android_id,
				easy_id,format,number,scale,mwidth,mheight,dapi,api);
		//testing
		StringBuffer testingBuffer = new StringBuffer();
		// The buffer gathers every optional suffix, each starting with '&': the test flag here and
		// the config center fields below.
		if(adapter.getRation().testmodel){
			testingBuffer.append("&test="+1);
		}
		//config center settings
		String latitude = "";
		String longitude = "";
		if(adapter.configCenter!=null){
			String latitudeAndlongitude = adapter.configCenter.getLatitudeAndlongitude();
			if(TextUtils.isEmpty(latitudeAndlongitude)==false){
				// Location arrives as "latitude,longitude", so "39.9,116.4" appends
				// "&lat=39.9&long=116.4". A value without a comma adds nothing.
				String[] latlons = latitudeAndlongitude.split(",");
				if(latlons.length>1){
					latitude = latlons[0];
					longitude = latlons[1];
					testingBuffer.append("&lat="+latitude+"&long="+longitude);
				}
			}
			String countryCodeTest = adapter.configCenter.getCountryCode(); 
			if(TextUtils.isEmpty(countryCodeTest)==false){
				testingBuffer.append("&country="+countryCodeTest);
			}
			
			String cityNameTest = adapter.configCenter.getCityName();
			if(TextUtils.isEmpty(cityNameTest)==false){
				// City names are URL-encoded as UTF-8 because they may hold spaces or non-ASCII
				// text, while the country code is appended unchanged.
				testingBuffer.append("&city="+URLEncoder.encode(cityNameTest, "UTF-8"));
			}
		}
		
		mojivaRequestUrl = mojivaRequestUrl + testingBuffer.toString();
		L.i("AdsMOGO SDK", "mojiva api reurl:"+mojivaRequestUrl);
		String htmlStr = new WeatherNetWorkHelper(MojivaAdapter.TIMEOUT_TIME).getContentByGetType(mojivaRequestUrl);
		L.i("AdsMOGO SDK", "mojiva api htmlStr:"+htmlStr);
		if(TextUtils.isEmpty(htmlStr)){
			adapter.finishRequest(false, null);
			L.e("AdsMOGO SDK", "mojiva api htmlStr is null");
			return;
		}else if(htmlStr.equals("<!-- invalid params -->")){
			adapter.finishRequest(false, null);
			L.e("AdsMOGO SDK", "mojiva api invalid params");
			return;
		}
		Handler handler = adapter.configInterface.getHandler();
		if(handler==null){
			adapter.finishRequest(false, null);
			L.e("AdsMOGO SDK", "mojiva api handler is null");
		}else{
			handler.post(new MojivaLoadHtmlRunnable(adapter, htmlStr));
		}
		} catch (Exception e) {
			e.printStackTrace();
			adapter.finishRequest(false, null);
		}
	}

}
