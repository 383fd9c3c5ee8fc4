/*
 * On any media player error, logs it and dismisses the video dialog. Returning true marks the
 * error handled, so no completion callback follows.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.media.MediaPlayer;

import cn.drarito.weather.ycm.android.ads.util.LogUtil;

final class VideoErrorListener implements MediaPlayer.OnErrorListener{
	private AdVideoDialogPlayer player;

	VideoErrorListener(AdVideoDialogPlayer player){
		this.player = player;
	}
	
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtil.addLog("AdVideoDialogPlayer onError");
		player.dismiss();
		return true;
	}
}
