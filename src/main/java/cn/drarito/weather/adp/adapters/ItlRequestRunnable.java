/*
 * Performs the interstitial server-to-server ad request for a WeatherItlAdapter. It builds the
 * request URL, posts it, and parses the XML reply into the adapter's s2sEntity field. It then
 * either reports failure, hands video ads to the adapter's handler, or shows the API ad directly.
 * Every failure path calls sendInterstitialRequestResult(false).
 */
package cn.drarito.weather.adp.adapters;

import android.os.Message;
import android.text.TextUtils;

import cn.drarito.weather.util.L;

final class ItlRequestRunnable implements Runnable {
  private WeatherItlAdapter adapter;

  private ItlRequestRunnable(WeatherItlAdapter paramWeatherItlAdapter)
  {
    this.adapter = paramWeatherItlAdapter;
  }

  // Package-visible entry point; the byte argument is unused.
  ItlRequestRunnable(WeatherItlAdapter paramWeatherItlAdapter, byte paramByte)
  {
    this(paramWeatherItlAdapter);
  }

  @Override
  public final void run()
  {
    String adUrl = this.adapter.buildRequestUrl();
    L.e("AdsMOGO SDK", "自动优化 请求：" + adUrl);
     // An empty URL ends the request at once with a failed result, and no network call is made.
     if (TextUtils.isEmpty(adUrl))
       this.adapter.sendInterstitialRequestResult(false);
     else {
       String httpRequesGetHtml = this.adapter.postS2sRequest(adUrl);
       if (TextUtils.isEmpty(httpRequesGetHtml)) {
         L.e("AdsMOGO SDK", "S2s httpRequesGetHtml is null");
         this.adapter.sendInterstitialRequestResult(false);
       } else {
         try {

             this.adapter.s2sEntity = this.adapter.parseS2sXml(httpRequesGetHtml);

         } catch (Exception paramString) {
           this.adapter.s2sEntity = null;
           L.e("AdsMOGO SDK", "parseS2sXml err:" + paramString);
           paramString.printStackTrace();
         }
         if (this.adapter.s2sEntity == null) {
           L.e("AdsMOGO SDK", " S2sEntity is null");
           this.adapter.sendInterstitialRequestResult(false);
         }
         else if (this.adapter.s2sEntity.getVideoType() == 8) {
           this.adapter.getRation().isVideo = 1;
           Message localMessage = new Message();
           localMessage.what = 1;
           this.adapter.handler.sendMessage(localMessage);
         } else {
            this.adapter.getRation().isVideo = 0;
            this.adapter.s2sShowApiAd();
         }
     }
   }
  }
}
