/*
 * Handles the back-key cancel of AirShareActivity's loading dialog: it cancels the share task with
 * interruption, clears the task reference, shows the group view again and dismisses the loading
 * view.
 */
package cn.drarito.weather.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * 监听进度条点击back键事件
 */
final class AirShareCancelListener implements DialogInterface.OnCancelListener {
	final AirShareActivity outerActivity;

	AirShareCancelListener(AirShareActivity activity) {
		this.outerActivity = activity;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		outerActivity.mShareTask.cancel(true);
		outerActivity.mShareTask = null;
		outerActivity.mGroup.setVisibility(View.VISIBLE);
		outerActivity.mLoadingView.dismiss();
	}
}
