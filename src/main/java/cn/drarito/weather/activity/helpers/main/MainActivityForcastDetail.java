/*
 * Fills the forecast detail panel on the visible sliding page for one chosen forecast day, and
 * forwards every click on that panel to MainActivityLive. showForcastDetail reads that day's day
 * and night MeteInfo and sets the high and low temperatures, a combined weather text sized to fit,
 * the wind and the calendar line, then calls setGuide. setGuide shows up to three guide entries
 * from WeatherDB for the city at that page position. It uses the day index stored by
 * showForcastDetail, so that call must come first.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.GuideInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.WeatherUtils;

import java.util.List;

public class MainActivityForcastDetail implements View.OnClickListener{

	private Context ctx;
	private MainActivityLive liveFragment ;
	private int dayGuideIndex;
	public MainActivityForcastDetail(Context ctx,MainActivityLive liveFragment){
		this.ctx = ctx;
		this.liveFragment = liveFragment;
	}
	
	
	/**
	 * Registers the banner, the container and the three guide views, so every one of them routes
	 * to liveFragment.onClick.
	 */
	public void createPage(View self) {
		View weatherForcastDetailLayout = self.findViewById(R.id.forcast_detail_container);
		View tv_more_lundar = weatherForcastDetailLayout.findViewById(R.id.forcast_detail_banner);
		tv_more_lundar.setOnClickListener(this);
		weatherForcastDetailLayout.setClickable(true);
		weatherForcastDetailLayout.setOnClickListener(this);
		weatherForcastDetailLayout.findViewById(R.id.forcast_index1).setOnClickListener(this);
		weatherForcastDetailLayout.findViewById(R.id.forcast_index2).setOnClickListener(this);
		weatherForcastDetailLayout.findViewById(R.id.forcast_index3).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		liveFragment.onClick(view);
	}

	

	public void setGuide(int position) {
		View forcastPage  = liveFragment.slidingLayout.getChildAt(position);
		View weatherForcastDetailLayout = forcastPage.findViewById(R.id.forcast_detail_container);
		TextView tv_guide_1 = (TextView) weatherForcastDetailLayout.findViewById(R.id.forcast_index1);
		TextView tv_guide_2 = (TextView) weatherForcastDetailLayout.findViewById(R.id.forcast_index2);
		TextView tv_guide_3 = (TextView) weatherForcastDetailLayout.findViewById(R.id.forcast_index3);
		tv_guide_1.setVisibility(View.GONE);
		tv_guide_2.setVisibility(View.GONE);
		tv_guide_3.setVisibility(View.GONE);
		// Guides exist only for the first three forecast days (index 0 to 2), and later days keep
		// all three views hidden.
		if (dayGuideIndex > 2) {
			return;
		}
		// Page positions follow the order of the mediator's preferred city ids.
		String cityId = (String) liveFragment.mediator.getPreferCityIds().get(position);
		List subGuide = WeatherDB.getSubGuide(ctx, cityId);
		if (StringUtils.isEmpty(subGuide)) {
			return;
		}
		int index = dayGuideIndex;
		for (int i = 0, len = subGuide.size(); i < len; i++) {
			// Each sub-list holds one kind of guide by day, so it is read at the chosen day's
			// index. A missing guide or id leaves its view hidden.
			List guides = (List) subGuide.get(i);
			GuideInfo guide = (GuideInfo) guides.get(index);
			if (guide == null||guide.getId() == null) {
				continue;
			}
			TextView tv_guide = null;
			if (i == 0) {
				tv_guide = tv_guide_1;
			} else if (i == 1) {
				tv_guide = tv_guide_2;
			} else if (i == 2) {
				tv_guide = tv_guide_3;
			}
			liveFragment.setGuideValue(guide, tv_guide);
		}

	}
	/**
	 * 显示天气预报详情
	 * 
	 * @param forcastListData
	 * @param index
	 */
	public void showForcastDetail(List forcastListData, int index) {
		this.dayGuideIndex = index;
		int curScreen = liveFragment.slidingLayout.getCurScreen();
		// The list holds a day entry and then a night entry for each forecast day, so index 2
		// reads elements 4 and 5.
		MeteInfo day = (MeteInfo) forcastListData.get(index * 2);
		MeteInfo night = (MeteInfo) forcastListData.get(index * 2 + 1);
		View forcastPage = liveFragment.slidingLayout.getChildAt(curScreen);
		View weatherForcastDetailLayout = forcastPage.findViewById(R.id.forcast_detail_container);
		
		// The day entry's release time decides whether the wind and the calendar line come from
		// the night entry, and which text wins when the two don't combine.
		boolean isNight = DateUtil.isNight(day.getReleaseTime());
		MeteInfo info = isNight ? night : day;

		Integer t1 = day.getTemp();
		TextView tv_temperature = (TextView) weatherForcastDetailLayout.findViewById(R.id.forcast_detail_forcast_htext);
		View tv_temperature_image = weatherForcastDetailLayout.findViewById(R.id.forcast_detail_forcast_himg);
		if (t1 == null) {
			tv_temperature_image.setVisibility(View.GONE);
			tv_temperature.setText("");
		} else {
			tv_temperature_image.setVisibility(View.VISIBLE);
			tv_temperature.setText(t1 + "°");
		}
		Integer t2 = night.getTemp();
		View iv_temperature_image = weatherForcastDetailLayout.findViewById(R.id.forcast_detail_forcast_limg);
		TextView tv_temperature_night = (TextView) weatherForcastDetailLayout.findViewById(R.id.forcast_detail_forcast_ltext);
		if (t2 == null) {
			iv_temperature_image.setVisibility(View.GONE);
			tv_temperature_night.setText("");
		} else {
			iv_temperature_image.setVisibility(View.VISIBLE);
			tv_temperature_night.setText(t2 + "°");
		}
		TextView tv_weather = (TextView) weatherForcastDetailLayout.findViewById(R.id.forcastd_item_weather);
		String v1 = WeatherUtils.getWeather(day.getPhen());
		String v2 = WeatherUtils.getWeather(night.getPhen());
		// Different non-empty day and night texts show as "v1转v2"; otherwise the night text at
		// night or when the day text is empty, and the day text by day.
		String value = (!StringUtils.isEmpty(v1) && !StringUtils.isEmpty(v2) && (!v1.equals(v2))) ? (v1 + "转" + v2) : (isNight || StringUtils.isEmpty(v1)) ? v2 : v1;
		// The dimension is converted from pixels back to dp so it can be passed with
		// COMPLEX_UNIT_DIP; for example, 40 px at density 2 gives 20.
		int textSize = Math.round(ctx.getResources().getDimension(R.dimen.forcast_d_weather_textsize) / ctx.getResources().getDisplayMetrics().density);
		// An empty value keeps the previous text size.
		if (!StringUtils.isEmpty(value)) {
			int length = value.length();
			// Long texts shrink: 8 characters take 3 dp off and 9 or more take 4, so with a base
			// of 20 dp a 9-character text is shown at 16.
			if (length >= 8) {
				length = (length == 8) ? textSize - 3 : textSize - 4;
				tv_weather.setTextSize(TypedValue.COMPLEX_UNIT_DIP, length);
			} else {
				tv_weather.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			}
		}
		tv_weather.setText(value);
		String wind = WeatherUtils.getWind(info);
		TextView tv_wind = (TextView) weatherForcastDetailLayout.findViewById(R.id.forcastd_item_wind);
		tv_wind.setText(wind);
		TextView tv_lundar = (TextView) weatherForcastDetailLayout.findViewById(R.id.forcastd_item_rtime);
		liveFragment.setLundarTime(info, tv_lundar);
		setGuide(curScreen);
	}
}
