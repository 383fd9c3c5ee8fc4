/*
 * Timer task that asks the core to dispatch a ration with index 0. The core's rotateType is 1, so
 * dispatchRation calls nextRation(false); startRotate passes rotateType and gets nextRation(true).
 */
package cn.drarito.weather.splash;

import cn.drarito.weather.util.L;

import java.util.TimerTask;

final class RotateTimerTask extends TimerTask {
   private WeatherSplashCore core;
   private int index=0;
   
   public RotateTimerTask(WeatherSplashCore adsmogoSplashCore) {
      super();
      this.core=adsmogoSplashCore;
      this.index=0;
   }
   
   @Override
   public final void run() {
      try {
         this.core.dispatchRation(this.index);
      }
      catch(Exception e) {
         L.e("AdsMOGO SDK", "solash Core RotateTimerTask err:"+e);
      }
   }
}
