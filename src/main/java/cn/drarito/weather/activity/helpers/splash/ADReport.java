/*
 * Sends ad report requests as HTTP GETs built from a stored base URL plus ad ids, a checksum and a
 * type (1 for view, 3 for click). Construction registers a NetChangeReceiver, so release must be
 * called to unregister it. initRepot loads the base URL and ids that AdImgLoader stored as
 * "url|aid|lid" and, when the network is up, sends a view on a new thread; until a view succeeds,
 * the receiver tries again on each connectivity change. report is synchronized, so view and click
 * threads send one at a time.
 */
package cn.drarito.weather.activity.helpers.splash;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.util.NetUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 广告日志上报
 * 
 * 
 */
public class ADReport {
	private final String TAG = ADReport.class.getSimpleName();
	// 日志汇报地址
	String logUrl;
	/**
	 * Set only after a view gets HTTP 200; it stops further views but never clicks.
	 */
	boolean reported;
	/**
	 * True while a request is in flight; the receiver reads it, without locking, to avoid starting
	 * another thread.
	 */
	boolean isReporting;
	// 广告id
	private int aid;
	private int lid;
	private Context ctx;
	private NetChangeReceiver netChangeReceiver;
	/**
	 * 汇报类型,1为展示,3为点击
	 */
	public int report_view=1;
	public int report_click=3;

	public ADReport(Context ctx) {
		this.ctx = ctx;
		registerNetChangeReceiver();
	}

	/**
	 * Appends with "&", so logUrl must already carry a query string. A zero lid, zero type or null
	 * md5 is left out. Example: aid 5, lid 7, type 1 gives logUrl + "&Aid=5&Lid=7&Type=1&MD5=380".
	 */
	private String constructionLogUrl(int aid, int lid, String md5, int type) {
		StringBuffer strUrl = new StringBuffer(logUrl);
		strUrl.append("&Aid=" + aid);
		if (lid!=0) {
			strUrl.append("&Lid=" + lid);
		}
		if (type!=0) {
			strUrl.append("&Type=" + type);
		}
		if (md5!=null) {
			strUrl.append("&MD5=" + md5);
		}
		return strUrl.toString();
	}

	private String md5(int aid, int lid) {
		// Int arithmetic aid*aid + lid*lid*lid + aid + lid; aid 5, lid 7 gives 25+343+5+7 = 380.
		// Large ids wrap around silently.
		return String.valueOf(aid*aid+lid * lid * lid+aid+lid);
	}

	private void registerNetChangeReceiver() {
		netChangeReceiver = new NetChangeReceiver(this);
		// Registered at construction, so every ADReport keeps a live receiver until release.
		ctx.registerReceiver(netChangeReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void unRegisterNetChangeReceiver() {
		try {
			if (netChangeReceiver != null)
				ctx.unregisterReceiver(netChangeReceiver);
			// Cleared so a second release after a successful unregister does nothing; the catch
			// keeps an unregister failure from reaching the caller.
			netChangeReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initRepot() {
		String var = UserDB.getValue(ctx, ADContant.KEY_REPORT);
		if (StringUtils.isEmpty(var))
			return;
		// Split on a literal pipe: "u|5|7" yields logUrl "u", aid 5, lid 7. Fewer than three parts
		// or non-numeric ids throw out of this method.
		String[] vars = var.split("\\|");
		logUrl = vars[0];
		aid = Integer.valueOf(vars[1]);
		lid = Integer.valueOf(vars[2]);
		// Offline, nothing is sent here; the receiver sends the view once connectivity returns.
		if (NetUtil.checkNet(ctx)) {
				new Thread(new ReportRunnable(this)).start();
			
		}
	}

	public void release() {
		unRegisterNetChangeReceiver();
	}

	public synchronized void report(int type) {
		// At most one view succeeds per ADReport; clicks are sent on every call.
		if (reported && type == report_view)
			return;
		// Nothing to send until initRepot or setLogUrl has supplied a base URL.
		if (StringUtils.isEmpty(logUrl))
			return;
		String url = constructionLogUrl(aid, lid, md5(aid, lid),type);
		Log.d(TAG, "=====logUrl===" + url);

		HttpClient client = new DefaultHttpClient();
		try {
			isReporting = true;
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			// Other statuses leave reported false, so a later connectivity change retries the
			// view.
			if (response.getStatusLine().getStatusCode() == 200) {
				if (type == report_view)
					reported = true;
				Log.d(TAG, "----AD汇报成功----");
			}
		} catch (IOException e) {
			// A network failure is only logged; finally clears isReporting so the receiver can
			// retry.
			Log.e(TAG, "----AD汇报失败----", e);
		} finally {
			isReporting = false;
			client.getConnectionManager().shutdown();
		}
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public void setLid(int lid) {
		this.lid = lid;
	}

	public void setLogUrl(String logUrl) {
		this.logUrl = logUrl;

	}

}
