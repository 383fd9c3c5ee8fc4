/*
 * Runs the splash screen as a Handler on the main activity. The constructor shows either a splash
 * ad bitmap or the bundled splash image. delayLoad posts MSG_DELAY after 500 ms, and handling it
 * decides whether to open the guide page, open the city-add screen or continue to the main
 * content. Continuing initialises the mediator and posts MSG_DISSAPPEAR, which marks the splash as
 * ended and fades the background out over one second. The activity is held only through a
 * WeakReference; release removes both message types and drops that reference.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.CityAddActivity;
import cn.drarito.weather.activity.GuidePageActivity;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.activity.helpers.splash.SplashAd;
import cn.drarito.weather.api.bata.database.UserDB;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

public class MainActiviySplash extends Handler {

	/**
	 * Used as the fade duration and also as the delay before fading in checkStartActivity.
	 */
	private final long disappearTime = 1000;// 淡出的时间
	private final long delayLoadTime = 500;// 延迟加载的时间
	ImageView bg;// 设置启动背景

	/**
	 * getWeakContext returns null once release clears this or the activity has been collected, and
	 * startGuidPageActivityIfNeed then does nothing.
	 */
	private WeakReference weakMainActivity;

	/**
	 * Set when MSG_DISSAPPEAR is handled, that is, when the fade starts, not when it ends.
	 */
	private boolean isShowEnd;

	private SplashAd splashImgLoader;
	Bitmap splashBitmap;
	private final int MSG_DELAY = 1;
	private final int MSG_DISSAPPEAR = 2;

	/** 显示启动渐变之后的图片 */
	public MainActiviySplash(MainActivity context) {
		this.weakMainActivity = new WeakReference(context);
		// Needs the activity's layout already set, because main_bg is looked up at once.
		this.bg = (ImageView) ((MainActivity)this.weakMainActivity.get()).findViewById(R.id.main_bg);
		this.setBg((Context) this.weakMainActivity.get());// 设置启动画面
	}

	/**
	 * First launch, when the guide flag is not "true": store the flag and open the guide page.
	 * Then, with no preferred cities stored, release the ad loader and finish; otherwise
	 * initialise the mediator and fade at once. Later launches go through checkStartActivity.
	 */
	private void startGuidPageActivityIfNeed() {
		MainActivity activityContext = getWeakContext();
		if (activityContext != null) {

			String flag = UserDB.getValue(activityContext, "cn_drarito_weather_GuidePageActivity");
			if (!StringUtils.equalsIgnoreCase2(flag, "true")) {
				// The flag is stored before the guide opens, so the guide is shown at most once
				// even if this launch is interrupted.
				UserDB.setValue(activityContext, "cn_drarito_weather_GuidePageActivity","true");
				List<String> citys = UserDB.getPreferCityIds(activityContext);

				Intent intent = new Intent(activityContext,GuidePageActivity.class);
				activityContext.startActivity(intent);

				if (StringUtils.isEmpty(citys)) {
					if (splashImgLoader != null) {
						splashImgLoader.release();
					}
					activityContext.finish();

				} else {
					activityContext.getMediator().init(activityContext);
					sendEmptyMessage(MSG_DISSAPPEAR);

				}
			} else {
				checkStartActivity(activityContext);
			}
		}
	}

	/**
	 * 检测当前是否启动添加城市的activity
	 */
	public void checkStartActivity(MainActivity context) {
		// With no saved cities: release the ad loader, open the city-add screen and finish with a
		// slide animation. Otherwise: initialise the mediator and fade after disappearTime, 1000
		// ms.
		List<String> citys = UserDB.getPreferCityIds(context);
		if (StringUtils.isEmpty(citys)) {
			if (splashImgLoader != null) {
				splashImgLoader.release();
			}
			context.startActivity(new Intent(context, CityAddActivity.class));
			context.finish();
			// Called right after finish so this animation is used for the exit transition.
			context.overridePendingTransition(R.anim.guidepage_sliding_left_in,
					R.anim.guidepage_sliding_left_out);
		} else {
			context.getMediator().init(context);
			sendEmptyMessageDelayed(MSG_DISSAPPEAR, disappearTime);
		}
	}

	/**
	 * 延迟检查是否需要启动引导页
	 */
	public void delayLoad() {
		sendEmptyMessageDelayed(MSG_DELAY, delayLoadTime);
	}

	/**
	 * Debug helper that prints every declared field of the display metrics to standard output via
	 * reflection; a field that cannot be read prints a stack trace instead.
	 */
	void getScreenDM(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// 通过反射打印所有字段
		Class<? extends DisplayMetrics> c = dm.getClass();
		Field[] flds = c.getDeclaredFields();
		for (Field f : flds) {
			f.setAccessible(true);
			try {
				System.out.println(f.getName() + "=" + f.get(dm));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public MainActivity getWeakContext() {
		MainActivity activityContext = weakMainActivity != null ? (MainActivity) weakMainActivity
				.get() : null;
		return activityContext;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case MSG_DELAY:
			startGuidPageActivityIfNeed();
			break;
		case MSG_DISSAPPEAR:
			isShowEnd = true;
			startAnim();
			break;
		}
	}

	public boolean isShowEnd() {
		return this.isShowEnd;
	}

	/** 下载广告 */
	public void loadSplashAD() {
		if (splashImgLoader != null)
			splashImgLoader.loadSplashAD();
	}

	public void release() {
		// Removing both messages first keeps a pending check or fade from running after teardown.
		removeMessages(MSG_DELAY);
		removeMessages(MSG_DISSAPPEAR);
		if (this.bg != null)
			this.bg.clearAnimation();
		if (splashImgLoader != null)
			splashImgLoader.release();
		this.weakMainActivity = null;
	}

	/** 设置启动画面 */
	public void setBg(Context context) {

		// The SplashAd instance is kept so that loadSplashAD, release and ad clicks all use the
		// same one.
		this.splashImgLoader = new SplashAd(context);
		this.splashBitmap = splashImgLoader.getSplashAD();

		// Falls back to the bundled logo when SplashAd has no image; a tap on the ad opens it.
		if (splashBitmap == null) {
			splashBitmap = BitmapFactory.decodeResource(
					((MainActivity) weakMainActivity.get()).getResources(),
					cn.drarito.weather.R.drawable.splash);
		} else {
			this.bg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					splashImgLoader.onClickAD();
				}
			});
		}
		this.bg.setImageBitmap(splashBitmap);
	}

	public void startAnim() {
		// Fades from fully opaque to transparent over disappearTime. setFillAfter keeps the view
		// transparent after the animation ends, and SplashAnimListener receives its callbacks.
		AlphaAnimation aa = new AlphaAnimation(1.0F, 0.0F);
		aa.setDuration(disappearTime);
		aa.setFillAfter(true);
		aa.setAnimationListener(new SplashAnimListener(this));
		this.bg.startAnimation(aa);
	}
}
