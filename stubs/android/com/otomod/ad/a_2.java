// Stand-in for the Otomod ad SDK (com.otomod.ad), not the real SDK: one ad, banner (into the given
// container), interstitial, full screen or splash. b() shows a plain placeholder ad and tells the
// listener; a tap on it is a click; closing the full-screen forms' dialog is a close.
package com.otomod.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class a_2 {
	private Activity activity;
	private ViewGroup container;
	private com.otomod.ad.g.a_2 listener;

	private a_2(Activity activity, ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

	/** A banner of the given size (1 to 4) shown in container. */
	public static a_2 a(Activity activity, ViewGroup container, int size, String appKey) {
		return new a_2(activity, container);
	}

	/** An interstitial. */
	public static a_2 a(Activity activity, String appKey) {
		return new a_2(activity, null);
	}

	/** A full-screen ad. */
	public static a_2 b(Activity activity, String appKey) {
		return new a_2(activity, null);
	}

	/** A splash ad. */
	public static a_2 c(Activity activity, String appKey) {
		return new a_2(activity, null);
	}

	public void a() {
	}

	public void a(com.otomod.ad.g.a_2 listener) {
		this.listener = listener;
	}

	/** Shows the ad. */
	public void b() {
		TextView ad = new TextView(activity);
		ad.setText("Otomod");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0x33, 0x99, 0x66));
		ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick();
				}
			}
		});
		if (container != null) {
			container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (50 * activity.getResources().getDisplayMetrics().density)));
		} else {
			Dialog dialog = new Dialog(activity);
			ad.setMinimumHeight(250);
			dialog.setContentView(ad);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					if (listener != null) {
						listener.onClose();
					}
				}
			});
			dialog.show();
		}
		if (listener != null) {
			listener.onAdSuccess();
		}
	}
}
