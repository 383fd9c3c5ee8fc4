/*
 * Settings screen for a weather announcement alarm, with a 24-hour time picker, an on/off switch,
 * and rows that open the city and weekday pickers. Settings live in the preferences file named by
 * WeatherAlarmForCityPickerAdapter.SPName. onPause saves the picked time, and onResume rebuilds
 * the city and weekday labels from what the picker screens stored. onStop reschedules through
 * WeatherAnnounceUtil when the switch is on, and initView opens the help screen when
 * isAlarmHelpSwitchOn is false.
 */
package cn.drarito.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.adapters.WeatherAlarmForCityPickerAdapter;
import cn.drarito.weather.adapters.WeatherAlarmForDatePickerAdapter;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.WeatherAnnounceUtil;

import net.simonvt.timepicker.TimePicker;

public class WeatherAlarmClockActivity extends BaseActivity implements
		View.OnClickListener {
	Context context;
	private TextView textViewCity;
	private TextView textViewWeekDay;
	private SharedPreferences sp;
	private TimePicker timePicker;
	ImageView toggleButton;
	/**
	 * Keys inside the preferences file opened from WeatherAlarmForCityPickerAdapter.SPName.
	 */
	public static String spTimePickerHour = "spTimePickerHour";
	public static String spTimePickerMinute = "spTimePickerMinute";
	public static String spAlarmSwitch = "spAlarmSwitch";

	// SharedPreferences编辑器
	SharedPreferences.Editor editor;

	@Override
	int inflateViewId() {
		return R.layout.weather_alarm_clock_layout;
	}

	@Override
	void initView() {
		context = this;
		sp = context.getSharedPreferences(
				WeatherAlarmForCityPickerAdapter.SPName, Context.MODE_PRIVATE);
		editor = sp.edit();
		// 左上角返回
		findViewById(R.id.LinearLayoutBackPress).setOnClickListener(this);

		// 日期以及选择城市
		findViewById(R.id.RelativeLayoutAlarmCity).setOnClickListener(this);
		findViewById(R.id.RelativeLayoutDatePicker).setOnClickListener(this);

		// 开关闹钟的按钮
		toggleButton = (ImageView) findViewById(R.id.alarmClockSwitchButton);

		// 这个时间选择器设置成24小时制的
		timePicker = (TimePicker) findViewById(R.id.timePickerWeatherAlarm);
		timePicker.setIs24HourView(true);

		// 这里拿到内存保存下来, 并判断不是第一次进入app的情况下，给后继时间选择器赋值
		int hour = sp.getInt(WeatherAlarmClockActivity.spTimePickerHour,
				400);
		int minute = sp.getInt(WeatherAlarmClockActivity.spTimePickerMinute,
				400);
		// 400 is the default for a missing value; if either key is absent, the picker starts at
		// 07:35.
		if (hour == 400
				|| minute == 400) {
			timePicker.setCurrentHour(7);
			timePicker.setCurrentMinute(35);
		} else {
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
		}
		if (WeatherAnnounceUtil.isAlarmSwitchOn(context)) {
			toggleButton.setImageResource(R.drawable.switch_on);
		} else {
			toggleButton.setImageResource(R.drawable.switch_off);
		}
		toggleButton.setOnClickListener(new AlarmSwitchClickListener(this));
		textViewCity = (TextView) findViewById(R.id.textViewCitySelected);
		textViewWeekDay = (TextView) findViewById(R.id.textViewCityWeekDays);
		// Opens the help screen with a left-to-right transition each time this screen initializes
		// while the help switch reads off.
		if (!WeatherAnnounceUtil.isAlarmHelpSwitchOn(context)) {
			Intent intent = new Intent(this, WeatherReportHelpActivity.class);
			context.startActivity(intent);
			leftAnimateToRight();
		}
	}

	/** 将被选中的日期进行转换以便后面进行用户显示 */
	private String getWeekDispaly(String[] str) {
		// str[0] is Sunday through str[6] Saturday, and "1" means selected. For example,
		// 1,0,1,0,0,0,0 builds 周日、二、 and the trailing 、 is cut, giving 周日、二; if nothing is
		// selected the result is 无. The array needs at least seven entries.
		StringBuffer sb = new StringBuffer();
		sb.append("周");
		if (str[0].equals("1")) {
			sb.append("日、");
		}
		if (str[1].equals("1")) {
			sb.append("一、");
		}
		if (str[2].equals("1")) {
			sb.append("二、");
		}
		if (str[3].equals("1")) {
			sb.append("三、");
		}
		if (str[4].equals("1")) {
			sb.append("四、");
		}
		if (str[5].equals("1")) {
			sb.append("五、");
		}
		if (str[6].equals("1")) {
			sb.append("六、");
		}
		String result = sb.toString();
		if (result.equals("周")) {
			result = "无";
		} else {
			if (result.substring(result.length() - 1, result.length()).equals(
					"、")) {
				result = result.substring(0, result.length() - 1);
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.LinearLayoutBackPress:
			finish();
			rightAnimateToRight();
			break;
		case R.id.RelativeLayoutAlarmCity:
			intent = new Intent(ctx, WeatherAlarmForCityPickerActivity.class);
			ctx.startActivity(intent);
			rightAnimateToLeft();
			break;
		case R.id.RelativeLayoutDatePicker:
			intent = new Intent(ctx, WeatherAlarmForDatePickerActivity.class);
			ctx.startActivity(intent);
			rightAnimateToLeft();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes with the right-slide transition, then still passes the key on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			rightAnimateToRight();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 保存timepicker里面的hour和minute
		editor.putInt(WeatherAlarmClockActivity.spTimePickerHour, timePicker
				.getCurrentHour());
		editor.putInt(WeatherAlarmClockActivity.spTimePickerMinute, timePicker
				.getCurrentMinute());
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty id, or one for which isInPrefers is false, falls back to the default city,
		// which is then stored as the new choice.
		String spID = sp.getString(WeatherAlarmForCityPickerAdapter.SPID, "");
		if (!"".equals(spID) && WeatherAnnounceUtil.isInPrefers(spID, context)) {
			textViewCity.setText(WeatherAnnounceUtil.getCityName(spID, context));
		} else {
			CityInfo city = UserDB.getDefaultCity(context);
			String id = city.getId();
			textViewCity.setText(WeatherAnnounceUtil.getCityName(id, context));
			editor.putString(WeatherAlarmForCityPickerAdapter.SPID, id);
			editor.commit();
		}
		// Read as seven 0/1 flags joined by dots, Sunday first; for example, "0.1.1.1.1.1.0" shows
		// 工作日 and "1.0.0.0.0.0.1" shows 周末.
		String checked = sp.getString(WeatherAlarmForDatePickerAdapter.SP_WEEK_CHECKED,
				"");
		String[] checks = checked.split("\\.");
		if (checked.equals("")) {
			textViewWeekDay.setText("无");
		} else {
			// All zeros and all ones get the names 无 and 每天; any mix other than weekdays or
			// weekend falls to getWeekDispaly.
			if (checks[0].equals("0") && checks[1].equals("0")
					&& checks[2].equals("0") && checks[3].equals("0")
					&& checks[4].equals("0") && checks[5].equals("0")
					&& checks[6].equals("0")) {
				textViewWeekDay.setText("无");
			} else if (checks[0].equals("1") && checks[1].equals("1")
					&& checks[2].equals("1") && checks[3].equals("1")
					&& checks[4].equals("1") && checks[5].equals("1")
					&& checks[6].equals("1")) {
				textViewWeekDay.setText("每天");
			} else if (checks[0].equals("0") && checks[1].equals("1")
					&& checks[2].equals("1") && checks[3].equals("1")
					&& checks[4].equals("1") && checks[5].equals("1")
					&& checks[6].equals("0")) {
				textViewWeekDay.setText("工作日");
			} else if (checks[0].equals("1") && checks[1].equals("0")
					&& checks[2].equals("0") && checks[3].equals("0")
					&& checks[4].equals("0") && checks[5].equals("0")
					&& checks[6].equals("1")) {
				textViewWeekDay.setText("周末");
			} else {
				textViewWeekDay.setText(getWeekDispaly(checks));
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onPause has already saved the picked time by the time this runs; timing(false) is called
		// only while the switch is on.
		if (WeatherAnnounceUtil.isAlarmSwitchOn(context)) {
			new WeatherAnnounceUtil(context).timing(false);
		}
	}

	public void toHelpActivity(View view) {
		// Opens the help screen with the same transition initView uses when it opens it
		// automatically.
		Intent intent = new Intent(this, WeatherReportHelpActivity.class);
		context.startActivity(intent);
		leftAnimateToRight();
	}

}
