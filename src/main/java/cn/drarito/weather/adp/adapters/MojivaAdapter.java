/*
 * Fetches a banner ad through a scheduled fetch runnable, shows it in a WebView and reports the
 * outcome to the core listener. handle() checks that the config interface, activity, scheduler and
 * config center are all present and accepts only ad type 2. It then starts a timeout timer,
 * records the encoded user agent and a default 320x50 banner size, and schedules the fetch.
 * loadAdHtml renders the returned markup, and a page script may replace the banner size through
 * MyJavaScriptInterface. finishRequest is the shared exit: it stops the timer and reports success
 * or failure at most once, because it drops the listener afterward.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherScreenCalc;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class MojivaAdapter extends WeatherAdapter {
  /**
   * Format string with fourteen %s slots, filled in this order: zone, ip, ua, udid, macaddress,
   * odin1, androidid, key, type, adstype, size_x, size_y, size_required and timeout.
   */
  String adUrlTemplate =
      "http://ads.mojiva.com/ad?zone=%s&ip=%s&ua=%s&udid=%s&macaddress=%s&odin1=%s&androidid=%s&key=%s&type=%s&adstype=%s&size_x=%s&size_y=%s&size_required=%s&timeout=%s";
  WebView webView;
  Activity activity;
  /**
   * URL-encoded user agent of a WebView on this activity, set in handle() so it can go straight
   * into a query string.
   */
  String userAgent;
  double density;
  /**
   * Banner size in screen pixels. handle() sets it from 320x50, the page script may replace it,
   * and finishRequest truncates it to int on success.
   */
  double bannerHeight;
  double bannerWidth;
  WeatherConfigInterface configInterface;
  WeatherConfigCenter configCenter;

  public MojivaAdapter(WeatherConfigInterface adsMogoConfigInterface, Ration ration) {
    super(adsMogoConfigInterface, ration);
    L.i("AdsMOGO SDK","start mojiva api");
  }

  /**
   * If UTF-8 is reported unsupported, the input string is returned unencoded.
   */
  private static String urlEncode(String s) {
    try {
      return URLEncoder.encode(s, "utf-8");
    } catch (UnsupportedEncodingException e) {
    }
    return s;
  }

  // Loads the ad markup; the page script reports the largest image size back through the JavaScript interface.
  final void loadAdHtml(String html) {
    // Does nothing without an activity. Each call builds a new WebView and replaces any earlier
    // webView reference.
    if (activity != null) {
      webView = new WebView(activity);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      // The JavaScript bridge is added only when both the device and the app's target SDK are API
      // 17 or later. Otherwise the page's call to window.javaScriptInterface has no receiver, and
      // the default 320x50 size stays.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
          && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        webView.addJavascriptInterface(new MyJavaScriptInterface(this), "javaScriptInterface");
      }
      webView.setHorizontalScrollBarEnabled(false);
      webView.setVerticalScrollBarEnabled(false);
      // The prefix zeroes padding and margins. On window load it walks every img, keeps the last
      // one whose width or height exceeds the running maximum, and passes that size to
      // adsmogoGetImageSize. No base URL is given.
      webView.loadDataWithBaseURL(null,
          "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;}</style><script type='text/javascript'>function getImageSize(){var image_array = document.getElementsByTagName('img');var image_size;var width=0;var height=0;for(i=0;i<image_array.length;i++){if(image_array[i].width>width || image_array[i].height>height){width = image_array[i].width;height = image_array[i].height;}}window.javaScriptInterface.adsmogoGetImageSize(width,height);}window.onload = getImageSize;</script>"
              + html, "text/html", "UTF-8", null);
      webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
      webView.setWebViewClient(new MojivaWebViewClient(this, (byte) 0));
    }
  }

  @Override
  public void handle() {
    // If any link in the chain is missing (config interface, activity reference, activity,
    // scheduler or config center), handle returns without reporting anything.
    configInterface = adsMogoConfigInterfaceReference.get();
    if (configInterface != null) {
      WeakReference<Activity> activityWeakReference = configInterface.getActivityReference();
      if (activityWeakReference != null) {
        activity = activityWeakReference.get();
        if (activity != null) {
          WeatherScheduler scheduler = configInterface.getScheduler();
          if (scheduler != null) {
            configCenter = configInterface.getWeatherConfigCenter();
            if (configCenter != null) {
              // Only ad type 2 is served; any other type is reported as failed at once.
              if (configCenter.getAdType() == 2) {
                // The timeout budget is the base TIMEOUT_TIME plus 8000.
                startTimer(TIMEOUT_TIME + 8000);
                // Throwaway WebView, used only to read the platform user agent string.
                WebView temp = new WebView(activity);

                userAgent = urlEncode(temp.getSettings().getUserAgentString());
                density = WeatherScreenCalc.getDensity(activity);
                // The default banner is 320x50, converted with the device density.
                bannerHeight = WeatherScreenCalc.convertToScreenPixels(50, density);
                bannerWidth = WeatherScreenCalc.convertToScreenPixels(320, density);

                // A true result from schedule ends the request as a failure straight away.
                if (scheduler.schedule(new MojivaFetchRunnable(this), 0, TimeUnit.SECONDS)) {
                  finishRequest(false, null);
                }
              } else {
                L.e("AdsMOGO SDK","nonsupport type");
                finishRequest(false, null);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Bridge object handed to the page script. It writes the measured image size back into the
   * adapter's banner fields.
   */
  public static final class MyJavaScriptInterface {
    final MojivaAdapter adapter;

    public MyJavaScriptInterface(MojivaAdapter adapter) {
      super();
      this.adapter = adapter;
    }

    @JavascriptInterface
    public final void adsmogoGetImageSize(int width, int height) {
      // Sizes under 200 wide or 40 high are ignored. For example, 150x50 keeps the default, while
      // 300x50 replaces both dimensions after density conversion.
      if (width >= 200 && height >= 40) {
        adapter.bannerHeight = WeatherScreenCalc.convertToScreenPixels(height, adapter.density);
        adapter.bannerWidth = WeatherScreenCalc.convertToScreenPixels(width, adapter.density);
      }
    }
  }


  @Override
  public void requestTimeOut() {
    L.e("AdsMOGO SDK","mojiva time out");
    // Passes the current webView, which is null if no markup has been loaded yet.
    finishRequest(false, webView);
  }

  @Override
  public void onPageComplete() {
    // A completed page load is counted as a click for this ration.
    reportClick();
  }

  @Override
  public void finish() {}

  @Override
  public Ration click() {
    return null;
  }


  @Override
  public void clearCache() {
    // Only drops the reference; the WebView's own cache is not cleared here.
    if (webView != null) {
      webView = null;
    }
  }

  final void reportClick() {
    // The core is weakly held; if it is gone, no click is counted.
    WeatherCore core = adsMogoCoreReference.get();
    if (core != null) {
      core.countClick(getRation());
    }
  }

  /**
   * The timer is stopped first. Nothing is reported when the activity is gone or finishing, or
   * when the listener has already been used.
   */
  final void finishRequest(boolean isSuccess, ViewGroup mogoLayout) {
    shoutdownTimer();
    if (activity != null && !activity.isFinishing() && adsMogoCoreListener != null) {
      if (!isSuccess) {
        adsMogoCoreListener.requestAdFail(mogoLayout);
      } else {
        // Success reports the fixed code 91 with the banner size truncated to int pixels.
        adsMogoCoreListener.requestAdSuccess(mogoLayout, 91,
            (int) bannerWidth, (int) bannerHeight);
      }
      // Clearing the listener turns every later call into a no-op apart from stopping the timer.
      // For example, a timeout after success reports nothing.
      adsMogoCoreListener = null;
    }
  }
}
