/*
 * Runs the server-to-server ad request for a WeatherS2sAdapter and routes the parsed reply. An
 * empty URL, an empty response or a failed parse ends in failure; for splash ads (ad type 32),
 * failure instead sends message 2 to the splash view's handler. A parsed splash ad with an image
 * URL has its fields cached in SharedPreferences and its image fetched on a new thread. Other ads
 * fall back to SDK networks when the reply lists any, and are otherwise shown as API ads.
 */
package cn.drarito.weather.adp.adapters;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import cn.drarito.weather.util.L;

import org.json.JSONArray;

final class S2sRequestRunnable implements Runnable {
  /**
   * Package-visible so S2sImageCacheRunnable can reach the adapter through this runnable.
   */
  final WeatherS2sAdapter adapter;

  private S2sRequestRunnable(WeatherS2sAdapter paramWeatherS2sAdapter)
  {
    this.adapter = paramWeatherS2sAdapter;
  }

  // Package-visible entry point; the byte argument is unused.
  S2sRequestRunnable(WeatherS2sAdapter paramWeatherS2sAdapter, byte paramByte)
  {
    this(paramWeatherS2sAdapter);
  }

  @Override
  public final void run()
  {
    String requestUrl = this.adapter.getRequestUrl();
    L.e("AdsMOGO SDK", "自动优化 请求地址:" + requestUrl);
    if (TextUtils.isEmpty(requestUrl))
      this.adapter.reportResult(false, null);
    else {
      String httpRequesGetHtml = this.adapter.postS2sRequest(requestUrl);
      if (TextUtils.isEmpty(httpRequesGetHtml)) {
        L.e("AdsMOGO SDK", "S2s httpRequesGetHtml is null");
        this.adapter.reportResult(false, null);
      } else {
        try {
          this.adapter.adEntity = this.adapter.parseS2sXml(httpRequesGetHtml);
        } catch (Exception s2sEntity) {
        	this.adapter.adEntity = null;
          L.e("AdsMOGO SDK", "parseS2sXml err:" + s2sEntity);
          s2sEntity.printStackTrace();
        }
        if (this.adapter.adEntity == null) {
          L.e("AdsMOGO SDK", " S2sEntity is null");
          // For splash type 32, a missing entity is only signalled to the splash view, and not at
          // all when no splash view exists; reportResult is not called.
          if (this.adapter.configCenter.getAdType() == 32)
          {
            if (this.adapter.splashView != null)
              this.adapter.splashView.handler.sendEmptyMessage(2);
          }
          else
              this.adapter.reportResult(false, null);
        }
        else if(this.adapter.configCenter.getAdType() == 32) {
          if (this.adapter.adEntity.getImgUrl() != null) {
            // The ad id replaces the ration's nid only when it is non-empty and the entity type is
            // 1027 or 2027; otherwise the ration's own nid is stored.
            if ((!TextUtils.isEmpty(this.adapter.adEntity.getAdid())) && ((this.adapter.adEntity.getType() == 1027) || (this.adapter.adEntity.getType() == 2027))) {
              this.adapter.getRation().nid = this.adapter.adEntity.getAdid();
           }
            // The preferences file is named app id + "MOGO" + adType, matching the name
            // S2sImageCacheRunnable passes with the image URL. Each value below is written and
            // committed in its own edit.
            SharedPreferences sharedPref = this.adapter.activity.getSharedPreferences(this.adapter.configCenter.getAppid() + "MOGO" + this.adapter.adType, 0);
            sharedPref.edit().putString("adt", this.adapter.adEntity.getAdt()).commit();
            sharedPref.edit().putString("ade", this.adapter.adEntity.getAde()).commit();
            sharedPref.edit().putString("link", this.adapter.adEntity.getLink()).commit();
            sharedPref.edit().putString("sid", this.adapter.adEntity.getSid()).commit();
            sharedPref.edit().putString("appid", this.adapter.configCenter.getAppid()).commit();
            sharedPref.edit().putString("key", this.adapter.getRation().key).commit();
            sharedPref.edit().putString("nid", this.adapter.getRation().nid).commit();
            sharedPref.edit().putInt("type", this.adapter.getRation().type).commit();
            sharedPref.edit().putInt("laType", this.adapter.adEntity.getLa_type()).commit();
            sharedPref.edit().putString("appName", this.adapter.adEntity.getTitle()).commit();
            sharedPref.edit().putString("dr", this.adapter.adEntity.getDr()).commit();
            // wh is split at commas; e.g. "320,480" stores cw 320 and ch 480. A missing, one-part
            // or non-numeric value leaves both at 0, while a parse failure on the second part
            // keeps the first part's value.
            String wh = this.adapter.adEntity.getWh();
            int i = 0;
            int j = 0;
            if ((!TextUtils.isEmpty(wh)) && (wh.split(",").length > 1)) {
              try {
                i = Integer.parseInt(wh.split(",")[0]);
                j = Integer.parseInt(wh.split(",")[1]);
              }
              catch (Exception localException3) {
              }
            }
            sharedPref.edit().putInt("cw", i).commit();
            sharedPref.edit().putInt("ch", j).commit();
            sharedPref.edit().putString("country", this.adapter.configCenter.getCountryCode()).commit();
            // Impression and click URL lists are stored as JSON array strings such as ["a","b"]; a
            // null list is stored as an empty string rather than "[]".
            String str2 = "";
            if (this.adapter.adEntity.getImp_url() != null) {
              JSONArray localJSONArray2 = new JSONArray();
              for (int i5 = 0; i5 < this.adapter.adEntity.getImp_url().size(); i5++) {
                localJSONArray2.put(this.adapter.adEntity.getImp_url().get(i5));
             }
              str2 = localJSONArray2.toString();
           }
            String str3 = "";
            if (this.adapter.adEntity.getClk_url() != null) {
              JSONArray localJSONArray2 = new JSONArray();
              for (int i4 = 0; i4 < this.adapter.adEntity.getClk_url().size(); i4++) {
                localJSONArray2.put(this.adapter.adEntity.getClk_url().get(i4));
              }
              str3 = localJSONArray2.toString();
            }
            sharedPref.edit().putString("iurl", str2).commit();
            sharedPref.edit().putString("curl", str3).commit();
            // The image is loaded on a separate thread only after every preference value has been
            // committed.
            new Thread(new S2sImageCacheRunnable(this)).start();
          } else {
        // A splash reply without an image URL counts as a failure and is signalled with message 2
        // and logged, but only when a splash view exists.
        if(this.adapter.splashView != null) {
              this.adapter.splashView.handler.sendEmptyMessage(2);
              L.e("AdsMOGO SDK", "Splash Cache Failure imageUrl is null type:" + this.adapter.getRation().type);
          }
         }
      }
        else if(this.adapter.adEntity.getNetworks() != null)
        {
          if (this.adapter.adEntity.getNetworks().size() > 0) {
           if (this.adapter.configInterface != null) {
              Handler localHandler = this.adapter.configInterface.getHandler();
              if (localHandler != null)
               localHandler.post(new S2sFinishRunnable(this.adapter));
          }
          }
          else
              this.adapter.showApiAd();
         }
        else
         this.adapter.showApiAd();
     }
   }
  }
}
