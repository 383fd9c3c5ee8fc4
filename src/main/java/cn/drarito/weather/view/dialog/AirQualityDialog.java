/*
 * Shows the current city's air quality: an AQI number and gauge, level, suggestion, update time, a
 * list of four pollutants and a share button. setData must supply an AirQualityInfo before
 * showDialog, since setViewData reads it without a check. setViewData builds dataList, which
 * AirQualityAdapter reads together with mInflater, and names the main pollutant as the one with
 * the highest numeric reading.
 */
package cn.drarito.weather.view.dialog;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.AirQualityInfo;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.view.AirQualityView;
import cn.drarito.weather.view.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

public class AirQualityDialog extends AbsDialog{

	LayoutInflater mInflater;
	AirQualityView compassView;
    TextView tv_aqi;
    TextView tv_level;
    TextView tv_firstLevel;
    HorizontialListView dataListView;
    TextView tv_suggest;
    TextView tv_rTime;
    AirQualityInfo airQualityInfo;
    List dataList;
    ImageButton btn_share;
    View.OnClickListener onClickListener = new ShareClickListener(this);
	
	@Override
	public void initView(View view) {
		// Kept in a field so the adapter can inflate row layouts.
		mInflater = LayoutInflater.from(ctx);
		compassView = (AirQualityView) view.findViewById(R.id.compassview);
		tv_aqi = (TextView) view.findViewById(R.id.air_aqi);
		tv_level = (TextView) view.findViewById(R.id.air_level);
		tv_firstLevel = (TextView) view.findViewById(R.id.air_firstlevel);
	
		tv_suggest = (TextView) view.findViewById(R.id.air_suggest);

		dataListView = (HorizontialListView) view
				.findViewById(R.id.air_datalist);
		tv_rTime = (TextView) view.findViewById(R.id.air_rtime);
		btn_share = (ImageButton) view.findViewById(R.id.air_action_share);
		btn_share.setOnClickListener(onClickListener);

	}

	@Override
	public int initViewId() {
		return R.layout.air_quality_dialog;
	}

	@Override
	public void setViewData() {
			int aqi3levelPadding = ctx.getResources().getDimensionPixelSize(R.dimen.air_d_level_paddingtop2);
			int levelPadding = ctx.getResources().getDimensionPixelSize(R.dimen.air_d_level_paddingtop);
			int aqi3firstLevelPadding = ctx.getResources().getDimensionPixelSize(R.dimen.air_d_level2_paddingtop2);
			int firstLevelPadding = ctx.getResources().getDimensionPixelSize(R.dimen.air_d_level2_paddingtop);
			
			// city must not be null, since its name is put in brackets before the level.
			CityInfo city = UserDB.getCurrentCity(ctx);
			String level = airQualityInfo.getLevel();
			String aqi = airQualityInfo.getAqi();
			int aqiLenth = aqi.length();
			// e.g. AQI "152" has length 3 and gets text size 43 plus the first padding pair, while
			// "85" keeps its size and gets the second pair.
			if(aqiLenth == 3){
				tv_aqi.setTextSize(43);
				tv_level.setPadding(0, aqi3levelPadding, 0, 0);
				tv_firstLevel.setPadding(0, aqi3firstLevelPadding, 0, 0);
			}else{
				tv_level.setPadding(0, levelPadding, 0, 0);
				tv_firstLevel.setPadding(0, firstLevelPadding, 0, 0);
			}
			tv_aqi.setText(aqi);
			tv_level.setText("[" + city.getName_cn() + "]" + "  " + level);
			// Cleared here and set again at the end, once the main pollutant is known.
			tv_firstLevel.setText("");
			
			tv_suggest.setText(StringUtils.toHalfWidth(airQualityInfo.getSuggest()));
			String rTime = String.format(ctx.getString(R.string.air_quality_rtime), DateUtil.MMDDHHmm().format(airQualityInfo.getUpdateTime()));
			tv_rTime.setText(rTime);
			// Only the gauge call is guarded: a non-numeric AQI is logged and the gauge left
			// unchanged, while the text view still shows it.
			try {
				compassView.setAQI(Integer.valueOf(aqi));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			dataList = new ArrayList<>();
			String firstLevel = "";
			int firstLevelValue = 0;
			AirQualityItem pm25 = new AirQualityItem(this);
			pm25.code = "PM2.5";
			pm25.label = "细颗粒物";
			String pm25Value = airQualityInfo.getPm25();
			// A missing reading shows N/A and takes no part in choosing the main pollutant.
			pm25.value = StringUtils.isEmpty(pm25Value) ? "N/A" : pm25Value;
			dataList.add(pm25);
			// firstLevelValue starts at 0, so PM2.5 is taken whenever present. Later items replace
			// it only when strictly greater, so ties keep the earlier item: PM2.5 40, PM10 55, SO2
			// 55 gives PM10. These parses are not guarded, so a non-numeric reading throws out of
			// setViewData.
			if(!StringUtils.isEmpty(pm25Value)){
				firstLevelValue = Integer.valueOf(pm25Value);
				firstLevel = "细颗粒物";
			}
			

			AirQualityItem pm10 = new AirQualityItem(this);
			pm10.code = "PM10";
			pm10.label = "可吸入颗粒物";
			String pm10Value = airQualityInfo.getPm10();
			pm10.value = StringUtils.isEmpty(pm10Value) ? "N/A" : pm10Value;
			dataList.add(pm10);
			if(!StringUtils.isEmpty(pm10Value)){
				if(Integer.valueOf(pm10Value)>firstLevelValue){
					firstLevelValue = Integer.valueOf(pm10Value);
					firstLevel = "可吸入颗粒物";
				}
			}
			
			AirQualityItem so2 = new AirQualityItem(this);
			so2.code = "SO2";
			so2.label = "二氧化硫";
			
			String so2Value = airQualityInfo.getLiu();
			so2.value = StringUtils.isEmpty(so2Value) ? "N/A" : so2Value;
			dataList.add(so2);
			if(!StringUtils.isEmpty(so2Value)){
				if(Integer.valueOf(so2Value)>firstLevelValue){
					firstLevelValue = Integer.valueOf(so2Value);
					firstLevel = "二氧化硫";
				}
			}
			
			AirQualityItem no2 = new AirQualityItem(this);
			no2.code = "NO2";
			no2.label = "二氧化氮";
			String no2Value = airQualityInfo.getDan();
			no2.value = StringUtils.isEmpty(no2Value) ? "N/A" : no2Value;
			dataList.add(no2);
			// The adapter is attached once all four items are in dataList, matching its fixed
			// count.
			AirQualityAdapter adapter = new AirQualityAdapter(this);
			dataListView.setAdapter(adapter);
			// NO2 is compared with the highest reading so far; as the last item it only updates
			// the name.
			if(!StringUtils.isEmpty(no2Value)){
				if(Integer.valueOf(no2Value)>firstLevelValue){
					firstLevel = "二氧化氮";
				}
			}
			// If every reading is empty, firstLevel stays empty and only the prefix shows.
			tv_firstLevel.setText("首要污染物  :  "+firstLevel);
	}
	

	/**
	 * Maps a level string to a color: -1 for null or empty, one color for each of five known
	 * levels, and a sixth color for any other text.
	 */
	int getLevelColor(String level) {
		int color = -1;
		if(StringUtils.isEmpty(level)){
			return color;
		}
		if(level.equals("优")){
			color = Color.parseColor("#89c01f");
		}else if(level.equals("良")){
			color = Color.parseColor("#fbc941");
		}else if(level.equals("轻度污染")){
			color = Color.parseColor("#cc7b13");
		}else if(level.equals("中度污染")){
			color = Color.parseColor("#ae271a");
		}else if(level.equals("重度污染")){
			color = Color.parseColor("#911a5c");
		}else {
			color = Color.parseColor("#420b07");
		}
		return color;
	}

	@Override
	public void setData(Object data) {
		// The cast is unchecked, so any other type throws ClassCastException.
		airQualityInfo = (AirQualityInfo) data;
	}

}
