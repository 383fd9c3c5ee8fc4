/*
 * A RelativeLayout that hosts a rotating banner ad. Every constructor resets the same state flags
 * and then reaches setupAds, which sets visibility from the global switch, keeps weak references
 * to itself and the activity, schedules a ConfigLoadTask and records whether two services are
 * declared. Rotation starts through changeAdviewState, and only once four flags are all true:
 * window focus, window visibility, view visibility and info finished. The view callbacks and
 * isReadyLoadAd update those flags and call it. pushSubView swaps in a new ad view with a
 * transition and, when the current Extra enables closing, adds a close button whose hit area
 * onInterceptTouchEvent tests on each touch-down.
 */
package cn.drarito.weather.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.drarito.weather.adapter.WeatherAdapterFactory;
import cn.drarito.weather.a.Flip3DAnimation;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.listener.WeatherListener;
import cn.drarito.weather.controller.service.CountService;
import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Extra;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.NetworkJudge;
import cn.drarito.weather.util.RepeatCheck;
import cn.drarito.weather.util.WeatherCrashHandler;
import cn.drarito.weather.util.WeatherLayoutPosition;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherUtil;
import cn.drarito.weather.util.WeatherUtilTool;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class WeatherLayout extends RelativeLayout implements WeatherConfigInterface {
	public final Handler handler;
	public final WeatherScheduler scheduler;
	/**
	 * Weak reference to this same layout, set in setupAds; onInterceptTouchEvent and
	 * isGetinfoRefresh read it and treat a cleared reference as "no layout".
	 */
	public WeakReference adsMogoLayoutReference;
	/**
	 * Also points at this layout; pushSubView reads it as the container that ad views are added to
	 * and removed from, and returns early if it has been cleared.
	 */
	public WeakReference superViewReference;
	/**
	 * Held weakly, so it does not by itself keep the activity reachable; every reader checks get()
	 * for null before use.
	 */
	public WeakReference activityReference;
	public boolean downloadIsShowDialog;
	public boolean isOtherSizes;
	/**
	 * Not assigned by any constructor here; the code reads it for manual-refresh mode, ad type and
	 * the current config's Extra (cycleTime, closeAdOn, transition).
	 */
	public WeatherConfigCenter configCenter;
	WeatherCore weatherCore;
	/**
	 * At most one pending DelayRemoveTask, because startRemoveTimer cancels the previous timer
	 * before creating a new one.
	 */
	Timer timer;
	WeatherListener listener;
	/**
	 * The four gates checked together in changeAdviewState and refreshAd; rotation runs only while
	 * all are true.
	 */
	private boolean windowFocused, windowVisible, adViewVisible, infoFinished;
	/**
	 * Static, so it is shared by all layouts: only the first isReadyLoadAd call while the class
	 * stays loaded schedules a LayoutPreloadTask.
	 */
	private static boolean needsInitRequest = true;
	Button closeButton;
	RelativeLayout.LayoutParams closeButtonParams;
	RelativeLayout closeContainer;
	private RelativeLayout.LayoutParams adLayoutParams;
	/**
	 * Mirrors setCloseButtonVisibility; the touch handler tests the close-button hit area only
	 * while this is true.
	 */
	private boolean closeButtonShown;
	/**
	 * Static switch read once in setupAds to choose the initial visibility; setAllADEnable does
	 * not change layouts that already exist.
	 */
	private static boolean allAdEnabled = true;
	private boolean adEnabled;
	// 关闭按钮背景图片
	BitmapDrawable closeDrawable;
	/**
	 * The view most recently passed as newer to pushSubView.
	 */
	ViewGroup subView;
	/**
	 * Set true when a whole-layout flip starts in pushSubView and cleared by
	 * resetSubViewAnimating.
	 */
	boolean subViewAnimating;

	/**
	 * Filled with a fixed word to form the XML namespace under which the attribute constructor
	 * reads appid, adsize and manualRefresh.
	 */
	private String urlTemplate = "http://www.%s.com";

	/**
	 * Uses the default size 3 with manual refresh off; windowVisible starts false, so nothing
	 * rotates until onWindowVisibilityChanged reports VISIBLE.
	 */
	public WeatherLayout(final Activity activity, final String appId) {
		super(activity);
		windowFocused = true; // set normally true for ad to show on initial
								// load, before layout signal
		windowVisible = false;
		adViewVisible = true;
		infoFinished = false;
		handler = new Handler();
		scheduler = new WeatherScheduler();
		adEnabled = true;
		downloadIsShowDialog = false;
		isOtherSizes = true;
		closeButtonParams = null;
		closeButton = null;
		closeButtonShown = true;
		setupBasicAds(activity, appId, 2, false, 3, false);
	}

	/**
	 * Same as the default constructor except that the caller picks adSize.
	 */
	public WeatherLayout(final Activity activity, final String appId, final int adSize) {
		super(activity);
		windowFocused = true;
		windowVisible = false;
		adViewVisible = true;
		infoFinished = false;
		handler = new Handler();
		scheduler = new WeatherScheduler();
		adEnabled = true;
		downloadIsShowDialog = false;
		isOtherSizes = true;
		closeButtonParams = null;
		closeButton = null;
		closeButtonShown = true;
		setupBasicAds(activity, appId, 2, false, adSize, false);
	}

	/**
	 * Custom-size variant: calls setupAds directly with adType 16, the explicit width and height,
	 * the animation flag passed as sizeBool and adSize 0.
	 */
	public WeatherLayout(final Activity activity, final String appId,
			final int width, final int height, final boolean animationFlag) {
		super(activity);
		windowFocused = true;
		windowVisible = false;
		adViewVisible = true;
		infoFinished = false;
		handler = new Handler();
		scheduler = new WeatherScheduler();
		adEnabled = true;
		downloadIsShowDialog = false;
		isOtherSizes = true;
		closeButtonParams = null;
		closeButton = null;
		closeButtonShown = true;
		setupAds(activity, appId, 16, false, width, height, animationFlag, 0, false);
	}

	/**
	 * Same defaults as the other banner constructors, with the caller choosing both adSize and
	 * manual-refresh mode.
	 */
	public WeatherLayout(final Activity activity, final String appId, final int adSize, boolean manualRefresh) {
		super(activity);
		windowFocused = true; // set normally true for ad to show on initial
								// load, before layout signal
		windowVisible = false;
		adViewVisible = true;
		infoFinished = false;
		handler = new Handler();
		scheduler = new WeatherScheduler();
		adEnabled = true;
		downloadIsShowDialog = false;
		isOtherSizes = true;
		closeButtonParams = null;
		closeButton = null;
		closeButtonShown = true;
		setupBasicAds(activity, appId, 2, false, adSize, manualRefresh);
	}

	@SuppressWarnings("deprecation")
	public WeatherLayout(final Activity activity, final String appId,
			final WeatherLayoutPosition adsMogoLayoutPosition, final int adSize, final boolean manualRefresh) {
		super(activity);
		windowFocused = true; // set normally true for ad to show on initial
								// load, before layout signal
		windowVisible = false;
		adViewVisible = true;
		infoFinished = false;
		handler = new Handler();
		scheduler = new WeatherScheduler();
		adEnabled = true;
		downloadIsShowDialog = false;
		isOtherSizes = true;
		closeButtonParams = null;
		closeButton = null;
		closeButtonShown = true;
		setupBasicAds(activity, appId, 2, false, adSize, manualRefresh);
		// setupBasicAds has just stored the activity in activityReference; the null check still
		// guards a cleared reference before the view is attached.
		Activity hostActivity = null;
		if (activityReference != null) {
			hostActivity = (Activity) activityReference.get();
		}
		if (hostActivity != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);

			// Maps the position to FrameLayout gravity; a null or unlisted position keeps the
			// params' default gravity.
			if (adsMogoLayoutPosition == WeatherLayoutPosition.LEFT_TOP) {
				params.gravity = Gravity.LEFT | Gravity.TOP;
			} else if (adsMogoLayoutPosition == WeatherLayoutPosition.CENTER_TOP) {
				params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			} else if (adsMogoLayoutPosition == WeatherLayoutPosition.RIGHT_TOP) {
				params.gravity = Gravity.RIGHT | Gravity.TOP;
			} else if (adsMogoLayoutPosition == WeatherLayoutPosition.LEFT_MIDDLE) {
				params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			} else if (adsMogoLayoutPosition == WeatherLayoutPosition.CENTER_MIDDLE) {
				params.gravity = Gravity.CENTER;
			} else if (adsMogoLayoutPosition == WeatherLayoutPosition.RIGHT_MIDDLE) {
				params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			} else if (adsMogoLayoutPosition == WeatherLayoutPosition.LEFT_BOTTOM) {
				params.gravity = Gravity.LEFT | Gravity.BOTTOM;
			} else if (adsMogoLayoutPosition == WeatherLayoutPosition.CENTER_BOTTOM) {
				params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			} else if (adsMogoLayoutPosition == WeatherLayoutPosition.RIGHT_BOTTOM) {
				params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			}
			// Adds this layout on top of the activity's existing content, so the banner floats at
			// the chosen edge or corner.
			hostActivity.addContentView(this, params);
		} else {
			L.d("AdsMOGO SDK", "addContentView failure error: activity is null");
		}
	}

	/**
	 * Default size 3, with the caller choosing manual-refresh mode.
	 */
	public WeatherLayout(final Activity activity, final String appId, final boolean manualRefresh) {
		super(activity);
		windowFocused = true;
		windowVisible = false;
		adViewVisible = true;
		infoFinished = false;
		handler = new Handler();
		scheduler = new WeatherScheduler();
		adEnabled = true;
		downloadIsShowDialog = false;
		isOtherSizes = true;
		closeButtonParams = null;
		closeButton = null;
		closeButtonShown = true;
		setupBasicAds(activity, appId, 2, false, 3, manualRefresh);
	}

	public WeatherLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		windowFocused = true; // set normally true for ad to show on initial
								// load, before layout signal
		windowVisible = false;
		adViewVisible = true;
		infoFinished = false;
		handler = new Handler();
		scheduler = new WeatherScheduler();
		adEnabled = true;
		downloadIsShowDialog = false;
		isOtherSizes = true;
		closeButtonParams = null;
		closeButton = null;
		closeButtonShown = true;
		// The appid attribute may be a resource reference or a literal; getAttributeResourceValue
		// returns the default 0 for a literal, which then triggers the raw-string read.
		int appIdId = attrs.getAttributeResourceValue(String.format(
				urlTemplate, "adsmogo"), "appid", 0);
		String appId = null;
		if (appIdId == 0) {
			appId = attrs.getAttributeValue(
					String.format(urlTemplate, "adsmogo"), "appid");
		} else {
			appId = getResources().getString(appIdId);
		}
		// A missing appId is only logged; setup still proceeds with the empty or null value.
		if (TextUtils.isEmpty(appId)) {
			L.e("AdsMOGO SDK", "You forget input appId for xml type!!");
		}
		int sizeId = attrs.getAttributeResourceValue(
				String.format(urlTemplate, "adsmogo"), "adsize", 0);
		String adSize;
		if (sizeId == 0) {
			adSize = attrs.getAttributeValue(
					String.format(urlTemplate, "adsmogo"), "adsize");
		} else {
			adSize = getResources().getString(sizeId);
		}
		boolean manualRefresh = attrs.getAttributeBooleanValue(
				String.format(urlTemplate, "adsmogo"), "manualRefresh", false);
		// Maps the size name to a code: the three banner names give 0, 1 and 2, while
		// "WeatherAutomaticScreen", any unknown name or a missing attribute give 3.
		int size = 0;
		if (!TextUtils.isEmpty(adSize)) {
			if (adSize.equals("AdsMoGoBanner")) {
				size = 0;
			} else if (adSize.equals("AdsMoGoMediumBanner")) {
				size = 1;
			} else if (adSize.equals("AdsMoGoLargerBanner")) {
				size = 2;
			} else if (adSize.equals("WeatherAutomaticScreen")) {
				size = 3;
			} else {
				size = 3;
			}
		} else {
			size = 3;
		}
		// Inflating from a non-Activity context throws ClassCastException at the cast, which is
		// logged, so no config task is scheduled for that layout.
		try {
			setupBasicAds((Activity) context, appId, 2, false, size, manualRefresh);
		} catch (ClassCastException e) {
			L.e("AdsMOGO SDK", "Use inflater Must be in Activity", e);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "init error", e);
		}
	}

	/**
	 * Common setup reached by every constructor; it only schedules work, and configuration arrives
	 * later through the interface callbacks such as isReadyLoadAd.
	 */
	private void setupAds(final Activity activity, final String appId,
			final int adType, final boolean isAuto,
			final int width, final int height, final boolean sizeBool,
			final int adSize, final boolean manualRefresh) {
		if (isAllADEnable()) {
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
		L.d_developer("AdsMOGO SDK", "Welcome to use Mogo SDK 1.5.1\n" +
						"Your appId is "+appId + "\n" +
						" adtype is "+adType);
		L.d("AdsMOGO SDK", "Internal version number :325");
		// Both references point at this layout; see the field comments for who reads each one.
		adsMogoLayoutReference = new WeakReference(this);
		superViewReference = new WeakReference(this);
		activityReference = new WeakReference(activity);
		// Receives this layout and every setup parameter, and runs on the scheduler with zero
		// delay rather than on the calling thread.
		ConfigLoadTask configLoadTask = new ConfigLoadTask(this, this,
				activity, appId, adType, isAuto, width, height, sizeBool,
				adSize, manualRefresh);
		scheduler.schedule(configLoadTask, 0L, TimeUnit.SECONDS);

		// resolveService returns null when no manifest entry matches, so statusCode becomes "0"
		// only if both services resolve and "1" otherwise.
		Intent checkUpdateIntent = new Intent(activity, UpdateService.class);
		Intent countCpaIntent = new Intent(activity, CountService.class);
		if (activity.getPackageManager().resolveService(checkUpdateIntent, 0) != null
				&& activity.getPackageManager().resolveService(countCpaIntent, 0) != null) {
			WeatherUtil.statusCode = "0";
			L.e("AdsMOGO SDK", "cpaService  is  configured");
		} else {
			WeatherUtil.statusCode = "1";
			L.e("AdsMOGO SDK", "cpaService  is not configured");
		}
		WeatherUtilTool.checkBaiduSdkVersion(activity);
	}

	// adType 与 isAuto 不参与，始终按默认横幅参数初始化
	private void setupBasicAds(Activity activity, String appId,
			int adType, boolean isAuto, int adSize, boolean manualRefresh) {
		// Passes width and height 0 and sizeBool true; only adSize and manualRefresh come from the
		// caller.
		setupAds(activity, appId, 2, false, 0, 0, true, adSize, manualRefresh);
	}

	/**
	 * Cancels any earlier timer first, so only the latest DelayRemoveTask is pending;
	 * java.util.Timer runs it on its own background thread after 820 ms.
	 */
	static void startRemoveTimer(WeatherLayout layout, ViewGroup group) {
		layout.cancelTimer();
		layout.timer = new Timer();
		layout.timer.schedule(new DelayRemoveTask(layout, group), 820L);
	}

	/**
	 * Clears the flag that pushSubView set before a whole-layout flip; the result is always false.
	 */
	static boolean resetSubViewAnimating(WeatherLayout layout, boolean animating) {
		layout.subViewAnimating = false;
		return false;
	}

	/**
	 * The activity may already have been collected, in which case the installed-apps check is
	 * skipped.
	 */
	static void checkInstalledApps(WeatherLayout layout) {
		Context context = (Context) layout.activityReference.get();
		if (context != null) {
			RepeatCheck.getInstalledApps(context);
		}
	}

	/**
	 * Static and process-wide: empties the shared config cache, resets the crash handler instance
	 * and clears network tasks for every layout at once.
	 */
	public static void clear() {
		L.d_developer("AdsMOGO SDK", "cache Is Cleaning");
		if (WeatherConfigCenter.configCache != null
				&& !WeatherConfigCenter.configCache.isEmpty()) {
			WeatherConfigCenter.configCache.clear();
		}
		WeatherCrashHandler.resetInstance();
		NetworkJudge.clearTasks();
	}

	final void changeAdviewState() {
		L.d("AdsMOGO SDK", "WeatherLayout changeAdviewState");
		L.d("AdsMOGO SDK", "windowFocusChangedFlag>" + windowFocused
				+ "<windowVisibilityFlag>" + windowVisible
				+ "<adViewVisibilityFlag>" + adViewVisible + "<getInfoFinishFlag>"
				+ infoFinished + "<adsMogoCore>" + weatherCore);
		if (weatherCore != null) {
			L.d("AdsMOGO SDK", "WeatherLayout isStop " + weatherCore.rotationPaused);
		}
		// All four gates must be true; if any is false, the else branch pauses an existing core
		// instead.
		if (windowFocused && windowVisible && adViewVisible && infoFinished) {
			// Starts only when no core exists or the existing core is paused, so an active
			// rotation is not posted twice.
			if (weatherCore == null || (weatherCore != null)
					&& weatherCore.rotationPaused) {
				try {
					// Auto-rotation is skipped only in manual mode with cycleTime of at least
					// 30000. For example, manual mode with cycleTime 20000 still rotates, while
					// 45000 waits for refreshAd. A null configCenter also lands in the else
					// branch, so nothing is posted.
					if (configCenter != null && (!configCenter.isManualRefresh() || configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cycleTime < 30000)) {
						L.i("AdsMOGO SDK", "Banner is not ManualRefresh mode \uff01");
						handler.post(new WeatherRotationTask(this));
					} else {
						L.i("AdsMOGO SDK", "Banner is ManualRefresh mode \uff01");
					}
				} catch (Exception e) {
					handler.post(new WeatherRotationTask(this));
				}
			}
		} else if (weatherCore != null) {
			weatherCore.pauseRotate();
		}
	}

	public final void scheduleRefresh() {
		L.d("AdsMOGO SDK", "banner thirtyMinutesRefresh");
		// Queues a ConfigFetchTask on the shared scheduler with zero delay.
		scheduler.schedule(new ConfigFetchTask(this), 0L, TimeUnit.SECONDS);
	}

	public boolean isADEnable() {
		return adEnabled;
	}

	/**
	 * The visibility change reaches onVisibilityChanged, so GONE clears adViewVisible and pauses
	 * rotation through changeAdviewState.
	 */
	public void setADEnable(final boolean flag) {
		adEnabled = flag;
		if (adEnabled) {
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	final void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public static boolean isAllADEnable() {
		return allAdEnabled;
	}

	public static void setAllADEnable(final boolean flag) {
		allAdEnabled = flag;
	}

	/**
	 * changedView may be this view or an ancestor; the flag follows the reported visibility in
	 * either case.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		adViewVisible = visibility == VISIBLE;
		changeAdviewState();
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		windowFocused = hasWindowFocus;
		changeAdviewState();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		windowVisible = visibility == VISIBLE;
		changeAdviewState();
	}

	@Override
	public void setVisibility(int visibility) {
		L.d("AdsMOGO SDK", "adsmogoLayout setVisibility" + visibility);
		// Drops any running or fill-after animation, such as the flip from pushSubView, before the
		// visibility changes.
		this.clearAnimation();
		super.setVisibility(visibility);
	}

	/**
	 * True only while both weak references are alive and the activity is not finishing; any
	 * exception during the checks yields false.
	 */
	@Override
	public boolean isGetinfoRefresh() {
		try {
			if (adsMogoLayoutReference != null
					&& adsMogoLayoutReference.get() != null
					&& activityReference != null
					&& activityReference.get() != null
					&& !((Activity) activityReference.get()).isFinishing()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * The order matters: the one-time preload is scheduled, infoFinished is set, the listener
	 * hears onInitFinish, and then changeAdviewState can start rotation now that the last gate is
	 * open.
	 */
	@Override
	public void isReadyLoadAd() {
		L.d_developer("AdsMOGO SDK", "getInfo finish");
		if(WeatherLayout.needsInitRequest){
			WeatherLayout.needsInitRequest = false;
			scheduler.schedule(new LayoutPreloadTask(this), 0L, TimeUnit.SECONDS);
		}
		
		infoFinished = true;

		if (listener != null) {
			listener.onInitFinish();
		}
		changeAdviewState();
	}

	@Override
	public void isSplashNotGetInfo() {

	}

	// 按下位置落在关闭按钮上时关闭广告
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is examined; other actions pass straight to the superclass.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Extra temp = null;
			WeatherLayout adsMogoLayoutContainer = null;
			if (adsMogoLayoutReference != null) {
				try {
					adsMogoLayoutContainer = (WeatherLayout) adsMogoLayoutReference
							.get();
					if (adsMogoLayoutContainer != null) {
						// A null configCenter or missing current data throws here; the catch
						// leaves temp null, so the touch is treated as an ad click.
						temp = adsMogoLayoutContainer.configCenter.adsMogoConfigDataList
								.getCurConfigData().getExtra();
					}
				} catch (Exception e) {
					temp = null;
				}
			} else {
				temp = null;
			}
			if (temp != null && adsMogoLayoutContainer != null
					&& temp.closeAdOn == 1 && closeButtonShown
					&& closeButton != null) {
				Rect rect = new Rect();
				if (closeButton != null) {
					closeButton.getGlobalVisibleRect(rect);
				}
				Rect rect1 = new Rect();
				adsMogoLayoutContainer.getGlobalVisibleRect(rect1);
				// Converts the button's screen rectangle into this layout's coordinates to match
				// ev.getX/getY. For example, a button at (700,1200)-(740,1240) in a layout whose
				// top-left is (0,1180) gives a hit box of x 700–740 and y 20–60.
				float top = rect.top - rect1.top;
				float bottom = rect.bottom - rect1.top;
				float left = rect.left - rect1.left;
				float right = rect.right - rect1.left;
				final float touchY = ev.getY();
				final float touchX = ev.getX();
				if (touchY >= top && touchY <= bottom && touchX >= left
						&& touchX <= right) {
					// A listener returning true takes over the close; otherwise the layout hides
					// itself.
					boolean flag = false;
					if (listener != null) {
						flag = listener.onCloseAd();
					} else {
						flag = false;
					}
					if (!flag) {
						adsMogoLayoutContainer.setVisibility(View.GONE);
					}
					// A tap on the close button returns before clickAd, so it is not counted as an
					// ad click.
					return super.onInterceptTouchEvent(ev);
				}
			}
			// Any other touch-down counts as an ad click; the event is not consumed here, so
			// children still receive it.
			if (weatherCore != null) {
				weatherCore.clickAd();
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	// 设置关闭按钮是否显示
	@Override
	public void setCloseButtonVisibility(int visibility) {
		// Has no effect before a close button exists; both INVISIBLE and GONE mark the button as
		// hidden for the touch test.
		if (closeButton != null) {
			closeButton.setVisibility(visibility);
			if (visibility == View.VISIBLE) {
				closeButtonShown = true;
			} else {
				closeButtonShown = false;
			}
		}
	}

	/**
	 * Config value 3 picks randomly between 0 and 1, value 2 becomes 1, and any other value is
	 * returned unchanged.
	 */
	public final int getTransitionResult() {
		Extra temp = configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		int transitionResult = temp.transitionResult;
		if (temp.transitionResult == 3) {
			transitionResult = Math.abs(new Random().nextInt()) % 2;
		} else if (temp.transitionResult == 2) {
			transitionResult = 1;
		}
		return transitionResult;
	}

	@SuppressWarnings("deprecation")
	public final void pushSubView(
			final ViewGroup older,
			final ViewGroup newer,
			int type,
			int width,
			int height) {

		boolean isAdded = false;
		RelativeLayout adsMogoLayout = (RelativeLayout) superViewReference
				.get();
		if (adsMogoLayout == null) {
			return;
		}

		// Walks the children from last to first so that removals do not shift indexes still to be
		// visited. Every child except older and newer is removed, and isAdded records whether
		// newer is already present.
		for (int i = adsMogoLayout.getChildCount() - 1; i >= 0; i--) {
			View sub = adsMogoLayout.getChildAt(i);
			if (newer == sub) {
				isAdded = true;
			} else if (older == null || older != sub) {
				adsMogoLayout.removeView(sub);
			}
		}

		int tempTransition = ((WeatherLayout) adsMogoLayout).configCenter.adsMogoConfigDataList
				.getCurConfigData().getExtra().transition;
		// Transition 8 means "random". The draw gives 1–9, and values above 7 are bumped, so 8
		// becomes 9 and 9 becomes 10; the value 8 itself is never passed on.
		if (tempTransition == 8) {

			tempTransition = Math.abs(new Random().nextInt()) % 9 + 1;
			if (tempTransition > 7) {
				tempTransition++;
			}
		}
		if (weatherCore != null) {
			// A repeated ad of type 35 is swapped in without any transition.
			if (weatherCore.getCurrentRationType() == type
					&& type == 35) {
				tempTransition = 0;
			}
		}
		// With no transition, older is removed at once; otherwise it stays in place so it can
		// animate out.
		if (tempTransition == 0) {
			removeView(older);
		}

		// newer is detached from any former parent first, because addView rejects a view that
		// already has one. Index 0 places it beneath later children such as the close container,
		// and rule 13 with -1 centers it in the parent.
		if (!isAdded) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.addRule(13, -1);
			try {
				ViewParent parent = newer.getParent();
				if (parent != null) {
					ViewGroup vp = (ViewGroup) parent;
					vp.removeView(newer);
				}
				adsMogoLayout.addView(newer, 0, params);
			} catch (Exception ex) {
				L.e("AdsMOGO SDK", "adsmogolayout pushSubView err: " + ex);
			}
		}
		if (tempTransition != 0) {
			// These transitions rotate the whole layout, so the animation is cast to
			// Flip3DAnimation. SlideListener receives older to deal with it partway through.
			// subViewAnimating stays true until resetSubViewAnimating clears it.
			if (tempTransition == 9
					|| tempTransition == 10
					|| tempTransition == 1
					|| tempTransition == 2) {
				Animation anim = ((WeatherLayout) adsMogoLayout).createAnimation(adsMogoLayout, tempTransition,
						true);
				adsMogoLayout.clearAnimation();
				((Flip3DAnimation) anim)
						.setInterpolatedTimeListener(new SlideListener(this,older));
				anim.setAnimationListener(new ShakeAnimationListener(this, null));
				((Flip3DAnimation) anim).setFillAfter(true);
				this.subViewAnimating = true;
				adsMogoLayout.startAnimation(anim);
			} else {
				// Other transitions animate older out and newer in separately, and the listener on
				// newer's animation is given older.
				if (older != null) {
					Animation anim = ((WeatherLayout) adsMogoLayout).createAnimation(older, tempTransition, false);
					this.subView.clearAnimation();
					older.startAnimation(anim);
				}
				if (newer != null) {
					Animation anim = ((WeatherLayout) adsMogoLayout).createAnimation(newer, tempTransition, true);
					anim.setAnimationListener(new ShakeAnimationListener(this,older));
					newer.clearAnimation();
					newer.startAnimation(anim);
				}
			}
		}
		L.d("AdsMOGO SDK", "Added subview");
		
		// A close button is added only when closeAdOn is 1 and the ad type is 2 or 16.
		Extra tempExtra = configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		if ((tempExtra.closeAdOn == 1 && configCenter.getAdType() == 2)
				|| (tempExtra.closeAdOn == 1 && configCenter.getAdType() == 16)) {
			try {
				Activity thisActivity = (Activity) activityReference.get();
				int adWidth = -1;
				int adHeight = -1;
				if (thisActivity != null && closeDrawable != null && newer != null && adsMogoLayout != null) {
					// Size fallback: an explicit size above 100x20 wins, then the laid-out size,
					// then the measured size. For example, width 0 and height 0 with newer laid
					// out at 320x50 gives 320x50.
					if (width > 100 && height > 20) {
						adWidth = width;
						adHeight = height;

					} else {
						adWidth = newer.getWidth();
						adHeight = newer.getHeight();

						if (adWidth <= 100 || adHeight <= 20) {

							adWidth = newer.getMeasuredWidth();
							adHeight = newer.getMeasuredHeight();

						}

					}
					boolean addInner = false;
					// When no usable size is found, newer gets id 10001 and a match-parent
					// container is right-aligned to it through an AdButtonLayout.
					if (adWidth > 100 && adHeight > 20) {
						adLayoutParams = null;
						adLayoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
						adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						addInner = false;
					} else {

						newer.setId(10001);
						adLayoutParams = null;
						adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						adLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10001);

						addInner = true;
					}

					// The button is taken out of the previous container before a new container
					// replaces it.
					if (closeContainer != null && closeButton != null) {
						closeContainer.removeView(closeButton);
					}
					if (addInner) {
						closeContainer = null;
						closeContainer = new AdButtonLayout(this, thisActivity,newer, adsMogoLayout,thisActivity);
					} else {
						closeContainer = null;
						closeContainer = new RelativeLayout(thisActivity);
						// closeButtonParams are built once from the bitmap size. Type 2 places the
						// button at the right edge, vertically centered with a 10 px right margin,
						// while type 16 places it top-right with no margin.
						if (closeButtonParams == null) {
							if (configCenter.getAdType() == 2) {
								Bitmap b = closeDrawable.getBitmap();
								closeButtonParams = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
								closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
								closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
								closeButtonParams.setMargins(0, 0, 10, 0);
							} else if (configCenter.getAdType() == 16) {
								Bitmap b = closeDrawable.getBitmap();
								closeButtonParams = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
								closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
								closeButtonParams.setMargins(0, 0, 0, 0);
							}
						}
						// The button is created once and reused; when reused, its former parent is
						// emptied to detach it before it is added again.
						if (closeButton == null) {
							closeButton = null;
							closeButton = new Button(thisActivity);
							closeButton.setBackgroundDrawable(closeDrawable);
						} else {
							ViewParent parent = closeButton.getParent();
							if (parent != null) {
								((RelativeLayout) parent).removeAllViews();
							}
						}
						closeContainer.addView(closeButton, closeButtonParams);
					}
					// The container goes on top of newer, and setCloseButtonVisibility then marks
					// the button as shown again.
					adsMogoLayout.addView(closeContainer, adLayoutParams);
					setCloseButtonVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				// Any failure here is only printed, leaving the ad view in place without a close
				// button.
				ex.printStackTrace();
			}
		}

		// subView is recorded after the close-button work; a ViewRemoveThread receives newer only
		// when a core exists.
		subView = newer;
		if (weatherCore != null && newer != null) {
			new ViewRemoveThread(this, newer).start();
		}
	}

	/**
	 * Builds a new factory on each call; the shown callers pass finalState true for the incoming
	 * view or flipping layout and false for the outgoing view.
	 */
	private Animation createAnimation(ViewGroup vg, int transition,
			boolean finalState) {

		WeatherAdapterFactory factory = new WeatherAdapterFactory();
		return factory.createAnimation(transition, vg,
				(Activity) activityReference.get(), finalState);

	}

	@Override
	public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams lp) {
		// Index 0 places the view beneath the layout's existing children.
		this.addView(view, 0, lp);
	}

	public final void notifyCloseDialog() {
		// A null listener simply skips the notification.
		if (listener != null) {
			listener.onCloseMogoDialog();
		}
	}

	// 清除所有正在执行的任务
	public void clearThread() {
		// Stops the final scheduler and releases the core after clearing its adapters and refresh
		// timer; later state changes then see weatherCore as null.
		L.d("AdsMOGO SDK", "Thread Is Cleaning");
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler.shutdownNow();
		}
		if (weatherCore != null) {
			weatherCore.clearAdapters();
			weatherCore.destroyRefreshTimer();
			weatherCore = null;
		}
	}

	public final WeatherListener getListener() {
		return listener;
	}

	@Override
	public WeakReference getActivityReference() {
		return activityReference;
	}

	@Override
	public boolean getDownloadIsShowDialog() {
		return downloadIsShowDialog;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public boolean getIsOtherSizes() {
		return isOtherSizes;
	}

	@Override
	public WeatherScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public WeatherConfigCenter getWeatherConfigCenter() {
		return configCenter;
	}

	/**
	 * 第三方主动刷新广告位
	 */
	public void refreshAd() {
		// Manual refresh works only in the mode that changeAdviewState leaves alone: manual
		// refresh with cycleTime of at least 30000. It also needs no active rotation and all four
		// gates true, and every failure is only logged.
		try {
			if (!infoFinished) {
				L.e("AdsMOGO SDK", "getInfoFinishFlag is false,"
						+ "call refreshAd fail");
			} else {
				if (configCenter != null && configCenter.isManualRefresh()
						&& configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cycleTime >= 30000) {
					if (weatherCore == null || (weatherCore != null)
							&& weatherCore.rotationPaused) {
						if (windowFocused && windowVisible && adViewVisible
								&& infoFinished) {
							handler.post(new WeatherRotationTask(this));
							L.i("AdsMOGO SDK", "Banner call refreshAd success");
						} else {
							L.e("AdsMOGO SDK", "windowFocusChangedFlag:"
									+ windowFocused + ",windowVisibilityFlag:"
									+ windowVisible + ",adViewVisibilityFlag:"
									+ adViewVisible + ",getInfoFinishFlag:"
									+ infoFinished + ", call refreshAd fail");
						}
					} else {
						L.e("AdsMOGO SDK", "Banner is requesting, call refreshAd fail");
					}
				} else {
					L.e("AdsMOGO SDK", "Banner is not ManualRefresh mode,"
							+ "call refreshAd fail");
				}
			}
		} catch (Exception ex) {
			L.e("AdsMOGO SDK", "Banner refreshAd Exception:"
					+ ex.getMessage());
		}
	}

	public void setWeatherListener(WeatherListener listener) {
		this.listener = listener;
		// The listener is handed to an existing core only when that core has none, so replacing
		// the layout's listener does not replace the core's.
		if (weatherCore != null && weatherCore.getListener() == null) {
			weatherCore.setListener(listener);
		}
	}
}
