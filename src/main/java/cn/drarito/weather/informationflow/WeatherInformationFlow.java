/*
 * Entry point for loading ads into an app screen. The constructor immediately starts two
 * background senders and schedules AdListLoader. That loader fills adList and reports onSuccess or
 * onError to the listener. getAd then picks an entry: entries that are already loaded are returned
 * at once and reported through a reporter thread, while bare entries are fetched by AdInfoLoader.
 * That fetch writes the full ad back into adList and calls onADSuccess. The runnables share this
 * object's activity, appId, adList and listener, and all HTTP goes through postForBody.
 */
package cn.drarito.weather.informationflow;

import android.app.Activity;
import android.text.TextUtils;

import cn.drarito.weather.informationflow.util.DelayedTaskScheduler;
import cn.drarito.weather.informationflow.util.DeviceInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.informationflow.util.OfflineDataSender;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherInformationFlow
{
	/**
	 * Null until AdListLoader finishes, and reassigned by it, possibly to null; AdInfoLoader
	 * replaces single entries from background threads.
	 */
	InformationFlowList adList = null;
	Activity activity;
	String appId;
	/**
	 * Used for both the connect and the socket read timeout, so each request can block for up to
	 * 15 seconds in each phase.
	 */
	private static int timeoutMillis = 15000;
	/**
	 * Every callback site checks for null, so callbacks that fire before a listener is set are
	 * dropped; since the list request starts in the constructor, set the listener right after
	 * construction.
	 */
	protected WeatherInformationFlowListener listener = null;
	private final DelayedTaskScheduler scheduler = new DelayedTaskScheduler();
	
	/**
	 * build MogoInformationFlowList
	 * 
	 * @param activity
	 * @param appId
	 * @param adCount
	 * @param width
	 * @param height
	 * @param adType
	 * @param needInfo
	 */
	public WeatherInformationFlow(Activity activity, String appId,
			int adCount, int width, int height, int adType,boolean needInfo) {
		// These fields must be set before startRequest, because OfflineDataSender and postForBody
		// read this.activity, and the runnables read appId through the owner.
		this.activity = activity;
		this.appId = appId;
		startRequest(activity,appId, adCount, width, height, adType, needInfo);
	}

	/**
	 * build MogoInformationFlow
	 * 
	 * @param json
	 *            ad_type: ({1:图片  2:文字 9:自定义 7:GIF 6:HTML})
	 */
	final InformationFlow parseInformationFlowJson(String json) {
		// The adid, ad_type, clk_url, w and h fields are required: if any is missing, the outer
		// catch turns the whole result into null, which AdInfoLoader reports as onADError.
		InformationFlow information = new InformationFlow(activity, appId);
		try {
			JSONObject job = new JSONObject(json);
			information.setAdid(job.getString("adid"));
			information.setIsgetAd(true);
			int adType = job.getInt("ad_type");
			information.setAd_type(adType);
			information.setClickurl(job.getString("clk_url"));
			information.setWidth(job.getInt("w"));
			information.setHeight(job.getInt("h"));
			// Each type-specific block is read as a string and parsed again as its own JSON
			// object; an ad_type outside 1, 2, 6, 7 and 9 keeps only the common fields.
			if (adType == 1) {
				JSONObject object = new JSONObject(job.getString("img"));
				information.setSrc(object.getString("src"));
				information.setHdsrc(object.getString("hdsrc"));
			} else if (adType == 7) {
				JSONObject object = new JSONObject(job.getString("gif"));
				information.setSrc(object.getString("src"));
				information.setHdsrc(object.getString("hdsrc"));
			} else if (adType == 2) {
				JSONObject object = new JSONObject(job.getString("txt"));
				information.setText(object.getString("text"));
				information.setIcon(object.getString("icon"));
			} else if (adType == 6) {
				JSONObject object = new JSONObject(job.getString("html"));
				information.setSnippet(object.getString("snippet"));
			}
			else if (adType == 9) {
				JSONObject object = new JSONObject(job.getString("custom"));
				information.setContent(object.getString("content"));
			}
			// The tracking arrays have their own catch blocks, so a missing or malformed array
			// only sets that list to null and the ad is still returned.
			try {
				JSONArray jsonArray = job.getJSONArray("imp_track");
				ArrayList imp_track = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++)
					imp_track.add(jsonArray.getString(i));
				information.setImp_track(imp_track);
			} catch (Exception e) {
				e.printStackTrace();
				information.setImp_track(null);
			}
			try {
				JSONArray jsonArray = job.getJSONArray("clk_track");
				ArrayList clk_track = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++)
					clk_track.add(jsonArray.getString(i));
				information.setClk_track(clk_track);
			} catch (Exception e) {
				e.printStackTrace();
				information.setClk_track(null);
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "parseInformationFlowJsonString Exception or not have ads "
					 + e.getMessage());
			e.printStackTrace();
			information = null;
		}
		return information;
	}

	/**
	 * parse list json
	 * 
	 * @param json
	 *            adid,w,h,ad_count,imp_track,clk_url,clk_track
	 * @param needInfo
	 *            whether each entry carries the full ad info
	 * @return the parsed list, or null on error
	 */
	final InformationFlowList parseListJson(String json, boolean needInfo) {
		// Every entry receives the top-level ad_count, not its position: ad_count 5 with three
		// objects in ads yields three entries each reporting 5.
		InformationFlowList list = new InformationFlowList();
		try {
			JSONObject job = new JSONObject(json);
			int adCount = job.getInt("ad_count");
			JSONArray ads = job.getJSONArray("ads");
			for (int i = 0; i < ads.length(); i++) {
				InformationFlow information = new InformationFlow(activity,
						appId);
				// A non-object element makes the cast throw, and like any other failure in any
				// entry this discards the whole list and returns null.
				JSONObject job2 = (JSONObject) ads.get(i);
				information.setAdid(job2.getString("adid"));
				information.setAd_count(adCount);
				// Without needInfo only adid and ad_count are stored, and isgetAd false makes
				// getAd fetch the details later through AdInfoLoader.
				if (!needInfo) {
					information.setIsgetAd(false);
				} else {
					information.setIsgetAd(true);
					int adType = job2.getInt("ad_type");
					information.setAd_type(adType);
					information.setClickurl(job2.getString("clk_url"));
					information.setWidth(job2.getInt("w"));
					information.setHeight(job2.getInt("h"));
					if (adType == 1) {
						JSONObject object = new JSONObject(job2.getString("img"));
						information.setSrc(object.getString("src"));
						information.setHdsrc(object.getString("hdsrc"));
					} else if (adType == 7) {
						JSONObject object = new JSONObject(job2.getString("gif"));
						information.setSrc(object.getString("src"));
						information.setHdsrc(object.getString("hdsrc"));
					} else if (adType == 2) {
						JSONObject object = new JSONObject(job2.getString("txt"));
						information.setText(object.getString("text"));
						information.setIcon(object.getString("icon"));
					} else if (adType == 6) {
						JSONObject object = new JSONObject(job2.getString("html"));
						information.setSnippet(object.getString("snippet"));
					}
					else if (adType == 9) {
						JSONObject object = new JSONObject(job2.getString("custom"));
						information.setContent(object.getString("content"));
					}
					try {
						JSONArray jsonArray2 = job2.getJSONArray("imp_track");
						ArrayList imp_track = new ArrayList();
						for (int j = 0; j < jsonArray2.length(); j++)
							imp_track.add(jsonArray2.getString(j));
						information.setImp_track(imp_track);
					} catch (Exception e) {
						e.printStackTrace();
						information.setImp_track(null);

					}
					try {
						JSONArray jsonArray3 = job2.getJSONArray("clk_track");
						ArrayList clk_track = new ArrayList();
						for (int k = 0; k < jsonArray3.length(); k++)
							clk_track.add(jsonArray3.getString(k));
						information.setClk_track(clk_track);

					} catch (Exception e) {
						e.printStackTrace();
						information.setClk_track(null);
					}
				}
				list.add(information);
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "parseListJsonString Exception or not have ads " + e.getMessage());
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * start parse and request
	 * 
	 * @param activity
	 * @param appId
	 * @param adCount
	 * @param width
	 * @param height
	 * @param adType
	 * @param needInfo
	 */
	private void startRequest(Activity activity,String appId,
			int adCount, int width, int height, int adType,boolean needInfo){
		Activity parent = activity;
		try {
			while(parent.isChild()){
				parent = parent.getParent();
			}
		} catch (Exception e) {
			
		}
		
		L.d("AdsMOGO SDK", "Welcome to use MogoInformationFlow SDK \nYour appId is " + appId); 
		// Both senders are started on their own threads and not tracked; their outcome does not
		// affect the list request.
		new Thread(new OfflineDataSender(this.activity,appId)).start();
		new Thread(new SdkStarter(activity, appId)).start();
		// The list load is scheduled with zero delay, so its callbacks can arrive before the
		// constructor's caller sets a listener.
		scheduler.schedule(new AdListLoader(this, activity, appId, adCount, width, height, adType, needInfo),0L,TimeUnit.SECONDS);
	}
	/**
	 * post for html
	 * @param url
	 * @return the response body, or null on failure
	 */
	final  String postForBody(String url) {
		// Returns the body only for HTTP 200; any other status or any exception yields null, which
		// every caller treats like an empty body.
		String responseBody = null;
		
		HttpParams httpParameters = new BasicHttpParams();
		
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutMillis);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutMillis);

		// A new client is built for each call, and the finally block shuts down its connection
		// manager, so no connections carry over between requests.
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(url);
		
		List<NameValuePair> response_arr = new ArrayList<NameValuePair>();
		String uuid = DeviceInfo.getUuid(activity);
		String mac = DeviceInfo.getMacAddress(activity);
		// Colons are stripped from a non-empty MAC, so "AA:BB:CC" is sent as "AABBCC"; the device
		// identifiers go in a UTF-8 form body under the keys UUID and MAC.
		if(!TextUtils.isEmpty(mac))
			mac = mac.replaceAll(":", "");
		response_arr.add(new BasicNameValuePair("UUID", uuid));
		response_arr.add(new BasicNameValuePair("MAC", mac));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(response_arr, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseBody = EntityUtils.toString(response.getEntity());
			} else {
				L.e("AdsMOGO SDK", "informationFlow StatusCode :" + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "httpRequesGetHtml err:" + e);
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return responseBody;
	}

	/**
	 * get ad from web or memory
	 */
	public void getAd() {
		// An empty or not yet loaded list is reported through onADError instead of throwing.
		if (adList == null || adList.size() == 0) {
			L.e("AdsMOGO SDK", "mogo_Adlist is null or mogo_Adlist.size == 0");
			if(listener != null)
				listener.onADError();
			return;
		}
		Random ran = new Random();
		// The index is uniform in the range from 0 to size minus 1, so with four entries any of
		// indexes 0 to 3 may be served.
		int index = ran.nextInt(adList.size());
		InformationFlow information = adList.getFlow(index);
		// A bare entry is loaded asynchronously and its listener call arrives later from
		// AdInfoLoader; a loaded entry is delivered synchronously on the caller's thread before
		// the reporter thread starts.
		if (!information.isIsgetAd()) {
			//to get ad info
			new Thread(new AdInfoLoader(this, information, index)).start();
		} else {
			if(listener != null)
				listener.onADSuccess(information);
			String adid = information.getAdid();
			new Thread(new AdClickReporter(this, adid)).start();
		}
	}

	/**
	 * get ad from web or memory
	 * 
	 * @param index
	 */
	public void getAd(int index) {
		if (adList == null || adList.size() == 0) {
			L.e("AdsMOGO SDK", "mogo_Adlist is null or mogo_Adlist.size == 0");
			if(listener != null)
				listener.onADError();
			return;
		}
		// The index must lie between 0 and size minus 1; any other value throws from the list
		// instead of reaching onADError.
		InformationFlow information = adList.getFlow(index);
		if (!information.isIsgetAd()) {
			//to get ad info
			new Thread(new AdInfoLoader(this, information, index)).start();
		} else {
			if(listener != null)
				listener.onADSuccess(information);
			String adid = information.getAdid();
			new Thread(new AdImpressionReporter(this, adid)).start();
		}
	}
	
	/**
	 * set the ad load listener
	 * @param listener
	 */
	public void setWeatherInformationFlowListener(WeatherInformationFlowListener listener) {
		// Replaces any earlier listener; passing null silences all four callbacks.
		this.listener = listener;
	}
}
