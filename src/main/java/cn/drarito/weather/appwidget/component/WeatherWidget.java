/*
 * Adds weather content to the widget base: the city name, live temperature, humidity, wind and
 * forecast, read from UserDB and WeatherDB, plus a background refresh. dispatchAction sends
 * LOADVALUE or a null action to a full redraw, REFRESH to a download through a lazily built
 * WeatherRefreshHandler, and UPDATEDTIME to a clock-only redraw. When the download succeeds, the
 * handler calls back into setWeatherData and updateWidget. Subclasses implement the weather
 * drawing and click-target hooks.
 */
package cn.drarito.weather.appwidget.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.RemoteViews;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.appwidget.AppWidget4x1;
import cn.drarito.weather.appwidget.AppWidget4x2;
import cn.drarito.weather.appwidget.component.WidgetConfig.Widget;
import cn.drarito.weather.appwidget.component.WidgetConfig.WidgetAction;
import cn.drarito.weather.util.WeatherUtils;

import java.util.List;

public abstract class WeatherWidget extends AbsWidget {
	
	public static final String ALARM = "android.intent.action.SET_ALARM";
	
	private WeatherRefreshHandler refreshTask;
	
	
	/**
	 * Set once in the constructor from whether any activity answers the alarm action; subclasses
	 * can read it.
	 */
	public boolean isAlarmClickable = true;
	
	public WeatherWidget(Context context){
		super(context);
		isAlarmClickable = isIntentAvailable(context, ALARM);
	}
	
	@Override
	public void dispatchAction(WidgetAction action) {
		if(action == null){
			setWidgetValue();
		}else{
			switch (action) {
				case LOADVALUE:
					setWidgetValue();
					break;
				case REFRESH:
					refreshData();
					break;
				case UPDATEDTIME:
					setWidgetTime();
					updateWidget();
					break;
				default:
					break;
			}
		}
	}
	
	public String getForcastWeather(List weathers){
		return WeatherUtils.getForcastTempature(weathers);
	}
	
	/**
	 * 判断某个Intent是否有效
	 * @param Context context
	 * @param String action
	 * @return boolean
	 */
	public boolean isIntentAvailable(Context context, String action){
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		// MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are the
		// ones an implicit startActivity could launch.
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if(resolveInfo.size() > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 	更新天气数据
	 */
	public void refreshData(){
		if(refreshTask == null) {
			// Built on the first refresh and then reused, so its Handler binds to the looper of
			// the thread that first calls refreshData, and its refreshing flag persists across
			// calls.
			refreshTask = new WeatherRefreshHandler(this);
		}
		CityInfo weatherCity = UserDB.getDefaultCity(refreshTask.widget.ctx);
		
		if (weatherCity != null) {
			String cityID = weatherCity.getId();
			// 如果刷新的城市不同，也就是说选择的是切换城市，那么直接刷新
			if(!cityID.equals(refreshTask.lastCityId) || !refreshTask.refreshing){
				refreshTask.refreshing = true;
				refreshTask.lastCityId = cityID;
				new Thread(refreshTask).start();
			}
		}

	}
	
	/**
	 * 	从城市信息中，获取信息并且更新城市名
	 */
	public void setCityName(){
		CityInfo defCity = UserDB.getDefaultCity(ctx);
		if(defCity != null){
			String cityName = defCity.getName_cn();
			// Names over four characters keep the first three plus "...", so a five-character name
			// becomes three characters and "..."; a four-character name is shown whole.
			if(cityName.length() > 4){
				cityName = cityName.substring(0, 3);
				cityName += "...";
			}
			remoteViews.setTextViewText(R.id.widget_txt_cityName, cityName);
		}else{
			remoteViews.setTextViewText(R.id.widget_txt_cityName, "");
		}
	}
	
	@Override
	public void setRemoteViews(Widget widget){
		// Handles only the eight numbered layouts; the two DEFAULT values reach the default branch
		// and leave remoteViews and widgetClass as they were.
		this.category = widget;
		switch (widget) {
		case APPWIDGET1_4X1:
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.widget1_4x1);
			widgetClass = AppWidget4x1.class;
			break;
		case APPWIDGET1_4X2:
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.widget1_4x2);
			widgetClass = AppWidget4x2.class;
			break;
		case APPWIDGET2_4X1:
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.widget2_4x1);
			widgetClass = AppWidget4x1.class;
			break;
		case APPWIDGET2_4X2:
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.widget2_4x2);
			widgetClass = AppWidget4x2.class;
			break;
		case APPWIDGET3_4X1:
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.widget3_4x1);
			widgetClass = AppWidget4x1.class;
			break;
		case APPWIDGET3_4X2:
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.widget3_4x2);
			widgetClass = AppWidget4x2.class;
			break;
		case APPWIDGET4_4X1:
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.widget4_4x1);
			widgetClass = AppWidget4x1.class;
			break;
		case APPWIDGET4_4X2:
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.widget4_4x2);
			widgetClass = AppWidget4x2.class;
			break;
		default:
			break;
		}
	}
	
	/**
	 * 	设置天气数据
	 */
	public void setWeatherData(){
		CityInfo defCity = UserDB.getDefaultCity(ctx);
		if(defCity != null){
			String cityId = defCity.getId();
			MeteInfo meteInfo = WeatherDB.getLive(ctx, cityId);
			List<MeteInfo> weathers = WeatherDB.getWeather(ctx, cityId);
			// With no live reading nothing is drawn, even if forecasts exist. A null temperature
			// or humidity becomes empty text, while 23 and 60 give "23°" and "湿度60%".
			if(meteInfo != null){
				Integer temp = meteInfo.getTemp();
				String tempature = "";
				if (temp == null){
					tempature = "";
				}else{
					tempature = temp + "°";
				}
				
				Integer humidity = meteInfo.getHumi();
				String tempHumidity = "";
				if (humidity == null) {
					tempHumidity = "";
				} else {
					tempHumidity = "湿度" + humidity + "%";
				}
				
				String liveWeather = WeatherUtils.getWeather(meteInfo.getPhen());
				String wind = WeatherUtils.getLiveWind(meteInfo);
				setWeatherData(remoteViews, weathers, meteInfo, tempature, tempHumidity, wind, liveWeather);
			}
		}
	}
	
	public abstract void setWeatherData(RemoteViews remoteViews, List<MeteInfo> weathers, MeteInfo meteInfo, String temp, String tempHumidity, String wind, String liveWeather);
	
	/**
	 * 	设置一次天气小插件的数据
	 */
	public void setWidgetValue(){
		// The three setters only fill remoteViews, and updateWidget comes last so a single push
		// carries the time, city and weather together.
		setWidgetTime();
		setCityName();
		setWeatherData();
		updateWidget();
	}
	
}
