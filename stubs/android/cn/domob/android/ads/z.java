// Stand-in for the Domob ad SDK: the interstitial. Loading (a()) tells the listener it is ready;
// showing (a(Activity)) opens a dialog with a plain placeholder ad, closing it is a dismiss.
package cn.domob.android.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class z {
	private ab listener;

	public z(Activity activity, String publisherId, String placementId, String size) {
	}

	public void a(ab listener) {
		this.listener = listener;
	}

	/** Loads an interstitial. */
	public void a() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a();
				}
			}
		});
	}

	/** Shows the loaded interstitial. */
	public void a(Activity activity) {
		Dialog dialog = new Dialog(activity);
		TextView ad = new TextView(activity);
		ad.setText("Domob");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
		ad.setMinimumHeight(250);
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) {
					listener.c();
				}
			}
		});
		dialog.show();
		if (listener != null) {
			listener.b();
		}
	}
}
