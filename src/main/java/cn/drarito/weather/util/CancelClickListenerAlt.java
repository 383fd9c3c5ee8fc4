/*
 * Same behavior as CancelClickListener: any button click cancels the dialog that raised it.
 */
package cn.drarito.weather.util;

import android.content.DialogInterface;

final class CancelClickListenerAlt implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
