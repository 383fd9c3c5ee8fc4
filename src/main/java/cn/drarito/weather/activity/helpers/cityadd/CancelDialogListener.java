/*
 * Positive-button handler for the no-network alert shown by CityAddLoadTask; it only cancels the
 * dialog and leaves the task as it is.
 */
package cn.drarito.weather.activity.helpers.cityadd;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final CityAddLoadTask loadTask;

	CancelDialogListener(CityAddLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {

		dialogInterface.cancel();
	}

}
