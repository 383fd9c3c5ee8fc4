/*
 * Keeps the main activity's page list in step with city add and remove broadcasts. Each broadcast
 * reloads the mediator's preferred city ids from UserDB and adds or removes one page.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.drarito.weather.api.bata.database.UserDB;

/**
 * 城市相关信息的变化，比如城市被删除、添加
 */
final class CityChangeReceiver extends BroadcastReceiver {
    
    /**
     * Receives the add and remove actions, including the add broadcast sent by CityRefreshHandler
     * after a located city is added.
     */
    final MainActivityMediator mediator;
    CityChangeReceiver(MainActivityMediator _mediator) {
        super();
        mediator = _mediator;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final String cityId = intent.getStringExtra("cityId");
        final boolean loc = intent.getBooleanExtra("isLocCity",false);
        
        //添加城市
        if("cn.drarito.weather.intent.action.addcity".equals(action)){
            // The id list is reloaded before addPage, so the new city is already in preferCityIds
            // when its page is created.
            mediator.preferCityIds = UserDB.getPreferCityIds(context);
            mediator.addPage(loc);
        } else if("cn.drarito.weather.intent.action.removecity".equals(action)){//删除城市
            // removePage runs while preferCityIds still holds the removed id; the list is reloaded
            // only afterwards.
            mediator.removePage(cityId);
            mediator.preferCityIds = UserDB.getPreferCityIds(context);
        }
    }
}
