/*
 * Drives ad rotation for a WeatherLayout. A rotation step asks RationManager for the next Ration
 * and posts a ShowRationTask to the layout handler. buildAndRequestAdapter creates a
 * WeatherAdapter, stores it in adapterMap under requestAdKey and calls handle(). The adapter
 * answers through requestAdSuccess or requestAdFail; success shows the view or parks it in
 * pendingAdModel while paused, and showRotatedAd promotes requestAdKey to currentAdKey and
 * schedules the next step one cycle later. A rotation Timer, a separate refresh Timer and the
 * pause/start calls decide when steps run, while AdsCount gathers request records for
 * ReportCountTask.
 */
package cn.drarito.weather.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.adapter.WeatherAdapterFactory;
import cn.drarito.weather.adview.LayoutUpdateTask;
import cn.drarito.weather.adview.WeatherLayout;
import cn.drarito.weather.controller.count.AdsCount;
import cn.drarito.weather.controller.listener.WeatherCoreListener;
import cn.drarito.weather.controller.listener.WeatherListener;
import cn.drarito.weather.model.obj.AXdXsXMXoXdXeXl;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScreenCalc;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class WeatherCore implements WeatherCoreListener {
	/**
	 * Maps each adapter's toString() key to a WeakReference of that adapter. Insertion order
	 * matters: buildAndRequestAdapter treats the last key as the newest adapter. Values may be
	 * cleared references once adapters are collected.
	 */
	protected LinkedHashMap adapterMap;

	protected AdsCount adsCount;

	/**
	 * Key of the adapter whose ad is on screen, copied from requestAdKey by showRotatedAd.
	 */
	protected String currentAdKey;
	private boolean definedAdPaused = false;

	private WeatherListener listener;// 监听事件。

	public WeatherLayout layout;// 布局。
	/**
	 * Differs from currentAdKey while a request is in flight or its view is still pending; set to
	 * null when a manual refresh stops rotation.
	 */
	protected String requestAdKey;
	// 请求适配器的Key值。
	private RationManager rationManager;// 广告管理类。
	/**
	 * Copy of requestAdKey taken when that request failed, so startRotate and adwoPuseRotate can
	 * tell the outstanding request already failed.
	 */
	private String failedAdKey;
	/**
	 * startRotate goes on only when this and windowFocused are both true; adwoPuseRotate clears
	 * this one, pauseRotate clears windowFocused.
	 */
	private boolean rotationStarted = true;
	private boolean windowFocused = true;
	private int successCode = 1;// 成功的标识，默认为1 .

	private int failCode = 0;// 失败代码。默认为0 。

	public boolean rotationPaused = true;// 轮播暂停。默认为true，等待外部条件催发。

	private boolean clickRecorded = false;
	private int adSize = 0;

	/**
	 * With pauseTime this gives the part of the cycle already used, so startRotate can resume with
	 * the remainder; pauseTime of -1 means no pause since the last schedule.
	 */
	long rotationStartTime = -1L;

	private long pauseTime = -1L;

	private Timer rotateTimer; // 轮播广告的计时器。
	
	private Timer refreshTimer;

	private TimerTask refreshTask;

	/**
	 * Width and height of -3 mark a view from the two-argument requestAdSuccess, so startRotate
	 * replays the matching overload.
	 */
	private AXdXsXMXoXdXeXl pendingAdModel = null;// 广告等待加载容器模型。

	/**
	 * Set to 1 by every request callback; startRotate replays a parked result only when this is
	 * not -1.
	 */
	private int requestStatus = 0;

	/**
	 * Delay of the refresh timer: 30 gives 30 * 60 * 1000 = 1,800,000 ms in startRefreshTimer.
	 */
	private int refreshMinutes = 30;

	/**
	 * Leaves rationManager, listener, rotateTimer and adsCount unset; with a null rationManager
	 * every rotation step returns early.
	 */
	public WeatherCore(WeatherLayout weatherLayout) {
		this.layout = weatherLayout;
		this.adapterMap = new LinkedHashMap();
	}

	public WeatherCore(WeatherLayout weatherLayout, WeatherListener weatherListener) {
		this.layout = weatherLayout;
		this.listener = weatherListener;
		this.rationManager = new RationManager(weatherLayout.configCenter);
		// Read once so buildAndRequestAdapter can restore it before each request, after an earlier
		// request may have set it to 0 for a small screen.
		this.adSize = weatherLayout.configCenter.getAdSize();
		this.rotateTimer = new Timer();
		this.adsCount = new AdsCount((Context) weatherLayout.activityReference.get());
		this.adapterMap = new LinkedHashMap();
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again, so each refresh cycle needs a new Timer.
	 */
	private void initRefreshTimer(){
		L.i("Weather SDK", "initThirtyMinutesRefreshTimer");
		if (refreshTimer != null) {
			cancelRefreshTimer();
			refreshTimer = null;
		}
		refreshTimer = new Timer();
	}

	/**
	 * One rotation step; requestStatus equal to successCode means the previous request succeeded.
	 */
	private void handleRequestState(int requestStatus){
		L.i("Weather SDK", "core requestState:" + (requestStatus == 0?"AdRequestStateFail":"AdRequestStateSuccess"));
		if (rationManager == null) {
			L.e("Weather SDK", "Core core rationManager is null");
			return;
		}
		// Only a successful step refreshes the rations, and nextRation receives the same flag.
		boolean success = requestStatus == successCode;
		if (success){
			rationManager.refresh();
		}
		// A paused core still refreshes rations but does not pick an ad.
		if (rotationPaused) {
			return;
		}
		if (!rationManager.hasValidRations()) {
			L.e("Weather SDK", "Sum of ration weights is 0 - no ads to be shown");
			rotationPaused = true;
			return;
		}
		Ration ration = null;
		try {
			ration = rationManager.nextRation(success);
		} catch (Exception e) {
			L.e("Weather SDK", "getNextRation err:" + e);
		}
		L.i("Weather SDK", "private void core ration -->" + ration);
		// With no ration, the next step is retried after cycleTime seconds (30 gives 30,000 ms);
		// pending request records are flushed with bk set to 1 and the listener hears that no ad
		// arrived.
		if (ration == null) {
			if ((layout != null) && (layout.configCenter != null)) {
				int time = layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cycleTime * 1000;
				scheduleNextRation(time, successCode);
			}
			if ((adsCount != null) && (adsCount.getNidAndType().size() > 0)) {
				adsCount.setBk(1);
				flushAdsCount();
				if (listener != null)
					listener.onFailedReceiveAd();
			}
			return;
		}
		// The ration is handed to the layout handler, so showing it leaves the calling thread.
		layout.handler.post(new ShowRationTask(this,ration));
	}

	/**
	 * Cancels the pending step first, so at most one rotation step is queued on this core.
	 */
	private synchronized void scheduleNextRation(int delay, int requestState) {
		if (this.rotateTimer != null)
			this.rotateTimer.cancel();
		try {
			// A nonzero state stops rotation here instead of scheduling when there is no config
			// center, or when refresh is manual and cycleTime is at least 30000; a failure step
			// (state 0) always skips this check.
			if ((requestState != 0) && ((layout.configCenter == null) || ((layout.configCenter.isManualRefresh()) && (layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cycleTime >= 30000)))) {
				this.rotationPaused = true;
				this.requestAdKey = null;
				return;
			}
			synchronized (this.rotateTimer) {
				this.rotateTimer = new Timer();
				this.rotateTimer.schedule(new RotateTimerTask(this, requestState), delay);
				this.rotationStartTime = System.currentTimeMillis();
				this.pauseTime = -1L;
			}
		} catch (Exception ex) {
			synchronized (this.rotateTimer) {
				this.rotateTimer = new Timer();
				this.rotateTimer.schedule(new RotateTimerTask(this, requestState), delay);
				this.rotationStartTime = System.currentTimeMillis();
				this.pauseTime = -1L;
			}
			L.e("Weather SDK", "getNextRationWithDelayAndState Exception:" + ex.getMessage());
		}
	}

	// 三十分钟刷新超时，由刷新任务调用。
	static void access$2900(WeatherCore core) {
		L.d("Weather SDK", "banner core thirtyMinutesRefreshTimeOut");
		// Fired by the refresh task: asks the layout for a refresh and re-arms the refresh timer
		// with a new Timer and task; without a layout the refresh timer is torn down.
		if (core.layout != null) {
			core.layout.scheduleRefresh();
			core.initRefreshTimer();
			core.initRefreshTask();
			core.startRefreshTimer();
		} else {
			core.destroyRefreshTimer();
		}
	}

	// 由轮播计时任务调用。
	static void access$3000(WeatherCore core, int requestState) {
		// Runs one rotation step with the state the timer task was built with.
		core.handleRequestState(requestState);
	}

	private TimerTask initRefreshTask(){
		L.i("Weather SDK", "initThirtyMinutesRefreshTimerTask");
		// The old task is cancelled before it is replaced, so it cannot fire alongside the new
		// one.
		if (this.refreshTask != null) {
			cancelRefreshTask();
			this.refreshTask = null;
		}
		this.refreshTask = new WeatherTimerTask(this);
		return this.refreshTask;
	}
	private void startRefreshTimer(){
		L.d("Weather SDK", "banner core startThirtyMinutesRefreshTimer");
		if (this.refreshTimer != null) {
			if (layout != null) {
				try {
					// initRefreshTask runs again here, so a task a caller created just before is
					// cancelled and replaced; the schedule fires once, after refreshMinutes.
					this.refreshTimer.schedule(initRefreshTask(), refreshMinutes * 60 * 1000);
				} catch (Exception ex) {
					// A cancelled Timer throws IllegalStateException on schedule; it is caught
					// here.
					ex.printStackTrace();
				}
			} else {
				destroyRefreshTimer();
			}
		}
	}

	private void cancelRefreshTimer(){
		try {
			if (refreshTimer != null) {
				refreshTimer.cancel();
			}
		} catch (Exception ex) {
		}
	}

	private void cancelRefreshTask(){
		try {
			if (this.refreshTask != null) {
				this.refreshTask.cancel();
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void ErrorPlayEnd() {
	}

	/**
	 * Posts cleanup of the previously shown adapter before promoting requestAdKey, then schedules
	 * the next step a full cycle away and flushes the counts. The listener gets the ration name as
	 * tag, or "补余" when the name is empty.
	 */
	public final void showRotatedAd(ViewGroup viewGroup) {
		if (!TextUtils.isEmpty(this.currentAdKey)) {
			WeakReference oldReference = (WeakReference) this.adapterMap.remove(this.currentAdKey);
			if ((oldReference != null) && (layout != null)){
				layout.handler.post(new AdapterCleanupTask(oldReference, true));
			}
		}
		this.currentAdKey = this.requestAdKey;
		this.clickRecorded = false;
		// cycleTime times 1000 gives milliseconds: 30 gives 30,000.
		int i = layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cycleTime * 1000;
		L.d("Weather SDK", "After " + i + "ms in rotation");
		scheduleNextRation(i, this.successCode);
		flushAdsCount();
		if (this.listener != null) {
			String adTag = "";
			if ((this.adapterMap != null)) {
				WeakReference currentReference = (WeakReference) this.adapterMap.get(this.currentAdKey);
				if (currentReference != null) {
					WeatherAdapter currentAdapter = (WeatherAdapter) currentReference.get();
					if (currentAdapter != null) {
						Ration ration = currentAdapter.getRation();
						if (ration != null) {
							adTag = ration.name.equals("") ? "补余" : ration.name;
						}
					}
				}
			}
			this.listener.onReceiveAd(viewGroup, adTag);
		}
	}

	public void setListener(WeatherListener weatherListener) {
		this.listener = weatherListener;
	}

	protected void buildAndRequestAdapter(Ration ration) {
		// The ration is cloned, so the adapter cannot change the manager's copy.
		WeatherAdapter adapter = WeatherAdapterFactory.createAdapter(layout, ration.clone(), true);
		L.d_developer("Weather SDK", "bulidAndRequestAdapter:  " + ration.name + "  " + ration.type);
		if (adapter != null) {
			if (this.adsCount == null) {
				this.adsCount = new AdsCount((Context) layout.activityReference.get());
			}
			// These types and server-to-server adapters get the shared AdsCount to record
			// themselves; other rations are recorded here as "nid|type". When the ration is
			// flagged s2s but its adapter is not, types 1000 to 1499 drop 1000, so type 1027 is
			// recorded as nid|27.
			if ((9 == ration.type) || (27 == ration.type) || (45 == ration.type) || (48 == ration.type) || (54 == ration.type) || (2000 == ration.type) || adapter.isS2s()) {
				adapter.setAdCount(this.adsCount);
			} else if (((adapter.isS2s()) || (!ration.isS2s))) {
				this.adsCount.getNidAndType().put(ration.nid + "|" + ration.type, ration.nid + "|" + ration.type);
			} else {
				int i = ration.type;
				if ((i >= 1000) && (i < 1500))
					i -= 1000;
				this.adsCount.getNidAndType().put(ration.nid + "|" + i, ration.nid + "|" + i);
			}
			// Type 108 is not in the list above, so it is recorded as a key and also gets the
			// AdsCount.
			if (ration.type == 108) {
				adapter.setAdCount(this.adsCount);
			}
			L.d_developer("Weather SDK", String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s", new Object[] { ration.key, ration.nid, Integer.valueOf(ration.type), ration.name }));
			// Walks to the last inserted key and finishes that adapter before the new one starts;
			// its map entry stays.
			if ((this.adapterMap != null) && (this.adapterMap.size() > 0)) {
				Iterator iterator = this.adapterMap.keySet().iterator();
				String lastKey = null;
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					lastKey = key;
				}
				if (!TextUtils.isEmpty(lastKey)) {
					WeatherAdapter lastAdapter = (WeatherAdapter) ((WeakReference) this.adapterMap.get(lastKey)).get();
					if (lastAdapter != null) {
						lastAdapter.finish();
					}
				}
			}
			if (this.listener != null) {
				String adTag = "";
				if ((ration != null)) {
					adTag = ration.name.equals("") ? "补余" : ration.name;
				}
				this.listener.onRequestAd(adTag);
			}
			// The new adapter's toString() becomes requestAdKey; showRotatedAd later promotes it
			// to currentAdKey.
			this.requestAdKey = adapter.toString();
			WeakReference adapterReference = new WeakReference(adapter);
			this.adapterMap.put(this.requestAdKey, adapterReference);
			// Restores the size read at construction, since the checks below may have set it to 0
			// for an earlier request.
			layout.configCenter.setAdSize(adSize);
			adapter.setWeatherCoreListener(this);
			adapter.setWeatherCore(this);
			L.d_developer("Weather SDK", ration.name + " is handle");
			GetUserInfo.getScreenSize((Context) layout.activityReference.get());
			WeatherScreenCalc.getDensity((Activity) layout.activityReference.get());
			if ((layout.getIsOtherSizes())) {
				String screenSize = GetUserInfo.getScreenSize((Context) layout.activityReference.get());
				double density = WeatherScreenCalc.getDensity((Activity) layout.activityReference.get());
				// The size string is split on "*": "720*1280" gives width 720 and height 1280.
				String[] sizeParts = screenSize.split("\\*");
				int screenWidth = Integer.parseInt(sizeParts[0]);
				int screenHeight = Integer.parseInt(sizeParts[1]);
				int screen = GetUserInfo.getScreenOrientation((Context) layout.activityReference.get());
				// Size 1 needs 468 and size 2 needs 728, converted with the density, along the
				// width in orientation 0 or the height in orientation 1; if that is too small the
				// size falls back to 0. Other orientation values leave it unchanged.
				if (layout.configCenter.getAdSize() != 0) {
					if (layout.configCenter.getAdSize() == 1) {
						switch (screen) {
						case 0:
							if (WeatherScreenCalc.convertToScreenPixels(468, density) > screenWidth) {
								layout.configCenter.setAdSize(0);
							}
							break;
						case 1:
							if (WeatherScreenCalc.convertToScreenPixels(468, density) > screenHeight) {
								layout.configCenter.setAdSize(0);
							}
							break;
						}
					} else if (layout.configCenter.getAdSize() == 2) {
						switch (screen) {
						case 0:
							if (WeatherScreenCalc.convertToScreenPixels(728, density) > screenWidth) {
								layout.configCenter.setAdSize(0);
							}
							break;
						case 1:
							if (WeatherScreenCalc.convertToScreenPixels(728, density) > screenHeight) {
								layout.configCenter.setAdSize(0);
							}
							break;
						}
					}
				}
			}
			adapter.handle();
		} else {
			// A null adapter is handled as a failed request, which schedules an immediate failure
			// step.
			L.d_developer("Weather SDK", "Request Adapter is null");
			requestAdFail(null);
		}
	}

	/**
	 * Pauses only when the outstanding request has already been shown or has already failed; while
	 * it is in flight the timer keeps running.
	 */
	public void adwoPuseRotate() {
		this.rotationStarted = false;
		L.d("Weather SDK", "core adwoPuseRotate");
		if ((this.currentAdKey != null) && (this.requestAdKey != null) && (this.currentAdKey == this.requestAdKey)) {
			this.rotationPaused = true;
			this.rotateTimer.cancel();
			this.pauseTime = System.currentTimeMillis();
		} else if ((this.failedAdKey != null) && (this.requestAdKey != null) && (this.failedAdKey == this.requestAdKey)) {
			this.rotationPaused = true;
			this.rotateTimer.cancel();
			this.pauseTime = System.currentTimeMillis();
		}
	}

	/**
	 * Reports a real click whenever there is a current key and a non-empty map, but onClickAd and
	 * the ReportLayoutTask thread run only for the first click on the current ad; showRotatedAd
	 * resets clickRecorded for the next ad.
	 */
	public void countClick(Ration ration) {
		if (TextUtils.isEmpty(this.currentAdKey)) {
			return;
		}
		if (this.adapterMap == null || this.adapterMap.isEmpty()) {
			return;
		}

		if (this.listener != null) {
			this.listener.onRealClickAd();
		}
		WeakReference currentReference = (WeakReference) this.adapterMap.get(this.currentAdKey);
		if (currentReference != null) {
			WeatherAdapter currentAdapter = (WeatherAdapter) currentReference.get();
			if ((currentAdapter != null) && (!this.clickRecorded)) {
				this.clickRecorded = true;
				if (this.listener != null) {
					String adTag = "";
					if (ration != null) {
						adTag = ration.name.equals("") ? "补余" : ration.name;
					}
					this.listener.onClickAd(adTag);
				}
				new Thread(new ReportLayoutTask(layout,         
						ration, 
						currentAdapter.getRIBAdcount())).start();
			}
		}
	}

	public void pauseRotate() {
		// Cleared even when already paused, so startRotate(false) cannot resume until focus
		// returns.
		this.windowFocused = false;
		if (this.rotationPaused)
			return;
		L.i("Weather SDK", "core puseRotate");
		this.rotationPaused = true;
		this.rotateTimer.cancel();
		// pauseTime lets startRotate resume with the rest of the cycle instead of a full one.
		this.pauseTime = System.currentTimeMillis();
	}
	
	/**
	 * Sends a copy of the records on a ReportCountTask thread, then always replaces adsCount with
	 * a new one, so each record is sent once.
	 */
	public void flushAdsCount() {
		if ((this.adsCount != null) && (this.adsCount.getNidAndType().size() > 0)) {
			this.adsCount.setAid(layout.configCenter.getAppid());
			this.adsCount.setCn(layout.configCenter.adsMogoConfigDataList.getCurConfigData().getSource());
			 
			int i = 1;
			// Ad types 16, 128 and 8 are sent as 10, 6 and 11; any other type is sent as 1.
			switch (layout.configCenter.getAdType()) {
			case 16:
				i = 10;
				break;
			case 128:
				i = 6;
				break;
			case 8:
				i = 11;
				break;
			}
			this.adsCount.setAdtype(i);
			this.adsCount.setLc(layout.configCenter.getCityName());
			Context context = null;
			if (this.layout != null) {
				context = (Context) this.layout.activityReference.get();
			}
			new Thread(new ReportCountTask(this.adsCount.clone(), context)).start();
		}
		this.adsCount = null;
		this.adsCount = new AdsCount((Context) this.layout.activityReference.get());
	}

	public WeatherListener getListener() {
		return this.listener;
	}

	/**
	 * Counts the click only when the current adapter's click() returns a ration.
	 */
	public void clickAd() {
		if (TextUtils.isEmpty(this.currentAdKey)) {
			return;
		}
		if ((this.adapterMap == null) || (this.adapterMap.isEmpty())) {
			return;
		}
		WeakReference currentReference = (WeakReference) this.adapterMap.get(this.currentAdKey);
		if (currentReference != null) {
			WeatherAdapter currentAdapter = (WeatherAdapter) currentReference.get();
			if (currentAdapter != null) {
				Ration ration = currentAdapter.click();
				if (ration != null)
					countClick(ration);
			}
		}
	}

	/**
	 * Cancels the task, then the timer, and nulls both, so startRefreshTimer does nothing until
	 * initRefreshTimer runs again.
	 */
	public final void destroyRefreshTimer() {
		L.i("Weather SDK", "destroyThirtyMinutesRefresh");
		if (this.refreshTask != null) {
			cancelRefreshTask();
			this.refreshTask = null;
		}
		if (this.refreshTimer != null) {
			cancelRefreshTimer();
			this.refreshTimer = null;
		}
	}

	/**
	 * Returns 0 when there is no current ad, its adapter was collected, or it has no ration.
	 */
	public final int getCurrentRationType() {
		if (!TextUtils.isEmpty(this.currentAdKey)) {
			WeakReference currentReference = (WeakReference) this.adapterMap.get(this.currentAdKey);
			if (currentReference != null) {
				WeatherAdapter currentAdapter = (WeatherAdapter) currentReference.get();
				if (currentAdapter != null) {
					Ration ration = currentAdapter.getRation();
					if (ration != null) {
						return ration.type;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Finishes and clears the cache of each adapter still alive, skipping cleared references, then
	 * empties the map.
	 */
	public final void clearAdapters() {
		if ((this.adapterMap != null) && (this.adapterMap.size() > 0)) {
			for (String key : (Set<String>) this.adapterMap.keySet()) {
				if (!TextUtils.isEmpty(key)) {
					WeatherAdapter adapter = (WeatherAdapter) ((WeakReference) this.adapterMap.get(key)).get();
					if (adapter != null) {
						adapter.finish();
						adapter.clearCache();
					}
				}
			}
			this.adapterMap.clear();
		}
		System.gc();
	}

	@Override
	public void playEnd() {
	}

	@Override
	public void requestAdFail(ViewGroup viewGroup) {
		if ((viewGroup != null) && (layout != null))
			layout.handler.post(new RemoveViewTask(this,viewGroup));
		WeakReference failedReference = (WeakReference) this.adapterMap.remove(this.requestAdKey);
		if (this.layout != null)
			layout.handler.post(new DelayedAdFinishTask(this,failedReference));
		this.requestStatus = 1;
		this.failedAdKey = this.requestAdKey;
		scheduleNextRation(0, this.failCode);
	}

	@Override
	public void requestAdSuccess(ViewGroup adView, int adSource) {
		this.requestStatus = 1;
		WeatherLayout adLayout = (WeatherLayout) this.layout.adsMogoLayoutReference.get();
		if (this.rotationPaused && (adLayout.configCenter.getAdType() != 128)) {
			this.pendingAdModel = new AXdXsXMXoXdXeXl(-3, -3);
			this.pendingAdModel.setAdView(adView);
			this.pendingAdModel.setType(adSource);
		} else {
			if ((adLayout.configCenter.getAdType() == 16) && (!adLayout.configCenter.isRotate_DEFINED_AD())) {
				L.i("Weather SDK", "GETINFO_DEFINED_AD not Rotate");
				this.rotationPaused = true;
				this.definedAdPaused = true;
			} else {
				this.rotationPaused = false;
				this.definedAdPaused = false;
			}
			this.pendingAdModel = null;
			adLayout.handler.post(new LayoutUpdateTask(adLayout,adView, adSource));
		}
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int type, int width, int height) {
		this.requestStatus = 1;
		WeatherLayout adLayout = (WeatherLayout) this.layout.adsMogoLayoutReference.get();
		if (adLayout != null){
			if ((this.rotationPaused) && (adLayout.configCenter.getAdType() != 128)) {
				this.pendingAdModel = new AXdXsXMXoXdXeXl(width, height);
				this.pendingAdModel.setAdView(view);
				this.pendingAdModel.setType(type);
			} else {
				if ((adLayout.configCenter.getAdType() == 16) && (!adLayout.configCenter.isRotate_DEFINED_AD())) {
					L.i("Weather SDK", "GETINFO_DEFINED_AD not Rotate");
					this.rotationPaused = true;
					this.definedAdPaused = true;
				} else {
					this.rotationPaused = false;
					this.definedAdPaused = false;
				}
				this.pendingAdModel = null;
				adLayout.handler.post(new LayoutUpdateTask(adLayout, view, type, width, height));
			}
		}
	}
	
	/**
	 * true means window focus returned, false means an explicit start; both gates must be open and
	 * rotation paused before anything happens.
	 */
	public void startRotate(boolean flushrotate) {
		L.d_developer("Weather SDK", "startRotate");
		L.d("Weather SDK", "isWindowFocus :" + flushrotate);
		L.d("Weather SDK", "adWindowFocus :" + this.windowFocused + " adStart:" + this.rotationStarted);
		if(flushrotate) {
			this.windowFocused = flushrotate;
		}else {
			this.rotationStarted = true;
		}
		if (!this.windowFocused) {
			return;
		}
		if (!this.rotationStarted) {
			return;
		}
		L.d("Weather SDK", "core startRotate");
		if (!this.rotationPaused) {
			L.i("Weather SDK", "startRotate not Stop");
			return;
		}
		if ((layout.configCenter.getAdType() == 16) && (!layout.configCenter.isRotate_DEFINED_AD()) && (this.definedAdPaused)) {
			L.i("Weather SDK", "GETINFO_DEFINED_AD not Rotate");
			return;
		}

		this.rotationPaused = false;
		// If a request is outstanding and not yet shown, its parked result is replayed instead of
		// a new step: a pending view goes through the matching requestAdSuccess overload, a failed
		// request through requestAdFail again.
		if ((this.requestStatus != -1) && (this.requestAdKey != null) && (this.currentAdKey != this.requestAdKey)) {
			if (this.pendingAdModel != null){
				synchronized (this.pendingAdModel) {
					int width = pendingAdModel.getWidth();
					int height = pendingAdModel.getHeight();
					ViewGroup adView = pendingAdModel.getAdView();
					int type = pendingAdModel.getType();
					L.v("Weather SDK", "adModel is not null,type > " + type);
					this.pendingAdModel = null;
					// Sizes of -3 mark the two-argument overload.
					if ((width > -3) && (height > -3))
						requestAdSuccess(adView, type, width, height);
					else {
						requestAdSuccess(adView, type);
					}
				}
			}else if ((!TextUtils.isEmpty(this.failedAdKey)) && (this.failedAdKey.equals(this.requestAdKey))) {
				L.v("Weather SDK", "curFailAdapterKey = curReqAdapterKey");
				requestAdFail(null);
			}
			return;
		}
		// With improveClick off and a recorded pause, rotation resumes with the rest of the cycle:
		// cycleTime 30 and a pause 12,000 ms after scheduling leave 30,000 - 12,000 = 18,000 ms; a
		// negative rest becomes 0.
		int j = layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().improveClick == 1 ? 1 : 0;
		if ((this.pauseTime != -1L) && (j == 0)) {
			long surplusTime = layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cycleTime * 1000 - (this.pauseTime - this.rotationStartTime);
			L.v("Weather SDK", "surplusTime > " + surplusTime);
			if (surplusTime < 0L)
				surplusTime = 0L;
			L.v("Weather SDK", "surplus Time > " + surplusTime);
			scheduleNextRation((int) surplusTime, this.successCode);
		} else {
			L.v("Weather SDK", "this core");
			// Without a recorded pause, a step runs now and the refresh timer is re-armed.
			try {
				handleRequestState(successCode);
				initRefreshTimer();
				initRefreshTask();
				startRefreshTimer();
			} catch (Exception ex) {
				L.e("Weather SDK", "Core core err:" + ex);
			}
		}
	}
	
}
