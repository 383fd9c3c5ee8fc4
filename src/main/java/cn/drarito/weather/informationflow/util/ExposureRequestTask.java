/*
 * Sends one exposure URL as an HTTP GET with 30-second connect and read timeouts, and saves the
 * parameter array to the offline store whenever the send does not end in status 200.
 */
package cn.drarito.weather.informationflow.util;

import cn.drarito.weather.util.L;
import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 发起曝光请求的任务
 */
final class ExposureRequestTask implements Runnable {

	/**
	 * The preset eleven-slot array is replaced by the constructor's argument, and that argument is
	 * what gets stored offline.
	 */
	private Object[] params = new Object[11];
	private String url;
	private Context context;

	public ExposureRequestTask(String url, Object[] params,
			Context context) {
		this.url = url;
		this.params = params;
		this.context = context;
	}

	@Override
	public void run() {
		L.i("AdsMOGO SDK", "informationFlow Impurl: "+ url);
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30 * 1000);
		HttpClient client = new DefaultHttpClient(httpParameters);
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse rp = client.execute(get);
			L.i("AdsMOGO SDK", "WeatherInformationFlow imp Code:"+rp.getStatusLine().getStatusCode());
			// A non-200 reply, such as 404, counts as a failure and is stored for a later resend,
			// the same as a thrown exception.
			if (rp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				ExposureReporter.storeOfflineData(params, context);
			}
		} catch (ClientProtocolException e) {
			ExposureReporter.storeOfflineData(params, context);
			L.e("AdsMOGO SDK", "WeatherInformationFlow exmetUrlRunnable"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			ExposureReporter.storeOfflineData(params, context);
			L.e("AdsMOGO SDK", "WeatherInformationFlow exmetUrlRunnable"+e.getMessage());
			e.printStackTrace();
		} finally {
			// Runs on every path, so the client's connections are released whether the request
			// succeeded, failed or was stored.
			client.getConnectionManager().shutdown();
		}
	}
}
