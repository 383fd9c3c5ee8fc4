/*
 * Runs HTTP GET and POST requests through Apache HttpClient. Each execute call builds a new
 * DefaultHttpClient with connect and read timeouts of timeoutMillis and stores it in client. The
 * content and status methods call execute, read what they need from the response, then shut the
 * client down and null the field. Because that field is shared, the methods are synchronized; the
 * nested calls work because the lock is reentrant. Content comes back as a string only for status
 * 200, and otherwise as null.
 */
package cn.drarito.weather.controller;

import cn.drarito.weather.util.L;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求封装
 */
public class WeatherNetWorkHelper {
	/**
	 * Client of the request in progress; it is left open by the execute methods and closed by the
	 * methods that read the response.
	 */
	private HttpClient client;
	/**
	 * Milliseconds, used for both the connect timeout and the socket read timeout.
	 */
	private int timeoutMillis = 30000;

	public WeatherNetWorkHelper(){}
	
	/**
	 * HttpClient treats a timeout of 0 as no limit.
	 */
	public WeatherNetWorkHelper(int timeout){
		this.timeoutMillis = timeout;
	}
	
	/**
	 * 让GET方法执行
	 */
	public synchronized HttpResponse executeGetType(HttpGet method) {
		// Returns null when execute throws, for example on a timeout; the exception is only
		// logged. The client stays open because the response body still depends on its connection.
		HttpResponse response = null;
		L.i("AdsMOGO SDK", "HttpResponse time out:" + timeoutMillis);
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		// A new client for every call replaces the field without shutting down the previous one.
		client = new DefaultHttpClient(httpParams);
		try {
			response = client.execute(method);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Exception in ExecuteGetType", e);
		}
		return response;
	}

	/**
	 * Works like executeGetType but for POST: it returns null on an exception and leaves the
	 * client open.
	 */
	public synchronized HttpResponse executePostType(HttpPost method) {
		HttpResponse response = null;
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		client = new DefaultHttpClient(httpParams);
		try {
			response = client.execute(method);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Exception in ExecuteGetType", e);
		}
		return response;
	}

	/**
	 * GET方式请求URL获取内容
	 * 
	 * @param urlAddress
	 *            - URL地址
	 * @return - 该URL地址返回的内容，异常则返回null
	 */

	public String getContentByGetType(String urlAddress) {
		HttpGet httpGet = new HttpGet(urlAddress);
		return getContentByGetType(httpGet);
	}

	/**
	 * GET方式请求URL获取内容 覆盖getContentByGetType(String url)方法
	 * 
	 * @param urlAddress
	 *            - URL地址
	 * @param httpHead
	 *            - httpHead参数
	 * @return - 该URL地址返回的内容，异常则返回null
	 */
	public String getContentByGetType(String urlAddress, HashMap<String, String> httpHead) {
		HttpGet httpGet = new HttpGet(urlAddress);
		// A null or empty map adds no headers.
		if (httpHead != null && httpHead.size() > 0) {
			for (String headName : httpHead.keySet()) {
				httpGet.addHeader(headName, httpHead.get(headName));
			}
		}
		return getContentByGetType(httpGet);
	}

	/**
	 * Any status other than 200, or a failure while reading, gives null.
	 */
	public synchronized String getContentByGetType(HttpGet method) {
		String strResult = null;
		HttpResponse response = null;
		try {
			response = executeGetType(method);
			if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				L.i("AdsMOGO SDK", "HttpGet StatusCode is  " + HttpStatus.SC_OK + " ");
				HttpEntity entity = response.getEntity();
				// UTF-8 is used only when the response declares no charset.
				strResult = EntityUtils.toString(entity, "UTF-8");
			} else {
				L.i("AdsMOGO SDK", "HttpGet StatusCode is not " + HttpStatus.SC_OK + " ");
			}
		} catch (Exception e) {
			L.i("AdsMOGO SDK", "Exception in getContentByGetType " + e);
		}
		try {
			// Shutdown comes after the body has been read, since reading the entity needs the open
			// connection.
			if (client != null) {
				client.getConnectionManager().shutdown();
				client = null;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "httpClient shutdown :" + e);
		}
		return strResult;
	}

	/**
	 * POST方式请求获取内容
	 * 
	 * @param urlAddress
	 *            - URL地址
	 * @return - 该URL地址返回的内容，异常则返回null
	 */

	public String getContentByPostType(String urlAddress) {
		// Sends a POST with no headers and an empty body.
		return getContentByPostType(urlAddress, null, null);
	}

	/**
	 * POST方式请求获取内容
	 * 
	 * @param urlAddress
	 *            - URL地址
	 * @return - 该URL地址返回的内容，异常则返回null
	 */
	public String getContentByPostType(String urlAddress, String paramsStr, HashMap<String, String> httpHead) {
		HttpPost httpPost = new HttpPost(urlAddress);
		if (httpHead != null && httpHead.size() > 0) {
			for (String headName : httpHead.keySet()) {
				httpPost.addHeader(headName, httpHead.get(headName));
			}
		}
		// A null paramsStr gives an empty body, since StringContentProducer then writes nothing.
		StringContentProducer producer = new StringContentProducer(paramsStr);
		EntityTemplate entity = new EntityTemplate(producer);
		httpPost.setEntity(entity);
		return getContentByPostType(httpPost);
	}

	/**
	 * POST方式请求获取内容
	 * 
	 * @param method
	 *            - POST请求
	 * @return - 该URL地址返回的内容，异常则返回null
	 */
	public synchronized String getContentByPostType(HttpPost method) {
		String strResult = null;
		HttpResponse response = null;

		try {
			response = executePostType(method);
			// As with GET, only status 200 yields a body string.
			if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				L.i("AdsMOGO SDK", "HttpPost StatusCode is  " + HttpStatus.SC_OK + " ");
				HttpEntity entity = response.getEntity();
				strResult = EntityUtils.toString(entity, "UTF-8");
			} else {
				L.i("AdsMOGO SDK", "HttpPost StatusCode is not " + HttpStatus.SC_OK + " ");
			}
		} catch (Exception e) {
			L.i("AdsMOGO SDK", "Exception in getContentByPostType(HttpPost httpPost) " + e);
		}
		if (client != null) {
			client.getConnectionManager().shutdown();
			client = null;
		}
		return strResult;
	}

	/**
	 * Get方式请求获取HttpStatus code
	 * 
	 * @param urlAddress
	 *            - URL地址
	 * @return - 返回HttpStatus code,异常返回-1
	 */
	public int getStatusCodeByGetType(String urlAddress) {
		HttpGet httpGet = new HttpGet(urlAddress);
		return getStatusCodeByGetType(httpGet);
	}

	/**
	 * Get方式请求获取HttpStatus code 覆盖getStatusCodeByGetType(String url)方法，有http头
	 * 
	 * @param urlAddress
	 *            - URL地址
	 * @param httpHead
	 *            - httpHead参数
	 * @return - 返回HttpStatus code,异常返回-1
	 */
	public int getStatusCodeByGetType(String urlAddress, HashMap<String, String> httpHead) {
		HttpGet httpGet = new HttpGet(urlAddress);
		if (httpHead != null && httpHead.size() > 0) {
			for (String headName : httpHead.keySet()) {
				httpGet.addHeader(headName, httpHead.get(headName));
			}
		}
		return getStatusCodeByGetType(httpGet);
	}

	public synchronized int getStatusCodeByGetType(HttpGet method) {
		HttpResponse response = null;
		// Stays -1 when execute failed and returned no response.
		int statusCode = -1;
		response = executeGetType(method);
		if (response != null) {
			statusCode = response.getStatusLine().getStatusCode();
		}
		// The response body is never read; shutting down the client releases its connection.
		if (client != null) {
			client.getConnectionManager().shutdown();
			client = null;
		}
		return statusCode;
	}

}
