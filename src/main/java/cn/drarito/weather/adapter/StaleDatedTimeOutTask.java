/*
 * Timer task that, once its delay expires, calls onStaleDatedTimeOut on the adapter it was built
 * with.
 */
package cn.drarito.weather.adapter;

import java.util.TimerTask;

final class StaleDatedTimeOutTask
  extends TimerTask
{
  private WeatherAdapter adapter;
  
  StaleDatedTimeOutTask(WeatherAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public final void run()
  {
    this.adapter.onStaleDatedTimeOut();
  }
}
