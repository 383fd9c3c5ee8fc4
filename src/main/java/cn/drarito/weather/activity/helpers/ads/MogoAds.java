/*
 * Advert source that wraps a WeatherLayout and listens to its events. The constructor builds the
 * layout only for a non-null Activity. onInitFinish then asks the layout to refresh, and each
 * onReceiveAd posts a delayed banner message unless close has run since the last show. close
 * disables the layout and clears its thread; request, receive and failure events are written to
 * TQTLog.
 */
package cn.drarito.weather.activity.helpers.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.drarito.weather.adapter.WeatherCustomEventPlatformEnum;
import cn.drarito.weather.adview.WeatherLayout;
import cn.drarito.weather.controller.listener.WeatherListener;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;

public class MogoAds implements IADS, WeatherListener {

	private Context mContext = null;
	private AdDelayHandler mDelayHandler;
	/**
	 * Set by close and cleared by show; it gates the banner message in onReceiveAd.
	 */
	private boolean mClose = false;

	private final static String MOGO_ID = "YOUR_ADSMOGO_APP_ID";
	private WeatherLayout mAdsMogoLayout;

	public MogoAds(Activity context, AdDelayHandler delayHandler) {

		// With a null Activity every field stays null; show and close check the layout, and the
		// handler check in onReceiveAd keeps it from posting.
		if (null != context) {
			mContext = context;
			mDelayHandler = delayHandler;
			mAdsMogoLayout = new WeatherLayout(context, MOGO_ID);
			mAdsMogoLayout.setCloseButtonVisibility(1);
			mAdsMogoLayout.setWeatherListener(this);
			mAdsMogoLayout.isOtherSizes = true;
		}
	}

	@Override
	public boolean available() {
		return mAdsMogoLayout.isADEnable();
	}

	@Override
	public void show(RelativeLayout parent) {

		mClose = false;

		if (mAdsMogoLayout != null) {

			// The layout fills the parent and is pinned to its bottom edge.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			parent.addView(mAdsMogoLayout, layoutParams);
		}
	}

	@Override
	public void close() {

		mClose = true;
		if (mAdsMogoLayout != null) {
			mAdsMogoLayout.setADEnable(false);
			mAdsMogoLayout.clearThread();
		}
	}

	@Override
	public boolean onCloseAd() {
		return false;
	}

	@Override
	public void onClickAd(String adName) {

	}

	@Override
	public void onFailedReceiveAd() {
		TQTLog.saveLog(mContext, LogType.MOGOAD, "onFailedReceiveAd", true);
		Log.d("ADMOGO", "-=onFailedReceiveAd=-");
	}

	@Override
	public void onReceiveAd(ViewGroup adView, String adName) {

		TQTLog.saveLog(mContext, LogType.MOGOAD, "onReceiveAd   ..." + adName,
				true);

		// 发送显示广告的延时消息
		if (mDelayHandler != null && !mClose) {
			mDelayHandler.sendEmptyMessageDelayed(
					mDelayHandler.showBannerWhat, mDelayHandler.delayMillis);
		}

	}

	@Override
	public void onInitFinish() {

		Log.d("ADMOGO", "-=onInitFinish=-");
		if (mAdsMogoLayout != null) {
			// Ads are requested only after the layout reports that it has finished initialising.
			mAdsMogoLayout.refreshAd();
		}

	}

	@Override
	public void onCloseMogoDialog() {

	}

	@Override
	public void onRealClickAd() {

	}

	@Override
	public void onRequestAd(String adName) {

		TQTLog.saveLog(mContext, LogType.MOGOAD, "onRequestAd   ..." + adName,
				true);

	}

	@Override
	public Class getCustomEvemtPlatformAdapterClass(
			WeatherCustomEventPlatformEnum platform) {
		// No custom platform adapter is supplied for any platform.
		return null;
	}

}
