/*
 * Hides the progress view and resets its progress to zero when a message arrives after progress
 * has reached 100.
 */
package cn.drarito.weather.adview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ProgressHandler extends Handler {
	private ProgressBarView progressView;

	ProgressHandler(ProgressBarView view){
		this.progressView = view;
	}

	@Override
	public final void handleMessage(
			Message msg){
		// Every message runs this check; below 100 the view is left as it is.
		if(progressView.progress==100){
        	progressView.setVisibility(View.GONE);
        	progressView.progress = 0;
        }
        super.handleMessage(msg);
	}
}
