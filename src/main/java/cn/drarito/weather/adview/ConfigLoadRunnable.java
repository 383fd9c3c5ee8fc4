/*
 * Loads the config through ConfigSource, holding the layout only weakly.
 */
package cn.drarito.weather.adview;

import cn.drarito.weather.controller.adsmogoconfigsource.ConfigSource;
import cn.drarito.weather.itl.WeatherConfigInterface;

import java.lang.ref.WeakReference;

final class ConfigLoadRunnable implements Runnable{
	/**
	 * The weak reference lets the layout be collected while the runnable is still queued.
	 */
	private WeakReference layoutRef;
	
	public ConfigLoadRunnable(WeatherLayout layout){
		layoutRef = new WeakReference(layout);
	}
	
	/**
	 * If the layout has already been collected, get() returns null and that null is what
	 * ConfigSource receives.
	 */
	@Override
	public final void run(){
		(new ConfigSource((WeatherConfigInterface)layoutRef.get())).loadConfig();
	}
}
