/*
 * Hides a view and removes it from the layout, on whichever thread runs the runnable.
 */
package cn.drarito.weather.adview;

import android.view.View;

final class ViewRemover implements Runnable {
	private WeatherLayout layout;
	private View view;
	
	public ViewRemover(WeatherLayout layout, View view){
		this.layout = layout;
		this.view = view;
	}
	
	@Override
	public final void run(){
		if (view != null) {
			// The view is hidden before removal; a null view is skipped.
			view.setVisibility(View.GONE);
			layout.removeView(view);
		}
	}
}
