/*
 * Screen for choosing a date to view history weather. It shows the city name, a year-month label,
 * a CalendarView and a placeholder image. mYear, mMonth and mDay hold the chosen date and are
 * package-visible. The today button updates them directly, and the dialog's HistoryDateSetListener
 * is given this activity. The picker uses the older showDialog, onCreateDialog and onPrepareDialog
 * flow.
 */
package cn.drarito.weather.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.view.CalendarView;

import java.util.Calendar;

/**
 * 历史天气查询
 * */

public class HistoryWeatherActivity extends BaseActivity implements View.OnClickListener {

	TextView tv_date;

	CalendarView calendarView;
	ImageView iv_img;
	
    /**
     * The id passed to showDialog and matched in onCreateDialog and onPrepareDialog.
     */
    static final int DATE_DIALOG_ID = 0;
	int mYear;
	/**
	 * Zero-based, as Calendar.MONTH is.
	 */
	int mMonth;
	int mDay;

	private DatePickerDialog.OnDateSetListener mDateSetListener = new HistoryDateSetListener(this);

	/**
	 * 设置天气数据图片
	 * */
	final void setDataImg(int type){
		//设置天气图片
		int resImgId = type % 2 == 0? R.drawable.calendar_testdata1 : R.drawable.calendar_testdata2;
		// An even type picks the first image and an odd one the second; for example 0 gives
		// calendar_testdata1 and 3 gives calendar_testdata2.
		iv_img.setImageResource(resImgId);
	}
	
	// updates the date we display in the TextView
	final void updateDisplay() {
		// Example: mMonth 0 shows as "1月" after the year.
		tv_date.setText(new StringBuilder()
				//Month is 0 based so add 1
				.append(mYear).append("年").append(mMonth + 1).append("月")
				.toString());
	}
	
	
	
	@Override
	int inflateViewId() {
		return R.layout.historyweather_layout;
	}
	
	@Override
	void initView() {
		
		findViewById(R.id.btn_back).setOnClickListener(this);

		iv_img = (ImageView) findViewById(R.id.img);
		// Starts with the image for type 0.
		setDataImg(0);
		TextView tv_city = (TextView) findViewById(R.id.history_cityName);
		tv_city.setText(UserDB.getCurrentCity(this).getName_cn());
		tv_date = (TextView) findViewById(R.id.date);
		tv_date.setOnClickListener(this);
		// get the current date
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		findViewById(R.id.btn_today).setOnClickListener(this);
		calendarView = (CalendarView) findViewById(R.id.calendarview);
		calendarView.setOnDateClickListener(new HistoryDateClickListener(this));
		// display the current date
		updateDisplay();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			rightAnimateToRight();
			break;
		case R.id.date:
			// The first call builds the dialog in onCreateDialog. Each later call reuses it after
			// onPrepareDialog resets it to the current fields.
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_today:
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			updateDisplay();	
			// Today resets the fields, the label and the calendar together, so they stay in step.
			calendarView.refreshData(mYear, mMonth, mDay);
			break;
		}
	}

	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// The picker starts at the currently chosen date.
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		}
		// Unknown ids yield no dialog.
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}
}
