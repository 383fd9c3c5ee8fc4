package cn.drarito.weather.api.request;

import android.content.Context;

/**
 * 城市列表更新. The backend names no city-list service (the cities ship in assets/city.db), so the
 * request has no URL and loadData reports the domain as not initialized.
 */
public class CityRequest extends BaseRequest {

	public CityRequest(Context ctx) {
		super(ctx);
	}

	@Override
	public String constructRequestUrl(String[] params) {
		return null;
	}

	@Override
	public void saveToLocal(String result) {
	}
}
