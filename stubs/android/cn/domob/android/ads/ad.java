// Stand-in for the Domob ad SDK: the splash ad. It is always ready; showing it puts a plain
// placeholder ad into the given container, tells the listener, and dismisses it three seconds
// later.
package cn.domob.android.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class ad {
	private af listener;

	public ad(Activity activity, String publisherId, String placementId, ae mode) {
	}

	public void a(af listener) {
		this.listener = listener;
	}

	/** Whether a splash ad is ready. */
	public boolean a() {
		return true;
	}

	public void a(Activity activity, final ViewGroup container) {
		final TextView ad = new TextView(activity);
		ad.setText("Domob");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
		if (container != null) {
			container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (listener != null) {
			listener.a();
		}
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (container != null) {
					container.removeView(ad);
				}
				if (listener != null) {
					listener.b();
				}
			}
		}, 3000);
	}
}
