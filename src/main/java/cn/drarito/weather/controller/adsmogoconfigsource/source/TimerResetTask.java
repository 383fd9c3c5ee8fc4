/*
 * Timer task scheduled by RomConfigSource one second after a type-32 hit. It clears
 * WeatherUtil.logEnabled and cancels that source's timer.
 */
package cn.drarito.weather.controller.adsmogoconfigsource.source;

import cn.drarito.weather.util.WeatherUtil;

import java.util.TimerTask;

final class TimerResetTask extends TimerTask {
	
	private RomConfigSource romSource;
	
		TimerResetTask(RomConfigSource romSource) {
			this.romSource = romSource;
	    }

	    public final void run() {
	    	WeatherUtil.logEnabled = false;
	    	romSource.timer.cancel();
	    }
}
