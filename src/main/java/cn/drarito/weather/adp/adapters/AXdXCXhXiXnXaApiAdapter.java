/*
 * Banner adapter that drives a third-party AdView SDK and receives its banner callbacks. handle
 * resolves the activity and config center, sets global AdManager options, rejects ad types other
 * than 2, starts the timer, creates the AdView with the ration key and picks layout parameters
 * from the configured ad size, then adds the view to the host layout and starts it. onReceiveAd
 * and onFailedToReceiveAd, like the timeout, report through finishRequest, which stops the timer
 * and clears the core listener after notifying it.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScreenCalc;
import cn.drarito.weather.ycm.android.ads.api.AdBannerListener;
import cn.drarito.weather.ycm.android.ads.api.AdView;
import cn.drarito.weather.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaApiAdapter extends WeatherAdapter implements AdBannerListener {
	/**
	 * SDK view created in handle, added to the host layout and passed to the listener on failure.
	 */
	private AdView adView;
	private Activity activity;
	private boolean adSuccess = true; //此处的成功是指sdk初始化成功或失败
	private WeatherConfigCenter configCenter ;
	private WeatherConfigInterface configInterface;

	public AXdXCXhXiXnXaApiAdapter(WeatherConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	
	/**
	 * Removes the SDK view's children and drops the listener, so a late callback cannot report a
	 * result.
	 */
	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK", "ycm banner clearCache");
		if (this.adView != null) {
			this.adView.removeAllViews();
			this.adView = null;
		}
		this.adsMogoCoreListener = null;
	}

	/**
	 * Returns this adapter's ration for click handling.
	 */
	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "ycm banner finish");
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "ycm banner api handle");

		this.configInterface = (WeatherConfigInterface)adsMogoConfigInterfaceReference.get(); 
    	if (this.configInterface == null) {
			return;
    	}
    	WeakReference activityReference = this.configInterface.getActivityReference(); 
    	if(activityReference == null) return;
    	this.activity = (Activity)activityReference.get();
    	if(this.activity == null) return;
    	this.configCenter = this.configInterface.getWeatherConfigCenter();
    	if(this.configCenter == null) return;
		try {
			// AdManager settings are static and are set before any AdView is created; an exception
			// here ends the request as failed before the timer starts.
			AdManager.setAnimation(false);
			AdManager
					.setLocationManager((LocationManager) this.activity
							.getSystemService(Context.LOCATION_SERVICE));
			AdManager.setDebugMode(false);
			AdManager.setLogMode(true);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adhcina err :" + e);
			adSuccess = false;
			finishRequest(adSuccess, null);
			return;
		}

		try {
			int adType = configCenter.getAdType();
			if(adType != 2)
			{
				L.e("AdsMOGO SDK", "nonsupport type");
				finishRequest(false, null);
				return;
			}
			// The timer starts only after the type check, so unsupported types fail at once.
			startTimer();
			adView = new AdView(this.activity, getRation().key, true,
					false);
			RelativeLayout.LayoutParams layoutParams = null;
			double density = WeatherScreenCalc.getDensity(this.activity);
			// Size 0 uses a fixed 320 by 50 banner converted to pixels; sizes 1 and 2 require
			// getIsOtherSizes and wrap their content, and size 3 wraps content without that check.
			if(configCenter.getAdSize() == 0)
			{
				int widthPx = WeatherScreenCalc.convertToScreenPixels(320, density);
				int heightPx = WeatherScreenCalc.convertToScreenPixels(50, density);
				layoutParams = new RelativeLayout.LayoutParams(widthPx, heightPx);
			}
			else if(configCenter.getAdSize() == 1)
			{
				if(!this.configInterface.getIsOtherSizes())
				{
					// Other sizes are refused when the host does not allow them; by this point the
					// timer has already started.
					finishRequest(false, this.adView);
					return;
				}
				AdManager.setRelateScreenRotate(this.activity, true);
				layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			}
			else if(configCenter.getAdSize() == 2)
			{
				if(!this.configInterface.getIsOtherSizes())
				{
					  finishRequest(false, this.adView);
					  return;
			        }
					AdManager.setRelateScreenRotate(this.activity, true);
					layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			}
			else if(configCenter.getAdSize() == 3)
			{
				AdManager.setRelateScreenRotate(this.activity, true);
				layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			}
			layoutParams.addRule(13, -1);
			this.configInterface.addMogoView(this.adView, layoutParams);
			adSuccess = true;

			// The listener is set before start so the first result reaches this adapter's
			// callbacks.
			adView.setAdRefreshTime(-1);
			adView.setAdBannerListener(this);
			adView.start();
			return;
		} catch (IllegalArgumentException e) {
			finishRequest(false, adView);
			L.e("AdsMOGO SDK", "ycm banner err :" + e);
		}
	}

	@Override
	public void onClickBanner(AdView view) {
	}

	@Override
	public void onFailedToReceiveAd(AdView view) {
		L.d("AdsMOGO SDK", "ycm banner onFailedToReceiveAd");
		// Reports failure with the stored view rather than the callback's argument.
		finishRequest(false, adView);
		view.destroyDrawingCache();
	}

	@Override
	public void onReceiveAd(AdView view) {
		L.d_developer("AdsMOGO SDK", "ycm banner BannerAd success");
		// A finishing activity skips the report; finishRequest would drop it anyway.
		if(!activity.isFinishing())
			finishRequest(true, view);
	}

	/**
	 * On failure the interstitial close listener is also dropped before the core listener is told.
	 */
	private void finishRequest(boolean isSuccess, ViewGroup adView) {
		shoutdownTimer();

		if ((this.activity == null) || (this.activity.isFinishing())
				|| (this.adsMogoCoreListener == null)) {
			return;
		}

		if (!isSuccess) {
			if (adsMogoInterstitialCloseedListener != null) {
				this.adsMogoInterstitialCloseedListener = null;
			}
			this.adsMogoCoreListener.requestAdFail(adView);
			this.adsMogoCoreListener = null;
			return;

		}else {
			this.adsMogoCoreListener.requestAdSuccess(adView, 21);
			this.adsMogoCoreListener = null;
		}

		
	}
		
	/**
	 * Base timeout handling runs first, then failure is reported with the current SDK view.
	 */
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "ycm banner Time out");
			finishRequest(false, adView);

	}

}
