/*
 * Dialog button listener that only cancels the dialog it was pressed in.
 */
package cn.drarito.weather.adp.adapters;

import android.content.DialogInterface;

final class DownloadCancelListener implements  android.content.DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.cancel();
	}

}
