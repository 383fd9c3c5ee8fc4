/*
 * Dialog button listener that cancels the clicked dialog, whatever button was pressed.
 */
package cn.drarito.weather.util;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
