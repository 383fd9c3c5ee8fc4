/*
 * Timer task that hands a timeout back to its adapter by calling requestTimeOut when its delay
 * expires.
 */
package cn.drarito.weather.adapter;

import java.util.TimerTask;

final class RequestTimeOutTask
  extends TimerTask
{
  private WeatherAdapter adapter;
  
  RequestTimeOutTask(WeatherAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public final void run()
  {
    this.adapter.requestTimeOut();
  }
}
