/*
 * Reports one API-count event on a worker thread. The three constructor strings fill
 * APIAdapter.eventUrlFormat. The resulting URL is signed from its query text and sent as a single
 * HTTP GET carrying fixed auth and signature headers. The response is used only for a log line,
 * and protocol and IO failures are printed and swallowed. Each run builds its own client and shuts
 * its connection manager down at the end.
 */
package cn.drarito.weather.adp.adapters;

import android.text.TextUtils;

import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherUtilTool;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

final class ApiCountRunnable implements Runnable {

	private String paramOne;
	private String paramTwo;
	private String paramThree;
	
	public ApiCountRunnable(String paramOne,String paramTwo,String paramThree){
		this.paramOne = paramOne;
		this.paramTwo = paramTwo;
		this.paramThree = paramThree;
	}
	
	@Override
	public void run() {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, APIAdapter.TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(params, APIAdapter.TIMEOUT_TIME);
		HttpClient httpClient1 = new DefaultHttpClient(params);
		String apiCountUrl = String.format(APIAdapter.eventUrlFormat, paramOne,paramTwo,paramThree);
		if(TextUtils.isEmpty(apiCountUrl)==false){
			L.i("AdsMOGO SDK", apiCountUrl);
			// Splitting on a literal '?' makes split[1] the query part that gets signed, so the
			// format must contain a '?' for that index to exist.
			String[] split = apiCountUrl.split("[?]");
			// Spaces are percent-encoded only in the URL that is requested, after the split, so
			// the signature is computed over the query text as it was formatted.
			apiCountUrl = apiCountUrl.replace(" ", "%20");
			final String authkey = "YOUR_API_SIGNATURE_KEY";
			// The signature input is the query text followed directly by the constant key, and the
			// header value is whatever WeatherUtilTool.convertToHex returns for it.
			String twoMD5 = split[1] + authkey;
			String oneMD5 = WeatherUtilTool.convertToHex(twoMD5);
			String AuthKeyStr = "mogo_sdk";
			HttpGet httpget = new HttpGet(apiCountUrl);
			httpget.setHeader("MOGO_API_AUTHKEY", AuthKeyStr);
			httpget.setHeader("MOGO_API_SIGNATURE", oneMD5);
			try {
				HttpResponse execute = httpClient1.execute(httpget);
				int statusCode = execute.getStatusLine().getStatusCode();
				if(statusCode==200){
					L.i("AdsMOGO SDK", "API count success");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Running in finally frees the client's connections whether the request succeeded,
				// returned a non-200 status or threw.
				httpClient1.getConnectionManager().shutdown();
			}
		}
	}
}
