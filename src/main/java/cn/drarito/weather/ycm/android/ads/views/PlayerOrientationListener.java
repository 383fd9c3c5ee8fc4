package cn.drarito.weather.ycm.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Ignores the raw angle and acts only when the configuration orientation differs from the last one
 * seen.
 */
final class PlayerOrientationListener extends OrientationEventListener{
	private AdVideoDialogPlayer player;
	
	PlayerOrientationListener(AdVideoDialogPlayer player, Context context) {
		super(context);
		this.player = player;
	}

	// The callback function that is called when an orientation change is
	// detected.
	@Override
	public final void onOrientationChanged(int orientation) {
		int currentOrientation = player.mContext.getResources().getConfiguration().orientation;
		if(currentOrientation != player.lastOrientation){
			// The last value is stored before notifying, so one change is reported once.
			synchronized (this) {
				// Notify when the orientation changes.
				player.lastOrientation = currentOrientation;
				player.onOrientationChange(currentOrientation);
			}
		}
	}
}
