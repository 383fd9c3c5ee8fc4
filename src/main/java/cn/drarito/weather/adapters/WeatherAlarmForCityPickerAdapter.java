/*
 * Lists the user's preferred cities for picking one, showing a check image on the chosen row. The
 * constructor reads the preferred ids from UserDB, resolves each id to its Chinese name through
 * CityDB, marks the location city, and selects the row whose id matches the one saved under SPID.
 * getView binds names by position and gives each row a CityPickerClickListener that carries that
 * position.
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
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.CityDB;
import cn.drarito.weather.api.bata.database.UserDB;

import java.util.ArrayList;
import java.util.List;

public class WeatherAlarmForCityPickerAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	List preferCityIds;
	/**
	 * Display names in the same order as preferCityIds, so a single row position indexes both
	 * lists.
	 */
	private List preferCityNames = new ArrayList();
	private String LocationCity = "(定位城市)";
	/**
	 * Name of the preferences file, which WeatherAlarmForDatePickerAdapter also opens; SPID is the
	 * key holding the chosen city id.
	 */
	public static String SPName = "AnnoutceCityId";
	public static String SPID = "AnnoutceId";
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	/**
	 * Row whose check is shown; it stays 0 when no saved id matches, and if an id appears twice
	 * the last match wins.
	 */
	int currentSelect = 0;

	public WeatherAlarmForCityPickerAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		preferCityIds = UserDB.getPreferCityIds(context);
		sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
		editor = sp.edit();

		String choosedId = sp.getString(SPID, "");
		for (int i = 0; i < preferCityIds.size(); i++) {
			if(choosedId.equals(preferCityIds.get(i))) {
				currentSelect = i;
			}
			CityInfo cityi = (CityInfo) (CityDB.getById(
					context, (String) preferCityIds.get(i)).get(0));
			String name;
			// A city that is not found gets an empty name and is never treated as the location
			// city.
			if (cityi == null)
				name = "";
			else
				name = cityi.getName_cn();
			// The location city's row gets the "(定位城市)" suffix, e.g. a city named X becomes
			// "X(定位城市)".
			String isLocationCity = UserDB.getLocationCity(context);
			if (cityi != null && cityi.getId().equals(isLocationCity))
				preferCityNames.add((new StringBuilder(String.valueOf(name)))
						.append(LocationCity).toString());
			else
				preferCityNames.add(name);
		}

	}

	public int getCount() {
		return preferCityNames.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.weather_alarm_city_picker_item, null);
			CityPickerViewHolder holder = new CityPickerViewHolder(this);
			holder.cityName = (TextView) convertView
					.findViewById(R.id.TextViewWeatherAlarmCityPicker);
			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.ImageViewWeatherAlarmCityCheck);
			convertView.setTag(holder);
		}
		CityPickerViewHolder holder = (CityPickerViewHolder) convertView
				.getTag();
		holder.cityName.setText((CharSequence) preferCityNames.get(position));
		if(currentSelect == position)
			holder.checkBox.setVisibility(View.VISIBLE);
		else
			holder.checkBox.setVisibility(View.INVISIBLE);
		
		// A new listener is attached on each bind so a recycled row reports its current position.
		convertView.setOnClickListener(new CityPickerClickListener(this,
				position));
		return convertView;
	}

}
