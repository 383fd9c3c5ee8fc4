package cn.drarito.weather.controller.adsmogoconfigsource.refresh;

import cn.drarito.weather.controller.adsmogoconfigsource.ConfigSource;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigData;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.util.L;

/**
 * First link of the config chain: serves a config already in the shared configCache, otherwise
 * hands off to nextHandler.
 */
public final class RamConfigSource extends ConfigSource {

	public RamConfigSource(WeatherConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void loadConfig() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "WeatherConfigRamSourceNormal refreshConfig adsMogoLayout is null");
			return;
		}
		
		WeatherConfigCenter configCenter = configInterface.getWeatherConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		
		WeatherConfigData configData = null;
		// Cache key is appid, ad type and country code joined with no separator, e.g. "abc", 2,
		// "cn" gives "abc2cn"; the Rom and Service sources write under the same key.
		if (WeatherConfigCenter.configCache.size() > 0) {
			configData = (WeatherConfigData) WeatherConfigCenter.configCache.get(configCenter.getAppid() +
					configCenter.getAdType() + configCenter.getCountryCode());
		}
		
		// A cache hit ends the chain here and nextHandler is not called.
		if (configData == null) {
			L.i("AdsMOGO SDK", "ram is null");
			if (nextHandler != null) {
				nextHandler.loadConfig();
			}
		} else {
			L.i("AdsMOGO SDK", "ram is no null");
			if (configCenter.adsMogoConfigDataList != null) {
				configCenter.adsMogoConfigDataList.addConfigData(configData);
			}	
		}
	}
}
