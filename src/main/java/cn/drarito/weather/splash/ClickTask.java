/*
 * Runs WeatherSplashCore.reportClick for one ration and context. countClick starts it on a new
 * thread on the first click after each successful ad request.
 */
package cn.drarito.weather.splash;

import android.content.Context;

import cn.drarito.weather.model.obj.Ration;

final class ClickTask implements Runnable {
   private Ration ration;
   private Context context;
   private WeatherSplashCore core;
   
   public ClickTask(WeatherSplashCore adsmogoSplashCore, Ration ration, Context context) {
      super();
      this.core=adsmogoSplashCore;
      this.ration=ration;
      this.context=context;
   }
   
   @Override
	public final void run() {
		this.core.reportClick(this.ration, this.context);
	}
}
