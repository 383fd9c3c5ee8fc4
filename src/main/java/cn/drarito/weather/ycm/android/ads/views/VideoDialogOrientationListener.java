/*
 * Calls the video dialog's orientation handler only when the configuration orientation differs
 * from the last one recorded.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

final class VideoDialogOrientationListener extends OrientationEventListener
{
	private VideoDialog dialog;
	VideoDialogOrientationListener(VideoDialog videoDialog, Context context)
	{
		super(context);
		this.dialog = videoDialog;
	}
	@Override
	public final void onOrientationChanged(int orientation)
	{
		// The sensor angle is ignored; comparing configuration values means a small tilt that
		// keeps the same portrait or landscape setting triggers nothing.
		int _orientation = dialog.mContext.getResources().getConfiguration().orientation;
		if(_orientation != dialog.lastOrientation)
		{
			synchronized (this)
			{
				dialog.lastOrientation = _orientation;
				dialog.onOrientationChange(_orientation);
			}
		}
	}

}
