/*
 * Shows an advert banner at the bottom of an Activity. init finds the banner views, wires the
 * close button and starts an ItvAds query. onAdvertsLoad keeps ItvAds when any returned item has
 * an image URL and otherwise swaps in MogoAds; either way it asks AdDelayHandler to call show
 * three seconds later. When the chosen source receives an ad it schedules showADBanner. The close
 * button slides the banner out through AdBannerAnimListener, and release clears all of this when
 * the Activity goes away.
 */
package cn.drarito.weather.activity.helpers.ads;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.drarito.client.adverts.manager.AdvertsInfo;
import cn.drarito.client.adverts.manager.IAdvertsLoadCallback;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ADContainer implements View.OnClickListener, IAdvertsLoadCallback {

	/**
	 * Set by the close button; once true, showADBanner leaves the banner hidden even if a banner
	 * message is still queued.
	 */
	boolean isCanceld;
	/**
	 * Holds the Activity weakly; getContext returns null after release or once the Activity is
	 * collected.
	 */
	private WeakReference weakContext;
	RelativeLayout parentLayout, adBanner;
	IADS mAdvertise;
	private AdDelayHandler mDelayHandler;
	private Animation translateAnim;

	private void createAvailableAD(String ad_id, long adDelayMillis) {
		final Activity context = getContext();
		if (context != null) {

			// Both ad sources share this one handler, so their receive callbacks post to the same
			// queue that release clears.
			mDelayHandler = new AdDelayHandler(this);

			// 1. 先创建 ItvAds 广告
			mAdvertise = new ItvAds(context, ad_id, mDelayHandler, this);

			// 2. 加载广告，结果回调 onAdvertsLoad 中判定是否改用芒果广告
			mAdvertise.available();

		}
	}

	private void startAdAnim() {
		if (translateAnim == null) {
			translateAnim = AnimationUtils.loadAnimation(getContext(),
					R.anim.translate_out_bottom);
			translateAnim.setAnimationListener(new AdBannerAnimListener(this));
		}

		adBanner.startAnimation(translateAnim);
	}

	public Activity getContext() {
		return weakContext != null ? (Activity) weakContext.get() : null;
	}

	public void init(Activity context, String ad_id, long adDelayMillis) {

		weakContext = new WeakReference(context);
		adBanner = (RelativeLayout) context.findViewById(R.id.ad_container);
		parentLayout = (RelativeLayout) adBanner.findViewById(R.id.ad_layout);
		context.findViewById(R.id.btn_adverts_close).setOnClickListener(this);

		// 1. 判断是否有广告，延时几秒后再显示广告占位符
		createAvailableAD(ad_id, adDelayMillis);

	}

	@Override
	public void onAdvertsLoad(List list) {

		boolean isHasImageUrl = false;
		// A null or empty list counts as having no image, so it also triggers the switch; for
		// example, items with URLs "" and "x" stop at the second item and keep ItvAds.
		if (list != null && list.size() != 0) {
			for (Object item : list) {
				AdvertsInfo info = (AdvertsInfo) item;
				if (!StringUtils.isEmpty(info.getImageUrl())) {
					isHasImageUrl = true;
					break;
				}
			}
		}

		if (!isHasImageUrl) {
			// The feed source is closed first, so the feed manager drops its view's refresh
			// listener (and with it this Activity).
			mAdvertise.close();
			mAdvertise = new MogoAds(getContext(), mDelayHandler);
		}
		// This is scheduled for whichever source is current after the swap; the handler then calls
		// show with parentLayout.
		mDelayHandler.sendShowAdDelayed(3000);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_adverts_close:
			isCanceld = true;
			startAdAnim();
			break;
		}
	}

	public void release() {

		// 移除 handler 中待处理的消息
		if (mDelayHandler != null) {
			mDelayHandler.cancelPendingMessages();
		}

		// 释放广告资源
		if (mAdvertise != null) {
			mAdvertise.close();
		}

		// 停止广告动画并且释放动画资源
		if (translateAnim != null) {
			adBanner.clearAnimation();
			translateAnim = null;
		}

		weakContext = null;
	}

	public void showADBanner() {
		if (adBanner != null && adBanner.getVisibility() != View.VISIBLE
				&& !isCanceld) {
			adBanner.setVisibility(View.VISIBLE);
		}
	}

}
