package cn.drarito.weather.adp.adapters;

import android.content.DialogInterface;

final class CancelOnClickListener2 implements  android.content.DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.cancel();
	}

}
