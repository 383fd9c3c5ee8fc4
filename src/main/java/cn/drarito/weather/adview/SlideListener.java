/*
 * Removes a view group from the layout partway through a slide animation.
 */
package cn.drarito.weather.adview;

import android.view.ViewGroup;

import cn.drarito.weather.a.InterpolatedTimeListener;

final class SlideListener implements InterpolatedTimeListener{
	private WeatherLayout layout;
	private ViewGroup group;
	
	SlideListener(WeatherLayout layout, ViewGroup group){
		this.layout = layout;
		this.group = group;
	}
	
	@Override
	public final void onInterpolatedTime(float interpolatedTime) {
		// The first frame past the halfway point removes the group and clears subViewAnimating, so
		// later frames skip this. A null group only clears the flag.
		if (interpolatedTime > 0.5f & layout.subViewAnimating == true){
			WeatherLayout.resetSubViewAnimating(layout, false);
			if (group != null) {
				layout.removeView(group);
			}
		}
	}			
}
