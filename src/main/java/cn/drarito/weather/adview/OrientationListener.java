/*
 * Watches sensor orientation events for the full-screen dialog, but acts only when the activity's
 * configuration orientation actually changes. It records the new orientation and whether it is
 * landscape. When the ad is a rotated one, it redraws the scaled dialog.
 */
package cn.drarito.weather.adview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import cn.drarito.weather.util.L;

final class OrientationListener extends OrientationEventListener {
	private ShowFullScreenDialog dialog;
	
	OrientationListener(ShowFullScreenDialog dialog, Context context){
		super(context);
		this.dialog = dialog;
	}
	
	@Override
	public final void onOrientationChanged(int orientationDegrees) {
		// The reported degrees are ignored; only the resource configuration decides whether
		// anything changed.
		int orientation = (dialog.activity.getResources().getConfiguration()).orientation;
		if (orientation != dialog.state){
			synchronized(this){					  
				dialog.state = orientation;
				L.d("AdsMOGO SDK","Dialog Orientation Changed");
			// Orientations other than landscape or portrait leave isHorizontal as it was.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				dialog.isHorizontal = true;
			}else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				dialog.isHorizontal = false;
			}
			if (dialog.weatherAdapter != null) {
					// Redrawing needs both an adapter and a rotated ad, and reuses the last stored
					// position and full-screen flag.
					if(dialog.isRotated) {
						ShowFullScreenDialog.showScaledDialog(dialog, dialog.adView, dialog.isRotated, dialog.fullScreenFlag, dialog.lastX, dialog.lastY);
					}
								
			}			 
		}
	}				
}
}
