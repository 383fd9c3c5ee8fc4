package cn.drarito.weather.adp.adapters;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
