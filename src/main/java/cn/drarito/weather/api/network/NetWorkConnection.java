/*
 * Sends GET and POST requests over HttpURLConnection and returns the response body as a string.
 * Both methods set a JSON Content-Type and a 10-second connect and read timeout. They read the
 * body through streamToString only when the status is 200, and return null for any other status.
 * Any failure during the exchange becomes the network-error WeatherApiException, and the
 * connection is disconnected on every path.
 */
package cn.drarito.weather.api.network;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通用Http Client工具类
 * 
 */
public class NetWorkConnection {
	private static final String charset = "UTF-8";
	private static String JSONHEAD = "application/json";
	/**
	 * Milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static int CONN_OUT = 10000;

	/**
	 * Returns null for a null stream. Otherwise it joins all lines with their line terminators
	 * dropped, so "a\nb" comes back as "ab". The reader and the stream are closed even when
	 * reading fails.
	 */
	private static String streamToString(InputStream ins) throws IOException {
		String result = null;
		if (ins != null) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(ins, charset));
				StringBuffer buffer = new StringBuffer();
				String str;
				while ((str = reader.readLine()) != null) {
					buffer.append(str);
				}
				result = buffer.toString();
			} finally {
				if (reader != null)
					reader.close();
				if (ins != null)
					ins.close();
			}
		}
		return result;
	}

	/**
	 * http get请求
	 */
	public static String doGet(String url) throws WeatherApiException {
		HttpURLConnection conn = null;
		String response = null;
		try {
			URL request = new URL(url);
			conn = (HttpURLConnection) request.openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type", JSONHEAD);
			conn.setConnectTimeout(CONN_OUT);
			conn.setReadTimeout(CONN_OUT);
			// Any status other than 200, including other 2xx codes, leaves response null rather
			// than throwing.
			if (conn.getResponseCode() == 200) {
				response = streamToString(new BufferedInputStream(conn
						.getInputStream()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The original exception is only printed; callers see just code 101.
			throw WeatherApiException.getNetErrorException();
		} finally {
			if(conn != null)
				conn.disconnect();
		}
		return response;
	}

	/**
	 * http post请求
	 */
	public static String doPost(String url, String content)
			throws WeatherApiException {
		return doPost(url, content, null);
	}

	/**
	 * http post请求
	 */
	public static String doPost(String url, String content, String Agent)
			throws WeatherApiException {
		HttpURLConnection conn = null;
		String response = null;
		OutputStream oos = null;
		try {
			URL request = new URL(url);
			conn = (HttpURLConnection) request.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(CONN_OUT);
			conn.setReadTimeout(CONN_OUT);
			conn.setRequestProperty("Content-Type", JSONHEAD);
			// A null or empty Agent sends no User-Agent header.
			if (!TextUtils.isEmpty(Agent)) {
				conn.addRequestProperty("User-Agent", Agent);
			}
			// The body must be written and closed before getResponseCode, which sends the request
			// and reads the reply. A null content fails here and surfaces as the network-error
			// exception.
			oos = new BufferedOutputStream(conn.getOutputStream());
			oos.write(content.getBytes(charset));
			oos.flush();
			oos.close();
			if (conn.getResponseCode() == 200) {
				response = streamToString(new BufferedInputStream(conn
						.getInputStream()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw WeatherApiException.getNetErrorException();
		} finally {
			if(conn != null)
				conn.disconnect();	
		}
		return response;
	}

}
