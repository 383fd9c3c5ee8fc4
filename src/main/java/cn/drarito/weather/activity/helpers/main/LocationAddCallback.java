/*
 * Handles the location result for a CityRefreshHandler. On success it maps the address to a city
 * through CityDB, makes that the handler's city, and marks the city for adding when it differs
 * from the stored location city. Both success and failure end by sending msgLocateCity, so weather
 * loading continues either way.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.Context;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.CityDB;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.location.BaiduLocation.LocationCallBack;

/**
 * 定位添加城市的回调
 */
final class LocationAddCallback implements LocationCallBack {
	
	final CityRefreshHandler owner;
	LocationAddCallback(CityRefreshHandler _owner) {
		owner = _owner;
	}

	@Override
	public final void success(String longitude, String latitude,
			String address) {
		// Cleared first so the handler can start a new location later and the check below lets
		// loading go on.
		owner.locating = false;
		
		final Context context = owner.getContext();
		if(context != null){
			String id = null;
			if(!StringUtils.isEmpty(address)){
				CityInfo city = CityDB.getCity(context, address);
				if(city != null){
					id = city.getId();
				}
			}
			
			if(!StringUtils.isEmpty(id)){
				// When the address gives no city, owner.cityId keeps its earlier value and weather
				// loads for that city.
				owner.cityId = CityDB.getLocCityId(id);
			}
			
			// 定位获取的城市, 如果之前已经选择过了, 则表示无需再添加该城市
			final String locCityId = UserDB.getLocationCity(context);
			if(!owner.cityId.equals(locCityId)){
				owner.needAddCity = true;
			}
			
			if(!owner.locating){
				owner.sendEmptyMessage(owner.msgLocateCity);
			}
		}
	}
	
	@Override
	public final void start() {}
	
	@Override
	public final void fail() {
		// A failed fix still loads weather for the existing cityId.
		owner.locating = false;
		owner.sendEmptyMessage(owner.msgLocateCity);
	}
}
