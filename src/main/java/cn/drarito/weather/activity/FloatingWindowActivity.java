/*
 * Shows a dialog-style grid of nine shortcuts built in a fixed order. Each shortcut holds an icon,
 * a title and an Intent. A null Intent means the entry is unavailable, and clicking it asks the
 * user to subscribe a city first. Availability depends on whether a default city exists. The
 * air-quality entry also needs cached air data for that city. Two entries are recognised by title
 * when clicked: one turns the floating window off through a service, and the other opens the main
 * app, then closes this dialog.
 */
package cn.drarito.weather.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.AirQualityInfo;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.service.FloatWindowService;

import java.util.ArrayList;
import java.util.List;

public class FloatingWindowActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Order matters: onItemClick maps the grid position straight to an index here.
	 */
	List functionList; // 悬浮窗按钮
	LayoutInflater mInflater;
	AirQualityInfo airQualityInfo;

	@Override
	int inflateViewId() {
		return R.layout.floatingwindow_dialog;
	}

	@Override
	void initView() {
		mInflater = LayoutInflater.from(this);
		GridView gridView = (GridView) findViewById(R.id.function_list);
		gridView.setOnItemClickListener(this);
		generateFunctionList();
		gridView.setAdapter(new FloatingFunctionAdapter(this));
		findViewById(R.id.detail_btn_dismiss).setOnClickListener(this);
	}

	private void generateFunctionList() {
		// A null default city disables every entry except the main-app shortcut.
		CityInfo defaultLocation = UserDB.getDefaultCity(FloatingWindowActivity.this);
		functionList = new ArrayList();
		FloatingWindowFunction function = new FloatingWindowFunction(this);
		function.iconRes = R.drawable.sector_diagram_normal;
		function.title = "趋势图";
		function.intent = defaultLocation == null ? null : new Intent(this, DiagramActivity.class);
		functionList.add(function);

		FloatingWindowFunction fwf = new FloatingWindowFunction(this);
		fwf.iconRes = R.drawable.sector_alarm_normal;
		fwf.title = "空气质量";
		if (defaultLocation != null) {
			// Only called with a city present, so its no-city toast is not reached from here.
			getAirQuality();
		}
		// Enabled only when cached air data exists; a city without stored data leaves this entry
		// disabled.
		if (airQualityInfo != null) {
			fwf.intent = null;
			Intent intent = new Intent(this, DialogActivity.class);
			intent.putExtra("type", DialogActivity.DialogType.AIRQUALITY);
			intent.putExtra("data", airQualityInfo);
			fwf.intent = intent;
		} else {
			fwf.intent = null;
		}
		functionList.add(fwf);

		function = new FloatingWindowFunction(this);
		function.iconRes = R.drawable.sector_alarm_normal;
		function.title = "预警";
		Intent intent = new Intent(this, WarningActivity.class);
		intent.putExtra("flag", "floatingwindow");
		function.intent = defaultLocation == null ? null : intent;
		functionList.add(function);

		function = new FloatingWindowFunction(this);
		function.iconRes = R.drawable.sector_alarm_normal;
		function.title = "天气指数";
		Intent guideIntent = new Intent(this, GuideActivity.class);
		guideIntent.putExtra("flag", "floatingWindow");
		function.intent = defaultLocation == null ? null : guideIntent;
		functionList.add(function);

		function = new FloatingWindowFunction(this);
		function.iconRes = R.drawable.sector_alarm_normal;
		function.title = "主程序";
		// Always set, so the main app stays reachable even with no city.
		function.intent = new Intent(this, MainActivity.class);
		functionList.add(function);

		function = new FloatingWindowFunction(this);
		function.iconRes = R.drawable.sector_alarm_normal;
		function.title = "城市管理";
		function.intent = defaultLocation == null ? null : new Intent(this, CityManagerActivity.class);
		functionList.add(function);

		function = new FloatingWindowFunction(this);
		function.iconRes = R.drawable.sector_widget_normal;
		function.title = "桌面插件";
		function.intent = defaultLocation == null ? null : new Intent(this, AppWidgetManageActivity.class);
		functionList.add(function);

		function = new FloatingWindowFunction(this);
		function.iconRes = R.drawable.sector_alarm_normal;
		function.title = "设置";
		function.intent = defaultLocation == null ? null : new Intent(this, SettingActivity.class);
		functionList.add(function);

		function = new FloatingWindowFunction(this);
		function.iconRes = R.drawable.sector_alarm_normal;
		function.title = "关闭悬浮窗";
		// Sent with startService rather than startActivity; see onItemClick.
		function.intent = defaultLocation == null ? null : new Intent(this, FloatWindowService.class);
		functionList.add(function);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FloatingWindowFunction fwf = (FloatingWindowFunction) functionList.get(position);
		// A null intent is the single signal for "no city/data yet", shared by every entry.
		if (fwf.intent == null) {
			Toast.makeText(FloatingWindowActivity.this, "对不起,请先添加订阅城市", 0).show();
		} else {
			// Titles are matched literally, so renaming an entry's title changes what clicking it
			// does.
			if (fwf.title.equals("关闭悬浮窗")) {
				// The flag is written before the service starts, so the service can read that the
				// window is switched off.
				UserDB.setValue(this, "KEY_FLOATINGWINDOW", "false");
				startService(fwf.intent);
				finish();
			} else {
				startActivity(fwf.intent);
				// Other shortcuts leave this dialog open behind the started screen.
				if (fwf.title.equals("主程序")) {
					finish();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_btn_dismiss:
			finish();
			break;
		}
	}

	public void getAirQuality() {
		CityInfo location = UserDB.getDefaultCity(FloatingWindowActivity.this);
		if (location != null) {
			// Reads stored air data for the city's id; this returns null when none is stored.
			airQualityInfo = WeatherDB.getAirQualityInfo(ctx, location.getId());
		} else {
			Toast.makeText(FloatingWindowActivity.this, "请先添加订阅城市", 0).show();
		}
	}
}
