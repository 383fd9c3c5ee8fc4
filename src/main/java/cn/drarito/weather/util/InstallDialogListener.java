/*
 * Handles the two buttons of the install prompt for a VersionUpdate. Each button first cancels the
 * dialog; negative then calls checkForceExit and positive calls installAPK.
 */
package cn.drarito.weather.util;

import android.app.AlertDialog;

import cn.drarito.weather.view.dialog.UpdateDialog.OnBtnClickListener;

final class InstallDialogListener implements
		OnBtnClickListener {

	final VersionUpdate updateTask;

	InstallDialogListener(VersionUpdate updateTask) {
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
		updateTask.installAPK();
	}
}
