package cn.drarito.weather.controller.adsmogoconfigsource.refresh;

import android.app.Activity;

import cn.drarito.weather.adapter.WeatherAdapterFactory;
import cn.drarito.weather.controller.adsmogoconfigsource.ConfigSource;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigData;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;

/**
 * Loads config through WeatherAdapterFactory from the activity, caches it, then still passes on to
 * nextHandler.
 */
public final class RomConfigSource extends ConfigSource {

	public RomConfigSource(WeatherConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void loadConfig() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "WeatherConfigRomSourceNormal refreshConfig adsMogoConfigInterface is null");
			return;
		}
		
		WeatherConfigCenter configCenter = configInterface.getWeatherConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		if (configCenter.adsMogoConfigDataList == null) {
			L.i("AdsMOGO SDK", "WeatherConfigRomSourceNormal refreshConfig adsMogoConfigDataList is null");
			return;
		}
		
		WeakReference<Activity> weakReference = configInterface.getActivityReference();
		if (weakReference == null) {
			L.e("AdsMOGO SDK", "weakReference is null");
			return;
		}
		Activity activity = weakReference.get();
		if (activity == null) {
			L.i("AdsMOGO SDK", "WeatherConfigRomSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
		
		// The ad type is turned into a string with +"" for the loader.
		WeatherConfigData propertyData = WeatherAdapterFactory.loadConfig(activity, configCenter.getAppid(), configCenter.getAdType()+"", configCenter.getCountryCode());
	
		// With no nextHandler nothing is added or cached, even when propertyData was loaded.
		if (nextHandler != null) {
			if (propertyData == null) {
				L.i("AdsMOGO SDK", "rom is null");
				nextHandler.loadConfig();
			} else {
				L.i("AdsMOGO SDK", "rom is no null");
				configCenter.adsMogoConfigDataList.addConfigData(propertyData);
				// Same key RamConfigSource reads, so a later Ram lookup hits.
				WeatherConfigCenter.configCache.put(
						configCenter.getAppid() + configCenter.getAdType() + configCenter.getCountryCode(), propertyData);
				// Called after a success too, so the next source can refresh the config just
				// added.
				nextHandler.loadConfig();
			}
		}
	}
}
