/*
 * Loads the multi-day forecast for the current city on a background thread and shows it in a
 * horizontal list. loadData records the city id, drops pending results and starts run on a new
 * Thread. run reads WeatherDB, trims past days and posts EMPTY or SUCCESS back to this Handler,
 * whose handleMessage builds a fresh WeatherForcastAdapter. onCreate must run before any result
 * arrives, since setAdapter uses the list view it finds, and results that arrive after onDestroy
 * are ignored.
 */
package cn.drarito.weather.activity.helpers.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.adapters.WeatherForcastAdapter;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.view.HorizontialListView;

import java.util.List;

public class MainActivityForcast extends Handler implements MainFragment,Runnable {

	final int EMPTY = -1;
	final int SUCCESS = 0;
	MainActivityMediator mediator;
	private HorizontialListView mForcastListView;
	private WeatherForcastAdapter mForcastAdapter;
	private List forcastListData;
	private String cityId;
	private boolean isReclyed = false;
	private Activity ctx;
	
	public MainActivityForcast(MainActivityMediator mediator) {
		isReclyed = false;
		this.mediator = mediator;
		this.ctx = mediator.ctx;
	}
	// -- fragment lifecycle
	/** 设置适配器 **/
	private void setAdapter() {
		// 判断是否还是原来的城市
		CityInfo cityInfo = UserDB.getCurrentCity(ctx);
		// Drops a stale result when the user switched cities while the thread was running.
		if (cityInfo == null || !cityInfo.getId().equals(cityId)) {
			return;
		}
		mForcastListView.setAdapter(null);
		mForcastAdapter = null;
		mForcastAdapter = new WeatherForcastAdapter(ctx);
		mForcastAdapter.setListView(mForcastListView);
		mForcastAdapter.setData(forcastListData);
		mForcastListView.setAdapter(mForcastAdapter);
	}
	
	public List getForcastData(){
		return this.forcastListData;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(ctx==null||isReclyed){
			return;
		}
		switch (msg.what) {
		case EMPTY:
		case SUCCESS:
			setAdapter();
			break;
		}
	}

	public void loadData(String cityId) {
		if (!StringUtils.isEmpty(cityId)) {
			removeHandlerMsg();
			this.cityId = cityId;
			new Thread(this).start();
		}
	}
	@Override
	public void onCreate() {
		mForcastListView = (HorizontialListView) ctx.findViewById(R.id.weather_forcast);
		mForcastListView.setOnItemClickListener(new ForcastItemClickListener(this));
	}
	@Override
	public void onResume() {
	}
	@Override
	public void onDestroy() {
		isReclyed = true;
		removeHandlerMsg();
		if(mForcastListView!=null){
			mForcastListView.setAdapter(null);
		}
		mForcastAdapter = null;
		ctx = null;
		mediator = null;
	}
	public void refreshAdapter(){
		mForcastAdapter.refresh();
	}
	public void removeHandlerMsg() {
		removeMessages(EMPTY);
		removeMessages(SUCCESS);
	}
	// --task
	@Override
	public void run() {
		// Copied to a local so that an onDestroy clearing the field cannot null it partway through
		// the run.
		final Activity ctx = this.ctx;
		if (ctx == null) {
			return;
		}
		CityInfo cityInfo = UserDB.getCurrentCity(ctx);
		String currentCityId = cityInfo == null ? null : cityInfo.getId();
		currentCityId = StringUtils.isEmpty(currentCityId) ? cityId : currentCityId;
		List data = WeatherDB.getWeather(ctx, currentCityId);
		if (StringUtils.isEmpty(data)) {
			forcastListData = data;
			this.sendEmptyMessage(EMPTY);
		} else {
			// 获得时间并判断数据是否过期，如果过期没有数据就不显示
			int todayIndex = 0;
			// Entries come in day/night pairs. A list of 14 or 15 entries is treated as having one
			// past day in front, so todayIndex 1 drops the first two entries.
			if (data.size() / 2 == 7) {    
				todayIndex = 1;
			} else {
				todayIndex = DateUtil.getForcastDataTodayIndex(ctx, currentCityId, data);
			}

			// A value of -1 means no current entry was found; no message is sent then, so the old
			// list stays on screen.
			if (todayIndex != -1) {
				for (int i = 0; i < 2 * todayIndex; i++) {
					data.remove(0);
				}
				forcastListData = data;
				this.sendEmptyMessage(SUCCESS);
			}
		}
	}
}
