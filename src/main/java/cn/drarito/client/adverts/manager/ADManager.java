/*
 * Holds process-wide ad settings in one shared instance: the server root, extra query pairs,
 * device id, ad type and image scale type. It runs the network work on one thread pool. load,
 * loadImage and log each wrap a request in a task and submit it, and results return through the
 * caller's callback. The root should be set before load, because the task reads it when it is
 * built. pause and resume walk an activity's view tree and forward the call to each ad view found.
 */
package cn.drarito.client.adverts.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.drarito.client.adverts.util.StringUtil;
import cn.drarito.client.adverts.widget.AdvertsView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ADManager {
	
	/**
	 * 广告标识id
	 */
	private static final String DEFULT_UID = "11";

	/**
	 * 默认广告类型
	 */
	private static final int DEFULT_TYPE = 202;

	/**
	 * 机顶盒ID 当不为空时则uid为该ID值
	 */
	public static String STB_MCID = null;

	private static ADManager Instance = new ADManager();
	public static ImageView.ScaleType scaleType = ScaleType.FIT_CENTER;

	private static boolean focusable = true;

	/**
	 * Extra query pairs added to every list request; AdLoadTask skips pairs whose key or value is
	 * empty.
	 */
	private Map attachParm = null;

	private String rootUrl = null;
	private String uid = null;
	/**
	 * Stays -1 until getType reads it, and only a positive value is kept for later calls.
	 */
	private int type = -1;
	private ThreadPoolExecutor threadPool;
	private List onRefreshListenerList;

	private ADManager() {
		// With no core threads and an unbounded queue, the pool keeps at most one worker alive at
		// a time, so tasks run one after another in submit order. The worker ends after 30 idle
		// seconds.
		threadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30L,
				TimeUnit.SECONDS, new LinkedBlockingQueue(),
				new ThreadPoolExecutor.DiscardOldestPolicy());
		onRefreshListenerList = new ArrayList();
	}

	public static ADManager getInstens() {
		return Instance;
	}

	/**
	 * Example: meta-data adverts_type=5 gives 5, which is cached. No meta-data, or a value not
	 * stored as an int, gives 202. A value of 0 is returned but read again on the next call.
	 */
	private int getType(Context context) {
		if (this.type > 0) {
			return this.type;
		}

		Bundle meteData = null;
		try {
			meteData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;

		} catch (Exception e) {
		}

		if ((meteData != null) && (meteData.containsKey("adverts_type"))) {
			try {
				this.type = meteData.getInt("adverts_type", DEFULT_TYPE);

			} catch (Exception e) {
				this.type = DEFULT_TYPE;
			}

		} else {
			this.type = DEFULT_TYPE;
		}

		return this.type;
	}

	public static boolean isFocusable() {
		return focusable;
	}

	/**
	 * Starting from the decor view reaches every view in the window, including the content view.
	 */
	public static void pause(Activity activity) {
		if ((activity != null) && (activity.getWindow() != null)
				&& (activity.getWindow().getDecorView() != null)) {
			viewAction(activity.getWindow().getDecorView(), 0);
		}
	}

	public static void resume(Activity activity) {
		if ((activity != null) && (activity.getWindow() != null)
				&& (activity.getWindow().getDecorView() != null)) {
			viewAction(activity.getWindow().getDecorView(), 1);
		}
	}

	public static void setFocusable(boolean focusable) {
		ADManager.focusable = focusable;
	}

	// 递归查找广告控件：type为0时暂停，为1时恢复
	private static final void viewAction(View v, int type) {
		if (v != null) {
			// An ad view is paused or resumed itself, and its own children are not searched. A
			// type other than 0 or 1 does nothing.
			if ((v instanceof AdvertsView)) {
				AdvertsView til = (AdvertsView) v;
				switch (type) {
				case 0:
					til.onPause();
					break;
				case 1:
					til.onResume();
				}

			} else if ((v instanceof ViewGroup)) {
				ViewGroup parent = (ViewGroup) v;
				for (int i = 0; i < parent.getChildCount(); i++)
					try {
						// A failure in one child is swallowed so that its siblings are still
						// visited.
						viewAction(parent.getChildAt(i), type);
					} catch (Exception e) {
					}
			}
		}
	}

	public void addOnRefreshListener(OnRefreshListener listener) {
		if ((listener != null) && (!this.onRefreshListenerList.contains(listener)))
			this.onRefreshListenerList.add(listener);
	}

	/**
	 * Only logs the first problem found and never throws, so loadImage still submits the task.
	 */
	public void checkInfo(AdvertsInfo info) {
		if (info == null)
			Log.e("ad", "info is null");
		else if (StringUtil.isEmpty(info.getUrl()))
			Log.e("ad", "Url is null");
		else if (StringUtil.isEmpty(info.getLogUrl()))
			Log.e("ad", "LogUrl is null");
		else if (info.getAid() < 0)
			Log.e("ad", "Aid error");
		else if (info.getLid() < 0)
			Log.e("ad", "Lid error");
		else if ((StringUtil.isEmpty(info.getImageUrl()))
				&& (StringUtil.isEmpty(info.getText())))
			Log.e("ad", "Content is null");
	}

	public Map getAttachParm() {
		return this.attachParm;
	}

	public String getRootUrl() {
		return this.rootUrl;
	}

	/**
	 * Order of sources: STB_MCID when set, then the phone's device id, then the "uid" stored in
	 * the "ad_share" preferences. When none exists, a random UUID is created and saved, so later
	 * calls return the same value.
	 */
	public String getUid(Context context) {
		if (!StringUtil.isEmpty(STB_MCID)) {
			return STB_MCID;
		}

		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService("phone");
			if (tm != null)
				this.uid = tm.getDeviceId();
		}

		catch (Exception e) {
		}

		if (StringUtil.isEmpty(this.uid)) {
			SharedPreferences share = context.getSharedPreferences("ad_share", 0);
			this.uid = share.getString("uid", "");

			if ("".equals(this.uid)) {
				this.uid = UUID.randomUUID().toString();
				SharedPreferences.Editor editor = share.edit();
				editor.putString("uid", this.uid);
				editor.commit();
			}
		}

		return this.uid;
	}

	public void load(Context context, String mid,
			IAdvertsLoadCallback callback) {
		if ((context == null) || (callback == null)) {
			throw new NullPointerException();
		}
		// A null or empty mid becomes "11".
		mid = StringUtil.isEmpty(mid)?DEFULT_UID:mid;
		// The task is a Handler built here, so this must run on a thread with a Looper, and the
		// callback runs on that thread.
		this.threadPool.submit(new AdLoadTask(context, callback,
				getType(context), mid));
	}

	public void loadImage(Context context, AdvertsInfo info,
			IAdvertsLoadCallback callback) {
		checkInfo(info);
		this.threadPool.submit(new AdLoadImageTask(context, info, callback));
	}

	public void log(Context context, AdvertsInfo info, LogActionEnum lae) {
		if (context == null) {
			throw new NullPointerException();
		}
		this.threadPool.submit(new AdLogTask(context, info, lae));
	}

	public void removeOnRefreshListener() {
		this.onRefreshListenerList.clear();
	}

	public void removeOnRefreshListener(OnRefreshListener listener) {
		if (listener != null)
			this.onRefreshListenerList.remove(listener);
	}

	public void setAttachParm(Map attachParm) {
		this.attachParm = attachParm;
	}

	/**
	 * Listeners run on the calling thread after the root is stored, and an exception from one does
	 * not stop the rest.
	 */
	public void setRootUrl(String rootUrl) {
		setRootUrlWithoutRefresh(rootUrl);

		for (Iterator iterator = this.onRefreshListenerList.iterator(); iterator
				.hasNext();)
			try {
				((OnRefreshListener) iterator.next()).onRefreshAdverts();
			} catch (Exception e) {
			}
	}

	// 补全http协议头和“/app.aspx”后缀
	public void setRootUrlWithoutRefresh(String rootUrl) {
		rootUrl = new String(rootUrl);
		if (rootUrl.indexOf("http://") != 0 && rootUrl.indexOf("https://") != 0) {
			rootUrl = "http://" + rootUrl;
		}
		if (!rootUrl.endsWith("/app.aspx")) {
			this.rootUrl = (rootUrl + "/app.aspx");
		} else {
			this.rootUrl = rootUrl;
		}
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		if (scaleType == null)
			ADManager.scaleType = ScaleType.FIT_CENTER;
		else
			ADManager.scaleType = scaleType;
	}

	public interface OnRefreshListener {
		public abstract void onRefreshAdverts();
	}
}
