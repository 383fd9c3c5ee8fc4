/*
 * Animation listener that removes the tip banner of AppWidgetManageActivity once its animation
 * finishes; start and repeat events are ignored.
 */
package cn.drarito.weather.activity;

import android.view.View;
import android.view.animation.Animation;

final class AppWidgetTipAnimationListener implements Animation.AnimationListener {

	final AppWidgetManageActivity activity;

	AppWidgetTipAnimationListener(AppWidgetManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		// GONE rather than INVISIBLE, so the banner also stops taking up layout space.
		activity.tipBanner.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}
