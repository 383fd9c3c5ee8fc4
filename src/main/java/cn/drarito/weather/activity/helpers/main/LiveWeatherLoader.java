/*
 * Fills one page of the sliding layout with a city's stored weather. loadPage records the page
 * index and starts a thread running run(). run() reads the live data, warnings and air quality
 * from WeatherDB into fields, then sends msgUpdate or msgReset. handleMessage reads those fields
 * on the Handler's thread and writes them into that page's views. appContext is set to null after
 * either message is handled, so each instance is set up for a single load.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.AirQualityInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.MsgInfo;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.api.bata.database.MsgDB;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherUtils;
import cn.drarito.weather.view.TempatrueLinearLayout;

import java.util.List;

/**
 * 单页面的内容加载器
 */
final class LiveWeatherLoader extends Handler implements Runnable{
	
	/**
	 * Sent when there are no cities or the chosen city id is empty. It only clears appContext and
	 * leaves the page as it is.
	 */
	final int msgReset = -1;
	final int msgUpdate = 0;
	public LiveWeatherLoader(MainActivityLive _live, Context context) {
		super();
		live = _live;
		appContext = context.getApplicationContext();
	}
	
	private Context appContext;
	final MainActivityLive live;
	private MeteInfo liveInfo;
	private AirQualityInfo airQuality;
	private List warnings;
	/**
	 * 要加载数据的页面号, 即需要获取第几个城市的数据
	 */
	private int pageIndex;
	
	/**
	 * 加载指定页面的数据
	 * @param position
	 */
	public final void loadPage(int position){
		// A negative position is ignored and no thread is started.
		if(position < 0){
			return;
		}else{
			pageIndex = position;
			new Thread(this).start();
		}
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case msgReset:
			appContext = null;
			break;
		case msgUpdate:
			// Uses pageIndex as clamped by run(), so it matches the city whose data was loaded.
			final View childView = live.slidingLayout.getChildAt(pageIndex);
			
			// 显示预警信息
			TextView warningTextView = (TextView)childView.findViewById(R.id.live_item_warning);
			if(StringUtils.isEmpty(warnings)){
				warningTextView.setVisibility(View.GONE);
			}else{
				// Picks one warning from the list by level; when none is picked, the view is
				// hidden.
				final WarningInfo warning = WeatherUtils.getWarningInfoByLevel(warnings);
				// A warning already marked read is not shown again, and the view is hidden.
				boolean isVisible = warning != null && !warning.isRead();
				
				if(isVisible){
					warningTextView.setVisibility(View.VISIBLE);
					/*将warning 保存到tag中*/
					warningTextView.setTag(warning);
					
					warningTextView.setBackgroundResource(ResParseUtil.getMainPageWLDrawable(warning.getLevelCode()));
					String title = warning.getTypeTitle();
					// A title of three or more characters is split after its second character into
					// two lines at 10dip with the second padding. For example, a four-character
					// title becomes two lines of two characters each; shorter titles stay on one
					// line at 12dip.
					if(title.length() >= 3){
						// 2行显示的文本
						warningTextView.setPadding(0, appContext.getResources().getDimensionPixelSize(R.dimen.live_warning_paddingTop2), 0, 0);
						warningTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10f);
						String head = title.substring(0, 2);
						String body = title.substring(2);
						title = head + "\n" + body;
					}else{
						// 1行显示的文本
						warningTextView.setPadding(0, appContext.getResources().getDimensionPixelSize(R.dimen.live_warning_paddingTop), 0, 0);
						warningTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12f);
					}
					warningTextView.setText(title);
				}else{
					warningTextView.setVisibility(View.GONE);
					warningTextView.setTag(null);
				}
			}
			
			// 显示温度
			if(liveInfo != null){
				TempatrueLinearLayout tempatrueLinearLayout = (TempatrueLinearLayout)childView.findViewById(R.id.live_item_tempature);
				tempatrueLinearLayout.setTempature(liveInfo.getTemp());
				
				ImageView imgTemp = (ImageView)childView.findViewById(R.id.live_item_wdj_img);
				imgTemp.setImageResource(ResParseUtil.getWDJRes(liveInfo.getTemp()));
				
				// 显示天气状况 晴、多云...
				TextView weatherTextView = (TextView)childView.findViewById(R.id.live_item_weather);
				String weather = WeatherUtils.getWeather(liveInfo.getPhen());
				// Converts the pixel dimension to dp by dividing by density and rounding. For
				// example, 36px at density 2.0 gives 18.
				int defSize = Math.round(live.context.getResources().getDimension(R.dimen.live_weather_textsize) / live.context.getResources().getDisplayMetrics().density);
				if(!StringUtils.isEmpty(weather)){
					int length = weather.length();
					// A weather text of 8 characters is shrunk by 2 and a longer one by 3. With a
					// default of 18, that gives 16 or 15.
					if(length >= 8){
						if(length == 8){
							defSize -= 2;
						}else{
							defSize -= 3;
						}
						weatherTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,defSize);
					}else{
						weatherTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,defSize);
					}
				}
				weatherTextView.setText(weather);
				
				// 显示风向、湿度	
				TextView textViewMainPageHumi = (TextView)childView.findViewById(R.id.live_item_wind_humidity);
				String windHumidity = WeatherUtils.getLiveWind(liveInfo);
				
				Integer humidity = liveInfo.getHumi();
				// A null or zero humidity leaves only the wind text.
				if(humidity == null || humidity == 0){
				}else{
					windHumidity += ("  湿度" + humidity + "%");
				}
				
				int length = windHumidity.length();
				int humidityDefSize = Math.round(live.context.getResources().getDimension(R.dimen.live_wind_textsize) / live.context.getResources().getDisplayMetrics().density);
				// With a default of 14, text of 13 or more characters is drawn at 13.
				if(length >= 13){
					textViewMainPageHumi.setTextSize(TypedValue.COMPLEX_UNIT_DIP,humidityDefSize - 1);
				}else{
					textViewMainPageHumi.setTextSize(TypedValue.COMPLEX_UNIT_DIP,humidityDefSize);
				}
				textViewMainPageHumi.setText(windHumidity);
				
				// 阴历日期 时间
				TextView lunarView = (TextView)childView.findViewById(R.id.live_item_lunartime);
				live.setLundarTime(liveInfo, lunarView);
				
				// 最后刷新时间
				TextView updateTimeView = (TextView)childView.findViewById(R.id.live_item_utime);
				updateTimeView.setText(DateUtil.getUpdateTime(liveInfo.getUpdateTime()));
			}
			
			// 显示空气状况
			TextView airQualityTxt = (TextView)childView.findViewById(R.id.air_quality);
			if(airQuality == null){
				airQualityTxt.setVisibility(View.GONE);
			}else{
				airQualityTxt.setVisibility(View.VISIBLE);
				airQualityTxt.setText("空指  :  "+airQuality.getLevel());
				airQualityTxt.setTag(airQuality);
			}
			
			live.setGuide(pageIndex);
			
			final View msgHintLayout = childView.findViewById(R.id.live_item_msg);
			msgHintLayout.setVisibility(View.GONE);
			
			// The message hint is shown only on the default city's page, and only when at least
			// one stored message is valid.
			final String cityId = UserDB.getDefaultCity(appContext).getId();
			List<String> ids = live.mediator.getPreferCityIds();
			if(cityId.equals(ids.get(pageIndex))){
				MsgDB msgDB = new MsgDB(appContext);
				List<MsgInfo> msgs = msgDB.getMsgInfos(cityId);
				if(!StringUtils.isEmpty(msgs)){
					for (MsgInfo msgInfo : msgs) {
						if(msgInfo.isValidate()){
							msgHintLayout.setVisibility(View.VISIBLE);
							break;
						}
					}
				}
			}
			
			// Clearing appContext here means a later load on this instance would reach WeatherDB
			// with a null context.
			appContext = null;
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void run() {
		List<String> ids = live.mediator.getPreferCityIds();
		
		// With no preferred cities, the data fields are cleared and msgReset is sent, so no view
		// is touched.
		if(StringUtils.isEmpty(ids)){
			liveInfo = null;
			warnings = null;
			sendEmptyMessage(msgReset);
		}else{
			// Clamps an index past the end. For example, with 3 cities, index 5 becomes 2.
			if(pageIndex > (ids.size() - 1)){
				pageIndex = ids.size() - 1;
			}
			
			String cityId = ids.get(pageIndex);
			if(StringUtils.isEmpty(cityId)){
				liveInfo = null;
				warnings = null;
				sendEmptyMessage(msgReset);
			}else{
				// These database reads run on the worker thread. Their results reach handleMessage
				// only through the fields, after msgUpdate is sent.
				liveInfo = WeatherDB.getLive(appContext, cityId);
				warnings = WeatherDB.getWarning(appContext, cityId);
				airQuality=WeatherDB.getAirQualityInfo(appContext, cityId);
				sendEmptyMessage(msgUpdate);
			}
		}
	}
}
