/*
 * Dialog button listener that cancels the dialog, whichever button was pressed.
 */
package cn.drarito.weather.adp.adapters;

import android.content.DialogInterface;

//取消弹出的对话框
final class CancelOnClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
