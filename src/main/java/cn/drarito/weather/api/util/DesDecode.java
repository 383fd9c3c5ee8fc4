/*
 * Decrypts server replies that arrive as JSON holding a key URL in "u" and Base64 ciphertext in
 * "data", using DESede/ECB/PKCS5Padding. decode reads both fields, getKey supplies the key for
 * that URL, and decodeData does the decryption; encodeECB is the matching encryption. The last key
 * and its URL are cached in two static fields shared by all callers. On a URL match getKey returns
 * the cache; otherwise it logs in and requestKey fetches a new key over HTTP, storing it in the
 * cache and through WeatherApi.setUserTocken.
 */
package cn.drarito.weather.api.util;

import android.content.Context;

import cn.drarito.framework.base.codec.Base64;
import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.ServerPath;
import cn.drarito.weather.api.WeatherApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class DesDecode {

	private static final Logger log = Logger.getLogger(DesDecode.class);

	/* 缓存地址 */
	private static String keyUrl = null;
	/* 缓存随机Key */
	private static String key = null;

	/**
	 * 解码返回数据
	 */
	public static String decode(Context ctx, String encodeData)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException, JSONException {

		// 如果为空, 直接返回
		if (encodeData == null) {
			// A null input yields an empty string, while missing fields or a missing key yield
			// null, so callers see two different "no data" results.
			return "";
		}

		// Input that is not valid JSON throws JSONException to the caller.
		JSONObject original = new JSONObject(encodeData);
		// This local keyUrl shadows the static cache field; the cache itself is only changed by
		// requestKey and the setters.
		String keyUrl = original.optString("u");
		String data = original.optString("data");

		if (StringUtils.isEmpty(keyUrl) || StringUtils.isEmpty(data)) {
			return null;
		}

		String key = getKey(ctx, keyUrl);
		if (StringUtils.isEmpty(key)) {
			return null;
		}

		return decodeData(key, data);
	}

	/**
	 * 解密
	 */
	public static String decodeData(String key, String data)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// The key bytes use the platform default charset; DESedeKeySpec needs at least 24 bytes
		// and uses the first 24, otherwise InvalidKeyException is thrown.
		byte[] b = Base64.decode(data);
		Cipher c1 = Cipher.getInstance("DESede/ECB/PKCS5Padding"); // 使用算法DESede/ECB/PKCS5Padding
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede"); // 使用算法DESede
		SecretKey sk = skf.generateSecret(new DESedeKeySpec(key.getBytes())); // 从key创建SecretKey，用于解密
		c1.init(Cipher.DECRYPT_MODE, sk); // 设置为解密模式
		return new String(c1.doFinal(b)); // 解密并返回信息
	}

	/**
	 * 密钥加密
	 */
	public static String encodeECB(String key, String data) {
		// Any failure is swallowed, and null is returned instead of ciphertext.
		String ret = null;
		try {
			byte[] b = data.getBytes("UTF-8"); // 将信息转化为byte数组
			Cipher c1 = Cipher.getInstance("DESede/ECB/PKCS5Padding"); // 使用算法DESede/ECB/PKCS5Padding
			DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));// 从原始密钥数据创建DESedeKeySpec
			SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede"); // 使用算法DESede
			SecretKey sk = skf.generateSecret(dks);// 从key创建SecretKey，用于加密

			c1.init(Cipher.ENCRYPT_MODE, sk); // 设置为加密模式
			b = c1.doFinal(b); // 加密
			// Base64 output matches decodeData's input, so decodeData(key, encodeECB(key, s))
			// gives back s when the default charset is UTF-8.
			ret = Base64.encode(b); // 将密文转化为BASE64明文
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 获取服务器端随机密钥
	 */
	public static String getKey(Context ctx, String newKeyUrl) {

		// 如果已经存在, 直接返回Key
		if (keyUrl != null && keyUrl.equals(newKeyUrl))
			return key;

		// 如果tocken不存在, 或者keyUrl不存在, 或者与参数传入的Url不相同
		if (ServerPath.getUserTocken() == null || keyUrl == null
				|| keyUrl != null && !keyUrl.equals(newKeyUrl)) {

			// This point is reached on every cache miss, because a matching URL already returned
			// above. A login refreshes the token first, and if the token is still empty afterwards
			// null is returned.
			WeatherApi.login(ctx, true, null);
			if (StringUtils.isEmpty(ServerPath.getUserTocken())) {
				return null;
			}
		}

		return requestKey(ctx, newKeyUrl);

	}

	/**
	 * Performs a GET on "<newKeyUrl>/token/<token>" with 10-second connect and read timeouts. It
	 * expects status 200 and a JSON body whose "k" field is the key, and returns null on any
	 * failure.
	 */
	private static String requestKey(Context ctx, String newKeyUrl) {

		String targetKey = null;

		String url = newKeyUrl + "/token/" + ServerPath.getUserTocken();
		log.debug("请求keyUrl=" + newKeyUrl);

		InputStream inputStream = null;
		BufferedReader breader = null;
		HttpClient httpClient = null;
		int statusCode;
		HttpResponse response;
		try {

			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			httpClient = new DefaultHttpClient(httpParameters);
			HttpGet httpGet = new HttpGet(url);
			response = httpClient.execute(httpGet);
			statusCode = response.getStatusLine().getStatusCode();

			// A non-200 status is thrown so that the catch below clears the cache and null is
			// returned.
			if (statusCode != 200) {
				throw new RuntimeException("getKey response Code : "
						+ statusCode);
			}
			inputStream = response.getEntity().getContent();

			if (inputStream == null) {
				throw new RuntimeException(
						"getKey response entity is null");
			}
			breader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuffer responseData = new StringBuffer();
			String readerLine;
			// Lines are joined without separators before JSON parsing.
			while ((readerLine = breader.readLine()) != null) {
				responseData.append(readerLine);
			}

			JSONObject jsonObject = new JSONObject(responseData.toString());
			String k = jsonObject.optString("k");
			// An empty key or "error" returns null and leaves the cache as it was; the finally
			// block still releases the connection.
			if (StringUtils.isEmpty(k) || "error".equals(k)) {
				return null;
			}
			// The cache is replaced only once a usable key has arrived, and it is also persisted
			// together with the token.
			keyUrl = newKeyUrl;
			key = k;

			WeatherApi.setUserTocken(ctx, ServerPath.getUserTocken(), key,
					keyUrl);
			targetKey = key;

		} catch (Exception e) {
			// Both cache fields are cleared, so the next getKey call misses and logs in again.
			log.logException(e);
			keyUrl = null;
			key = null;
		} finally {
			// Stream, reader and connection manager are released on every path, and close errors
			// are ignored.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
			if (breader != null) {
				try {
					breader.close();
				} catch (IOException e) {
				}
			}
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return targetKey;
	}

	/**
	 * getKey only returns a cached key when keyUrl also matches, so seeding the cache needs both
	 * setters.
	 */
	public static void setKey(String key) {
		DesDecode.key = key;
	}

	public static void setKeyUrl(String keyUrl) {
		DesDecode.keyUrl = keyUrl;
	}

}
