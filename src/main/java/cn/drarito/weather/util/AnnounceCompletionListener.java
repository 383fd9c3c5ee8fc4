/*
 * Media-player completion callback that sends the announcer's current index to its handler as the
 * message code, so the handler can continue the announcement.
 */
package cn.drarito.weather.util;

import android.media.MediaPlayer;

/** 
 * @description 语音播报进度
 */
final class AnnounceCompletionListener implements MediaPlayer.OnCompletionListener {
	
	 final WeatherAnnounceUtil util;
												
	AnnounceCompletionListener(WeatherAnnounceUtil announceUtil) {
		util = announceUtil;
	}
				
	@Override
	public final void onCompletion(MediaPlayer arg0) {
		util.handler.sendEmptyMessage(util.currentAnnounce);
				
	}

}
