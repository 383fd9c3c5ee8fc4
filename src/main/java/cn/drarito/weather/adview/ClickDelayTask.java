/*
 * Timer task that sends message 5 to the splash handler once and then cancels its own timer.
 */
package cn.drarito.weather.adview;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class ClickDelayTask extends TimerTask{
	private SplashAdController splash;
	private Timer timer;
	
	ClickDelayTask(SplashAdController splash, Timer timer){
		this.splash = splash;
		this.timer = timer;
	}
	
	@Override
	public final void run(){
		Message msg = new Message();
		msg.what = 5;
		splash.handler.sendMessage(msg);
		// Cancelling the timer after the first run means the task never repeats.
		timer.cancel();
	}
}
