/*
 * Abstract base for one ad-network adapter chosen by a Ration. It holds weak references to the
 * banner, splash and interstitial cores and their listeners, and drives an interstitial through
 * request, show and close. startTimer and its variants schedule a RequestTimeOutTask. After a
 * successful request, a stale-dated timer schedules a StaleDatedTimeOutTask, which marks the ad
 * expired and tells the interstitial core. The result, show and close methods cancel both timers,
 * update requestSucceed and interstitialEnded, and notify and then drop one-shot listeners. Each
 * constructed adapter joins the static mogoAdapterList (when non-null) until clearCache removes
 * it, and subclasses supply click, finish and handle.
 */
package cn.drarito.weather.adapter;

import android.text.TextUtils;

import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.count.AdsCount;
import cn.drarito.weather.controller.listener.WeatherCoreListener;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.itl.WeatherInterstitialCloseedListener;
import cn.drarito.weather.itl.WeatherInterstitialCore;
import cn.drarito.weather.itl.WeatherInterstitialCount;
import cn.drarito.weather.itl.WeatherInterstitialShowListener;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.splash.WeatherSplashCore;
import cn.drarito.weather.splash.WeatherSplashListener;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

public abstract class WeatherAdapter {
// 媒介类型
	public static final int NETWORK_TYPE_RENREN = 110;
    public static final int NETWORK_TYPE_4399YUANCHUANG = 135;//4399
	public static final int NETWORK_TYPE_ZMEDIA = 145;//Zmedia
	public static final int NETWORK_TYPE_ADWALKER = 114;
	public static final int NETWORK_TYPE_BEIJINGMOBILE = 115;
	/**
	 * sendInterstitialShowSucceed compares the ration type with the literal 107, this constant's
	 * value, so renumbering this constant leaves that check unchanged.
	 */
	public static final int NETWORK_TYPE_GUANGDIANTONG = 107;//广点通
	public static final int NETWORK_TYPE_MOGO = 27;
	public static final int NETWORK_TYPE_VUNGLE = 92;
	public static final int NETWORK_TYPE_IISENSE = 106;
	public static final int NETWORK_TYPE_OTOMOD = 104;
	public static final int NETWORK_TYPE_HAOBAI = 95;
	public static final int NETWORK_TYPE_ADSAME = 108;
	public static final int NETWORK_TYPE_JUMPTAP = 2;
	public static final int NETWORK_TYPE_LEADBOLT = 89;
	public static final int NETWORK_TYPE_S2S = 20000;
	public static final int NETWORK_TYPE_VIDEOEGG = 3;
	public static final int NETWORK_TYPE_MEDIALETS = 4;
	public static final int NETWORK_TYPE_LIVERAIL = 5;
	public static final int NETWORK_TYPE_PUNCHBOX = 79;
	public static final int NETWORK_TYPE_MILLENNIAL = 6;
	public static final int NETWORK_TYPE_GREYSTRIP = 7;
	public static final int NETWORK_TYPE_QUATTRO = 8;
	public static final int NETWORK_TYPE_ADMOGO = 10;
	public static final int NETWORK_TYPE_MDOTM = 12;
	public static final int NETWORK_TYPE_INMOBI = 18;
	public static final int NETWORK_TYPE_SMART = 26;
	public static final int NETWORK_TYPE_OWBO = 23;
	public static final int NETWORK_TYPE_YOUMI = 24;
	public static final int NETWORK_TYPE_DOMOB = 29;
	public static final int NETWORK_TYPE_MOBISAGE = 31;
	public static final int NETWORK_TYPE_SMAATO = 35;
	public static final int NETWORK_TYPE_EXCHANGE = 45;
	public static final int NETWORK_TYPE_APPMEDIA = 36;	
	public static final int NETWORK_TYPE_ADMOB = 1;
	public static final int NETWORK_TYPE_FRACTAL = 50;
	public static final int NETWORK_TYPE_GUOMENG = 75;
	public static final int NETWORK_TYPE_WIYUN = 22;
	public static final int NETWORK_TYPE_YJF = 77;
	public static final int NETWORK_TYPE_MOBWIN = 53;
	public static final int NETWORK_TYPE_MOBCLIX = 11;
	public static final int NETWORK_TYPE_CHARBOOST = 74;
	public static final int NETWORK_TYPE_ADARRIVE = 99;
	public static final int NETWORK_TYPE_API = 66;//API
	public static final int NETWORK_TYPE_PREMIUMAD = 48;
	public static final int NETWORK_TYPE_ALLYES = 59;
	public static final int NETWORK_TYPE_Midi = 63;
	public static final int NETWORK_TYPE_WWWUMENG = 62;
	public static final int NETWORK_TYPE_ADUU = 60;
	public static final int NETWORK_TYPE_ZHIDIAN = 47;
	public static final int NETWORK_TYPE_ALIMAMA = 55;
	public static final int NETWORK_TYPE_GENERIC = 16;
	public static final int NETWORK_TYPE_ADMORE = 39;
	public static final int NETWORK_TYPE_BAIDU = 44;
	public static final int NETWORK_TYPE_LOMARK = 85;
	public static final int NETWORK_TYPE_PINGCOO = 80;
	public static final int NETWORK_TYPE_4THSCREEN = 13;
	public static final int NETWORK_TYPE_ADSENSE = 14;
	public static final int NETWORK_TYPE_ADCHINA = 21;
	public static final int NETWORK_TYPE_ZESTADZ = 20;
	public static final int NETWORK_TYPE_WEIQIAN = 56;
	public static final int NETWORK_TYPE_RECOMMENDAD = 54;
	public static final int NETWORK_TYPE_EVENT = 17;
	public static final int NETWORK_TYPE_DOUBLECLICK = 15;
	public static final int NETWORK_TYPE_IZP = 40;
	public static final int NETWORK_TYPE_AIRAD = 32;
	public static final int NETWORK_TYPE_LMMOB = 46;
	public static final int NETWORK_TYPE_MIX = 88;
	public static final int NETWORK_TYPE_VPON = 30;
	public static final int NETWORK_TYPE_LSENSE = 34;
	public static final int NETWORK_TYPE_ADWO = 33;
	public static final int NETWORK_TYPE_ADFONIC = 70;
	public static final int NETWORK_TYPE_MOMARK = 69;
	public static final int NETWORK_TYPE_JUDIAN = 67;
	public static final int NETWORK_TYPE_ADER = 57;
	public static final int NETWORK_TYPE_MOBFOX = 90;
	public static final int NETWORK_TYPE_WINSMEDIA = 52;
	public static final int NETWORK_TYPE_MOJIVA = 91;	
	public static final int NETWORK_TYPE_ADTOUCH = 28;
	public static final int NETWORK_TYPE_CUSTOM = 9;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1 = 81;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2 = 82;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3 = 83;
    
	/**
	 * 自定广告类型
	 */
	public static final int CUSTOM_TYPE_BANNER = 1;
	public static final int CUSTOM_TYPE_ICON = 2;
	public static final int CUSTOM_TYPE_FULL = 3;
	public static final int CUSTOM_TYPE_HTML = 6;
	public static final int CUSTOM_TYPE_GIF = 7;
	
	/**
	 * MOGO广告类型
	 */
	public static final int MOGO_TYPE_BANNER = 1;
	public static final int MOGO_TYPE_ICON = 2;

	/**
	 * Shared by all adapters: each constructor whose ration has a nonzero timeOut overwrites it,
	 * so the most recently built adapter sets it for every instance.
	 */
	public static int TIMEOUT_TIME = 15 * 1000;
	/**
	 * Becomes true once an interstitial fails, shows, closes or ends. sendInterstitialShowSucceed
	 * notifies the core only while it is still false, and only ration type 107 puts it back to
	 * false.
	 */
	private boolean interstitialEnded = false;
	private Ration ration = null;
	/**
	 * Held weakly so the adapter does not keep a core alive; get() may return null after
	 * collection, and the methods that use these references check for that before calling the
	 * core.
	 */
	public WeakReference<WeatherCore> adsMogoCoreReference;
	public WeakReference<WeatherSplashCore> adsmogosplashCoreReference;
	public WeakReference<WeatherInterstitialCore> adsMogoInterstitialCoreReference;
	/**
	 * One-shot: sendInterstitialRequestResult reports to it once and then clears it, so a later
	 * result takes the no-listener path.
	 */
	public WeatherCoreListener adsMogoCoreListener;
	protected WeatherCoreListener adsMogoCorePlayEndListener;
	/**
	 * Also one-shot: it is cleared after end, close or a reported request failure, so a close or
	 * end callback fires at most once per listener set.
	 */
	protected WeatherInterstitialCloseedListener adsMogoInterstitialCloseedListener;
	protected WeatherSplashListener adsMogoSplashListener;
	protected AdsCount RIBAdcount;
	protected WeatherInterstitialCount RIBInterstitialCount;
	protected WeatherInterstitialShowListener adsMogoInterstitialShowListener;
	/**
	 * Request-timeout timer; startTimer replaces it and shoutdownTimer cancels and clears it, so
	 * at most one is pending per adapter.
	 */
	private Timer timeoutTimer;
	private boolean requestSucceed = false;
	/**
	 * Static, raw-typed registry of adapters: the constructor adds this instance and clearCache
	 * removes it, so an adapter stays reachable from here until clearCache runs.
	 */
	public static ArrayList mogoAdapterList = new ArrayList();
	public final WeakReference<WeatherConfigInterface> adsMogoConfigInterfaceReference;
	private boolean staleDated = false;
	/**
	 * Expiry delay shared by all adapters. It stays -1 until some ration has a positive ate, and
	 * startStaleDatedTimer does nothing while it is not positive. A later ration with ate 0 leaves
	 * the previous value in place.
	 */
	protected static int STALE_DATED = -1;
	private boolean s2s = false;
	/**
	 * When false, startStaleDatedTimer never arms the expiry timer.
	 */
	private boolean supportLoad = true;

	/**
	 * The ration must be non-null, since its timeOut and ate are read here. Example: a ration with
	 * timeOut 5000 and ate 30 makes TIMEOUT_TIME 5000 and STALE_DATED 30 for every adapter, not
	 * just this one.
	 */
	public WeatherAdapter(WeatherConfigInterface configInterface, Ration r) {
		adsMogoConfigInterfaceReference = new WeakReference<WeatherConfigInterface>(configInterface);
		this.ration = r;
		if (mogoAdapterList != null)
			mogoAdapterList.add(this);
		if (r.timeOut != 0) {
			TIMEOUT_TIME = r.timeOut;
		}
		if (r.ate > 0)
			STALE_DATED = r.ate;
	}

	public abstract Ration click();

	public void PauseVideo() {
	}

	public void ResumeVideo() {
	}

	public void onPageComplete() {
	}

	public abstract void finish();

	public abstract void handle();

	public void changeCurrentActivity()
  {
  }

	/**
	 * Only drops this adapter from the static registry; timers and listeners are left as they are.
	 */
	public void clearCache() {
		if (mogoAdapterList != null)
			mogoAdapterList.remove(this);
	}

	public void closeInterstitialAD() {
	}

	/**
	 * Cancels both timers and clears requestSucceed before the end callback, so no pending timeout
	 * or expiry task runs after the interstitial has ended.
	 */
	public void coreSendInterstitialEnd() {
		this.interstitialEnded = true;
		setRequestSucceed(false);
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		if (this.adsMogoInterstitialCloseedListener != null)
			this.adsMogoInterstitialCloseedListener
					.onInterstitialEnd();
		this.adsMogoInterstitialCloseedListener = null;
	}

	public void coreSendInterstitialFailure() {
		sendInterstitialRequestResult(false);
	}

	/**
	 * Object.clone makes a shallow copy that shares the ration, listeners, weak references and
	 * timers. If the runtime class does not implement Cloneable, the exception is printed and null
	 * is returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (WeatherAdapter) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	protected void finalize() {
		L.v("AdsMOGO SDK", "WeatherAdapter finalize,type:" + getRation().type);
	}

	public AdsCount getRIBAdcount() {
		return this.RIBAdcount;
	}

	public WeatherInterstitialCount getRIBInterstitialCount() {
		return this.RIBInterstitialCount;
	}

	public Ration getRation() {
		return this.ration;
	}

	public WeakReference<WeatherCore> getWeatherCore() {
		return this.adsMogoCoreReference;
	}

	public WeatherCoreListener getWeatherCoreListener() {
		return this.adsMogoCoreListener;
	}

	public WeatherCoreListener getWeatherCorePlayEndListener() {
		return this.adsMogoCorePlayEndListener;
	}

	public WeatherInterstitialCloseedListener getWeatherInterstitialCloseedListener() {
		return this.adsMogoInterstitialCloseedListener;
	}

	public WeakReference<WeatherInterstitialCore> getWeatherInterstitialCore() {
		return this.adsMogoInterstitialCoreReference;
	}

	public WeatherInterstitialShowListener getWeatherInterstitialShowListener() {
		return this.adsMogoInterstitialShowListener;
	}

	public WeakReference<WeatherSplashCore> getWeatherSplashCore() {
		return this.adsmogosplashCoreReference;
	}

	public WeatherSplashListener getWeatherSplashListener() {
		return this.adsMogoSplashListener;
	}

	public boolean isRequestSucceed() {
		return this.requestSucceed;
	}

	public boolean isS2s() {
		return this.s2s;
	}

	public boolean isStaleDated() {
		return this.staleDated;
	}

	public boolean isSupportLoad() {
		return this.supportLoad;
	}

	/**
	 * Returns false when the core has been collected. The reference field itself must already have
	 * been set through setWeatherInterstitialCore, since it is dereferenced without a check.
	 */
	public boolean onClickCloseButton() {
        boolean b = false;
		WeatherInterstitialCore realCore = (WeatherInterstitialCore) this.adsMogoInterstitialCoreReference
				.get();
		if (realCore != null)
			b = realCore.handleCloseButton();
		return b;
	}

	public void onInterstitialVideoEndSendResult() {
	}

	public boolean onInterstitialVideoSendClick() {
		return false;
	}

	public void onInterstitialVideoSendCloseed() {
	}

	public void onInterstitialVideoSendResult(boolean show) {
	}

	/**
	 * Runs when the expiry timer fires: it marks the ad stale, then hands the core the ration
	 * name, or a fixed fallback label when the name is null or empty.
	 */
	protected void onStaleDatedTimeOut() {
		L.d("AdsMOGO SDK", "onStaleDatedTimeOut");
		setStaleDated(true);
		WeatherInterstitialCore realCore = (WeatherInterstitialCore) this.adsMogoInterstitialCoreReference
				.get();
		if (realCore != null) {
			String failedMsg = "补余";
			if (!TextUtils.isEmpty(getRation().name))
				failedMsg = getRation().name;
			realCore.onInterstitialStaleDated2(failedMsg);
		}
	}

	public void requestTimeOut() {
	}

	public void sendInterstitialClickCount() {
		L.d("AdsMOGO SDK", "sendInterstitialClickCount");
		WeatherInterstitialCore realCore = (WeatherInterstitialCore) this.adsMogoInterstitialCoreReference
				.get();
		if (realCore != null)
			realCore.countClick(getRation());
	}

	/**
	 * isAutomatic picks onInterstitialAutomaticClosingCloseed over onInterstitialCloseed. Either
	 * way the listener is cleared afterwards, so a second close call notifies nobody.
	 */
	public void sendInterstitialCloseed(boolean isAutomatic) {
		this.interstitialEnded = true;
		setRequestSucceed(false);
		shoutdownStaleDatedTimer();
		shoutdownTimer();
		if (isAutomatic) {
			if (this.adsMogoInterstitialCloseedListener != null)
				this.adsMogoInterstitialCloseedListener
						.onInterstitialAutomaticClosingCloseed();
			this.adsMogoInterstitialCloseedListener = null;
		} else {
			if (this.adsMogoInterstitialCloseedListener != null)
				this.adsMogoInterstitialCloseedListener
						.onInterstitialCloseed();
			this.adsMogoInterstitialCloseedListener = null;
		}
	}

	/**
	 * requestSucceed is set before startStaleDatedTimer runs because that method checks it. Trace:
	 * with a listener and isSuccess true, the listener gets requestAdSuccess with the ration type,
	 * the expiry timer is armed and the listener is dropped. A second call with false then finds
	 * no listener and falls through to coreSendInterstitialEnd. A success with no listener only
	 * updates the flag and cancels the timers.
	 */
	public void sendInterstitialRequestResult(boolean isSuccess) {
		setRequestSucceed(isSuccess);
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		if (this.adsMogoCoreListener != null) {
			if (!isSuccess) {
				this.interstitialEnded = true;
				this.adsMogoCoreListener.requestAdFail(null);
				this.adsMogoInterstitialCloseedListener = null;
			} else {
				this.adsMogoCoreListener.requestAdSuccess(null,
						getRation().type);
				startStaleDatedTimer();
			}
			this.adsMogoCoreListener = null;
		} else if (!isSuccess) {
			coreSendInterstitialEnd();
		}
	}

	/**
	 * The core is told of the show only while interstitialEnded is still false, which holds for a
	 * fresh adapter. The flag is then set, and only for ration type 107 is it put back to false,
	 * so a later call reports again.
	 */
	public void sendInterstitialShowSucceed() {
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		setRequestSucceed(false);
		if (!this.interstitialEnded) {
			this.interstitialEnded = true;
			WeatherInterstitialCore realCore = (WeatherInterstitialCore) this.adsMogoInterstitialCoreReference
					.get();
			if (realCore != null) {
				realCore.sendInterstitialShowSucceed(getRation());
			}
		}

		this.interstitialEnded = true;
		try {
			if (getRation() != null && getRation().type == 107) {
				this.interstitialEnded = false;
				L.d("AdsMOGO SDK", "show type is gdt");
			}
		} catch (Exception e) {
		}
	}

	public void setAdCount(AdsCount count) {
		this.RIBAdcount = count;
	}

	public void setRIBInterstitialCount(WeatherInterstitialCount count) {
		this.RIBInterstitialCount = count;
	}

	public void setRation(Ration ration) {
		this.ration = ration;
	}

	public void setRequestSucceed(boolean requestSucceed) {
		this.requestSucceed = requestSucceed;
	}

	public void setS2s(boolean s2s) {
		this.s2s = s2s;
	}

	public void setStaleDated(boolean staleDated) {
		this.staleDated = staleDated;
	}

	public void setSupportLoad(boolean supportLoad) {
		this.supportLoad = supportLoad;
	}

	/**
	 * A null core is ignored, so a previously set reference is kept rather than cleared; the
	 * interstitial and splash setters behave the same way.
	 */
	public void setWeatherCore(WeatherCore core) {
		if (core != null)
			this.adsMogoCoreReference = new WeakReference<WeatherCore>(core);
	}

	public void setWeatherCoreListener(WeatherCoreListener adsMogoCoreListener) {
		this.adsMogoCoreListener = adsMogoCoreListener;
	}

	public void setWeatherCorePlayEndListener(
			WeatherCoreListener adsMogoCorePlayEndListener) {
		this.adsMogoCorePlayEndListener = adsMogoCorePlayEndListener;
	}

	public void setWeatherInterstitialCloseedListener(
			WeatherInterstitialCloseedListener listner) {
		this.adsMogoInterstitialCloseedListener = listner;
	}

	public void setWeatherInterstitialCore(WeatherInterstitialCore core) {
		if (core != null)
			this.adsMogoInterstitialCoreReference = new WeakReference<WeatherInterstitialCore>(core);
	}

	public void setWeatherInterstitialShowListener(
			WeatherInterstitialShowListener adsMogoInterstitialShowListener) {
		this.adsMogoInterstitialShowListener = adsMogoInterstitialShowListener;
	}

	public void setWeatherSplashCore(WeatherSplashCore core) {
		if (core != null)
			this.adsmogosplashCoreReference = new WeakReference<WeatherSplashCore>(core);
	}

	public void setWeatherSplashListener(WeatherSplashListener listener) {
		this.adsMogoSplashListener = listener;
	}

	protected void shoutdownStaleDatedTimer() {
		if (this.staleDatedTimer != null) {
			L.i("AdsMOGO SDK", "shoutdownStaleDatedTimer");
			this.staleDatedTimer.cancel();
			this.staleDatedTimer = null;
		}
	}

	public void shoutdownTimer() {
		L.i("AdsMOGO SDK", "shoutdownTimer");
		if (this.timeoutTimer != null) {
			this.timeoutTimer.cancel();
			this.timeoutTimer = null;
		}
	}

	public void showInterstitialAd() {
		setRequestSucceed(false);
	}

	/**
	 * Static, so startFullTimer's overwrite carries over: after one ration with timeOut 10000, a
	 * later ration with timeOut 0 also gets 10000 instead of 15000.
	 */
	private static int fullTimeout = 15 * 1000;

	public void startFullTimer() {
		if (getRation().timeOut != 0)
			fullTimeout = getRation().timeOut;
		startTimer(fullTimeout);
	}

	/**
	 * Same carry-over as fullTimeout, starting from 8000 ms.
	 */
	private static int defaultTimeout = 8 * 1000;

	public void startTimer() {
		if (getRation().timeOut != 0)
			defaultTimeout = getRation().timeOut;
		startTimer(defaultTimeout);
	}

	/**
	 * A negative delay is logged and refused, leaving any pending timer running, while zero is
	 * accepted and fires at once. Otherwise the old timer is cancelled and a new Timer, with its
	 * own thread, schedules a RequestTimeOutTask.
	 */
	public void startTimer(int time) {
		L.i("AdsMOGO SDK", "startTimer time:" + time);
		if (time < 0) {
			L.e("AdsMOGO SDK", "startTimer time < 0");
			return;
		}
		if (this.timeoutTimer != null) {
			this.timeoutTimer.cancel();
			this.timeoutTimer = null;
		}
		this.timeoutTimer = new Timer();
		this.timeoutTimer.schedule(new RequestTimeOutTask(this), time);
	}

	/**
	 * Fixed at 3000 ms; unlike the other timeouts, no ration value changes it.
	 */
	private static int splashTimeout = 3 * 1000;

	public void startSplashTimer() {
		startTimer(splashTimeout);
	}

	private Timer staleDatedTimer;

	/**
	 * Skips arming when the ad is already stale and no new request has succeeded, or when loading
	 * is unsupported. Example: STALE_DATED 30 gives 30 × 60 × 1000 = 1,800,000 ms; the int product
	 * stays in range only up to 35791 minutes.
	 */
	protected void startStaleDatedTimer() {
		if ((this.staleDated) && (!this.requestSucceed)) {
			return;
		}
		if (!this.supportLoad) {
			return;
		}
		if (STALE_DATED > 0) {
			L.d("AdsMOGO SDK", "startStaleDatedTimer");
			shoutdownStaleDatedTimer();
			this.staleDatedTimer = new Timer();
			// STALE_DATED is given in minutes
			this.staleDatedTimer.schedule(new StaleDatedTimeOutTask(this),
					STALE_DATED * 60 * 1000);
		}
	}

	public void startVideo() {
		setRequestSucceed(false);
	}

}
