/*
 * Reports that an ad request was sent, with one GET to the request-count endpoint built from the
 * core's shared AdsCount, and logs the status code. AdapterRequestTask starts it on a new thread
 * after starting the adapter.
 */
package cn.drarito.weather.splash;

import android.content.Context;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.controller.CountryResolver;
import cn.drarito.weather.controller.count.AdsCount;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherRequestDomain;

final class ExrequestCountTask implements Runnable {
   ExrequestCountTask(WeatherSplashCore adsmogoSplashCore, Context context) {
      super();
      this.core = adsmogoSplashCore;
      this.context = context;
   }

   private Context context;
   private WeatherSplashCore core;

   @Override
public final void run()
{
   AdsCount count = core.adsCount.clone();
   Context ctx = context;
   try {
       L.i("AdsMOGO SDK", "WeatherSplashCount countExrequest finish start");
       // The host is "req." plus the second-level domain and the first third-level domain. Adtype
       // is fixed at 12, and download and favorite at 0.
       String s = String.format((new StringBuilder("http://req.")).append(WeatherRequestDomain.getSecondDomain()).append(WeatherRequestDomain.getThirdDomains().get(0)).append("/exrequest.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s").toString(), new Object[]{
           count.getAid(), count.getNid(), Integer.valueOf(Integer.parseInt("325")), CountryResolver.getCountryCode(ctx), count.getType(), Integer.valueOf(12), Integer.valueOf(0), Integer.valueOf(0)
       });
       L.i("AdsMOGO SDK", (new StringBuilder("WeatherSplashCount countExrequest finish url")).append(s).append(", code-->").append((new WeatherNetWorkHelper()).getStatusCodeByGetType(s)).toString());
   }
   catch (Exception exception) {
       // Errors are only logged, so a failed count never affects the ad flow.
       L.d("AdsMOGO SDK", (new StringBuilder("WeatherSplashCount countExrequest e :")).append(exception.getMessage()).toString());
   }
}
}
