/*
 * Applies posted layout params to the close container inside rootLayout.
 */
package cn.drarito.weather.adview;

import android.widget.RelativeLayout;

final class LayoutUpdater implements Runnable {
	private AdButtonLayout layout;
	private RelativeLayout.LayoutParams params;
	
	LayoutUpdater(AdButtonLayout layout, RelativeLayout.LayoutParams params){
		this.layout = layout;
		this.params = params;
	}
	
	@Override
	public final void run() {
		// Runs on the handler that AdButtonLayout posts to, after the container's size has been
		// worked out.
		layout.rootLayout.updateViewLayout(layout.weatherLayout.closeContainer, params);
	}
}
