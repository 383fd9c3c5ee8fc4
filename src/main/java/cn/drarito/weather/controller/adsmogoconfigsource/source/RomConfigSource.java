/*
 * Loads configuration saved on the device through WeatherAdapterFactory.loadConfig, keyed by app
 * id, ad type and country. On a miss it clears WeatherUtil.adsEnabled and calls the next handler
 * synchronously. On a hit it sets adsEnabled, adds the data to the list and to the static cache,
 * and submits a RefreshTask with zero delay, so the next handler still runs but off this call. For
 * ad type 32 it also schedules a TimerResetTask one second later.
 */
package cn.drarito.weather.controller.adsmogoconfigsource.source;

import android.app.Activity;

import cn.drarito.weather.adapter.WeatherAdapterFactory;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigData;
import cn.drarito.weather.controller.adsmogoconfigsource.ConfigSource;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Reads the ad configuration previously stored on the device.
 */
public final class RomConfigSource extends ConfigSource {
        public RomConfigSource(WeatherConfigInterface configInterface) {
                super(configInterface);
        }
        
        /**
         * Package-visible so TimerResetTask can cancel it. Once cancelled, this instance's timer
         * accepts no further tasks.
         */
        Timer timer = new Timer();
        private TimerTask timerTask = null;

        @Override
        public final void loadConfig() {
                if (configInterface == null) {
                	L.i("AdsMOGO SDK", "WeatherConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
				}else {
					WeatherConfigCenter configCenter = configInterface.getWeatherConfigCenter();
					if (configCenter == null) {
						L.e("AdsMOGO SDK", "configCenter is null");	
					}else {
						// A null list ends the load without delegating, unlike the other failed
						// checks, which also fall through without delegating.
						if (configCenter.adsMogoConfigDataList == null) {
							L.i("AdsMOGO SDK", "WeatherConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
							return;
						}else {
							WeakReference weakReference = configInterface.getActivityReference();
							if (weakReference == null) {
								L.e("AdsMOGO SDK","weakReference is null");
							}else {
								Activity activity = (Activity) weakReference.get();
								if (activity == null) {
									L.i("AdsMOGO SDK", "WeatherConfigRomSourceFast refreshConfig adsMogoLayout is null");
								}else {
										String cacheKey = configCenter.getAppid();
										int adType = configCenter.getAdType();
										String countryCode = configCenter.getCountryCode();
										// The ad type is passed as text, so 32 becomes "32".
										WeatherConfigData configData = WeatherAdapterFactory.loadConfig(activity, cacheKey, adType+"", countryCode);
										if (configData == null) {
											L.i("AdsMOGO SDK", "rom is null");
											WeatherUtil.adsEnabled = false;
											if (this.nextHandler != null) {
				        	                        this.nextHandler.loadConfig();
				        	                }
										}else {
											WeatherUtil.adsEnabled = true;
											// Type 32 gets a one-second window during which
											// WeatherUtil.logEnabled is left as it is.
											// ServiceConfigSource checks that flag to decide
											// whether to replace or add.
											if (configCenter.getAdType() == 32) {
												// clear the flag one second later
												timerTask = new TimerResetTask(this);
												timer.schedule(timerTask, 1000);
											}	
											L.i("AdsMOGO SDK", "rom not is null");
											configCenter.adsMogoConfigDataList.addConfigData(configData);
											WeatherConfigCenter.configCache.put(cacheKey + adType + countryCode, configData);
											WeatherScheduler scheduler = configInterface.getScheduler();
											if (scheduler != null) {
												String timeStamp = configData.getExtra().timestamp;
												// The refresh is only submitted when a scheduler
												// exists. Without one, a hit never reaches the next
												// handler.
												scheduler.schedule(new RefreshTask(this), 0, TimeUnit.SECONDS);		
											}
											return;
										}
										
									}
								}
							}
					}
				}
			}
}
