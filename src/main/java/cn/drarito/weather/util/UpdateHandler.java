/*
 * Handles download results on the looper passed in. what 101 resets progress to 0, shows
 * msg_download_error, and cancels notification 8530 when a manager exists. what 102 logs, calls
 * installAPK and then record. Other codes are ignored.
 */
package cn.drarito.weather.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.drarito.weather.R;

final class UpdateHandler extends Handler {

	final VersionUpdate updateTask;

	UpdateHandler(VersionUpdate updateTask, Looper looper) {
		super(looper);
		this.updateTask = updateTask;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			updateTask.progress = 0;
			Toast.makeText(updateTask.mContext,
					R.string.msg_download_error, Toast.LENGTH_LONG).show();
			if (updateTask.notificationManager != null)
				updateTask.notificationManager.cancel(8530);
			break;
		case 102:
			updateTask.logger.debug("download success");
			updateTask.installAPK();
			updateTask.record();
			break;
		}
	}
}
