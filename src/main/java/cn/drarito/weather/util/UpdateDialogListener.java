/*
 * Handles the two buttons of the update prompt for a VersionUpdate. Both buttons cancel the dialog
 * first. Negative defers to checkForceExit, and positive may start downloading the new version.
 */
package cn.drarito.weather.util;

import android.app.AlertDialog;
import android.widget.Toast;

import cn.drarito.weather.R;
import cn.drarito.weather.view.dialog.UpdateDialog.OnBtnClickListener;

final class UpdateDialogListener implements
		OnBtnClickListener {

	final VersionUpdate updateTask;

	UpdateDialogListener(VersionUpdate updateTask) {
		this.updateTask = updateTask;
	}

	@Override
	public final void onNagativeBtnClick(AlertDialog dialog) {
		dialog.cancel();
		updateTask.checkForceExit();
	}

	@Override
	public final void onPositiveBtnClick(AlertDialog dialog) {

		dialog.cancel();
		// The download starts only while the static VersionUpdate.isLoading flag is false; when it
		// is set, only the msg_is_updating toast is shown.
		if (!VersionUpdate.isLoading) {
			Toast.makeText(updateTask.mContext,
					R.string.msg_is_loading, Toast.LENGTH_SHORT)
					.show();
			updateTask.downLoadNewVersion();
		} else {
			Toast.makeText(updateTask.mContext,
					R.string.msg_is_updating, Toast.LENGTH_SHORT)
					.show();
		}

	}
}
