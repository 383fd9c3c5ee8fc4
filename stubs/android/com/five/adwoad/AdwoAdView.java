// Stand-in for the Adwo ad SDK (com.five.adwoad), not the real SDK: the banner view. Setting the
// listener requests an ad: a plain placeholder ad shows in this view and the listener is told.
package com.five.adwoad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdwoAdView extends RelativeLayout {

	public AdwoAdView(Activity activity, String key, boolean testMode) {
		super(activity);
	}

	/** SDK-wide setup before an ad view is made. */
	public static void c() {
	}

	public static void d() {
	}

	public void a(final c listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				TextView ad = new TextView(getContext());
				ad.setText("Adwo");
				ad.setGravity(Gravity.CENTER);
				ad.setTextColor(Color.WHITE);
				ad.setBackgroundColor(Color.rgb(0x99, 0x33, 0x66));
				addView(ad, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
				if (listener != null) {
					listener.onReceiveAd(AdwoAdView.this);
				}
			}
		});
	}
}
