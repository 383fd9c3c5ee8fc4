/*
 * Handler that keeps a voice announcement going: a message code from 1 through 26 calls the
 * announcer's playAndSendMsg, and any other code is ignored, with announcers passing their current
 * clip index as the code.
 */
package cn.drarito.weather.util;

import android.os.Handler;
import android.os.Message;

/** 
 * @description 语音播报通知播放
 */
final class AnnounceHandler extends Handler {
	
	 final WeatherAnnounceUtil util;
												
	AnnounceHandler(WeatherAnnounceUtil announceUtil) {
		util = announceUtil;
	}
				
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// All 26 cases make the same call, so only the range matters: an index of 0 or 27 reaches
		// no case, and the chain stops here without playing anything.
		switch (msg.what) {
		case 1:
			util.playAndSendMsg();
			break;
		case 2:
			util.playAndSendMsg();
			break;
		case 3:
			util.playAndSendMsg();
			break;
		case 4:
			util.playAndSendMsg();
			break;
		case 5:
			util.playAndSendMsg();
			break;
		case 6:
			util.playAndSendMsg();
			break;
		case 7:
			util.playAndSendMsg();
			break;
		case 8:
			util.playAndSendMsg();
			break;
		case 9:
			util.playAndSendMsg();
			break;
		case 10:
			util.playAndSendMsg();
			break;
		case 11:
			util.playAndSendMsg();
			break;
		case 12:
			util.playAndSendMsg();
			break;
		case 13:
			util.playAndSendMsg();
			break;
		case 14:
			util.playAndSendMsg();
			break;
		case 15:
			util.playAndSendMsg();
			break;
		case 16:
			util.playAndSendMsg();
			break;
		case 17:
			util.playAndSendMsg();
			break;
		case 18:
			util.playAndSendMsg();
			break;
		case 19:
			util.playAndSendMsg();
			break;
		case 20:
			util.playAndSendMsg();
			break;
		case 21:
			util.playAndSendMsg();
			break;
		case 22:
			util.playAndSendMsg();
			break;
		case 23:
			util.playAndSendMsg();
			break;
		case 24:
			util.playAndSendMsg();
			break;
		case 25:
			util.playAndSendMsg();
			break;
		case 26:
			util.playAndSendMsg();
			break;
		}	
	}

}
