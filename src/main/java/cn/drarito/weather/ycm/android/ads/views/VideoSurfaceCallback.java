/*
 * Ties playback to the drawing surface. A new surface starts play on its holder if the player is
 * not playing, and a destroyed surface saves the current position in mSeek before stopping, so
 * playback resumes from there after the next prepare. Size changes are ignored.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.view.SurfaceHolder;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
	private AdVideoDialogPlayer player;
	
	VideoSurfaceCallback(AdVideoDialogPlayer player){
		this.player = player;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if (player.mediaPlayer != null) {
			if (!player.mediaPlayer.isPlaying()) {
				player.play(holder);
			}
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		if (player.mediaPlayer != null) {
			if (player.mediaPlayer.isPlaying()) {
				player.mSeek = player.mediaPlayer.getCurrentPosition();
				player.mediaPlayer.stop();
			}
		}
	}
}
