/*
 * Shows the video's remaining time in whole seconds on the web view's loading label, and hides the
 * label when there is no video with a known duration.
 */
package cn.drarito.weather.adview;

import android.view.View;

public final class CountdownRunnable implements Runnable {
	private WeatherWebView view;
	
	public CountdownRunnable(WeatherWebView view){
		this.view = view;
	}
	
	@Override
	public final void run(){
		if(view.loadingText.getVisibility() == View.GONE) {
		    view.loadingText.setVisibility(View.VISIBLE);
		}
		// A duration of 0 or less means the length is not yet known, so the label is hidden.
		if(view.videoView != null && view.videoView.getDuration() > 0){
			if(view.videoView.getDuration() - view.videoView.getCurrentPosition() >= 0){
			    // Example: duration 30000 ms at position 12500 ms gives 17500 / 1000 = 17, because
			    // integer division drops the remainder.
			    view.loadingText.setText("剩余时间:" + (view.videoView.getDuration() - view.videoView.getCurrentPosition())/1000 + "秒");
			} else {
			    view.loadingText.setText("剩余时间:0秒");
			}
		} else {
		    view.loadingText.setVisibility(View.GONE);					
		}
	}
	
}
