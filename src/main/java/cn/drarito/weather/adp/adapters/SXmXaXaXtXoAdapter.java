/*
 * Requests a banner ad on a scheduler thread, shows the returned markup in a WebView and reports
 * the outcome once to the core listener. handle() validates the config chain and accepts only ad
 * type 2. It then starts a timeout timer, records the encoded user agent and a default 320x50
 * banner size, and schedules a request task bound to this adapter and its ration. showBanner wraps
 * the markup in a script that signals failure or image loads by navigating to a custom-scheme URL.
 * finishRequest is the shared exit, and finish() also drops the listener so nothing is reported
 * after it.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.view.ViewGroup;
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

public class SXmXaXaXtXoAdapter extends WeatherAdapter {

  /**
   * Starts empty and is replaced in handle() by the URL-encoded user agent.
   */
  String userAgent = "";

  Activity activity;
  private WebView webView;
  private double density;
  private double bannerWidth;
  private double bannerHeight;
  WeatherConfigInterface configInterface;
  private WeatherConfigCenter configCenter;

  public SXmXaXaXtXoAdapter(WeatherConfigInterface simulaInterface, Ration ration) {
    super(simulaInterface, ration);
  }

  /**
   * Four %s slots, filled in this order: adspace, pub, device and ownid. The other query values
   * are fixed.
   */
  static String adUrlTemplate =
      "http://soma.smaato.net/oapi/reqAd.jsp?adspace=%s&pub=%s&beacon=true&device=%s&dimension=xxlarge&client=somaapi-401&format=img&response=HTML&ownid=%s&formatstrict=TRUE";

  /**
   * Does nothing without an activity. Each call builds a new WebView and replaces the previous
   * reference.
   */
  public final void showBanner(final String content) {
    if (activity != null) {
      L.d("AdsMOGO SDK", "Serving Smaato type: banner");
      webView = new WebView(activity);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      webView.setHorizontalScrollBarEnabled(false);
      webView.setVerticalScrollBarEnabled(false);
      // The markup's width="300" is rewritten to width="320". The script navigates to action=fail
      // when the page has no img, or through loadAdTimeOut after 15000 ms. Each image load
      // navigates to action=onload with the width and height of a fresh Image given the same src,
      // plus the image count and its 1-based index; for example, index=2&length=3 for the second
      // of three.
      final String smaatoHtml =
          "<style type='text/css'>*{padding:0px;margin:0px;}</style><body >"
              + content.replace("width=\"300\"", "width=\"320\"") +
              "<script language='javascript' type='text/javascript'>"
              + "var timer;"
              + "function loadAdTimeOut(){"
              + "window.location.href='adsmogo://adsmogo.maato.com/?action=fail'"
              + "}"
              + "function clearAdTimeout(){"
              + "clearTimeout(timer);"
              + "}"
              + "var imgs = document.getElementsByTagName('img');"
              + "if(imgs.length<1){"
              + "window.location.href='adsmogo://adsmogo.maato.com/?action=fail'"
              + "}else{"
              + "timer = setTimeout('loadAdTimeOut()',15000);"
              + "for(i = 0;i < imgs.length; i++){"
              + "imgs[i].imgIndex = i+1;"
              + "imgs[i].onload=function(){"
              + "with(new Image){"
              + "src = this.src;"
              + "window.location.href='adsmogo://adsmogo.maato.com/?action=onload&width='+width+'&height='+height+'&length='+imgs.length+'&index='+this.imgIndex;"
              + "}"
              + "}"
              + "}"
              + "}"
              + "</script></body>";
      webView.loadData(smaatoHtml, "text/html", "UTF-8");
      webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
      webView.setWebViewClient(new SmaatoWebViewClient(this, (byte) 0));
    }
  }

  private static String urlEncode(String s) {
    try {
      return URLEncoder.encode(s, "utf-8");
    } catch (UnsupportedEncodingException e) {
    }
    return s;
  }

  /**
   * Static holder used only briefly in handle() to read the user agent, then set back to null.
   */
  private static WebView uaWebView;

  @Override
  public void handle() {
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
              // Only type 2 is served; other types fail immediately.
              if (configCenter.getAdType() == 2) {
                // The timeout budget is TIMEOUT_TIME plus 8000.
                startTimer(TIMEOUT_TIME + 8000);
                uaWebView = new WebView(activity);
                userAgent = activity == null ? "" : urlEncode(uaWebView.getSettings().getUserAgentString());
                uaWebView = null;
                density = WeatherScreenCalc.getDensity(activity);
                bannerHeight = WeatherScreenCalc.convertToScreenPixels(50, density);
                // The default banner is 320x50, converted with the device density. No script here
                // changes it, so it is the size reported on success.
                bannerWidth = WeatherScreenCalc.convertToScreenPixels(320, density);

                configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();

                // The task receives this adapter twice, plus the current ration.
                SmaatoRequestTask task = new SmaatoRequestTask(this, this, getRation());
                // A true result from schedule ends the request as a failure straight away.
                if (scheduler.schedule(task, 0, TimeUnit.SECONDS)) {
                  finishRequest(false, null);
                }
              } else {
                L.e("AdsMOGO SDK", "nonsupport type");
                finishRequest(false, null);
              }
            }
          }
        }
      }
    }
  }

  @Override
  public void requestTimeOut() {
    L.e("AdsMOGO SDK", "smaato API time out");
    // Passes the current webView, which is null if showBanner never ran.
    finishRequest(false, webView);
  }

  final void reportClick() {
    WeatherCore core = adsMogoCoreReference.get();
    if (core != null) {
      core.countClick(getRation());
    }
  }

  /**
   * The timer stops first. Reporting happens only with a live, non-finishing activity and an
   * unused listener, which is then cleared, so each request is reported at most once.
   */
  final void finishRequest(boolean isSuccess, ViewGroup mogoLayout) {
    shoutdownTimer();
    if (activity != null && !activity.isFinishing() && adsMogoCoreListener != null) {
      if (!isSuccess) {
        adsMogoCoreListener.requestAdFail(mogoLayout);
      } else {
        // Success carries the fixed code 35 and the banner size truncated to int.
        adsMogoCoreListener.requestAdSuccess(mogoLayout, 35,
            (int) bannerWidth, (int) bannerHeight);
      }
      adsMogoCoreListener = null;
    }
  }

  @Override
  public void onPageComplete() {
    // A completed page load is counted as a click through the core, if the core is still
    // reachable.
    reportClick();
  }

  @Override
  public void clearCache() {
    if (webView != null) {
      // Clears the WebView cache, including disk files, before dropping the reference.
      webView.clearCache(true);
      webView = null;
    }
  }

  @Override
  public void finish() {
    L.d("AdsMOGO SDK", "Smaato Finished");
    // Dropping the listener means any later finishRequest, such as one from a late timeout,
    // reports nothing.
    adsMogoCoreListener = null;
  }

  @Override
  public Ration click() {
    return null;
  }

}
