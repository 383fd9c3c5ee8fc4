/*
 * Timer task that stops the layout's timer and then removes a view group on the layout's handler.
 */
package cn.drarito.weather.adview;

import android.view.ViewGroup;

import java.util.TimerTask;

final class DelayRemoveTask extends TimerTask{
	private WeatherLayout layout;
	private ViewGroup group;

	DelayRemoveTask(WeatherLayout layout, ViewGroup group){
		this.layout = layout;
		this.group = group;
	}
	
	@Override
	public final void run(){
		layout.cancelTimer();
		// The removal is posted because the task runs on the timer's thread, not the UI thread.
		layout.handler.post(new ViewRemover(layout, group));
	}
}
