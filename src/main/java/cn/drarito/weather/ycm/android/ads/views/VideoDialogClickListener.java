/*
 * Click handler that reports a custom close to the video dialog's tracker, if one is set, then
 * dismisses the dialog only while it is showing.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.view.View;

final class VideoDialogClickListener implements View.OnClickListener
{
	private VideoDialog dialog;
	VideoDialogClickListener(VideoDialog videoDialog)
	{
		this.dialog = videoDialog;
	}
	
	@Override
	public final void onClick(View v) 
	{
		if(dialog.mTrackListener!=null)
			dialog.mTrackListener.onVideoCustomClose();
		if(dialog.isShowing())
			dialog.dismiss();
	}
}
