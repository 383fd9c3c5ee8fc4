/*
 * Item click listener for the city search results: it logs a StatService event, hides the keyboard
 * and passes the chosen city to the activity's subscription check.
 */
package cn.drarito.weather.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.drarito.weather.api.bata.CityInfo;

import com.baidu.mobstat.StatService;

final class CitySearchItemClickListener implements AdapterView.OnItemClickListener {

	final CityAddActivity activity;

	CitySearchItemClickListener(CityAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int position, long paramLong) {
		StatService.onEvent(activity.ctx, "city_add", "城市列表点击", 1);
		activity.hideSoftInput();
		// position indexes cityInfos, which CityAddTextWatcher last filled, so the list must show
		// that same data.
		activity.checkIsSubed((CityInfo) activity.cityInfos.get(position));
	}
}
