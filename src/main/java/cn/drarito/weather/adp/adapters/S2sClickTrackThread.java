/*
 * Background thread that sends one click-tracking GET request. It fills the adapter's click URL
 * format with the fixed value 325, the app id, the ration type and nid, and the touch point as
 * "x,y", then logs the URL with the response status code.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.L;

final class S2sClickTrackThread extends Thread {
  private WeatherS2sAdapter adapter;
  private int clickX;
  private int clickY;

  S2sClickTrackThread(WeatherS2sAdapter paramWeatherS2sAdapter, int paramInt1, int paramInt2)
  {
    this.adapter = paramWeatherS2sAdapter;
    this.clickX = paramInt1;
    this.clickY = paramInt2;
  }

  @Override
  public final void run()
  {
     // The format must accept these five arguments in this order; a touch at (120, 45) is sent as
     // "120,45".
     String clickUrl = String.format(this.adapter.buildClickUrlFormat(), new Object[] { Integer.valueOf(325),adapter.configCenter.getAppid(), Integer.valueOf(this.adapter.getRation().type), this.adapter.getRation().nid, this.clickX + "," + this.clickY });
     L.i("AdsMOGO SDK", "tow Click url:" + clickUrl + ",StatusCode:" + new WeatherNetWorkHelper().getStatusCodeByGetType(clickUrl));
  }
}
