/*
 * Buffering listener that ignores every update, so buffering progress goes unhandled wherever it
 * is registered.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.media.MediaPlayer;

final class VideoBufferingListener2 implements MediaPlayer.OnBufferingUpdateListener
{
	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int bufferNum) 
	{
		
	}
}
