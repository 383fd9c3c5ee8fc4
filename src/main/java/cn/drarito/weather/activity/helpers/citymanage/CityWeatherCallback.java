/*
 * Forwards request lifecycle events to CityManagerRefresher as empty messages: start as 1, success
 * as 2, failure as 3 and end as 4. Handling therefore happens on the refresher's looper thread
 * instead of the request thread. Nothing is sent once the refresher is recycled.
 */
package cn.drarito.weather.activity.helpers.citymanage;

import cn.drarito.weather.api.request.ICallback.AbsCallback;

final class CityWeatherCallback extends AbsCallback
{
    final CityManagerRefresher refresher;
    
    CityWeatherCallback(CityManagerRefresher refresher)
    {
        super();
        this.refresher = refresher;
    }

    public final void end()
    {
        if(!refresher.isRecycled)
            refresher.sendEmptyMessage(4);
        
    }

    public final void failure(Throwable throwable)
    {
        
        if(!refresher.isRecycled)
            refresher.sendEmptyMessage(3);
        
    }

    public final void start()
    {
       
        if(!refresher.isRecycled)
        refresher.sendEmptyMessage(1);
                    
        
    }

    public final void success(Object obj)
    {
        
        if(!refresher.isRecycled)
            refresher.sendEmptyMessage(2);
        
    }
}
