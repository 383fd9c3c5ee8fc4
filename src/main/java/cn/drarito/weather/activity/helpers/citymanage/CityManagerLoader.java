/*
 * Builds the rows shown on the city manager. For every preferred city from UserDB it fetches the
 * cached live weather from WeatherDB and pairs the two in a MeteInfo.
 */
package cn.drarito.weather.activity.helpers.citymanage;

import android.content.Context;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CityManagerLoader
{

    /**
     * One synchronized list is reused for the whole life of the loader. Each load clears and
     * refills it, so every caller holds the same instance and sees later reloads.
     */
    private List liveInfos; 
    private Context context;
    private boolean isRecycled = false;
    
    
    public CityManagerLoader(Context ctx)
    {
        this.context = ctx;
        liveInfos = Collections.synchronizedList(new ArrayList());
    }
    
    
    
    public synchronized List getWeatherData()
    {
        liveInfos.clear();
        List citylist = UserDB.getPreferCity(context);
        if(!StringUtils.isEmpty(citylist))
            for(Iterator iterator = citylist.iterator(); iterator.hasNext();)
            {
                CityInfo city  = (CityInfo)iterator.next();
                MeteInfo meteInfo = WeatherDB.getLive(context, city.getId());
                
                // A city with no cached weather still gets an empty MeteInfo. The list therefore
                // has one entry per preferred city, in the order UserDB returned them.
                if(meteInfo == null)
                    meteInfo = new MeteInfo();
                meteInfo.setCity(city);
                liveInfos.add(meteInfo);
            }
        
        
        return liveInfos;
    }
    
    public void release()
    {
        isRecycled = true;
        context = null;
    }
    
}
