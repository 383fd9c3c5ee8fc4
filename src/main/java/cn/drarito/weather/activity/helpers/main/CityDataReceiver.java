/*
 * Reacts to city weather-data broadcasts by asking the mediator to reload a page. This happens
 * only when the broadcast names one of the user's preferred cities.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.WeatherApi$ItvBracast$Category;
import cn.drarito.weather.api.bata.database.UserDB;

import java.util.List;

/**
 * 相关城市数据的广播响应，比如城市天气数据
 */
final class CityDataReceiver extends BroadcastReceiver {
    
    final MainActivityMediator mediator;
    CityDataReceiver(MainActivityMediator _mediator) {
        super();
        mediator = _mediator;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String cityId = intent.getStringExtra(WeatherApi$ItvBracast$Category.EXTERA_CITY.value);
        // A broadcast with no context or an empty city id is ignored.
        if(context != null && !StringUtils.isEmpty(cityId)){
            final List<String> prefers = UserDB.getPreferCityIds(context);
            // An empty preferred list skips both the reload and the log line. A city that is not
            // preferred is only logged, with no reload.
            if(!StringUtils.isEmpty(prefers)) {
                if(prefers.contains(cityId)){
                    // 如果是偏好城市的天气数据变化
                    mediator.loadData(cityId);
                }
                mediator.log.debug("监听广播..............加载天气数据,cityId" + cityId);
            }
        }
    }
}
