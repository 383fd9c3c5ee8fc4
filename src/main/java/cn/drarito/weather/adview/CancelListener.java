/*
 * When the full-screen dialog is cancelled, stops its orientation and auto-close tracking, reports
 * the close to the adapter, and resets the shown-seconds counter.
 */
package cn.drarito.weather.adview;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	private ShowFullScreenDialog dialog;
	
	CancelListener(ShowFullScreenDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		if (dialog.orientationListener != null) {
			dialog.orientationListener.disable();
		}
		if (dialog.autoCloseEnabled) ShowFullScreenDialog.disableAutoClose(dialog, false);
		int countdown = 0;
		// Example: autoCloseMs 5000 and adCount 6 give 5 - 6 = -1, which reports the close as the
		// auto-closed case.
		if (dialog.autoCloseMs != 0)countdown = dialog.autoCloseMs / 1000 - dialog.adCount;
		if (dialog.weatherAdapter != null) {
			if (dialog.autoCloseMs != 0 && countdown == -1){
				dialog.weatherAdapter.sendInterstitialCloseed(true);
			}else{
				dialog.weatherAdapter.sendInterstitialCloseed(false);
			}
		}
		// The count is reset after reporting, so the next showing starts counting from zero.
		ShowFullScreenDialog.resetAdCount(dialog, 0);
	}
	
}
