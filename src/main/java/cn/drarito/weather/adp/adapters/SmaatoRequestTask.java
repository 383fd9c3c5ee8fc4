/*
 * Background ad request. It reads AdSpaceId and PublisherId from the ration key JSON, formats them
 * with the user agent and IMEI into adUrlTemplate, and fetches the page with the same user agent
 * as a header. A 200 reply whose body contains an <img tag goes to the scheduler as an
 * SXmXaXaXtXoPostTask with no delay. Checked failures report finishRequest(false, null). The
 * adapter and listener are stored separately and both handed to the post task. The HTTP client is
 * shut down in the finally block.
 */
package cn.drarito.weather.adp.adapters;

import android.text.TextUtils;

import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

//Sxm请求广告并展示的线程
final class SmaatoRequestTask implements Runnable {
	
	private SXmXaXaXtXoAdapter adapter;
	
	private SXmXaXaXtXoAdapter listener;
	
	private Ration ration;
	
	public SmaatoRequestTask(SXmXaXaXtXoAdapter adapter, SXmXaXaXtXoAdapter listener, Ration ration) {
		super();
		this.adapter = adapter;
		this.listener = listener;
		this.ration = ration;
	}

	@Override
	public void run() {
		// Without an activity the task returns at once, before reading the key.
		if (adapter.activity == null) {
			return;
		}
		
		//拼接请求Smaato广告的URL,并请求网页数据
		String url;
		try {
			// getString throws when either field is absent, and the catch turns that into a failed
			// request.
			JSONObject jsonObject = new JSONObject(ration.key);
			String adSpaceId = jsonObject.getString("AdSpaceId");
			String publisherId = jsonObject.getString("PublisherId");
			if ((TextUtils.isEmpty(adSpaceId))
					|| (TextUtils.isEmpty(publisherId))) {
				adapter.finishRequest(false, null);
				L.e("AdsMOGO SDK", "Smaato key is null");
				return;
			}
			String userAgent = adapter.userAgent;
			String imei = GetUserInfo.getImei(adapter.activity);
			url = String.format(SXmXaXaXtXoAdapter.adUrlTemplate, adSpaceId, publisherId, userAgent, imei);
		} catch (Exception e) {
			adapter.finishRequest(false, null);
			L.e("AdsMOGO SDK", "Smaato parse JSON or Stringformat err :"+e);
			return;
		}
		HttpClient client = null;
		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, SXmXaXaXtXoAdapter.TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(params, SXmXaXaXtXoAdapter.TIMEOUT_TIME);
			client = new DefaultHttpClient(params);
			// The client already exists here, so this return still passes through the shutdown in
			// the finally block.
			if (TextUtils.isEmpty(url)) {
				adapter.finishRequest(false, null);
				L.e("AdsMOGO SDK", "Smaato url isnull");
				return;
			}
			HttpGet request = new HttpGet(url);
			// The same user agent goes into the URL and into the request header.
			request.addHeader("User-Agent", adapter.userAgent);
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				String html = EntityUtils.toString(response.getEntity());
				L.v("AdsMOGO SDK",">>>html>" + html);
				// Only a body with an image tag counts as an ad. Any other 200 reply, such as a
				// text-only or empty body, is reported as a failure.
				if (html.contains("<img")) {
					WeatherScheduler scheduler = adapter.configInterface.getScheduler();
					if (scheduler != null) {
						// Zero delay runs the post task as soon as the scheduler can.
						scheduler.schedule(new SXmXaXaXtXoPostTask(adapter, listener,
								html), 0, TimeUnit.SECONDS);
					}
				} else {
					adapter.finishRequest(false, null);
				}
			} else {
				adapter.finishRequest(false, null);
				L.e("AdsMOGO SDK",
						"smaato StatusCode is" + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			adapter.finishRequest(false, null);
			L.e("AdsMOGO SDK", "Smaato request err:"+e);
		} finally {
			// Runs on every path after the client is created, including the early return above.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

}
