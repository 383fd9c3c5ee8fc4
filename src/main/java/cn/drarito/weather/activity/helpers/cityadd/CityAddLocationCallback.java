/*
 * Turns a location result on the city-add screen into the app's location city, working on state
 * owned by CityAddLocation: its isLocating flag, progress dialog, locCityId and loadTask. Both
 * outcomes clear isLocating. Only while the progress dialog is still showing do they cancel it and
 * report to the user, so a result that arrives after the dialog was dismissed is dropped without a
 * message.
 */
package cn.drarito.weather.activity.helpers.cityadd;

import cn.drarito.weather.R;
import android.widget.Toast;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.CityDB;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.location.BaiduLocation.LocationCallBack;

final class CityAddLocationCallback implements LocationCallBack
{
    final CityAddLocation location;

    CityAddLocationCallback(CityAddLocation citylocation)
    {
        super();
        this.location = citylocation;
    }

    public final void fail()
    {
        location.isLocating = false;
        
        if (location.locProgressDialog != null && location.locProgressDialog.isShowing())
        {
            location.locProgressDialog.cancel();
            Toast.makeText(location.ctx, R.string.city_locationfail, Toast.LENGTH_SHORT).show();
        }
        
    }

    public final void start()
    {
    }

    public final void success(String address, String detail, String cityName)
    {
         location.isLocating = false;
        
        if(location.locProgressDialog != null && location.locProgressDialog.isShowing())
        {
            location.locProgressDialog.cancel();
            // cityId stays null when the located name is empty or CityDB has no matching city, and
            // both cases lead to the same failure toast.
            String cityId = null;
            if(!StringUtils.isEmpty(cityName))
            {
                CityInfo cityInfo = CityDB.getCity(location.ctx, cityName);
                if(cityInfo != null)
                    cityId = cityInfo.getId(); 
            }
            
            if(StringUtils.isEmpty(cityId))
            {
                Toast.makeText(location.ctx, R.string.city_locationfail, Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The database id is converted with CityDB.getLocCityId before it is stored.
                // locCityId therefore holds the location form of the id, and that form is what the
                // added-city check and the weather load receive.
                location.locCityId = CityDB.getLocCityId(cityId);
                if(UserDB.checkPreferCityAdded(location.ctx, location.locCityId, true))
                {
                    Toast.makeText(location.ctx, R.string.loccity_nochanged, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Flags loadTask that the located city changed before its weather is loaded.
                    // The dialog was cancelled and isLocating was cleared above, so the guard
                    // below passes and the load starts here.
                    location.loadTask.locCityChanged = true;
                    if(location.locProgressDialog == null || !location.locProgressDialog.isShowing())
                      if(!location.isLocating)
                          location.loadTask.loadWeatherData(location.locCityId, true);
                }
            }
        }
    }
}
