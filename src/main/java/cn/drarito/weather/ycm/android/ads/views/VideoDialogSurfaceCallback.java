/*
 * Ties video playback to the surface's lifecycle. A newly created surface starts playback if the
 * player is not already playing, and a destroyed surface saves the playback position before
 * stopping the player.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.view.SurfaceHolder;

final class VideoDialogSurfaceCallback implements SurfaceHolder.Callback
{
	private VideoDialog dialog;
	VideoDialogSurfaceCallback(VideoDialog videoDialog)
	{
		dialog = videoDialog;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder)
	{
		if ((dialog.mediaPlayer != null) && (!dialog.mediaPlayer.isPlaying()))
			dialog.play(holder);
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder)
	{
		if ((dialog.mediaPlayer != null) && dialog.mediaPlayer.isPlaying())
		{
			// The prepared listener seeks to this saved position when playback next starts,
			// provided it is above zero.
			dialog.mSeek = dialog.mediaPlayer.getCurrentPosition();// 取得当前播放的位置，以备后面视频的继续播放
			dialog.mediaPlayer.stop();
		}
	}
}
