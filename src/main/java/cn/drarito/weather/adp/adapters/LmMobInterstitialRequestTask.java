/*
 * Background request for an interstitial ad. It builds a GET URL from encoded device info, the
 * user id and the package name, then fetches a JSON reply. The reply must pass both the HTTP
 * status and its own statuscode before the adapter parses it. The parsed ad is wrapped in a small
 * HTML page and posted to the adapter's Handler as an LmMobInterstitialShowTask, which loads it.
 * Failures caught here report sendInterstitialRequestResult(false).
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

//LmMob请求广告的线程
final class LmMobInterstitialRequestTask implements Runnable {
	
	private LXmXMXoXbInterstitialAPIAdapter adapter;
	
	private Ration ration;
	
	public LmMobInterstitialRequestTask(LXmXMXoXbInterstitialAPIAdapter adapter, Ration ration) {
		super();
		this.adapter = adapter;
		this.ration = ration;
	}
	
	@Override
	public void run() {
		// The activity is held only weakly. An absent or cleared reference ends the request as
		// failed before any network work.
		WeakReference<Activity> wFather = adapter.configInterface.getActivityReference();
		if (wFather == null) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		Activity father = wFather.get();
		if (father == null) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		String url = null;
		try {
			String vObject = LXmXMXoXbInterstitialAPIAdapter.getEncodedDeviceInfo();
			String userUid = GetUserInfo.getLmMobUID(father);
			String pkgName = GetUserInfo.getPackageName(father);
			// The arguments must line up with the placeholders in requestUrlFormat; height is
			// passed before width.
			url = String.format(LXmXMXoXbInterstitialAPIAdapter.requestUrlFormat, "publisher@mediation.example", ration.key, pkgName, userUid, 0.0 , adapter.adFormat, vObject, adapter.adHeight, adapter.adWidth);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "LmMob parse JSON or Stringformat err :"+e);
			adapter.sendInterstitialRequestResult(false);
		}
		HttpClient client = null;
		try {
			BasicHttpParams params = new BasicHttpParams();
			// One timeout bounds both connecting and waiting for data, so a stalled server ends in
			// the catch instead of holding the thread.
			HttpConnectionParams.setConnectionTimeout(params, LXmXMXoXbInterstitialAPIAdapter.TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(params, LXmXMXoXbInterstitialAPIAdapter.TIMEOUT_TIME);
			client = new DefaultHttpClient(params);
			if (TextUtils.isEmpty(url)) {
				return;
			}
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			// Two checks must pass: HTTP 200 and a statuscode of 200 inside the JSON body. A body
			// without statuscode makes getInt throw, which ends in the catch.
			if (response.getStatusLine().getStatusCode() == 200) {
				String responseJson = EntityUtils.toString(response.getEntity());
				JSONObject jobj = new JSONObject(responseJson);
				int statuscode = jobj.getInt("statuscode");
				if(statuscode != 200) {
					L.e("AdsMOGO SDK", "LmMob request statuscode:"+statuscode);
					adapter.sendInterstitialRequestResult(false);
					return;
				}
				// parseResponse fills adapter.response, and the page below is built from it.
				adapter.parseResponse(responseJson);
				Handler handler = adapter.configInterface.getHandler();
				if (handler != null) {
					if (adapter.response != null) {
						// The header forces UTF-8 and zeroes padding and margins, so the creative
						// fills the view without gaps or underlined links.
						String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
						switch (adapter.response.getType()) {
						// Type 2 is a 320x50 image linking to the click URL.
						case 2:
							html += String.format("<a href='%s'><img width='320' height='50' src='%s'></img></a>", htmlEncode(adapter.response
									.getClickurl()), htmlEncode(adapter.response.getImgurl()));
							break;
						// Type 3 is text in a 320x50 box; a line-height equal to the box height
						// centres it vertically.
						case 3:
							html += String.format("<a href='%s'><div style='width:320px;height:50px;'><p style='line-height:50px;text-align:center'>%s</p></div></a>", htmlEncode(adapter
									.response.getClickurl()), htmlEncode(adapter.response.getTxt()));
							break;
						// Type 8 is the image stretched to 100% of the view in both directions.
						case 8:
							html += String.format("<a href='%s'><img width='%s' height='%s' src='%s'></img></a>", htmlEncode(adapter.response
									.getClickurl()), "100%", "100%", htmlEncode(adapter.response.getImgurl()));
							break;
						}
						handler.post(new LmMobInterstitialShowTask(adapter, html));
					}
				}
			} else {
				L.e("AdsMOGO SDK", "LmMob request StatusCode:"+response.getStatusLine().getStatusCode());
				adapter.sendInterstitialRequestResult(false);
			}
		} catch (Exception e) {
			adapter.sendInterstitialRequestResult(false);
			L.e("AdsMOGO SDK", "LmMob request err:"+e);
		} finally {
			// Runs on every path once the client exists, including the early return, and releases
			// its connections.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Escapes quotes, angle brackets and ampersands, so a URL or text cannot break out of the
	 * attribute or tag it is formatted into. Null stays null, and String.format then prints it as
	 * "null".
	 */
	private static String htmlEncode(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}
	
}
