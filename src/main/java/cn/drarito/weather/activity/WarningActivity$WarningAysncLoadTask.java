/*
 * Loads weather warnings for WarningActivity off the main thread and applies them on it, acting as
 * both the Handler for results and the Runnable for worker threads. loadData starts a thread that
 * reads warnings from the local database, for one city or for all cities, then posts LOADDATA.
 * refreshWarning starts a thread that calls WeatherApi.refreshWarningData with a
 * WarningLoadCallback bound to this task. The activity is held weakly, and most steps go through
 * getWeakContext, which returns null once release sets isRecycled.
 */
package cn.drarito.weather.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.adapters.WarningListAdapter;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.util.MyToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 异步加载数据
 */
public class WarningActivity$WarningAysncLoadTask extends Handler implements Runnable {
	/**
	 * These are the codes handleMessage switches on; LOADINGEND and LOADINGFAIL are never sent
	 * from this class.
	 */
	private final int LOADDATA = 0;
	private final int LOADINGEND = 1;
	private final int LOADINGFAIL = 2;
	private Animation rotateAnim;
	/**
	 * One-shot flags, so the no-data toast shows at most once per mode for this task's lifetime.
	 */
	private boolean tipCurrentCity, tipAllCity;
	private List warningInfoList;
	/** 对activity的弱引用 **/
	private WeakReference weakContext;
	/** 标记是否正在刷新数据 **/
	private boolean isRefreshing = false;
	/** 加载本地数据 **/
	private boolean isLoadLocalData;
	/** 标记是否已回收 **/
	boolean isRecycled = false;

	public WarningActivity$WarningAysncLoadTask(WarningActivity context) {
		isRecycled = false;
		warningInfoList = new ArrayList();
		weakContext = new WeakReference(context);
	}

	private WarningActivity getWeakContext() {
		if (!isRecycled && weakContext != null) {
			return (WarningActivity) weakContext.get();
		}
		return null;
	}

	/**
	 * Runs on the worker thread. It clears the list, so a CURRENT load with no city found leaves
	 * it empty, then it posts LOADDATA to the main thread.
	 */
	final void loadLocalData() {
		WarningActivity context = getWeakContext();
		if (context == null) {
			return;
		}
		if (warningInfoList != null) {
			warningInfoList.clear();
		}
		// In CURRENT mode, a launch from a notification reads the default city; any other launch
		// reads the current city.
		if (context.loadType == WarningLoadType.CURRENT) {
			CityInfo cityInfo = null;
			if (WarningActivity.FROM_NOTIFICATION
					.equals(WarningActivity.fromPageflag)) {
				cityInfo = UserDB.getDefaultCity(context);
			} else {
				cityInfo = UserDB.getCurrentCity(context);
			}
			if (cityInfo != null) {
				warningInfoList = WeatherDB.getWarning(context,
						cityInfo.getId());
			}
		} else {
			warningInfoList = WeatherDB.getAllWarning(context);
		}
		this.sendEmptyMessage(LOADDATA);
		// The flag is reset after posting, so a later run() without a new loadData goes to the
		// server.
		isLoadLocalData = false;
	}

	private void loadServerData() {
		WarningActivity context = getWeakContext();
		if (context == null) {
			return;
		}
		WeatherApi.refreshWarningData(context, null, new WarningLoadCallback(
				this));
	}

	public List getWarningInfos() {
		return warningInfoList;
	}

	@Override
	public void handleMessage(Message msg) {
		WarningActivity context = getWeakContext();
		if (context == null) {
			return;
		}
		switch (msg.what) {
		case LOADDATA:
			// The toast is tracked per mode: after one toast in CURRENT, switching to ALL with no
			// data can still toast once.
			if (StringUtils.isEmpty(warningInfoList)) {
				if (!tipCurrentCity
						&& context.loadType == WarningLoadType.CURRENT) {
					MyToast.show(context, R.string.waring_nodata,
							Toast.LENGTH_SHORT);
					tipCurrentCity = true;
				} else if (!tipAllCity
						&& context.loadType == WarningLoadType.ALL) {
					MyToast.show(context, R.string.waring_nodata,
							Toast.LENGTH_SHORT);
					tipAllCity = true;
				}
			}
			// For ALL, keeps only the first warning of each distinct getValue(), in order; for
			// example, values A, B, A yield the first A and then B.
			if (context.loadType == WarningLoadType.ALL) {
				List dataList = new ArrayList();
				List filterList = new ArrayList();
				for (Iterator it = warningInfoList.iterator(); it.hasNext();) {
					WarningInfo warn = (WarningInfo) it.next();
					String value = warn.getValue();
					if (!filterList.contains(value)) {
						filterList.add(value);
						dataList.add(warn);
					}
				}
				warningInfoList = new ArrayList(dataList);
			}
			// The adapter is created lazily and reused; release nulls it.
			if (context.adapter == null) {
				context.adapter = new WarningListAdapter(context);
				context.mListView.setAdapter(context.adapter);
			}
			context.adapter.setData(warningInfoList);

			// 将标记为未读的内容修改为已读
			if (!StringUtils.isEmpty(warningInfoList)) {
				for (Iterator it = warningInfoList.iterator(); it.hasNext();) {
					WarningInfo warning = (WarningInfo) it.next();
					if (!warning.isRead()) {
						UserDB.addViewedWarings(context, warning.getId());
					}
				}
			}
			break;
		// Ends the cycle started by refreshWarning: it clears the busy flag, stops the spin and
		// re-enables the button.
		case LOADINGEND:
			isRefreshing = false;
			context.refreshView.clearAnimation();
			context.refreshView.setEnabled(true);
			break;
		case LOADINGFAIL:
			// msg.obj must be a Boolean; true picks the no-connection text and false the generic
			// refresh-failure text.
			boolean isApiErr = ((Boolean) msg.obj).booleanValue();
			MyToast.show(context, isApiErr ? R.string.net_noconnect
					: R.string.toast_refresh_fail, Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}

	}

	/** 标记从本地加载预警数据 */
	public void loadData() {
		isLoadLocalData = true;
		// Drops any LOADDATA still queued; a thread that is already running can still post its own
		// afterwards.
		this.removeMessages(LOADDATA);
		new Thread(this).start();
	}

	/**
	 * 从服务器刷新预警
	 */
	public void refreshWarning() {
		WarningActivity context = getWeakContext();
		// Ignored while a refresh runs; the disabled button acts as a second guard until
		// LOADINGEND re-enables it.
		if (context == null || isRefreshing || !context.refreshView.isEnabled()) {
			return;
		}
		isRefreshing = true;
		context.refreshView.setEnabled(false);
		// The rotate animation is loaded once and reused until release nulls it.
		if (rotateAnim == null) {
			rotateAnim = AnimationUtils.loadAnimation(context,
					R.anim.rotate);
		}
		context.refreshView.startAnimation(rotateAnim);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Checked again on the new thread, because release may have run since the click.
				if (!isRecycled) {
					loadServerData();
				}
			}
		}).start();
	}

	/** 回收activity弱引用 释放动画 */
	public void release() {
		// The context is taken before the flag is set, so run() and getWeakContext() stop once
		// released, then all queued results are removed.
		WarningActivity context = getWeakContext();
		isRecycled = true;
		this.removeMessages(LOADDATA);
		this.removeMessages(LOADINGEND);
		this.removeMessages(LOADINGFAIL);
		if (context != null) {
			context.refreshView.clearAnimation();
			rotateAnim = null;
			// Detaching the adapter drops the list rows; once isRecycled is set, getWeakContext
			// returns null, so no later message rebuilds them.
			context.mListView.setAdapter(null);
			context.adapter = null;
		}
	}

	@Override
	public void run() {
		// Only loadData sets isLoadLocalData before starting this Runnable; refreshWarning uses
		// its own Runnable.
		if (isRecycled) {
			return;
		}
		if (isLoadLocalData) {
			loadLocalData();
		} else {
			loadServerData();
		}
	}
}
