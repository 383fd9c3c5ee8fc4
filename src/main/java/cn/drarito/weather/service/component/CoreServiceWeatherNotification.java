/*
 * Shows the default city's weather in an ongoing status-bar notification. startService either
 * cancels the notification, when KEY_NOTIFICATION is "false", or starts a background thread that
 * runs run(). run() reads city, live, forecast and air-quality data from UserDB and WeatherDB into
 * fields and posts LOADED to this handler. handleMessage then builds a new notification and
 * RemoteViews from those fields and posts them under id 8537, the same id cancelNotification
 * removes. Both sides lock on this, so a load and a display never overlap.
 */
package cn.drarito.weather.service.component;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.api.bata.AirQualityInfo;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.service.CoreService;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.LunarCalendar;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherUtils;

import java.util.Calendar;
import java.util.List;

/**通知栏更新*/
public class CoreServiceWeatherNotification extends Handler implements Runnable{
	
	/**
	 * The msg.what that run() sends when loaded fields are ready to display.
	 */
	private final int LOADED = 1;
	private Logger logger = Logger.getLogger(CoreService.class);
	private Context ctx;
	

	
	private NotificationManager mNotificationManager;	
	private Notification notification;
	private RemoteViews contentView;
	private String cityName;
	private String date;
	private String updateTime;
	private int weatherImgId;
	private String weather;
	private String forcastTemp;
	private String liveTemp;
	private String airLevel;
	

	public CoreServiceWeatherNotification(Context ctx){
		this.ctx = ctx;
	}

	private void loadData() {		
		
		new Thread(this).start();
		
	}

	
	
	/**
	 * Clears every field so values from an earlier load do not show when the new data lacks them.
	 * weatherImgId -1 marks "no icon".
	 */
	private void reset() {
		cityName = "";
		date = "";
		updateTime = "";
		weatherImgId = -1;
		weather = "";
		forcastTemp = "";
		liveTemp = "";
		airLevel = "";
	}
	
	/**取消显示通知*/
	public void cancelNotification(){
		
		// The manager is assigned only in makeNotification, so this does nothing before the first
		// display.
		if(mNotificationManager!=null){
			mNotificationManager.cancel(8537);
		}
		
		
	}

	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LOADED:
			// Locks on this, so a running load cannot change the fields while they are shown.
			synchronized (this) {

			
			
			makeNotification();
			

			// Names over four characters are cut to four plus "..."; e.g. a five-character name
			// shows its first four characters followed by "...".
			if(cityName.length()>4){
				cityName = cityName.substring(0,4) + "...";				
			}
			
			contentView.setTextViewText(R.id.notification_city, cityName);			
			contentView.setTextViewText(R.id.notification_date, date);
			contentView.setTextViewText(R.id.notification_updatetime, updateTime);
			contentView.setImageViewResource(R.id.n_img, weatherImgId);			
			contentView.setTextViewText(R.id.notification_weather, weather);
			contentView.setTextViewText(R.id.notification_tempature, liveTemp);
			// forcastTemp has the form "low/high", so part 0 goes to n_item_forcast_ltext and part 1 to
			// n_item_forcast_htext.
			if(!StringUtils.isEmpty(forcastTemp) && forcastTemp.contains("/"))
			{
				String[] wenduarr = forcastTemp.split("\\/");
				contentView.setTextViewText(R.id.n_item_forcast_ltext, wenduarr[0]);
				contentView.setTextViewText(R.id.n_item_forcast_htext, wenduarr[1]);
			}
			// An empty air level hides the view and blanks its text.
			if(!StringUtils.isEmpty(airLevel))
			{
				contentView.setViewVisibility(R.id.n_air, android.view.View.VISIBLE);
				contentView.setTextViewText(R.id.n_air, airLevel);
			}else
			{
				contentView.setViewVisibility(R.id.n_air, android.view.View.GONE);
				contentView.setTextViewText(R.id.n_air,"");
			}

			// Posting under the fixed id replaces the previous notification instead of adding
			// another.
			mNotificationManager.notify(8537, notification);
			}

			break;

		default:
			break;
		}
	}
	
	
	public void makeNotification() {
		logger.debug("CoreServiceNotification......createNotification");	

		mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		
		try { 
			int iconResId = weatherImgId;
			// 没有天气图标时使用默认图标
			if(iconResId==-1){
				iconResId = R.drawable.weather_drawable_day00;
			}
			
			// A new notification and RemoteViews are built for each display, so no view state from
			// an earlier load carries over.
			notification = new Notification(iconResId, "", System
					.currentTimeMillis());
			
			// FLAG_ONGOING_EVENT keeps the user from dismissing the notification.
			notification.flags = Notification.FLAG_ONGOING_EVENT;

			contentView = new RemoteViews(ctx.getPackageName(),
					R.layout.notification_layout);
			
			notification.contentView = contentView;
			
			// Tapping the notification opens MainActivity.
			PendingIntent contentIntent = PendingIntent.getActivity(ctx,
					0, new Intent(ctx, MainActivity.class), 0);

			 notification.contentIntent = contentIntent;

		} catch (Exception e) {
			e.printStackTrace();
		}

		
		
		
	}
	
	@Override
	public void run() {
		synchronized (this) {
			try {

				CityInfo cityInfo = UserDB.getDefaultCity(ctx);
				// With no default city nothing is posted, so any notification already shown stays
				// unchanged.
				if (cityInfo != null) {
					reset();										
					cityName = cityInfo.getName_cn();//名称
					String areaId = cityInfo.getId();
					MeteInfo data = WeatherDB.getLive(ctx,areaId);									
					if (data != null) {

						Calendar now = Calendar.getInstance();
						now.setTime(data.getTime());
						LunarCalendar lc = new LunarCalendar();
						lc.set(now);
						String slunar = "  " + lc.getLunarMonthString()
								+ "月" + lc.getLunarDayString();
						
						// date becomes the formatted date, then a line break, then the lunar month
						// and day.
						date = DateUtil.dateFormat().format(data.getTime()); //当天时间					
						date = StringUtils.isEmpty(slunar) ? date : date + "\n" + slunar;//拼接农历月日

	
						updateTime = DateUtil.HHMM().format(data.getTime()) + "更新";//更新时间
						Integer phen = data.getPhen();
						if (phen != null) {
							weather = WeatherUtils.getWeather(phen);
							weatherImgId = ResParseUtil.getWeatherDrawable(data);
														
						}
						liveTemp = data.getTemp() + "°";//实况气温						
						
					}
					List<MeteInfo> datelist = WeatherDB.getWeather(ctx,areaId);
					// The forecast list holds two entries per day, with the high at index*2 and
					// the low at index*2+1; e.g. index 1 reads entries 2 and 3. A negative index
					// leaves forcastTemp empty.
					int index = DateUtil.getForcastDataTodayIndex(ctx,areaId,datelist);
					if (index >= 0) {
						Integer high = datelist.get(index * 2).getTemp();
						Integer low = datelist.get(index * 2 + 1).getTemp();
						forcastTemp = low + "/" + high;
					}
					AirQualityInfo aqi = WeatherDB.getAirQualityInfo(ctx, areaId);
					if(aqi!=null)
					{
						airLevel = aqi.getLevel();
					}
					
					// Sent while the lock is still held. handleMessage takes the same lock, so
					// display waits until run() leaves this block.
					sendEmptyMessage(LOADED);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			

		}
	}
	
	/**显示通知*/
	public void startService(){
		// Only the exact value "false" cancels. Any other value starts a new load thread on each
		// call.
		if("false".equals(UserDB.getValue(ctx, "KEY_NOTIFICATION")))
		{
			cancelNotification();
		}else{
			loadData();
			
		}
	}
}
