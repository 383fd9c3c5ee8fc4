/*
 * Starts a prepared video only once it reports a nonzero size. The start is reported to the
 * tracker and the launch listener the first time only, and playback resumes from any saved
 * position.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.media.MediaPlayer;

import cn.drarito.weather.ycm.android.ads.util.LogUtil;

final class VideoDialogPreparedListener implements MediaPlayer.OnPreparedListener
{
	private VideoDialog dialog;
	VideoDialogPreparedListener(VideoDialog videoDialog)
	{
		this.dialog = videoDialog;
	}
	@Override
	public final void onPrepared(MediaPlayer mp) 
	{
		if(dialog.mediaPlayer!=null)
		{
			int videoWidth = dialog.mediaPlayer.getVideoWidth();
			int videoHeight = dialog.mediaPlayer.getVideoHeight();
			// 如果video的当前尺寸为0则说明还没有设置好
			if (videoHeight != 0 && videoWidth != 0) 
			{
				LogUtil.addLog("开始播放 mSeek = "+dialog.mSeek);
				// isSendStart keeps the start report from repeating on later prepares. It stays
				// false for as long as no tracker is set.
				if(dialog.mTrackListener!=null && !dialog.isSendStart)
				{
					dialog.mTrackListener.onVideoStart();
					if(dialog.mAdVideoLaunchListener!=null)
						dialog.mAdVideoLaunchListener.videoPlay();
					dialog.isSendStart = true;
				}
				mp.start();// 开始播放
				// A saved position of 0 counts as none, so playback starts from the beginning.
				if (dialog.mSeek > 0)
					mp.seekTo(dialog.mSeek);
			}
		}
	}
}
