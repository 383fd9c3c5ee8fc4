package cn.drarito.weather.controller.adsmogoconfigsource.refresh;

import cn.drarito.weather.controller.adsmogoconfigsource.ConfigCallService;
import cn.drarito.weather.controller.adsmogoconfigsource.ConfigSource;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigData;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Extra;
import cn.drarito.weather.util.L;

/**
 * Fetches config through ConfigCallService; a fetched config replaces the list contents and the
 * cache entry.
 */
public final class ServiceConfigSource extends ConfigSource {

	public ServiceConfigSource(WeatherConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void loadConfig() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "WeatherConfigServiceSource refreshConfig adsMogoConfigInterface is null");
			return;
		}
		
		WeatherConfigCenter configCenter = configInterface.getWeatherConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		
		if (configCenter.adsMogoConfigDataList == null) {
			L.i("AdsMOGO SDK", "WeatherConfigServiceSource refreshConfig configList is null");
			return;
		}
		
		// Stays empty when no config is held yet or the current one has no extra; otherwise the
		// current config's timestamp goes with the request.
		String timeStamp = "";
		if (configCenter.adsMogoConfigDataList.getCount() > 0) {
			Extra extra = configCenter.adsMogoConfigDataList.getConfigData(false).getExtra();
			if (extra != null) {
				timeStamp = extra.timestamp;
			}
		}
		
		L.i("AdsMOGO SDK", "Config timeStamp is :" +  timeStamp);
		ConfigCallService service = new ConfigCallService(configInterface, timeStamp);
		WeatherConfigData configData = service.fetchConfig();
		if (configData != null) {
			L.i("AdsMOGO SDK", "WeatherConfigCallService configData is not null");
			WeatherConfigCenter.configCache.put(configCenter.getAppid() + 
					configCenter.getAdType() + configCenter.getCountryCode(), configData);
			configCenter.adsMogoConfigDataList.setConfigData(configData);
		} else {
			L.i("AdsMOGO SDK", "WeatherConfigCallService configData is null");	
			// A failed fetch falls back to nextHandler only when nothing is held; an existing
			// config is kept as it is.
			if (configCenter.adsMogoConfigDataList.getCount() <= 0) {
				nextHandler.loadConfig();
			}
		}
	}
}
