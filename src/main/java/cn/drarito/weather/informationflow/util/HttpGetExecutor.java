/*
 * Performs a blocking HTTP GET with 30-second timeouts and reduces the outcome to a status code.
 */
package cn.drarito.weather.informationflow.util;

import cn.drarito.weather.util.L;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class HttpGetExecutor {

	private int timeoutMs = 30000;

	private HttpClient client;

	private HttpResponse executeGet(HttpGet get) {
		L.i("AdsMOGO SDK", "HttpResponse time out:" + timeoutMs);
		HttpResponse response = null;
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutMs);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutMs);
		// A fresh client is built for each call and kept in the field only so that getStatusCode2
		// can shut it down afterwards.
		client = new DefaultHttpClient(httpParameters);
		try {
			response = client.execute(get);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Exception in ExecuteGetType", e);
		}

		return response;
	}

	public int getStatusCode2(HttpGet get) {
		HttpResponse response = executeGet(get);
		// Stays -1 when executeGet caught an exception and returned null, so callers can tell a
		// missing reply from any real HTTP status.
		int statusCode = -1;

		if (response != null) {
			statusCode = response.getStatusLine().getStatusCode();
		}

		if (client != null) {
			client.getConnectionManager().shutdown();
			client = null;
		}

		return statusCode;
	}
}
