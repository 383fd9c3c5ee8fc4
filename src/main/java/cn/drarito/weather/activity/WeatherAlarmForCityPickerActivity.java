/*
 * Lists cities for the alarm through WeatherAlarmForCityPickerAdapter, which builds the rows. This
 * screen wires only the back button and the back key, and each finishes with a right-slide
 * transition.
 */
package cn.drarito.weather.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.drarito.weather.R;
import cn.drarito.weather.adapters.WeatherAlarmForCityPickerAdapter;

/**
 * 闹钟城市选择器界面
 */
public class WeatherAlarmForCityPickerActivity extends BaseActivity implements
		View.OnClickListener {
	ListView listView;
	WeatherAlarmForCityPickerAdapter adapter;
	
	@Override
	int inflateViewId() {
		return R.layout.weather_alarm_clock_city_picker_layout;
	}

	@Override
	void initView() {
		listView = (ListView) this.findViewById(R.id.ListViewCityPicker);
		adapter = new WeatherAlarmForCityPickerAdapter(ctx);
		this.findViewById(R.id.report_btn_alarm_city_back).setOnClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_btn_alarm_city_back:
			finish();
			rightAnimateToRight();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishing, the key is still passed to the superclass, unlike in WarningActivity,
		// which returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			rightAnimateToRight();
		}
		return super.onKeyDown(keyCode, event);
	}


}
