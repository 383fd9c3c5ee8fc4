/*
 * Checks a remote endpoint for an app update without blocking the caller. checkUpdate and
 * manualCheckUpdate record whether the check was user-triggered, then run UpdateCheckRunnable on a
 * new thread. The runnable builds a URL on a random third-level domain, fetches JSON over HTTP
 * GET, parses it into a UXpXdXaXtXe and posts the outcome to updateHandler: what 0 with the parsed
 * object, what 1 on any failure. The time of the last check can be read and saved in the
 * preferences file named by prefsName.
 */
package cn.drarito.weather.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.drarito.weather.controller.listener.WeatherUpdateListener;
import cn.drarito.weather.model.obj.UXpXdXaXtXe;

import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WeatherAppUpdateRemind {
	String updateUrl;
	String toastText;
	Activity activity;
	WeatherUpdateListener updateListener;
	String prefsName;
	boolean isShowByClick;
	Handler updateHandler = new AppUpdateHandler(this);

	/**
	 * 更新检查类，构造函数。
	 * 
	 * @param activity
	 */
	public WeatherAppUpdateRemind(Activity activity, String prefsName) {
		this.activity = activity;
		this.prefsName = prefsName;
	}

	public WeatherAppUpdateRemind(Activity activity, String prefsName,WeatherUpdateListener updateListener){
		this(activity, prefsName);
		this.updateListener = updateListener;
	}

	/**
	 * Device id, when the phone-state permission is granted, padded with '0' to at least 15
	 * characters, followed by the MAC without colons or twelve zeros. Any "null" text is replaced
	 * by "0000". Without the permission the result is fifteen zeros followed by the MAC.
	 */
	private static String getDeviceIdentifier(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer finalIdentifier = new StringBuffer();
		try {
			/**
			 * 先判断是否有android.permission.READ_PHONE_STATE权限
			 */
			boolean isPermit = GetUserInfo.isPermission(context,
					"android.permission.READ_PHONE_STATE");
			if (isPermit)
				finalIdentifier.append(tm.getDeviceId());
			while (finalIdentifier.length() < 15)
				finalIdentifier.append("0");

			String macId = GetUserInfo.getIDByMAC(context);
			finalIdentifier.append(!TextUtils.isEmpty(macId) ? macId.replace(
					":", "") : "000000000000");

		} catch (Exception e) {
			e.printStackTrace();
			L.w("AdsMOGO SDK", "Failed to take mac as IMEI");
		}
		String id = finalIdentifier.toString().replace("null", "0000");
		return id;
	}

	/**
	 * 获取网络类型：0 无网络，1 移动网络，2 WiFi
	 */
	private String getNetworkType(Context context) {
		// Network types other than mobile or Wi-Fi, like no connection, yield "0".
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (activeNetworkInfo != null) {
			int type = activeNetworkInfo.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				return "1";
			}
			if (type == ConnectivityManager.TYPE_WIFI) {
				return "2";
			}
		}
		return "0";
	}
	
	
	/**
	 * Returns the body only for status 200, and not when the body, with newlines removed, is
	 * exactly ["empty"]; every other outcome gives null. A non-200 body is consumed, and the
	 * connection manager is shut down in finally on every path.
	 */
	private static String requestUpdateJson(String Url) {
		HttpClient httpClient = null; // 获得HttpClient对象
		try {
			httpClient = new DefaultHttpClient();
			HttpGet httpGet = null; // 以GET方式请求该URL
			L.i("AdsMOGO SDK", "update get url:" + Url);
			httpGet = new HttpGet(Url);
			HttpResponse response = httpClient.execute(httpGet);
			L.d("AdsMOGO SDK", response.getStatusLine().toString());
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					L.v("AdsMOGO SDK", "updata StatusCode 200");
					String updateJson = EntityUtils.toString(resEntity);
					L.i("AdsMOGO SDK", "update Json:" + updateJson);
					if (updateJson.replace("\n", "").equals("[\"empty\"]")) {
						L.e("AdsMOGO SDK", "updata return null");
						return null;
					}
					return updateJson;
				} else {
					L.e("AdsMOGO SDK", "updata StatusCode not 200");
					resEntity.consumeContent();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "httpGet Exception msg is " + e.getMessage());
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return null;

	}

	/**
	 * Keys pk, vnu, des, url, vna and dt are required: if any is missing the whole result is null.
	 * ut is optional and only logged when absent. appName is this app's own label, not read from
	 * the JSON.
	 */
	final UXpXdXaXtXe parseUpdateInfo(String updateJsonString) {
		if (updateJsonString == null) {
			L.e("AdsMOGO SDK", "WeatherAppUpdateRemind jsonString is null");
			return null;
		}
		UXpXdXaXtXe ui = null;
		try {
			JSONObject json = new JSONObject(updateJsonString);
			L.v("AdsMOGO SDK", "parseUpdateJsonString");
			ui = new UXpXdXaXtXe();
			ui.packageName = json.getString("pk");
			ui.versionCode = json.getInt("vnu");
			ui.description = json.getString("des");
			ui.download_url = json.getString("url");
			ui.version = json.getString("vna");
			ui.date = json.getString("dt");
			try {
				ui.ut = json.getInt("ut");
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "update err>" + e);
			}

			try {
				ui.appName = activity
						.getPackageManager()
						.getPackageInfo(activity.getPackageName(), 0)
						.applicationInfo
						.loadLabel(activity.getPackageManager()).toString();
			} catch (PackageManager.NameNotFoundException e) {
				L.e("AdsMOGO SDK", "update err>" + e);
			}
		} catch (Exception e) {
			ui = null;
			L.e("AdsMOGO SDK",
					"Caught JSONException in parseUpdateJsonString()", e);
		}
		return ui;
	}

	/**
	 * 随机选择一个三级域名拼接更新地址
	 */
	private String getUpdateUrl() {
		// nextDouble is in [0, 1), so the product floors to 0 through size - 1; for example size 3
		// and 0.7 give 2.1, index 2.
		int index = (int) (new Random().nextDouble() * WeatherRequestDomain.getThirdDomains().size());
		return "http://cfg." + WeatherRequestDomain.getSecondDomain()
				+ (String) WeatherRequestDomain.getThirdDomains().get(index) + WeatherRequestDomain.urlUpdate;
	}

	private long getLastUpdateTime() {
		// Returns 0 when there is no activity or preferences name, as if no check had ever been
		// saved.
		return activity != null && prefsName != null
				? activity.getSharedPreferences(prefsName, Activity.MODE_PRIVATE).getLong("mogo_update_time", 0L) : 0L;
	}

	private void saveUpdateTime() {
		if (activity != null && prefsName != null) {
			SharedPreferences.Editor editor = activity.getSharedPreferences(prefsName, Activity.MODE_PRIVATE).edit();
			editor.putLong("mogo_update_time", System.currentTimeMillis());
			editor.commit();
		}
	}

	/**
	 * 检查更新。
	 */
	public void checkUpdate() {
		// Stores that the check was automatic before the background thread starts.
		isShowByClick = false;
		new Thread(new UpdateCheckRunnable()).start();
	}

	public void manualCheckUpdate() {
		// Stores that the check was started by the user.
		isShowByClick = true;
		new Thread(new UpdateCheckRunnable()).start();
	}

	public void setUpdateListener(WeatherUpdateListener listener) {
		this.updateListener = listener;
	}


	// 更新检查线程类
	class UpdateCheckRunnable implements Runnable {

		@Override
		public void run() {

			// Obtained from updateHandler, so sendMessage delivers it to that handler's thread.
			// what starts unset and is always assigned, 0 or 1, before it is sent.
			Message msg = (Message) updateHandler.obtainMessage();
			L.d("AdsMOGO SDK", "before");
			try {
				updateUrl = getUpdateUrl();
				L.d("update", "updateUrl" + updateUrl);
				L.d("AdsMOGO SDK", "before>updateUrl:" + updateUrl);

				String updateJson = requestUpdateJson(updateUrl);
				UXpXdXaXtXe updateInfo = null;

				if (updateJson != null) {
					L.d("AdsMOGO SDK", "before>updateJson:" + updateJson);
					updateInfo = parseUpdateInfo(updateJson);
					L.d("AdsMOGO SDK", "before>updateInfo:" + updateInfo);
				} else {
					L.d("AdsMOGO SDK", "before>updateJson:null");
				}

				if (updateInfo != null) {
					L.i("AdsMOGO SDK", "updateInfo:"
							+ updateInfo.packageName);
					msg.what = 0;
					msg.obj = updateInfo;

				} else {
					msg.what = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				L.e("AdsMOGO SDK", "PackageNotFoundException:"
						+ e.getMessage());
				msg.what = 1;
			}
			updateHandler.sendMessage(msg);
		}
	}

}
