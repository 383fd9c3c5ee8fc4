/*
 * Turns system and app broadcasts into start requests for the weather service, using the same
 * action strings that CoreService.dispatchTask handles. A connectivity change starts a refresh
 * only on the move from offline to online, using a flag stored in UserDB. A data-refresh broadcast
 * for the default city asks for a default-city update, and a clock change asks for a widget time
 * update. Any other action asks the service to activate all its components.
 */
package cn.drarito.weather.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.WeatherApi$ItvBracast$Action;
import cn.drarito.weather.api.WeatherApi$ItvBracast$Category;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.util.NetUtil;

public class ServiceReceiver extends BroadcastReceiver {
	Logger log = Logger.getLogger(ServiceReceiver.class);
	
	
	public static final String CONNECTIVITY_CHANGE_ACTION="android.net.conn.CONNECTIVITY_CHANGE";
	public static final String KEY_NETCHANGE="KEY_NETCHANGE";

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		log.debug("receive brocast.........action=" + action);

		// The flag in KEY_NETCHANGE makes repeated connectivity broadcasts while online start only
		// one refresh, for example connected, connected, connected gives one refresh; an offline
		// broadcast resets the flag so the next online broadcast refreshes again.
		if(CONNECTIVITY_CHANGE_ACTION.equals(action)){
			if(NetUtil.checkNet(context)){
				
				String isConnected=UserDB.getValue(context, KEY_NETCHANGE);
				if(!"connected".equals(isConnected)){
					UserDB.setValue(context, KEY_NETCHANGE, "connected");
					Intent refershIntent = new Intent("cn.drarito.weather.intent.action.service.refresh");
					context.startService(refershIntent);
				}
				
			}else{
				UserDB.setValue(context, KEY_NETCHANGE, "disconnected");	
			}
			
		}
		//收到刷新广播
		else if (action.equals(WeatherApi$ItvBracast$Action.LOADDATA.value)
				|| action.equals(WeatherApi$ItvBracast$Action.LIVEINFO.value)
				|| action.equals(WeatherApi$ItvBracast$Action.WEATHER.value)) {

			//如果刷新的是默认城市,通知天气通刷新
			String cityId=intent.getStringExtra(WeatherApi$ItvBracast$Category.EXTERA_CITY.value);
			// Only a refresh of the default city matters, because that city feeds the notification
			// and widgets; a missing default city or an empty city extra skips the update.
			CityInfo defaultCity=UserDB.getDefaultCity(context);
			if(defaultCity!=null && !StringUtils.isEmpty(cityId) && cityId.equals(defaultCity.getId())){
				Intent refershIntent = new Intent("cn.drarito.weather.intent.action.service.update_defaultcity");
				context.startService(refershIntent);
				log.debug("update defaultCity.......cityId="+cityId);
			}
		}
		else if (action.equals(Intent.ACTION_TIME_CHANGED)
				|| action.equals(Intent.ACTION_TIMEZONE_CHANGED)
				|| action.equals(Intent.ACTION_DATE_CHANGED) ) {
			Intent refershIntent = new Intent("cn.drarito.weather.intent.action.service.update_appwidgettime");
			context.startService(refershIntent);
		}
		else {
			// Every unmatched action, including custom ones, falls through to the same "activate
			// everything" path that CoreService uses for a null or empty action.
			Intent refershIntent = new Intent("cn.drarito.weather.intent.action.service.active");
			context.startService(refershIntent);
		}

	}

}
