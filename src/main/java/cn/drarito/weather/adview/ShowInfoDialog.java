package cn.drarito.weather.adview;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The info dialog its touch listeners close: a tap fades the content out, then the dialog closes;
 * timer is the player of its sound, stopped on the tap.
 */
final class ShowInfoDialog extends Dialog {
	MediaPlayer timer;

	ShowInfoDialog(Context context) {
		super(context);
	}

	final void startAnim() {
		Animation fade = new AlphaAnimation(1f, 0f);
		fade.setDuration(300);
		fade.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				closeDialog();
			}
		});
		getWindow().getDecorView().startAnimation(fade);
	}

	final void closeDialog() {
		if (timer != null) {
			timer.release();
			timer = null;
		}
		dismiss();
	}
}
