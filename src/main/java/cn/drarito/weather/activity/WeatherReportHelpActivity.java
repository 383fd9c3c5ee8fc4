/*
 * Help dialog for the weather alarm, with a dismiss button and a never-show check box. The box's
 * starting state comes from WeatherAnnounceUtil.isAlarmHelpSwitchOn, and changes go to
 * WeatherReportHelpCheckListener. The preferences file and editor opened here use the same SPName
 * as the alarm screens, and the back key closes the dialog with a scale-out transition.
 */
package cn.drarito.weather.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.drarito.weather.R;
import cn.drarito.weather.adapters.WeatherAlarmForCityPickerAdapter;
import cn.drarito.weather.util.WeatherAnnounceUtil;

public class WeatherReportHelpActivity extends Activity{
	private CheckBox mNeverShow;
	private SharedPreferences sp;
	private Context context;
	//SharedPreferences编辑器
	SharedPreferences.Editor editor;
	public static String spIsHelpChecked = "spIsHelpChecked";
	/**
	 * Created during field initialization, before onCreate, and attached in initView.
	 */
	CompoundButton.OnCheckedChangeListener checkedListener = new WeatherReportHelpCheckListener(
			this);

	private void initView() {
		context = this;
		sp = context.getSharedPreferences(
				WeatherAlarmForCityPickerAdapter.SPName, Context.MODE_PRIVATE);
		editor = sp.edit();
		findViewById(R.id.detail_btn_dismiss_report).setOnClickListener(
				new WeatherReportHelpBackListener(this));
		mNeverShow = (CheckBox) this.findViewById(R.id.dialog_btn_nevershow_report);
		// The listener is attached before setChecked, so restoring a saved true state also fires
		// it once.
		mNeverShow.setOnCheckedChangeListener(checkedListener);
		boolean checked = WeatherAnnounceUtil.isAlarmHelpSwitchOn(context);
		mNeverShow.setChecked(checked);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must follow setContentView, because it looks up views in this layout.
		this.setContentView(R.layout.dialog_report_help);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.hold_stop, R.anim.dialog_scaleout);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
