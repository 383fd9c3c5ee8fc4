/*
 * Fetches configuration through ConfigCallService, sending the timestamp of data already in the
 * config center's list. A fetched result is stored in the static cache and then added to the list
 * or, in one ad-type-32 case, set in place of its contents. When the fetch yields nothing, the
 * next handler runs only if the list is still empty.
 */
package cn.drarito.weather.controller.adsmogoconfigsource.source;

import cn.drarito.weather.controller.adsmogoconfigsource.ConfigCallService;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigData;
import cn.drarito.weather.controller.adsmogoconfigsource.ConfigSource;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Extra;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherUtil;

public final class ServiceConfigSource extends ConfigSource {
        public ServiceConfigSource(WeatherConfigInterface configInterface) {
                super(configInterface);
        }

        @Override
        public final void loadConfig() {
                if (configInterface == null) {
                	L.i("AdsMOGO SDK", "WeatherConfigServiceSource refreshConfig adsMogoConfigInterface is null");
				}else {
					WeatherConfigCenter configCenter = configInterface.getWeatherConfigCenter();
					if (configCenter == null) {
						L.e("AdsMOGO SDK", "configCenter is null");
					}else {
						if (configCenter.adsMogoConfigDataList == null) {
							L.i("AdsMOGO SDK", "WeatherConfigServiceSource refreshConfig configList is null");
							return;
						}
						String timeStamp = "";
						// The timestamp comes from the entry returned by getConfigData(false). An
						// empty list or a missing Extra leaves it as "".
						if (configCenter.adsMogoConfigDataList.getCount() > 0) {
							Extra extra = configCenter.adsMogoConfigDataList.getConfigData(false).getExtra();
							if (extra != null) {
								timeStamp = extra.timestamp;
							}
						}
						// Ad type 32 always sends "0", overriding any stored timestamp.
						if (configCenter.getAdType() == 32) {
							timeStamp = "0";
						}
						L.i("AdsMOGO SDK", "Config timeStamp is :"+timeStamp);
						ConfigCallService configCallService = new ConfigCallService(configInterface, timeStamp);
					    WeatherConfigData configData = configCallService.fetchConfig();
						if (configData != null) {
							   L.i("AdsMOGO SDK", "WeatherConfigCallService configData is not null");
							   String cacheKey = configCenter.getAppid();
							   int adType = configCenter.getAdType();
								String countryCode = configCenter.getCountryCode();
							   WeatherConfigCenter.configCache.put(cacheKey + adType + countryCode, configData);
							   // logEnabled is cleared by TimerResetTask one second after
							   // RomConfigSource loads a type-32 config. So a fetch that finishes
							   // while the flag is still set, with a non-empty list, replaces the
							   // data instead of adding it.
							   if (configCenter.getAdType() == 32 && WeatherUtil.logEnabled && configCenter.adsMogoConfigDataList.getCount() != 0) {
								   L.d("AdsMOGO SDK", "splash getinfo the service");
								   configCenter.adsMogoConfigDataList.setConfigData(configData);
							   }else {
								   L.d("AdsMOGO SDK", "splash getinfo the rom");
								   configCenter.adsMogoConfigDataList.addConfigData(configData);
							   }
						} else {
								L.i("AdsMOGO SDK", "WeatherConfigCallService configData is null");
								if(configCenter.adsMogoConfigDataList.getCount()<=0){
									// There is no null check here, so a next handler must be set
									// whenever this source can run with an empty list.
									this.nextHandler.loadConfig();
								}
								
							   return;
						}	


						
						
					}
					
				}
        }
}
