// Stand-in for the Adwo ad SDK: the full-screen ad (interstitial or splash). Loading (b()) tells
// the listener it received and loaded the ad; c() shows a dialog with a plain placeholder ad,
// d() or closing the dialog dismisses it.
package com.five.adwoad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class b {
	private Activity activity;
	private j listener;
	private Dialog dialog;

	public b(Activity activity, String key, boolean testMode, j listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** The form: 0 interstitial, 1 splash. */
	public void a(byte form) {
	}

	public void a() {
	}

	/** Loads the ad. */
	public void b() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onReceiveAd();
				listener.onLoadAdComplete();
			}
		});
	}

	/** Shows the loaded ad. */
	public void c() {
		dialog = new Dialog(activity);
		TextView ad = new TextView(activity);
		ad.setText("Adwo");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0x99, 0x33, 0x66));
		ad.setMinimumHeight(250);
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onAdDismiss();
			}
		});
		dialog.show();
	}

	/** Closes the ad. */
	public void d() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
