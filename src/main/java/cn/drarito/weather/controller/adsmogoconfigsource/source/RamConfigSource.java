/*
 * Serves the ad configuration from the static in-memory cache, using the key app id + ad type +
 * country code that the other sources write. On a miss it passes control straight to the next
 * handler. On a hit it adds the cached data to the config center's list and stops the chain.
 */
package cn.drarito.weather.controller.adsmogoconfigsource.source;

import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigData;
import cn.drarito.weather.controller.adsmogoconfigsource.ConfigSource;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.util.L;

public final class RamConfigSource extends ConfigSource {

        public RamConfigSource(WeatherConfigInterface configInterface) {
                super(configInterface);
        }

        @Override
        public final void loadConfig() {
                if (configInterface == null) {
                	L.i("AdsMOGO SDK", "WeatherConfigRamSourceFast refreshConfig adsMogoLayout is null");
				}else {
					WeatherConfigCenter configCenter = configInterface.getWeatherConfigCenter();
					if (configCenter == null) {
						L.e("AdsMOGO SDK", "configCenter is null");
					}else {
							WeatherConfigData configData = null;
							// The lookup is skipped entirely while the cache is empty. With app id
							// "abc", type 32 and country "en", the key is "abc32en".
							if (WeatherConfigCenter.configCache.size() > 0) {
								L.i("AdsMOGO SDK", "ramConfig size > 0");
								String cacheKey = configCenter.getAppid();
								int adType = configCenter.getAdType();
								String countryCode = configCenter.getCountryCode();
								configData = (WeatherConfigData) WeatherConfigCenter.configCache.get(cacheKey + adType + countryCode);
							}
							
							if (configData == null) {
								L.i("AdsMOGO SDK", "ram is null");
								if (this.nextHandler != null) {
				                        this.nextHandler.loadConfig();
				                }
								return;
							}else {
								L.i("AdsMOGO SDK", "ram is not null");
								// If the list is null, the hit is neither added nor allowed to end
								// the chain, and nextHandler stays set.
								if (configCenter.adsMogoConfigDataList != null) {
									configCenter.adsMogoConfigDataList.addConfigData(configData);
									// cached data found, the rest of the chain is not needed
									this.nextHandler = null;
							    }
								return;
							}
						}
						
				}
        }

}
