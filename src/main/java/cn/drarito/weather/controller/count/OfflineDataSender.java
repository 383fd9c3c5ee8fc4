/*
 * Runnable that uploads the stored counters and clears them after the server accepts them. run
 * checks the config interface, the config center and the activity reference, in that order, and
 * returns early if any is missing. It then reads the XML from DataBackup, closes the database, and
 * posts appid, data and nid to a randomly chosen domain. Only HTTP 200 reopens the database and
 * clears the table. The config center's send flag stops a second run from starting while one is
 * busy.
 */
package cn.drarito.weather.controller.count;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherRequestDomain;
import cn.drarito.weather.util.WeatherUtilTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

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
import org.apache.http.protocol.HTTP;

/**
 * 对于备份未发送数据的处理
 *
 */
public final class OfflineDataSender implements Runnable {
	
	/**
	 * Source of the config center and activity; either one may be null, and run checks for that.
	 */
	private WeatherConfigInterface configInterface;
	public OfflineDataSender(WeatherConfigInterface configInterface){
		this.configInterface = configInterface;
	}
	
	@Override
	public void run() {
		String nid;
		Activity activity;

		L.i("AdsMOGO SDK", "SendOfflineData ..");
		if (configInterface == null) {
			L.i("AdsMOGO SDK","AdsOfflineData  adsMogoConfigInterface is null");
			return;
		}

		WeatherConfigCenter configCenter = configInterface.getWeatherConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}

		WeakReference<Activity> weakReference = configInterface.getActivityReference();
		if (weakReference == null) {
			L.e("AdsMOGO SDK", "weakReference is null");
			return;
		}
		
		activity = weakReference.get();
		if (activity == null) {
			L.e("AdsMOGO SDK", "activity is null");
			return;
		}

		try {
			// Another run is already sending; returning here leaves that run's flag in place.
			if (configCenter.isSendDataed()) {
				return;
			}
			
			configCenter.setSendDataed(true);
			DataBackup dataBackup = new DataBackup();
			dataBackup.open(activity);
			
			String offlineData = dataBackup.exportXml();

			// The database is closed before the network call, so it is not held open during the
			// 20-second timeouts.
			dataBackup.close();

			// This is skipped both for "" (no rows) and for null (export failed), so nothing is
			// posted and nothing is cleared.
			if (!TextUtils.isEmpty(offlineData)) {
				L.v("AdsMOGO SDK", "offline data>" + offlineData);
				
				String appid = configCenter.getAppid();
				// nid is computed by WeatherUtilTool.convertToHex over the appid, the full XML and
				// a fixed key string, so it changes whenever the data changes.
				nid = WeatherUtilTool.convertToHex(appid + offlineData + "YOUR_SECRET_KEY");
				
				// nextDouble() is below 1, so the index falls in [0, size); with 3 domains, 0.7
				// gives 2.
				int random = (int)(new Random().nextDouble() * WeatherRequestDomain.getThirdDomains().size());
				String url = "http://cfg." + WeatherRequestDomain.getSecondDomain() + WeatherRequestDomain.getThirdDomains().get(random) + WeatherRequestDomain.urlRecordData;
				HttpPost httpPost = new HttpPost(url);
				
				BasicHttpParams basicHttpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(basicHttpParams, 20 * 1000);
				HttpConnectionParams.setSoTimeout(basicHttpParams, 20 * 1000);
				HttpClient client = new DefaultHttpClient(basicHttpParams);
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("appid", appid));
				nvps.add(new BasicNameValuePair("data", offlineData));
				nvps.add(new BasicNameValuePair("nid", nid));
				
				// The form is UTF-8 encoded so non-ASCII text in the XML survives.
				httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

				int statusCode;
				try {
					HttpResponse httpResponse = client.execute(httpPost);
					statusCode = httpResponse.getStatusLine().getStatusCode();
					if (httpResponse.getEntity() != null) {
						// The body is read and discarded so the connection can be released before
						// shutdown.
						httpResponse.getEntity().consumeContent();
					}
				} finally {
					// The client is shut down even when execute throws; the exception then goes to
					// the outer catch and the data stays stored.
					client.getConnectionManager().shutdown();
				}

				// Any status other than 200 leaves the table untouched, so the same rows are sent
				// again on a later run.
				switch (statusCode) {
				case HttpStatus.SC_OK:
					Log.d("AdsMOGO SDK", "Data Backup Success");
					// Only data the server took is cleared; otherwise the next run sends it again.
					dataBackup.open(activity);
					if (dataBackup.clearData()) {
						Log.d("AdsMOGO SDK", "Data Clear");
					}
					dataBackup.close();
					break;
				}
			}
		} catch (Exception e) {
			Log.e("AdsMOGO SDK", "Caught IOException in Send Data", e);
		}  

		// Resets the flag after success, failure or a caught exception, but not after the early
		// return above, which belongs to the run that set it.
		configCenter.setSendDataed(false);
	}

}
