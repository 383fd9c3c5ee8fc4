/*
 * Handles the delete and set-default buttons on the city grid. Both first reload the rows from the
 * database through the mediator, then act on the clicked index and update UserDB. When the default
 * city changes, both the service and the broadcast receivers get the same update intent, and the
 * grid is refreshed.
 */
package cn.drarito.weather.activity.helpers.citymanage;

import cn.drarito.weather.R;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.drarito.weather.activity.helpers.main.MainActivityMediator;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.MyToast;
import cn.drarito.weather.view.cityviewhelper.OnControllerBarClickListener;

final class ControllerBarClickHandler implements OnControllerBarClickListener
{

    final CityManagerMediator mediator;
    
    ControllerBarClickHandler(CityManagerMediator mediator)
    { 
        this.mediator = mediator;
    }
    
    @Override
    public final void delCity(View view, int i)
    {
        // Reloading first makes the index refer to the current database rows, not to an earlier
        // copy.
        mediator.liveInfos = mediator.getLiveInfos();
        
        if(mediator.liveInfos != null && i < mediator.liveInfos.size())
        {
            // The last remaining city cannot be deleted; a toast is shown and the controller bar
            // is hidden instead. Example: with one city, i = 0 passes the range check but ends
            // here.
            if(mediator.liveInfos.size() > 1)
            {
                String cityId = ((MeteInfo)mediator.liveInfos.get(i)).getCity().getId();
                boolean isDefault = cityId.equals(UserDB.getDefaultCity(mediator.ctx).getId());
                UserDB.removePreferCity(mediator.ctx, cityId);
                if(isDefault)
                {
                    mediator.ctx.startService(new Intent("cn.drarito.weather.intent.action.service.update_defaultcity"));
                    mediator.ctx.sendBroadcast(new Intent("cn.drarito.weather.intent.action.service.update_defaultcity"));
                }
                
                MainActivityMediator.extraRemovePage(cityId);
                
                // Removes the row from the shared list that the loader also returns, then hands
                // that list to the grid without another database read.
                mediator.liveInfos.remove(i);
                mediator.mGridView.setMeteInfo(mediator.liveInfos);
            }
            else
            {
                MyToast.show(mediator.ctx, R.string.city_del_lastcity, Toast.LENGTH_SHORT);
                mediator.ctx.setControllerBarStatus(false);
                mediator.mGridView.showCotrllerBanner(false);
            }
        }  
        
    }

    @Override
    public final void setDefaultCity(View view, int pos)
    {
        mediator.liveInfos = mediator.getLiveInfos();
        
        // pos is clamped to the last row, so with three cities a pos of 5 becomes 2.
        int listSize = mediator.liveInfos.size();
        if(pos > listSize - 1)
             pos = listSize - 1;
        String cityId = ((MeteInfo)mediator.liveInfos.get(pos)).getCity().getId();
        
        if(UserDB.getDefaultCity(mediator.ctx).getId().equals(cityId))
        {
            MyToast.show(mediator.ctx, R.string.set_default_aledy, Toast.LENGTH_SHORT);
        } 
        else 
        {
            
            UserDB.setDefaultCity(mediator.ctx, cityId);
            mediator.mGridView.showCotrllerBanner(true);
            mediator.ctx.startService(new Intent("cn.drarito.weather.intent.action.service.update_defaultcity"));
            mediator.ctx.sendBroadcast(new Intent("cn.drarito.weather.intent.action.service.update_defaultcity"));
            
        }
        
    }
    
}
