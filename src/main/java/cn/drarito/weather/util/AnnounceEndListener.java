/*
 * Completion callback run after each clip. While the announcer's index is below its clip list
 * size, it signals the handler to play on and releases the player. Otherwise it clears the static
 * announcing flag, releases and drops the player, then calls the end listener if one is set.
 */
package cn.drarito.weather.util;

import android.media.MediaPlayer;
import android.util.Log;

/** 
 * @description 语音播报结束时提醒
 */
final class AnnounceEndListener implements MediaPlayer.OnCompletionListener {
	
	 final WeatherAnnounceUtil util;
												
	AnnounceEndListener(WeatherAnnounceUtil announceUtil) {
		util = announceUtil;
	}
				
	@Override
	public final void onCompletion(MediaPlayer arg0) {
		if (util.currentAnnounce < util.mp3List.size()) {
			util.handler.sendEmptyMessage(util.currentAnnounce);
			util.mediaPlayer.release();
			
		}else {
			WeatherAnnounceUtil.isAnnounceing = false;
			util.mediaPlayer.release();
			Log.d("moon46", "mediaPlayer == null = " + (util.mediaPlayer == null ? true : false));
			util.mediaPlayer = null;
			
			if (util.onReportEndListener != null) {
				util.onReportEndListener.onEnd();
				
			}
		}
	}

}
