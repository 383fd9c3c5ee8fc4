// Stand-in for the Domob ad SDK (cn.domob.android.ads), not the real SDK: the banner view. A
// request (q) shows a plain placeholder ad in this view and tells the listener it was received.
package cn.domob.android.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DomobAdView extends RelativeLayout {
	private t listener;

	public DomobAdView(Activity activity, String publisherId, String placementId) {
		super(activity);
	}

	/** Ad size, e.g. "320x50". */
	public void a(String size) {
	}

	/** Turns the SDK's own refresh off. */
	public void o() {
	}

	public void a(t listener) {
		this.listener = listener;
	}

	/** Targeting: gender, birth date, postal code. */
	public void b(String gender) {
	}

	public void c(String birthDate) {
	}

	public void d(String postalCode) {
	}

	/** Requests an ad. */
	public void q() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				TextView ad = new TextView(getContext());
				ad.setText("Domob");
				ad.setGravity(Gravity.CENTER);
				ad.setTextColor(Color.WHITE);
				ad.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
				addView(ad, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
				if (listener != null) {
					listener.a(DomobAdView.this);
				}
			}
		});
	}
}
