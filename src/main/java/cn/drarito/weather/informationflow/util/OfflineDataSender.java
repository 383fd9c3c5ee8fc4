/*
 * Uploads the exposure records kept in the offline store: run reads the stored data, signs it
 * together with the app id, and posts it as a form to a config host chosen at random. The store is
 * cleared only after a 200 reply. The store and the HTTP client are each closed in finally blocks,
 * so both are released even when the post throws.
 */
package cn.drarito.weather.informationflow.util;

import cn.drarito.weather.util.WeatherUtilTool;
import cn.drarito.weather.util.L;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 发送离线数据
 */
public final class OfflineDataSender implements Runnable{

	private Activity activity;
	
	private String appId = "";
	
	public OfflineDataSender(Activity activity, String appId) {
		this.activity = activity;
		this.appId = appId;
	}

	/**
	 * 获取配置地址url，域名后缀随机选取
	 */
	private static String buildConfigUrl() {
		StringBuilder url = new StringBuilder("http://cfg.");
		Random r = new Random();
		// nextDouble lies in [0,1), so the floored product always falls in 0..size-1; with three
		// suffixes, 0.7 gives 2.1 and index 2. The suffix list must not be empty.
		int pos = (int) (r.nextDouble() * WeatherRequestDomain.getDomainSuffixes().size());
		url.append(WeatherRequestDomain.getDomainName()).append(
				WeatherRequestDomain.getDomainSuffixes().get(pos));
		url.append(WeatherRequestDomain.configPath);
		return url.toString();
    }
	
	@Override
	public  void run(){

		L.i("AdsMOGO SDK", "SendOfflineData ..");
		if (activity == null) {
			L.e("AdsMOGO SDK", "activity is null");
			return;
		}

		try {
			OfflineDataStore ods = new OfflineDataStore();

			ods.open(activity);
			try {

			String data = ods.queryData();
			// An empty or null query result means there is nothing to send, so no request is made.
			if (!TextUtils.isEmpty(data)) {
				L.v("AdsMOGO SDK", "offline data>" + data);
				StringBuffer nid_buf = new StringBuffer();
				String key = "YOUR_SIGNING_KEY";
				nid_buf.append(appId).append(data).append(key);
				// nid is the hex conversion of appId, data and key joined in that order, and it is
				// sent beside appid and data.
				String nid = WeatherUtilTool
						.convertToHex(nid_buf.toString());
				L.v("AdsMOGO SDK", "send Offline Data url>>>" + buildConfigUrl());
				// buildConfigUrl is called again here, so the suffix picked for the post may
				// differ from the one just logged.
				HttpPost httpPost = new HttpPost(buildConfigUrl());
				int timeoutConnection = 20 * 1000;
				BasicHttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 20 * 1000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				HttpClient httpClient = new DefaultHttpClient(httpParameters);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("appid", appId));
				nameValuePairs.add(new BasicNameValuePair("data", data));
				nameValuePairs.add(new BasicNameValuePair("nid", nid));

				try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				HttpResponse response = httpClient.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == 200) {
					Log.d("AdsMOGO SDK", "Data Backup Success");
					// Records are cleared only after a 200 reply, so any other status or an
					// exception leaves them for the next run.
					if (ods.clearData()) {
						Log.d("AdsMOGO SDK", "Data Clear");
					}
				}
				} finally {
					httpClient.getConnectionManager().shutdown();
				}

			} else {
				L.d("AdsMOGO SDK", "No off-line data");
			}
			} finally {
				ods.close();
			}
		} catch (IOException e1) {
			Log.e("AdsMOGO SDK", "Caught IOException in Send Data", e1);
		}
	}
}
