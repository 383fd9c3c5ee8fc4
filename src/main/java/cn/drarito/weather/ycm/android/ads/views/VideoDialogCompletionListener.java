/*
 * When video playback completes, it reports the end to the dialog's tracker if one is set. It then
 * dismisses the video dialog whether or not a tracker exists.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.media.MediaPlayer;

import cn.drarito.weather.ycm.android.ads.util.LogUtil;

final class VideoDialogCompletionListener implements MediaPlayer.OnCompletionListener
{
	private VideoDialog dialog;
	VideoDialogCompletionListener(VideoDialog videoDialog)
	{
		this.dialog = videoDialog;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mp) 
	{
		LogUtil.addLog("onCompletion");
		if(dialog.mTrackListener!=null)
			dialog.mTrackListener.onVideoEnd();
    	dialog.dismiss();// video completion dismiss ads
    }
}
