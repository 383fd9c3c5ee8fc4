/*
 * Refreshes weather for the preferred cities one at a time. refresh() reads the city ids, checks
 * the network and starts a thread that requests the city at taskPos. CityWeatherCallback posts
 * message codes back to this Handler: 1 and 3 redraw the loading bars, 2 reloads the grid, and 4
 * advances taskPos and either starts the next thread or ends the refresh. Only one request runs at
 * a time, because the next thread starts only on message 4. release removes queued messages and
 * sets isRecycled, which both the callback and handleMessage check.
 */
package cn.drarito.weather.activity.helpers.citymanage;

import cn.drarito.weather.R;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.util.NetUtil;
import cn.drarito.weather.util.MyToast;

import java.lang.ref.WeakReference;
import java.util.List;

public class CityManagerRefresher
    extends Handler
    implements Runnable
{

    private List preferCityIds;
    private int taskPos;
    /**
     * These named codes match the literal codes used in handleMessage and CityWeatherCallback: 1
     * start, 2 success, 3 network error, 4 finished.
     */
    private final int LOADINGSTART = 1;
    private final int SUCCESS = 2;
    private final int NETERROR = 3;
    private final int LOADED = 4;
    private boolean isRefresh = false;
    private CityManagerRefreshListener refreshListener;
    boolean isRecycled;
    /**
     * Holds the activity weakly. getWeakContext returns null once the activity is collected or
     * release has run, and run and refresh then do nothing.
     */
    private WeakReference weakContext;
    
    private CityManagerMediator mediator;

    public CityManagerRefresher(CityManagerMediator mediator)
    {
        isRecycled = false;
        this.mediator = mediator;
        this.weakContext = new WeakReference(mediator.ctx);
    }

    private Context getWeakContext()
    {
        if(!isRecycled && weakContext != null)
            return (Context)weakContext.get();
        return null;
    }
    private void startLoadTask()
    {
        (new Thread(this)).start();
    }
    
    public int getTaskPos()
    {
        return taskPos;
    }

    public void handleMessage(Message msg)
    {
        if(!isRecycled)
        {
            if(mediator == null)
                return ;
            
            switch(msg.what)
            {
            case 1: 
                mediator.showLoadingBars();
                break;
            case 2: 
                mediator.loadData();
                break;
            case 3: 
                mediator.showLoadingBars();
                break;
            
            case 4: 
                // one city finished; continue with the next or finish the refresh
                taskPos += 1;
                // Example: with three ids the refresh requests positions 0, 1 and 2. The third
                // message 4 raises taskPos to 3, which ends the refresh, reloads the grid once
                // more and restores the toolbar.
                if(taskPos >= preferCityIds.size())
                {
                    isRefresh = false;
                    mediator.loadData();
                    if(refreshListener != null)
                        refreshListener.refreshEnd();
                }
                else
                {
                    startLoadTask();
                }
                break;
            default:
                 break;
            }
        }
    }
    
    public boolean isRefresh()
    {
        return isRefresh;
    }

    public void refresh()
    {
        Context ctx = getWeakContext();
        if(ctx != null)
        {
              preferCityIds = UserDB.getPreferCityIds(ctx);
              if(StringUtils.isEmpty(preferCityIds))
              {
                  MyToast.show(ctx, "请先添加城市", Toast.LENGTH_SHORT);
              }
              else
              {
                  if(!NetUtil.checkNet(ctx))
                  {
                      MyToast.show(ctx, R.string.net_noconnect, Toast.LENGTH_SHORT);
                      return;
                  } else {
                      isRefresh = true;
                      taskPos = 0;
                      if(refreshListener != null)
                          refreshListener.refreshBegin();
                      startLoadTask();
                  }
              }
        }
    }
    
    public void release()
    {
        removeMessages(2);
        removeMessages(4);
        removeMessages(3);
        removeMessages(1);
        isRecycled = true;
        
        refreshListener = null;
        mediator = null;
    }


    public void run()
    {
        Context ctx = getWeakContext();
        // Runs on the new thread. preferCityIds and taskPos were set by refresh() or by message 4
        // before the thread started.
        if(ctx != null)
            WeatherApi.loadCityWeather(ctx, (String)preferCityIds.get(taskPos), new CityWeatherCallback(this));
    }

    public void setRefreshListener(CityManagerRefreshListener listener)
    {
        refreshListener = listener;
    }
    
    
}
