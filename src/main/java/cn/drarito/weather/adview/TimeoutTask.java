/*
 * Timer task that sends the splash handler's jump message 5 when the splash timeout expires.
 */
package cn.drarito.weather.adview;

import android.os.Message;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask{
	private SplashAdController splash;
	
	TimeoutTask(SplashAdController splash){
		this.splash = splash;
	}
	
	@Override
	public final void run(){
		Message msg = new Message();
		// Unlike the click-delay tasks, it leaves its timer running.
		msg.what = 5;
		splash.handler.sendMessage(msg);
	}
}
