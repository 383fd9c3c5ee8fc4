/*
 * Sends one GET to the blank-count endpoint, using the values in the core's shared AdsCount, and
 * logs the returned status code. WeatherSplashCore.reportBlank fills the counter and then starts
 * this task on its own thread.
 */
package cn.drarito.weather.splash;

import android.content.Context;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.controller.CountryResolver;
import cn.drarito.weather.controller.count.AdsCount;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherRequestDomain;

final class BlankCountTask implements Runnable {
   private Context context;
   private WeatherSplashCore core;
   
   BlankCountTask(WeatherSplashCore core, Context context) {
      super();
      this.core=core;
      this.context=context;
   }
   
   @Override
   public final void run() {
      // The values sent are those in the shared counter when this thread runs, which reportBlank
      // wrote just before starting it.
      AdsCount count = core.adsCount.clone();
      Context ctx = context;
      try {
          L.i("AdsMOGO SDK", "WeatherSplashCount countBlk finish start");
          // The host is "blk." followed by the second-level domain and the first entry of the
          // third-level domain list. Client and adtype are fixed at 2 and 12.
          String s = String.format((new StringBuilder("http://blk.")).append(WeatherRequestDomain.getSecondDomain()).append(WeatherRequestDomain.getThirdDomains().get(0)).append("/blank.ashx?appid=%s&nid=%s&type=%s&uuid=%s&client=2&adtype=%s&sdkver=%s&country=%s").toString(), new Object[]{
              count.getAid(), count.getNid(), count.getType(), GetUserInfo.getDeviceID(ctx), Integer.valueOf(12), Integer.valueOf(Integer.parseInt("325")), CountryResolver.getCountryCode(ctx)
          });
          L.i("AdsMOGO SDK", (new StringBuilder("WeatherSplashCount countBlk finish url")).append(s).append(", code-->").append((new WeatherNetWorkHelper()).getStatusCodeByGetType(s)).toString());
      }
      catch (Exception exception) {
          // Any failure, such as a network error or an empty domain list, is only logged, so the
          // caller never sees it.
          L.d("AdsMOGO SDK", (new StringBuilder("WeatherSplashCount countBlk e :")).append(exception.getMessage()).toString());
      }
   }
}
