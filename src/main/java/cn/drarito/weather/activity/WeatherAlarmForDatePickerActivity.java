/*
 * Lists weekdays for the alarm through WeatherAlarmForDatePickerAdapter, which builds the rows.
 * The back row and the back key close the screen with a right-slide transition. Whenever the
 * screen pauses with the alarm switch on, it calls WeatherAnnounceUtil.timing(false).
 */
package cn.drarito.weather.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.drarito.weather.R;
import cn.drarito.weather.adapters.WeatherAlarmForDatePickerAdapter;
import cn.drarito.weather.util.WeatherAnnounceUtil;

/**
 * 闹钟播报日期选择器界面
 */
public class WeatherAlarmForDatePickerActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listView;
	private WeatherAlarmForDatePickerAdapter adapter;
	private Context context;

	@Override
	int inflateViewId() {
		return R.layout.weather_alarm_clock_date_picker_layout;
	}

	@Override
	void initView() {
		context = this;
		listView = (ListView) findViewById(R.id.ListViewDatePicker);
		findViewById(R.id.LinearLayoutBackPressFromDatePicker).setOnClickListener(this);
		adapter = new WeatherAlarmForDatePickerAdapter(ctx);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_btn_back:
			finish();
			rightAnimateToRight();
			break;
		case R.id.LinearLayoutBackPressFromDatePicker:
			finish();
			rightAnimateToRight();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			rightAnimateToRight();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause also runs when another screen covers this one, not only when it finishes.
		if (WeatherAnnounceUtil.isAlarmSwitchOn(context)) {
			new WeatherAnnounceUtil(context).timing(false);
		}
	}
}
