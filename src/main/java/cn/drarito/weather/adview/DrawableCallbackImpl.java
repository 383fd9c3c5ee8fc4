/*
 * Drawable-loaded callback that puts the loaded image into a view of the info dialog, chosen by
 * view id.
 */
package cn.drarito.weather.adview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.drarito.weather.util.DrawableListener;

final class DrawableCallbackImpl implements DrawableListener {
	private ShowInfoDialog dialog;
	private int viewId;

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		// The view is looked up when the drawable arrives, not when the callback is created, and
		// is cast to ImageView.
		View  bannerView =  dialog.findViewById(viewId);
		((ImageView)bannerView).setImageDrawable(drawable);		
	}
	
	DrawableCallbackImpl(ShowInfoDialog dialog, int viewId){
		this.dialog = dialog;
		this.viewId = viewId;
	}
}
