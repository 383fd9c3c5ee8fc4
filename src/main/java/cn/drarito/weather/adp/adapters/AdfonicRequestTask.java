/*
 * Builds an ad request URL from the adapter's ration key, device ID, IP address, user agent and
 * test flag, then fetches it with a blocking HTTP GET on whatever thread runs this task. Comment
 * blocks are stripped from the response, and the remaining markup is posted to the adapter's
 * handler as an HtmlDeliveryTask, which loads it. Error branches report notifyResult(false, null).
 * If the adapter has no activity, nothing runs at all.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Handler;
import android.text.TextUtils;

import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Adfonic 广告数据请求的 Task
 * 
 */
final class AdfonicRequestTask implements Runnable {

	private AXdXfXoXnXiXcAdapter adapter;

	private AdfonicRequestTask(AXdXfXoXnXiXcAdapter adapter) {
		this.adapter = adapter;
	}

	AdfonicRequestTask(AXdXfXoXnXiXcAdapter adapter, byte b) {
		this(adapter);
	}

	@Override
	public void run() {
		String url = null;
		if (this.adapter.activity != null) {
			try {
				String adfonicPid = this.adapter.getRation().key;
				String uuid = GetUserInfo.getDeviceID(this.adapter.activity);
				String ip = GetUserInfo.getIpAddress();
				// The boolean test flag becomes "1" or "0" for the s.test query parameter.
				String testmodel = this.adapter.getRation().testmodel ? "1" : "0";
				// The values go into the template in this order: key, device ID, IP, user agent,
				// test flag. For example, key "k1" with test on yields a URL ending in
				// "s.test=1&t.format=html".
				url = String.format("http://adfonic.net/ad/%s?r.id=%s&r.ip=%s"
						+ "&h.user-agent=%s&s.test=%s&t.format=html", 
						adfonicPid, uuid, ip, this.adapter.userAgent, testmodel);
			}catch (Exception e) {
				L.e("AdsMOGO SDK", "adfonic err" + e);
				// After a failure here url stays null, so the request block below returns before
				// sending anything, with failure already reported once.
				this.adapter.notifyResult(false, null);
			}
			HttpClient httpClient = null;
			try {
				HttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params,
						AXdXfXoXnXiXcAdapter.TIMEOUT_TIME);
				HttpConnectionParams.setSoTimeout(params,
						AXdXfXoXnXiXcAdapter.TIMEOUT_TIME);
				httpClient = new DefaultHttpClient(params);
				// This check comes after the client is created, so the finally block still shuts
				// its connection manager down on this early return.
				if (TextUtils.isEmpty(url)) {
					return;
				}
				HttpGet httpGet = new HttpGet(url);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity httpEntity = httpResponse.getEntity();
					String content = EntityUtils.toString(httpEntity);
					// The non-greedy pattern removes each comment on its own, so "<!-- a -->ad<!--
					// b -->" becomes "ad". Because "." does not match line breaks, a comment that
					// spans lines is left in place.
					content = content.replaceAll("<!--.*?-->", "");
					// A response made only of comments is empty after stripping and counts as a
					// failure.
					if (!TextUtils.isEmpty(content)) {
						Handler handler = this.adapter.configInterface.getHandler();
						// Posting moves loadHtml onto the handler's thread. With no handler, the
						// content is dropped and no result is reported.
						if (handler != null) {
							handler.post(new HtmlDeliveryTask(this.adapter, content));
						}
					} else {
						L.e("AdsMOGO SDK", "adfonic return is null");
						this.adapter.notifyResult(false, null);
					}
				} else {
					L.e(
							"AdsMOGO SDK",
							"adfonic StatusCode is"
									+ httpResponse.getStatusLine()
											.getStatusCode());
					this.adapter.notifyResult(false, null);
				}
			} catch (Exception e) {
				this.adapter.notifyResult(false, null);
				L.e("AdsMOGO SDK", "Adfonic request err:" + e);
			} finally {
				if (httpClient != null) {
					// Shutting down here releases the client's connections on success, on error
					// and on the early return.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}
}
