/*
 * Started service that launches a background check for each start intent and can report ad events.
 * onStart saves the intent in lastIntent and looks at the rurl, pkg and iurl extras. It starts an
 * InstallCheckTask, a LaunchCheckTask or both on their own threads, or a LaunchWatcher when
 * neither pair is present. sendActionCount sends a GET built from an intent's extras.
 * sendAduuEvent sends a POST whose fields come from lastIntent, so it depends on onStart having
 * run first. Each request uses its own HttpClient, which is shut down in a finally block.
 */
package cn.drarito.weather.controller.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherRequestDomain;
import cn.drarito.weather.util.WeatherUtilTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 启动服务
 *
 */
public class CountService extends Service {
	/**
	 * Overwritten on every start, so sendAduuEvent always reports the most recent intent.
	 */
	Intent lastIntent = null;
	String eventUrl = "http://api.adcome.cn/v1/evt";
	
	/**
	 * Counts onStart calls over this service instance's lifetime.
	 */
	int startCount = 0;

	ActivityManager activityManager;
	PackageManager packageManager;

	/**
	 * Taken from the "isAXdXuXu" extra, false if that extra is absent.
	 */
	boolean flagExtra;

	// 上报广告动作统计
	void sendActionCount(Intent intent) {
		String secondDomain = intent.getStringExtra("secondDomain");
		// Picks a random index in [0, size) among the third-level domains, the same way
		// OfflineDataSender does.
		int random = (int) (new Random().nextDouble() * WeatherRequestDomain.getThirdDomains().size());
		// The urlAction template is filled by position with appid, country, cid, type, adtype,
		// "3", "0" and uuid, so its placeholders must follow that order.
		String actionUrl = String.format("http://cus." + secondDomain
				+ WeatherRequestDomain.getThirdDomains().get(random) + WeatherRequestDomain.urlAction,
				intent.getStringExtra("appid"), intent.getStringExtra("country"),
				intent.getStringExtra("cid"), intent.getStringExtra("type"),
				intent.getStringExtra("adtype"), "3", "0", intent.getStringExtra("uuid"));
		L.i("AdsMOGO SDK", "ActionUrl:" + actionUrl);
		// No timeouts are set on this client, unlike the 30-second ones in sendAduuEvent.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(actionUrl);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
			if (response.getStatusLine().getStatusCode() == 200) {
				L.i("AdsMOGO SDK", "CountService sendCount success");
			} else {
				L.w("AdsMOGO SDK", "CountService sendCount fail");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			L.w("AdsMOGO SDK", "CountService sendCount fail");
		} catch (IOException e) {
			e.printStackTrace();
			L.w("AdsMOGO SDK", "CountService sendCount fail");
		} finally {
			// Runs whether the request succeeded, returned an error status or threw.
			httpClient.getConnectionManager().shutdown();
		}
	}

	// 向事件接口上报 evttype 3
	void sendAduuEvent() {
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 30000);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 30000);
		HttpClient client = new DefaultHttpClient(basicHttpParams);
		if (TextUtils.isEmpty(eventUrl)) {
			L.w("AdsMOGO SDK", " request Fail at URl err:" + eventUrl);
			client.getConnectionManager().shutdown();
		} else {
			HttpPost httpPost = new HttpPost(eventUrl);
			ArrayList<NameValuePair> nvps;
			// Until a start intent has been recorded there are no values to build the fields from.
			if (lastIntent == null) {
				nvps = null;
			} else {
				// The same millisecond value is sent as evttime and hashed into the token, so the
				// two always match.
				String evttime = "" + System.currentTimeMillis();
				String token = WeatherUtilTool.encrypt("mogo_ban_android" + "YOUR_SECRET_KEY" + evttime);
				// Colons are removed and "00" is appended, so a device id "AA:BB:CC" becomes
				// "AABBCC00".
				String uuid = GetUserInfo.getDeviceID(this).replace(":", "") + "00";
				nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("sourceid", "mogo_ban_android"));
				nvps.add(new BasicNameValuePair("token", token));
				nvps.add(new BasicNameValuePair("uuid", uuid));
				nvps.add(new BasicNameValuePair("evttime", evttime));
				nvps.add(new BasicNameValuePair("reqid", lastIntent.getStringExtra("reqid")));
				nvps.add(new BasicNameValuePair("evttype", "3"));
				nvps.add(new BasicNameValuePair("nettype", GetUserInfo.getAduuNetworkType(this)));
				// The appid field is filled from the intent's "uuid" extra.
				nvps.add(new BasicNameValuePair("appid", lastIntent.getStringExtra("uuid")));
				nvps.add(new BasicNameValuePair("adid", lastIntent.getStringExtra("adid")));
			}
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
				HttpResponse httpResponse = client.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					L.v("AdsMOGO SDK", "aduu 3 send Count 200");
					String result = EntityUtils.toString(httpResponse.getEntity());
					if (TextUtils.isEmpty(result)) {
						L.e("AdsMOGO SDK", "aduu 3 send Count return null");
					} else {
						JSONObject jsonObject = new JSONObject(result);
						// Only a present "result" equal to "0" is logged as ok; any other value is
						// not acted on.
						if (!jsonObject.isNull("result") && jsonObject.getString("result").equals("0")) {
							L.v("AdsMOGO SDK", "aduu 3 send Count ok");
						}
					}
				} else {
					L.e("AdsMOGO SDK", "aduu 3 send Count not 200");
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "aduu 3 send Count err:" + e);
			} finally {
				client.getConnectionManager().shutdown();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Used only as a started service; binding is not supported.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		packageManager = this.getPackageManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		L.e("AdsMOGO SDK", "CountService on destroy");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		L.d("AdsMOGO SDK", "CountService onStart");
		try {
			startCount++;
			lastIntent = intent;
			// Throws if intent is null, which the catch below turns into stopSelf().
			flagExtra = intent.getBooleanExtra("isAXdXuXu", false);
			String pname = intent.getStringExtra("package_name");  
			// Defaults to 0 when the start intent has no package_time.
			long ptime = intent.getLongExtra("package_time", 0);

			String rurl = intent.getStringExtra("rurl");
			String pkg = intent.getStringExtra("pkg");					
			String iurl = intent.getStringExtra("iurl");
			// With all three extras present, both checks run at once, each on its own thread.
			if (!TextUtils.isEmpty(rurl) && !TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(iurl)) {
				// 判定是否安装及激活
				new Thread(new InstallCheckTask(this,iurl, pkg, ptime)).start();
				new Thread(new LaunchCheckTask(this,rurl, pkg, ptime)).start();
			}else if (!TextUtils.isEmpty(rurl) && !TextUtils.isEmpty(pkg)) {
				// 判定是否激活
				new Thread(new LaunchCheckTask(this,rurl, pkg, ptime)).start();
			} else if (!TextUtils.isEmpty(iurl) && !TextUtils.isEmpty(pkg)){
				// 判定是否安装
				new Thread(new InstallCheckTask(this,iurl, pkg, ptime)).start();
			} else {
				// 执行过程监测
				new Thread(new LaunchWatcher(this,intent, pname, ptime)).start();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// A failed start stops the whole service, including checks that earlier starts
			// launched.
			stopSelf();
		}
	}
}
