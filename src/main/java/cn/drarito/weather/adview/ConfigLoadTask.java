package cn.drarito.weather.adview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import cn.drarito.weather.controller.CountryResolver;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScreenCalc;
import cn.drarito.weather.util.WeatherUtilTool;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Sets up the layout's WeatherConfigCenter, starts the config loading and
 * refresh tasks, and loads the close button drawable.
 */
final class ConfigLoadTask implements Runnable {

	private WeatherLayout layout;
	private WeatherLayout layoutRef;
	private Activity activity;
	private String appId;
	private int adType;
	private boolean expressMode;
	private int width;
	private int height;
	private boolean rotateDefinedAd;
	private int adSize;
	private boolean manualRefresh;

	/**
	 * @param layout           the owning WeatherLayout
	 * @param layoutRef        the WeatherLayout passed to the config loader
	 * @param activity         host activity
	 * @param appId            app id
	 * @param adType           ad format type
	 * @param expressMode      express mode flag
	 * @param width            view width in pixels
	 * @param height           view height in pixels
	 * @param rotateDefinedAd  rotate defined ads
	 * @param adSize           ad size constant
	 * @param manualRefresh    manual refresh flag
	 */
	public ConfigLoadTask(WeatherLayout layout, WeatherLayout layoutRef, Activity activity,
			String appId, int adType, boolean expressMode,
			int width, int height, boolean rotateDefinedAd,
			int adSize, boolean manualRefresh) {
		this.layout = layout;
		this.width = 0;
		this.height = 0;
		this.rotateDefinedAd = false;
		this.layoutRef = layoutRef;
		this.activity = activity;
		this.appId = appId;
		this.adType = adType;
		this.expressMode = expressMode;
		this.width = width;
		this.height = height;
		this.rotateDefinedAd = rotateDefinedAd;
		this.adSize = adSize;
		this.manualRefresh = manualRefresh;
	}

	@Override
	public final void run() {
		// Every config center field is set before the tasks below are scheduled, so nothing
		// scheduled can see a half-filled config center.
		WeatherLayout mc = layout;
		mc.configCenter = new WeatherConfigCenter();
		mc.configCenter.setAppid(appId);
		mc.configCenter.setAdType(adType);
		mc.configCenter.setExpressMode(expressMode);
		mc.configCenter.setWidth(width);
		mc.configCenter.setHeight(height);
		mc.configCenter.setRotate_DEFINED_AD(rotateDefinedAd);
		// The country code and PNG size are read from the activity here, not passed in.
		mc.configCenter.setCountryCode(CountryResolver
				.getCountryCode(activity));
		mc.configCenter.setPngSize(WeatherScreenCalc
				.getPngSize(activity));

		mc.configCenter.setAdSize(adSize);
		mc.configCenter.setManualRefresh(manualRefresh);
		// The config loader gets layoutRef, while the refresher gets this layout.
		L.d_developer("AdsMOGO SDK", "getInfo start");
		// Start config loading and layout refresh right away
		mc.scheduler.schedule(
				new ConfigLoadRunnable(
						layoutRef), 0L,
				TimeUnit.SECONDS);
		mc.scheduler.schedule(
				new LayoutRefresher(mc), 0L,
				TimeUnit.SECONDS);
		// Both tasks are scheduled with zero delay.
		mc.setHorizontalScrollBarEnabled(false);
		mc.setVerticalScrollBarEnabled(false);

		// Load close button drawable (larger variant or default)
		try {
			InputStream is;
			// A PNG size of 3 picks the "_h" close image. Each image is looked up on the classpath
			// first, then in the app assets.
			if (WeatherScreenCalc.getPngSize(activity) == 3) {
				is = getClass()
						.getResourceAsStream("/cn/drarito/weather/assets/adsmogo_ad_close_h.png");
				if (is == null) {
					is = WeatherUtilTool
							.openAssetStream(activity, "adsmogo_ad_close_h.png");
				}
			} else {
				is = getClass()
						.getResourceAsStream("/cn/drarito/weather/assets/adsmogo_ad_close.png");
				if (is == null) {
					is = WeatherUtilTool
							.openAssetStream(activity, "adsmogo_ad_close.png");
				}
			}
			// Any exception here, including a missing image, is caught, and closeDrawable keeps
			// its old value.
			mc.closeDrawable = new BitmapDrawable(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
