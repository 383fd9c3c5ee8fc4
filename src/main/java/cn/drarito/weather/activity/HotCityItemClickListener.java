/*
 * Handles taps on the hot-city grid: the first cell starts location, and any other cell looks its
 * city name up in CityDB and passes the match to the subscription check.
 */
package cn.drarito.weather.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.drarito.weather.adapters.HotCityAdapter;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.CityDB;

import com.baidu.mobstat.StatService;

import java.util.List;

final class HotCityItemClickListener implements AdapterView.OnItemClickListener {

	final CityAddActivity activity;

	HotCityItemClickListener(CityAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		StatService.onEvent(activity.ctx, "city_hot_add", "热门城市列表点击", 1);
		Context ctx = activity.ctx;
		if (paramInt == 0) {
			activity.manager.location();
		} else {
			String hotCityName = ((HotCityAdapter) paramAdapterView.getAdapter())
					.getHotCitys()[paramInt];
			// get(index) below requires the query to return at least one city.
			List<CityInfo> cityList = CityDB.query(ctx, hotCityName, 0);
			int Size = cityList.size();
			int index = 0;
			// With several results, the first whose getName_cn equals the hot name exactly is
			// used; if none does, index stays 0.
			if (Size > 1) {
				for (int i = 0; i < Size; i++) {
					if (hotCityName.equals(((CityInfo) cityList.get(i)).getName_cn())) {
						index = i;
						break;
					}
				}
			}
			activity.checkIsSubed(cityList.get(index));
		}
		System.gc();
	}
}
