/*
 * Starts playback once the media is prepared, but only when the player's mediaPlayer exists and
 * reports nonzero video width and height. It then hides cacheView and, when mSeek is positive,
 * seeks to it; mSeek is the position saved when the surface was last destroyed.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.media.MediaPlayer;
import android.view.View;

import cn.drarito.weather.ycm.android.ads.util.LogUtil;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	private AdVideoDialogPlayer player;
	
	VideoPreparedListener(AdVideoDialogPlayer player){
		this.player = player;
	}
	
	@Override
	public final void onPrepared(MediaPlayer mp) {
		if (player.mediaPlayer != null) {
			int mVideoWidth = player.mediaPlayer.getVideoWidth();
			int mVideoHeight = player.mediaPlayer.getVideoHeight();
			if (mVideoHeight != 0 && mVideoWidth != 0) {
				LogUtil.addLog("开始播放 mSeek = " + player.mSeek);
				mp.start();

				player.cacheView.setVisibility(View.GONE);
				if (player.mSeek > 0) {
					mp.seekTo(player.mSeek);
				}
			}
		}
	}
}
