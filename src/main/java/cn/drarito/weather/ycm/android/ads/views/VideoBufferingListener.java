/*
 * Receives buffering progress from the media player and ignores it; the percent is never used.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.media.MediaPlayer;

final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
}
