/*
 * Finishes the close-button slide-out: when the animation ends it closes the current ad source,
 * hides the banner and removes every child view from it, which detaches the ad view.
 */
package cn.drarito.weather.activity.helpers.ads;

import android.view.View;
import android.view.animation.Animation;

final class AdBannerAnimListener implements Animation.AnimationListener {
	final ADContainer adContainer;

	AdBannerAnimListener(ADContainer adContainer) {
		this.adContainer = adContainer;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		// 关闭广告
		adContainer.mAdvertise.close();

		// 隐藏广告占位符
		adContainer.adBanner.setVisibility(View.GONE);

		// 移除占位符中的广告图片
		adContainer.adBanner.removeAllViews();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
