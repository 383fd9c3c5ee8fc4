/*
 * Background thread that sends a re-impression request. It asks the adapter to build the retry URL
 * from the repeat flag (passed as 1 or 0) and the source URL, then performs a GET and logs the URL
 * and status code.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.L;

final class S2sReimpThread extends Thread {
  private WeatherS2sAdapter adapter;
  private boolean isRepeat;
  private String sourceUrl;

  S2sReimpThread(WeatherS2sAdapter paramWeatherS2sAdapter, boolean paramBoolean, String paramString)
  {
    this.adapter = paramWeatherS2sAdapter;
    this.isRepeat = paramBoolean;
    this.sourceUrl = paramString;
  }

  @Override
  public final void run()
  {
    String reimpUrl = this.adapter.buildRetryUrl(this.isRepeat ? 1 : 0, this.sourceUrl);
   L.e("AdsMOGO SDK", "自动优化 展示地址:" + this.adapter + "," + reimpUrl);
     L.i("AdsMOGO SDK", "s2s reimpUrl:" + reimpUrl);
     L.i("AdsMOGO SDK", "s2s reimp statusCode:" + new WeatherNetWorkHelper().getStatusCodeByGetType(reimpUrl));
   }
}
