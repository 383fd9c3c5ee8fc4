/*
 * Rotates interstitial ad adapters and tracks each one from request to end. loadNextRation takes a
 * Ration from RationManager and posts a CoreRationTask to the interstitial's handler.
 * buildAndRequestAdapter then creates an adapter, registers this core for its callbacks and stores
 * it in adapterMap behind a WeakReference. Four keys (requested, succeeded, shown, ended) record
 * how far the current adapter has got, and most methods compare them to decide whether to show,
 * pause, close or advance. Adapter callbacks mark the end key and call scheduleNextRation, which
 * arms a Timer with a RotateTimerTask. startRotate must run first, because loadNextRation returns
 * while stopped is true.
 */
package cn.drarito.weather.itl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.adapter.WeatherAdapterFactory;
import cn.drarito.weather.controller.RationManager;
import cn.drarito.weather.controller.listener.WeatherCoreListener;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;
import cn.drarito.weather.controller.AdapterCleanupTask;
import cn.drarito.weather.util.WeatherRequestDomain;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Timer;

public class WeatherInterstitialCore implements WeatherCoreListener,
		WeatherInterstitialCloseedListener, WeatherInterstitialShowListener {
	/**
	 * Told about every change of the wait flag through setWait.
	 */
	private WeatherInterstitialStateListener stateListener;
	/**
	 * Only one pending rotation is wanted, so scheduleNextRation and stopRotate cancel the
	 * previous timer before anything else.
	 */
	private Timer timer;

	WeatherInterstitial interstitial;
	private RationManager rationManager;

	/**
	 * Keyed by adapter.toString() and holding WeakReferences, so every lookup checks both the
	 * reference and its referent for null.
	 */
	LinkedHashMap adapterMap;

	/**
	 * Key of the adapter whose impression was reported; copied from curSuccessAdapterKey in
	 * sendInterstitialShowSucceed.
	 */
	private String curImpAdapterKey;

	/**
	 * Key of the adapter most recently built. removeCurrentAdapter drops the map entry under this
	 * key.
	 */
	String curReqAdapterKey;
	private String curSuccessAdapterKey;
	/**
	 * When another key equals this one, that adapter is finished (closed, ended, failed or stale)
	 * and is not shown, paused or resumed again.
	 */
	private String curEndAdapterKey;
	/**
	 * True when a show was asked for before loading finished; requestAdSuccess then shows the
	 * adapter as soon as it succeeds.
	 */
	private boolean coreIsWait = false;
	/**
	 * Starts true, so nothing loads until startRotate clears it.
	 */
	protected boolean stopped = true;

	WeatherInterstitialCount interstitialCount;

	/**
	 * URL type for normal rotation. Failure paths pass 0 instead, and loadNextRation tells
	 * RationManager whether the default type was used.
	 */
	private int defaultUrlType = 1;

	private int initialState = 0;

	/**
	 * Reset for each new adapter in buildAndRequestAdapter, so only the first click on an adapter
	 * is counted.
	 */
	boolean clickCounted = false;
	
	/**
	 * Set when an expired preload must not be shown; showInterstitial consumes it once and resets
	 * it.
	 */
	private boolean staleDated = false;

	public WeatherInterstitialCore(WeatherInterstitial interstitial) {
		this.interstitial = interstitial;
		this.rationManager = new RationManager(
				interstitial.getWeatherConfigCenter());
		adapterMap = new LinkedHashMap();

		interstitialCount = new WeatherInterstitialCount((Context) interstitial
				.getActivityReference().get());
	}

	public final void setStateListener(WeatherInterstitialStateListener stateListener) {
		this.stateListener = stateListener;
	}

	/**
	 * Marks the succeeded adapter as shown and reports count type 4. Adapters whose isSupportLoad
	 * is false skip the request-success report in requestAdSuccess, so that report is sent here on
	 * first display instead.
	 */
	public final void sendInterstitialShowSucceed(Ration ration) {
		setWait(false);
		L.d("AdsMOGO SDK", "core sendInterstitialShowSucceed ration:"
				+ ration);

		curImpAdapterKey = curSuccessAdapterKey;

		if (interstitial.getWeatherInterstitialListener() != null) {
			// Fallback network name, used when the ration's name is empty.
			String networkName = "补余";

			if (!TextUtils.isEmpty(ration.name)) {
				networkName = ration.name;
			}

			interstitial.getWeatherInterstitialListener()
					.onShowInterstitialScreen(networkName);
		}

		WeatherInterstitialCount adapterCount = null;

		if (adapterMap != null && !TextUtils.isEmpty(curSuccessAdapterKey)) {
			WeakReference adapterWeak = (WeakReference) adapterMap
					.get(curSuccessAdapterKey);

			if (adapterWeak != null) {
				WeatherAdapter curOKAdapter = (WeatherAdapter) adapterWeak
						.get();

				if (curOKAdapter != null) {
					if (!curOKAdapter.isSupportLoad()) {
						sendRequestSuccessCount(true);
					}

					adapterCount = curOKAdapter.getRIBInterstitialCount();
				}
			}
		}

		sendCount(ration, 4, adapterCount);
	}

	/**
	 * If the app listener accepts the expiry, only the stale flag is set and nothing is
	 * rescheduled. Otherwise the core schedules the next ration at once. Under manual refresh with
	 * insc of 30000 or more, the flag is set and scheduleNextRation stops rotation. In every other
	 * case the request is marked ended.
	 */
	public final void onInterstitialStaleDated2(String logInfo) {
		L.e("AdsMOGO SDK", "onInterstitialStaleDated AdName:" + logInfo);

		if (interstitial.getWeatherInterstitialListener() != null
				&& interstitial.getWeatherInterstitialListener()
						.onInterstitialStaleDated(logInfo)) {
			this.staleDated = true;
		} else if (interstitial != null) {
			if (interstitial.configCenter != null
					&& interstitial.configCenter.isManualRefresh()
					&& interstitial.configCenter.adsMogoConfigDataList
							.getCurConfigData().getExtra().insc >= 30000) {
				this.staleDated = true;
			} else {
				curEndAdapterKey = curReqAdapterKey;
			}

			scheduleNextRation(0, defaultUrlType);
		}
	}

	public final void setWait(boolean isWait) {
		this.coreIsWait = isWait;

		if (stateListener != null) {
			stateListener.onInterstitialStateChange(this.coreIsWait);
		}
	}

	public final boolean isWait() {
		return this.coreIsWait;
	}

	/**
	 * Acts only on a shown adapter that has not ended; resumeVideo uses the same guard.
	 */
	public final void pauseVideo() {
		if ((adapterMap == null) || TextUtils.isEmpty(curImpAdapterKey)
				|| (curImpAdapterKey.equals(curEndAdapterKey))) {
			return;
		}

		WeakReference adapterWeak = (WeakReference) adapterMap
				.get(curImpAdapterKey);

		if (adapterWeak == null) {
			return;
		}

		WeatherAdapter curReqAdapter = (WeatherAdapter) adapterWeak.get();

		if (curReqAdapter != null) {
			curReqAdapter.PauseVideo();
		}
	}

	public final void stopRotate(boolean forceStop) {
		// A timer already scheduled is cancelled, and loadNextRation returns at once while stopped
		// is set.
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.stopped = true;
	}

	public final void resumeVideo() {
		if ((adapterMap == null) || TextUtils.isEmpty(curImpAdapterKey)
				|| (curImpAdapterKey.equals(curEndAdapterKey))) {
			return;
		}

		WeakReference adapterWeak = (WeakReference) adapterMap
				.get(curImpAdapterKey);

		if (adapterWeak == null) {
			return;
		}

		WeatherAdapter curReqAdapter = (WeatherAdapter) adapterWeak.get();

		if (curReqAdapter != null) {
			curReqAdapter.ResumeVideo();
		}
	}

	/**
	 * Chooses between show, skip or return by comparing keys. If the requested adapter was shown
	 * and ended, it only counts. If it was shown and has not ended, it returns. A stale succeeded
	 * adapter is skipped, ended and rescheduled. An ended but never-shown adapter only counts.
	 * Anything else goes on to showCurrentAdapter.
	 */
	public final void showInterstitial(boolean isWait) {
		L.d("AdsMOGO SDK", "showInterstitialAD isWait：" + isWait);

		if (this.coreIsWait) {
			L.d("AdsMOGO SDK", "showInterstitialAD coreIsWait is true");

			return;
		}
		if (TextUtils.isEmpty(curReqAdapterKey)) {
			L.d("AdsMOGO SDK", "showInterstitialAD curReqAdapterKey is null");

			return;
		}

		boolean notShow = false;

		if (curReqAdapterKey.equals(curImpAdapterKey)) {
			if (curImpAdapterKey.equals(curEndAdapterKey)) {
				notShow = true;
			} else {
				L.d(
						"AdsMOGO SDK",
						"showInterstitialAD curImpAdapterKey = curReqAdapterKey != curEndAdapterKey");

				return;
			}
		} else if (!curReqAdapterKey.equals(curEndAdapterKey)) {
			if (curReqAdapterKey.equals(curSuccessAdapterKey)) {
				if (this.staleDated) {
					notShow = true;
					this.staleDated = false;
					curEndAdapterKey = curReqAdapterKey;

					if (interstitial != null) {
						// insc is in seconds; for example, insc 30 schedules after 30000 ms.
						scheduleNextRation(interstitial
								.getWeatherConfigCenter()
								.adsMogoConfigDataList
								.getCurConfigData().getExtra().insc * 1000,
								defaultUrlType);
					}
				}
			}
		} else {
			notShow = true;
		}

		// A config that is missing or throws is treated like an empty ration list, and the method
		// returns before counting.
		try {
			if ((interstitial.getWeatherConfigCenter()
					.adsMogoConfigDataList.getCurConfigData().getDataList() == null)
					|| (interstitial.getWeatherConfigCenter()
							.adsMogoConfigDataList.getCurConfigData().getDataList()
							.size() <= 0)) {
				L.d("AdsMOGO SDK", "showInterstitialAD RationList <= 0");

				return;
			}
		} catch (Exception e) {
			L.d("AdsMOGO SDK", "showInterstitialAD err：" + e);

			return;
		}

		Ration showRation = null;
		WeatherInterstitialCount adapterCount = null;

		if (!TextUtils.isEmpty(curSuccessAdapterKey) && (adapterMap != null)) {
			WeakReference adapterWeak = (WeakReference) adapterMap
					.get(curSuccessAdapterKey);

			if (adapterWeak != null) {
				WeatherAdapter curOKAdapter = (WeatherAdapter) adapterWeak
						.get();

				if (curOKAdapter != null) {
					showRation = curOKAdapter.getRation();
					adapterCount = curOKAdapter.getRIBInterstitialCount();
				}
			}
		}

		// Count type 3 is sent even when notShow is set; the ration stays null when no succeeded
		// adapter is still reachable.
		sendCount(showRation, 3, adapterCount);

		// The wait flag is set after counting, so a later requestAdSuccess can show the adapter if
		// it had not loaded yet.
		setWait(isWait);
		L.d("AdsMOGO SDK", "showInterstitialAD notShow:" + notShow);

		if (!notShow) {
			showCurrentAdapter();
		}
	}

	/**
	 * Chooses the next ration, or plans a retry when none is returned.
	 */
	void loadNextRation(int urlType) {
		if (this.stopped) {
			L.e("AdsMOGO SDK", "full core is isStop");

			return;
		}
		if (this.rationManager == null) {
			L.e("AdsMOGO SDK", "full core rationManager is null");

			return;
		}

		if (!this.rationManager.hasValidRations()) {
			L.e("AdsMOGO SDK",
					"Sum of ration weights is 0 - no ads to be shown");

			return;
		}

		boolean isDefaultType = urlType == this.defaultUrlType;
		Ration ration = null;

		try {
			ration = this.rationManager.nextRation(isDefaultType);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "full core getNextRation err:" + e);
		}

		L.i("AdsMOGO SDK", "private void core ration -->" + ration);

		if (ration != null) {
			// The old adapter is removed before the task is posted, because buildAndRequestAdapter
			// overwrites curReqAdapterKey and the old entry could then no longer be found.
			removeCurrentAdapter();
			this.interstitial.handler.post(new CoreRationTask(this, ration));
		} else {
			// When no ration is found, a failure count is sent and a retry is scheduled after 10
			// s, or after insc seconds when getAdType is 128; for example, insc 20 gives 20000 ms.
			sendRequestSuccessCount(false);
			removeCurrentAdapter();
			int interval = 10;

			if ((this.interstitial != null)
					&& (this.interstitial.configCenter != null)) {
				if (this.interstitial.getWeatherConfigCenter().getAdType() == 128) {
					interval = this.interstitial.getWeatherConfigCenter()
							.adsMogoConfigDataList.getCurConfigData()
							.getExtra().insc;
				}

				scheduleNextRation(interval * 1000, defaultUrlType);
			}
		}
	}

	/**
	 * The adapter and the counting both get clones of the ration, so changes to type or
	 * thirdDomain do not reach the caller's Ration.
	 */
	void buildAndRequestAdapter(Ration ration) {
		WeatherAdapter adapter = WeatherAdapterFactory.createAdapter(
				this.interstitial, ration.clone(), false);
		L.d_developer("AdsMOGO SDK", "bulidAndRequestAdapter:  "
				+ ration.name + "  " + ration.type);

		if (adapter != null) {
			Ration countRation = ration.clone();

			if (!adapter.isS2s() && countRation.isS2s) {
				// S2S ration types in 1000..1499 map back to their base type
				int type = countRation.type;
				// For example, type 1005 on a non-S2S adapter is counted as type 5.
				countRation.type = type >= 1000 && type < 1500 ? type - 1000
						: type;
			} else if (adapter.isS2s()) {
				adapter.getRation().thirdDomain = WeatherRequestDomain
						.getThirdDomain();
				countRation.thirdDomain = adapter.getRation().thirdDomain;
			}

			if (this.interstitialCount == null) {
				this.interstitialCount = new WeatherInterstitialCount(
						(Context) this.interstitial.activityReference.get());
			}

			this.interstitialCount.setThirdDomain(countRation.thirdDomain);

			// For ration types outside this list with non-S2S adapters, a "nid_type" pair goes
			// into the shared count, which sendRequestSuccessCount reports later. Listed types and
			// S2S adapters instead receive the shared count object itself.
			if (9 != ration.type && 27 != ration.type && 45 != ration.type
					&& 48 != ration.type && 54 != ration.type
					&& ration.type != 2000 && !adapter.isS2s()) {
				if (!adapter.isS2s() && ration.isS2s) {
					int type = ration.type;

					if (type >= 1000 && type < 1500) {
						type -= 1000;
					}

					this.interstitialCount.getNidAndType().put(
							ration.nid + "_" + type, ration.nid + "_" + type);
				} else {
					this.interstitialCount.getNidAndType().put(
							ration.nid + "_" + ration.type,
							ration.nid + "_" + ration.type);
				}
			} else {
				adapter.setRIBInterstitialCount(this.interstitialCount);
			}

			L.d_developer("AdsMOGO SDK", String.format(
					"request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s",
					ration.key, ration.nid, Integer.valueOf(ration.type),
					ration.name));

			// This key identifies the adapter in every later key comparison.
			this.curReqAdapterKey = adapter.toString();
			WeakReference adapterWeak = new WeakReference(adapter);
			this.adapterMap.put(this.curReqAdapterKey, adapterWeak);

			// Listeners are registered before handle(), so callbacks fired during the request
			// reach this core.
			adapter.setWeatherCoreListener(this);
			adapter.setWeatherInterstitialShowListener(this);
			adapter.setWeatherCorePlayEndListener(this);
			adapter.setWeatherInterstitialCloseedListener(this);
			adapter.setWeatherInterstitialCore(this);
			this.clickCounted = false;
			adapter.handle();
		} else {
			L.d_developer("AdsMOGO SDK", "Request Adapter is null");
			// No adapter could be built, so the core retries at once with URL type 0.
			scheduleNextRation(0, 0);
		}
	}

	/**
	 * Every click fires onInterstitialRealClickAd. Only the first click on an adapter fires
	 * onInterstitialClickAd and sends count type 5. The network name is empty for a null ration
	 * and falls back when the name is empty.
	 */
	public void countClick(Ration clickRation) {
		L.d("AdsMOGO SDK", "core countClick ration:" + clickRation);

		if (TextUtils.isEmpty(curImpAdapterKey) || (adapterMap == null)
				|| (adapterMap.isEmpty())) {
			return;
		}

		WeatherInterstitialCount iciCount = null;
		WeakReference weakAdapter = (WeakReference) adapterMap
				.get(curImpAdapterKey);

		if ((weakAdapter == null) || (interstitial == null)) {
			return;
		}

		WeatherAdapter adapter = (WeatherAdapter) weakAdapter.get();

		if (adapter == null) {
			return;
		}

		iciCount = adapter.getRIBInterstitialCount();

		if (interstitial.getWeatherInterstitialListener() != null) {
			String networkName = "";

			if (clickRation != null) {
				if (clickRation.name.equals(""))
					networkName = "补余";
				else {
					networkName = clickRation.name;
				}
			}
			interstitial.getWeatherInterstitialListener()
					.onInterstitialRealClickAd(networkName);

			if (!clickCounted) {
				clickCounted = true;

				interstitial.getWeatherInterstitialListener()
						.onInterstitialClickAd(networkName);
				sendCount(clickRation, 5, iciCount);
			}
		} else {
			if (!clickCounted) {
				clickCounted = true;

				sendCount(clickRation, 5, iciCount);
			}
		}

		try {
			// For type 107 the flag is cleared again, so every click on it is counted.
			if ((clickRation != null) && (clickRation.type == 107)) {
				clickCounted = false;
				L.d("AdsMOGO SDK", "click type is gdt");
			}
		} catch (Exception e) {
		}
	}

	public final void closeInterstitialAd() {
		if (adapterMap != null) {
			WeakReference adapterWeak = (WeakReference) adapterMap
					.get(curReqAdapterKey);

			if (adapterWeak != null) {
				WeatherAdapter curReqAdapter = (WeatherAdapter) adapterWeak
						.get();

				if (curReqAdapter != null)
					curReqAdapter.closeInterstitialAD();
			}
		}
	}

	/**
	 * Returns the listener's answer, or false when there is no listener.
	 */
	public final boolean handleCloseButton() {
		boolean handle = false;

		if (interstitial.getWeatherInterstitialListener() != null) {
			handle = interstitial.getWeatherInterstitialListener()
					.onInterstitialClickCloseButton();
		}

		return handle;
	}

	/**
	 * If the requested adapter succeeded and was shown but has not ended, it is told to change
	 * activity. Otherwise, a succeeded adapter whose isSupportLoad is false is left alone. Any
	 * other adapter is ended if it succeeded, or failed if it did not.
	 */
	public final void endCurrentAdapter() {
		if (TextUtils.isEmpty(curReqAdapterKey)) {
			return;
		}

		if ((curReqAdapterKey.equals(curSuccessAdapterKey))
				&& (curReqAdapterKey.equals(curImpAdapterKey))) {
			if ((curReqAdapterKey.equals(curEndAdapterKey))
					|| (adapterMap == null)) {
				return;
			}

			WeakReference adapterWeak = (WeakReference) adapterMap
					.get(curReqAdapterKey);

			if (adapterWeak != null) {
				WeatherAdapter curReqAdapter = (WeatherAdapter) adapterWeak
						.get();

				if (curReqAdapter != null)
					curReqAdapter.changeCurrentActivity();
			}
		} else {
			if ((curReqAdapterKey.equals(curSuccessAdapterKey))
					&& (adapterMap != null)) {
				WeakReference adapterWeak = (WeakReference) adapterMap
						.get(curReqAdapterKey);

				if (adapterWeak != null) {
					WeatherAdapter curReqAdapter = (WeatherAdapter) adapterWeak
							.get();

					if ((curReqAdapter != null)
							&& (!curReqAdapter.isSupportLoad())) {
						return;
					}
				}
			}

			WeakReference adapterWeak = (WeakReference) adapterMap
					.get(curReqAdapterKey);

			if (adapterWeak != null) {
				WeatherAdapter curReqAdapter = (WeatherAdapter) adapterWeak
						.get();

				if (curReqAdapter != null)
					if (curReqAdapterKey.equals(curSuccessAdapterKey))
						curReqAdapter.coreSendInterstitialEnd();
					else
						curReqAdapter.coreSendInterstitialFailure();
			}
		}
	}

	/**
	 * Reports an automatic close (true) and schedules the next ration after 3000 ms.
	 */
	@Override
	public void onInterstitialAutomaticClosingCloseed() {
		this.curEndAdapterKey = this.curReqAdapterKey;

		L.d("AdsMOGO SDK", "onInterstitialAutomaticClosingCloseed");

		if (interstitial.getWeatherInterstitialListener() != null) {
			interstitial.getWeatherInterstitialListener().onInterstitialCloseAd(
					true);
		}

		if (interstitial != null) {
			scheduleNextRation(3000, this.defaultUrlType);
		}
	}

	/**
	 * Reports a manual close (false) and schedules the next ration after 3000 ms. URL type 0 is
	 * used when the requested adapter succeeded but was neither shown nor ended and its
	 * isSupportLoad is false.
	 */
	@Override
	public void onInterstitialCloseed() {
		L.d("AdsMOGO SDK", "onInterstitialCloseed");

		int nextIntervalTime = 3000;
		int nextUrlType = this.defaultUrlType;

		if ((adapterMap != null) && (!TextUtils.isEmpty(curReqAdapterKey))) {
			if (curSuccessAdapterKey.equals(curReqAdapterKey)) {
				if ((!curSuccessAdapterKey.equals(curImpAdapterKey))
						&& (!curSuccessAdapterKey.equals(curEndAdapterKey))) {
					WeakReference adapterWeak = (WeakReference) adapterMap
							.get(curSuccessAdapterKey);

					if (adapterWeak != null) {
						WeatherAdapter curReqAdapter = (WeatherAdapter) adapterWeak
								.get();

						if ((curReqAdapter != null)
								&& (!curReqAdapter.isSupportLoad())) {
							nextUrlType = 0;
						}
					}
				}
			}
		}

		this.curEndAdapterKey = this.curReqAdapterKey;

		if (interstitial.getWeatherInterstitialListener() != null) {
			interstitial.getWeatherInterstitialListener().onInterstitialCloseAd(
					false);
		}

		if (interstitial != null)
			scheduleNextRation(nextIntervalTime,
					nextUrlType);
	}

	/**
	 * Waits insc seconds before the next ration (insc 15 gives 15000 ms). Under the same unshown,
	 * non-load condition as onInterstitialCloseed, it uses 0 ms and URL type 0.
	 */
	@Override
	public void onInterstitialEnd() {
		int nextUrlType = this.defaultUrlType;
		int nextIntervalTime = this.interstitial.getWeatherConfigCenter()
				.adsMogoConfigDataList.getCurConfigData().getExtra().insc * 1000;

		if ((adapterMap != null) && (!TextUtils.isEmpty(curReqAdapterKey))
				&& curSuccessAdapterKey.equals(curReqAdapterKey)
				&& (!curSuccessAdapterKey.equals(curImpAdapterKey))
				&& (!curSuccessAdapterKey.equals(curEndAdapterKey))) {
			WeakReference adapterWeak = (WeakReference) adapterMap
					.get(curSuccessAdapterKey);

			if (adapterWeak != null) {
				WeatherAdapter curReqAdapter = (WeatherAdapter) adapterWeak
						.get();

				if ((curReqAdapter != null)
						&& (!curReqAdapter.isSupportLoad())) {
					nextIntervalTime = 0;
					nextUrlType = 0;
				}
			}
		}

		this.curEndAdapterKey = this.curReqAdapterKey;

		if (this.interstitial != null)
			scheduleNextRation(nextIntervalTime, nextUrlType);
	}

	public View onInterstitialGetView() {
		View view = null;

		if (interstitial.getWeatherInterstitialListener() != null) {
			view = interstitial.getWeatherInterstitialListener()
					.onInterstitialGetView();
		}

		return view;
	}

	@Override
	public void onInterstitialShowed() {
	}

	/**
	 * Sends count type 4 for the shown adapter with a clone of its ration; the catch repeats the
	 * same report.
	 */
	@Override
	public void playEnd() {
		if (TextUtils.isEmpty(curImpAdapterKey))
			return;

		WeakReference adapterWeak = (WeakReference) adapterMap
				.get(curImpAdapterKey);

		if (adapterWeak == null) {
			return;
		}

		WeatherAdapter adv = (WeatherAdapter) adapterWeak.get();

		if (adv != null)
			try {
				Ration nRation = adv.getRation().clone();

				sendCount(nRation, 4, adv.getRIBInterstitialCount());
			} catch (Exception e) {
				WeatherInterstitialCount iciCount = null;

				iciCount = adv.getRIBInterstitialCount();

				sendCount(adv.getRation().clone(), 4, iciCount);
			}
	}

	/**
	 * Ends and drops the failed adapter, then retries at once with URL type 0.
	 */
	@Override
	public void requestAdFail(ViewGroup adapterView) {
		this.curEndAdapterKey = this.curReqAdapterKey;

		removeCurrentAdapter();

		scheduleNextRation(0, 0);
	}

	/**
	 * Records the success and shows at once if a show is waiting. The request-success count is
	 * sent now unless the adapter is still reachable and its isSupportLoad is false; in that case
	 * it is sent on display.
	 */
	@Override
	public void requestAdSuccess(ViewGroup adapterView, int threadId) {
		L.d("AdsMOGO SDK", "core requestAdSuccess netWorkType:" + threadId);

		this.curSuccessAdapterKey = this.curReqAdapterKey;

		L.d("AdsMOGO SDK", "requestAdSuccess netWorkType:" + threadId
				+ ",isWait:" + this.coreIsWait);

		if (this.coreIsWait) {
			showCurrentAdapter();
		}

		boolean send = true;

		if (!TextUtils.isEmpty(this.curSuccessAdapterKey)) {
			WeakReference adapterWeak = (WeakReference) adapterMap
					.get(this.curSuccessAdapterKey);

			if (adapterWeak == null) {
				send = true;
			} else {
				WeatherAdapter curOKAdapter = (WeatherAdapter) adapterWeak.get();

				if (curOKAdapter == null) {
					send = true;
				} else {
					send = curOKAdapter.isSupportLoad();
				}

			}

		}

		if (!send) {
			return;
		}

		sendRequestSuccessCount(true);
	}

	@Override
	public void requestAdSuccess(ViewGroup adapterView, int threadId,
			int width, int height) {
		requestAdSuccess(adapterView, threadId);
	}

	@Override
	public void ErrorPlayEnd() {
	}

	/**
	 * A timer is armed when urlType is 0, or when config exists and either refresh is not manual
	 * or insc is under 30000. Otherwise rotation stops. For example, manual refresh with insc
	 * 30000 stops at URL type 1 but still schedules at URL type 0. If reading config throws, the
	 * timer is armed anyway.
	 */
	final void scheduleNextRation(int intervalTime, int urlType) {
		if (this.timer != null) {
			this.timer.cancel();
		}
		try {
			if (urlType == 0
					|| (this.interstitial.configCenter != null
							&& (!this.interstitial.configCenter
									.isManualRefresh() || this.interstitial
									.configCenter
									.adsMogoConfigDataList
									.getCurConfigData().getExtra().insc < 30000))) {
				this.timer = new Timer();
				this.timer.schedule(
						new RotateTimerTask(this, urlType),
						intervalTime);
			} else {
				this.stopped = true;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "getNextRationWithDelayAndState Exception:"
					+ e.getMessage());
			this.timer = new Timer();
			this.timer.schedule(
					new RotateTimerTask(
							this, urlType), intervalTime);
		}
	}

	/**
	 * Fills app id, source and ad type and posts the report on a new thread. Callers here pass
	 * type 3 from showInterstitial, 4 from show success and play end, and 5 from clicks. A null
	 * count is replaced with a fresh one built from the activity context.
	 */
	private void sendCount(Ration ration, int type,
			WeatherInterstitialCount adapterCount) {
		if (adapterCount == null) {
			L.i("AdsMOGO SDK", "sendICCCount count is null");
			adapterCount = new WeatherInterstitialCount((Context) this.interstitial
					.getActivityReference().get());
		}

		adapterCount.setShowRation(ration);
		adapterCount.setAid(this.interstitial.getWeatherConfigCenter()
				.getAppid());
		adapterCount.setCn(this.interstitial.getWeatherConfigCenter()
				.adsMogoConfigDataList.getCurConfigData().getSource());
		int adtype = 0;

		// getAdType 128 maps to 6 and 8 maps to 11; anything else reports 0.
		if (this.interstitial.configCenter.getAdType() == 128) {
			adtype = 6;
		} else if (this.interstitial.configCenter.getAdType() == 8) {
			adtype = 11;
		}

		adapterCount.setAdtype(adtype);
		adapterCount.setUrlType(type);

		Context context = this.interstitial != null ? (Context) this.interstitial
				.getActivityReference().get() : null;

		new Thread(new CountReportTask(adapterCount, context)).start();
	}

	/**
	 * Reports only when "nid_type" pairs were gathered, using URL type 1 for success and 2 for
	 * failure. The ad type defaults to 1 here, not 0 as in sendCount.
	 */
	private void sendRequestSuccessCount(boolean isSuccess) {
		L.d("AdsMOGO SDK", "sendrequestAdSuccessCount isSuccess："
				+ isSuccess);

		if ((this.interstitialCount != null)
				&& (this.interstitialCount.getNidAndType().size() > 0)) {
			int adType = 1;

			switch (this.interstitial.configCenter.getAdType()) {
			case 128:
				adType = 6;

				break;
			case 8:
				adType = 11;
			}

			if (isSuccess)
				this.interstitialCount.setUrlType(1);
			else {
				this.interstitialCount.setUrlType(2);
			}
			this.interstitialCount.setAid(this.interstitial.configCenter
					.getAppid());
			this.interstitialCount.setCn(this.interstitial.configCenter
					.adsMogoConfigDataList.getCurConfigData().getSource());
			this.interstitialCount.setAdtype(adType);

			Context context = this.interstitial != null ? (Context) this.interstitial.activityReference
					.get() : null;

			// The clone shares the pair map. The field is then replaced with a fresh count, so
			// gathered pairs are reported once.
			new Thread(new CountReportTask(this.interstitialCount.clone(),
					context)).start();
		}

		this.interstitialCount = null;
		this.interstitialCount = new WeatherInterstitialCount((Context) this.interstitial.activityReference
						.get());
	}

	/**
	 * The removed reference may be null; cleanup is posted to the handler rather than run here.
	 */
	private void removeCurrentAdapter() {
		if (this.interstitial != null) {
			WeakReference adapterWeak = (WeakReference) adapterMap
					.remove(this.curReqAdapterKey);
			Handler handler = interstitial.getHandler();

			if (handler != null) {
				handler.post(new AdapterCleanupTask(adapterWeak, false));
			}
		}
	}

	/**
	 * Shows the succeeded adapter only when its request really succeeded. For an adapter whose
	 * isSupportLoad is false, its pair is recorded first so sendRequestSuccessCount can report it.
	 * The show runs as an AdapterShowTask on the handler.
	 */
	private void showCurrentAdapter() {
		L.e("AdsMOGO SDK", "IC showInterstitialAD");

		if (adapterMap != null) {
			L.d("AdsMOGO SDK", "showInterstitialAD adapterMap not is null");

			WeakReference curReqWeak = (WeakReference) adapterMap
					.get(this.curSuccessAdapterKey);

			if (curReqWeak != null) {
				L.d("AdsMOGO SDK",
						"showInterstitialAD curReqWeak not is null");
				WeatherAdapter curReqAdapter = (WeatherAdapter) curReqWeak.get();

				if (curReqAdapter != null) {
					L.d(
							"AdsMOGO SDK",
							"curReqAdapter.isRequestSucceed:"
									+ curReqAdapter.isRequestSucceed());

					if (curReqAdapter.isRequestSucceed()) {
						if (!curReqAdapter.isSupportLoad()) {
							interstitialCount.getNidAndType().put(
									curReqAdapter.getRation().nid + "_"
											+ curReqAdapter.getRation().type,
									curReqAdapter.getRation().nid + "_"
											+ curReqAdapter.getRation().type);
						}

						interstitial.handler
								.post(new AdapterShowTask(
										this, curReqAdapter));
					}
				}
			}
		}
	}

	/**
	 * Ignored while already running; otherwise it clears stopped and loads the first ration with
	 * the default URL type.
	 */
	public void startRotate() {
		L.d_developer("AdsMOGO SDK", "core startRotate");

		if (!this.stopped) {
			L.e("AdsMOGO SDK", "interstitialcore startRotate isStop is false");

			return;
		}
		this.stopped = false;
		try {
			loadNextRation(this.defaultUrlType);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "full Core core err:" + e);
		}
	}
}
