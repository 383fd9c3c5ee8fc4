package cn.drarito.weather.api.request;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.ServerPath;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.network.RestfulRequest;
import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.report.ReportManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录: sends the login key with this device's and client's data to the login URL and gets a user
 * token. The reply {usertocken, downloadurl (null without a newer version), version, forceupdate,
 * weather, submit, adm, news, keyurl} also sets the domains that it names, and the data sent
 * describes this client in the usage reports.
 */
public class LoginRequest {
	private static final Logger log = Logger.getLogger(LoginRequest.class);

	private final Context ctx;

	public LoginRequest(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Runs on the calling thread; the callback, if any, hears the result on the main thread.
	 */
	public void request(final LoginCallback callback) {
		try {
			HashMap<String, String> parm = new HashMap<String, String>();
			parm.put("token", ServerPath.getLoginkey());
			parm.put("machineserial", Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
			parm.put("os", "android");
			parm.put("osversion", Build.VERSION.RELEASE);
			parm.put("weatherclientversion", ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
			final JSONObject reply = new JSONObject(RestfulRequest.doGet(ServerPath.login(), parm));
			String token = reply.optString("usertocken");
			if (StringUtils.isEmpty(token))
				throw WeatherApiException.getNetErrorException();
			// a new token keeps the stored decrypt key, which DesDecode renews when the data asks for another
			WeatherApi.setUserTocken(ctx, token, UserDB.getValue(ctx, "DECODEKEY"), UserDB.getValue(ctx, "DECODEKEYURL"));
			ServerPath.setWeather(reply.optString("weather"));
			ServerPath.setSubmit(reply.optString("submit"));
			ServerPath.setAdm(reply.optString("adm"));
			ServerPath.setNews(reply.optString("news"));
			ServerPath.setDecodeKEY(reply.optString("keyurl"));
			// usage reports describe this client with the same data
			ReportManager.getReportManager().init(parm);
			log.debug("login ok");
			if (callback != null)
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						callback.onUpdate(reply.optString("downloadurl"), reply.optString("version"),
								reply.optBoolean("forceupdate"));
					}
				});
		} catch (final Exception e) {
			log.logException(e);
			if (callback != null)
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						callback.onFailure(e);
					}
				});
		}
	}

	public interface LoginCallback {
		void onFailure(Throwable error);

		void onUpdate(String downLoadUrl, String version, boolean forceUpdate);
	}
}
