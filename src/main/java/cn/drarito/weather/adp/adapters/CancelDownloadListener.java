/*
 * Dialog button handler that cancels whichever dialog reported the click.
 */
package cn.drarito.weather.adp.adapters;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Cancelling also runs the dialog's cancel listener, if one is set.
		dialog.cancel();
	}
}
