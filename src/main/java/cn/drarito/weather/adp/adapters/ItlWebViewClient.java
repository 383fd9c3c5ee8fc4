/*
 * WebViewClient for the interstitial server-to-server web view that turns page loads and in-page
 * navigations into a request result. When the adapter's jsFlag is zero or less, finishing the page
 * load alone counts as success. Otherwise the page signals through control URLs, and each
 * "?action=load" URL raises the adapter's counter until it reaches jsFlag.
 */
package cn.drarito.weather.adp.adapters;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.util.L;

final class ItlWebViewClient extends WebViewClient {
  private WeatherItlAdapter adapter;

  private ItlWebViewClient(WeatherItlAdapter paramWeatherItlAdapter)
  {
    this.adapter = paramWeatherItlAdapter;
  }

  // Package-visible entry point; the byte argument is unused.
  ItlWebViewClient(WeatherItlAdapter paramWeatherItlAdapter, byte paramByte)
  {
    this(paramWeatherItlAdapter);
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    if (this.adapter.jsFlag <= 0) {
      L.d("AdsMOGO SDK", "s2s succeed");
      this.adapter.sendInterstitialRequestResult(true);
    }
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // The control prefix is urlFormat filled with three fixed strings; any URL that does not start
    // with it is treated as an ad click and passed to handleClickUrl.
    if (paramString.startsWith(String.format(this.adapter.urlFormat, new Object[] {
      "adsmogo", "www", "adsmogo" }))) {
      if (this.adapter.jsFlag > 0) {
        if (paramString.equals(String.format(this.adapter.urlFormat, new Object[] {
          "adsmogo", "www", "adsmogo" })+ "?action=load")) {
          this.adapter.counter += 1;
          // Example: with jsFlag 2, the first load signal sets counter to 1 and reports nothing,
          // while the second sets it to 2 and reports success.
          if (this.adapter.counter >= this.adapter.jsFlag) {
            L.d("AdsMOGO SDK", "s2s succeed");
            this.adapter.sendInterstitialRequestResult(true);
          }
        } else if (paramString.equals(String.format(this.adapter.urlFormat, new Object[] {
          "adsmogo", "www", "adsmogo" })+"?action=error")) {
          L.e("AdsMOGO SDK", "s2s img err");
          this.adapter.sendInterstitialRequestResult(false);
        } else {
          L.e("AdsMOGO SDK", "nonsupport url:" + paramString);
        }
      }
      else {
        L.e("AdsMOGO SDK", "s2s shouldOverrideUrlLoading err:adsmogoJs<=0");
     }
    }
    else {
      this.adapter.handleClickUrl(paramString);
    }
      // Returning true keeps the web view from navigating to any URL itself, including click URLs
      // handed to the adapter.
      return true;
  }
}
