/*
 * Callbacks and accessors that an ad host exposes to the configuration code: readiness and refresh
 * checks, display flags, and its shared handler, scheduler, weakly held activity and config
 * center.
 */
package cn.drarito.weather.itl;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.util.WeatherScheduler;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface WeatherConfigInterface {

	/**
	 * WeatherInterstitial answers true only while its activity is alive and not finishing.
	 */
	public boolean isGetinfoRefresh();

	public void addMogoView(ViewGroup content, RelativeLayout.LayoutParams params);

	public void isReadyLoadAd();

	public void isSplashNotGetInfo();

	public boolean getIsOtherSizes();
	
	public boolean getDownloadIsShowDialog();

	public void setCloseButtonVisibility(int visibility);

	public Handler getHandler();

	public WeatherScheduler getScheduler();

	public WeakReference<Activity> getActivityReference();
	
	public WeatherConfigCenter getWeatherConfigCenter();
}
