/*
 * Logs the end of playback and dismisses the video dialog player as soon as the media player
 * finishes.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.media.MediaPlayer;

import cn.drarito.weather.ycm.android.ads.util.LogUtil;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener{
	private AdVideoDialogPlayer player;
	
	VideoCompletionListener(AdVideoDialogPlayer player){
		this.player = player;
	}
	@Override
	public final void onCompletion(MediaPlayer mp) {
		LogUtil.addLog("onCompletion");
		player.dismiss();
	}
}
