/*
 * When the adapter's animation ends, this hides closeContainer and makes the close button visible
 * through configInterface. Start and repeat do nothing, so the button appears only once the
 * animation has finished.
 */
package cn.drarito.weather.adp.adapters;

import android.view.View;
import android.view.animation.Animation;

final class PublicCustomAnimationListener implements Animation.AnimationListener{

	private PublicCustomAdapter adapter;
	PublicCustomAnimationListener(PublicCustomAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final void onAnimationEnd(Animation arg0) {
		adapter.closeContainer.setVisibility(View.GONE);
		adapter.configInterface.setCloseButtonVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {}

	@Override
	public final void onAnimationStart(Animation arg0) {}

}
