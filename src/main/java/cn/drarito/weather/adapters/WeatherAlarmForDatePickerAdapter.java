/*
 * Shows the seven weekdays, Sunday first, with a check image on each day whose stored flag is not
 * "0". The flags live in weekList in weekday order and are loaded from the preferences file named
 * by WeatherAlarmForCityPickerAdapter.SPName. commit writes them back as one dot-separated string.
 * Each row hands its indicator and position to a DatePickerClickListener.
 */
package cn.drarito.weather.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.weather.R;

import java.util.ArrayList;

public class WeatherAlarmForDatePickerAdapter extends BaseAdapter {
	private String weekArray[] = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
			"星期六" };
	private Context context;
	/**
	 * One string flag per weekday, index 0 being Sunday; "0" means unchecked.
	 */
	ArrayList weekList;
	private LayoutInflater mInflater;
	public static String SP_WEEK_CHECKED = "weekChecked";
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public WeatherAlarmForDatePickerAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		weekList = new ArrayList();
		sp = context.getSharedPreferences(
				WeatherAlarmForCityPickerAdapter.SPName, Context.MODE_PRIVATE);
		editor = sp.edit();

		String checkedString = sp.getString(SP_WEEK_CHECKED, "");
		//在尚未保存时，设置List每日都为0
		if(checkedString.equals("")){
			for(int i = 0;i < 7;i ++)
				weekList.add("0");
			
		} else {
			// split takes a regex, so the dot is escaped; the trailing dot written by commit
			// leaves no empty last element because split drops trailing empty strings, so seven
			// values come back.
			String[] weekStrings = checkedString.split("\\.");
			for (int i = 0; i < weekStrings.length; i++)
				weekList.add(weekStrings[i]);
		}
		
	}
	//保存各天的选中状态
	final void commit(){
		StringBuffer commitBuffer = new StringBuffer();
		//当设置是0000000的时候置为""空
		if(((String)weekList.get(0)).equals("0") && ((String)weekList.get(1)).equals("0")
				&& ((String)weekList.get(2)).equals("0") && ((String)weekList.get(3)).equals("0")
				&& ((String)weekList.get(4)).equals("0") && ((String)weekList.get(5)).equals("0")
				&& ((String)weekList.get(6)).equals("0")){
			editor.putString(SP_WEEK_CHECKED, "");
			// The all-"0" case is stored as "", the same value the constructor reads as nothing
			// saved, so it reloads as seven "0" flags.
			editor.commit();
			return;
		}
		// Each flag is followed by a dot, e.g. flags 1,0,0,0,0,0,1 give "1.0.0.0.0.0.1.", which
		// the constructor splits back into seven values.
		for (int i = 0; i < weekList.size(); i++) {
			commitBuffer.append((String) weekList.get(i));
			commitBuffer.append(".");
		}
		editor.putString(SP_WEEK_CHECKED, commitBuffer.toString());
		editor.commit();
	}

	public int getCount() {
		// The list always has seven rows, one per weekArray entry.
		return 7;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			DatePickerViewHolder holder = new DatePickerViewHolder(this);
			convertView = mInflater.inflate(R.layout.weather_alarm_date_picker_item, null);
			holder.dayName = (TextView) convertView.findViewById(R.id.TextViewWeatherAlarmWeekPicker);
			holder.indicator = (ImageView) convertView.findViewById(R.id.ImageViewWeatherAlarmWeekPickerCheck);
			convertView.setTag(holder);

		}
		DatePickerViewHolder holder = (DatePickerViewHolder) convertView
				.getTag();
		holder.dayName.setText(weekArray[position]);
		ImageView indicator = holder.indicator;
		if(((String)weekList.get(position)).equals("0"))
			indicator.setVisibility(View.INVISIBLE);
		else
			indicator.setVisibility(View.VISIBLE);
		// The indicator is passed to the listener so it can change that row's check image
		// directly.
		convertView.setOnClickListener(new DatePickerClickListener(this,
				indicator, position));
		return convertView;
	}

}
