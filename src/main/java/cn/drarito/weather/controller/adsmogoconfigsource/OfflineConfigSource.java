/*
 * Loads the ad configuration from an asset file named after the app id, then keeps the one section
 * that fits the ad type and country. The parsed result goes into three places: the shared static
 * cache, the config center's data list, and device storage through
 * WeatherAdapterFactory.saveConfig. loadConfig reads the whole asset with readStreamToString. It
 * then checks the interface, activity and config center a second time before parsing. Unlike the
 * other sources, it never calls nextHandler, so a missing file or bad JSON ends the load here.
 */
package cn.drarito.weather.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import cn.drarito.weather.adapter.WeatherAdapterFactory;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.util.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the ad configuration from the asset file named after the app id.
 */
public final class OfflineConfigSource extends ConfigSource {

        public OfflineConfigSource(WeatherConfigInterface configInterface) {
                super(configInterface);
        }

        /**
         * Joins every line of the stream, each followed by "\n", so lines "a" and "b" give
         * "a\nb\n" and an empty stream gives "". The stream is closed in every case, and any read
         * failure returns null.
         */
        private static String readStreamToString(final InputStream inputStream) {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 8192);
            final StringBuilder builder = new StringBuilder();

            try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                            builder.append(line + "\n");
                    }
            } catch (IOException e) {
                    L.e("AdsMOGO SDK", "Caught IOException in " +
                    									  "convertStreamToString()", e);
                    return null;
            } finally {
                    try {
                            inputStream.close();
                    } catch (IOException e) {
                            L.e("AdsMOGO SDK", "Caught IOException in " +
                                            "convertStreamToString()", e);
                            // A return inside finally replaces the normal result, so a failed
                            // close discards text that was already read and yields null.
                            return null;
                    }
            }

            return builder.toString();
    }
        
        @Override
        public final void loadConfig() {
        	try {
                L.v("AdsMOGO SDK", "read Offline File");
                
                String offlineConfig = "";
                
                String fileName = null;
                String json = "";
                if (configInterface == null) {
                	L.i("AdsMOGO SDK", "WeatherConfigSourceOfflineFile refreshConfig adsMogoConfigInterface is null");
				}else {
					WeakReference weakReference = configInterface.getActivityReference();
					if (weakReference == null) {
						L.e("AdsMOGO SDK","weakReference is null");
					}else {
						Activity activity = (Activity) weakReference.get();
						if (activity == null) {
							L.e("AdsMOGO SDK", "activity is null");
						}else {
							WeatherConfigCenter configCenter = configInterface.getWeatherConfigCenter();
							if (configCenter == null) {
								L.e("AdsMOGO SDK", "configCenter is null");	
							}else {
								// The app id forms both the asset name and the cache key prefix,
								// so app id "abc" reads the asset "abc.config".
								String cacheKey = configCenter.getAppid();
								int adType = configCenter.getAdType();
								fileName = cacheKey + ".config";
								// open throws IOException when no such asset exists; that
								// exception skips everything below and is only logged by the outer
								// catch.
								json = readStreamToString(activity.getAssets().open(fileName));
								if (configInterface == null) {
					            	L.i("AdsMOGO SDK", "WeatherConfigSourceOfflineFile parseOfflineConfigurationString adsMogoConfigInterface is null");
								}else {
									// The second activity reference is the one passed to
									// saveConfig below, so a collected activity here stops the
									// parse even though the asset was already read.
									WeakReference weakReference2 = configInterface.getActivityReference();
									if (weakReference2 == null) {
										L.e("AdsMOGO SDK","weakReference is null");
									}else {
										Activity activity2 = (Activity) weakReference2.get();
										if (activity2 == null) {
											L.e("AdsMOGO SDK", "activity is null");
										}else {
											WeatherConfigCenter configCenter2 = configInterface.getWeatherConfigCenter();
											if (configCenter2 == null) {
												L.e("AdsMOGO SDK", "configCenter is null");	
											}else {
													JSONObject jsonObject;
													try {
														jsonObject = new JSONObject(json);
														String countryCode = configCenter2.getCountryCode();
														// Ad type 128 picks a fullscreen section and any
														// other value picks a banner section. Country "cn",
														// in any letter case, picks the _cn variant and
														// every other code picks _en, so type 128 with "CN"
														// reads "fullscreen_cn". A missing section throws
														// JSONException and a null country code throws
														// NullPointerException, and both are caught below.
														if (adType == 128) {
															if (countryCode.equalsIgnoreCase("cn")) {
																jsonObject = jsonObject.getJSONObject("fullscreen_cn");
															}
															else{
																jsonObject = jsonObject.getJSONObject("fullscreen_en");	
															}		
														}
														else {
															if (countryCode.equalsIgnoreCase("cn")) {
																jsonObject = jsonObject.getJSONObject("banner_cn");
															}
															else{
																jsonObject = jsonObject.getJSONObject("banner_en");	
															}
														}
														offlineConfig = jsonObject.toString();
														if (TextUtils.isEmpty(offlineConfig)) {
															return;
														}
														// The cache key joins app id, ad type and country,
														// for example "abc128cn". This matches the key
														// RamConfigSource looks up.
														WeatherConfigData configData = WeatherAdapterFactory.parseConfig(offlineConfig, countryCode);
														if (configData != null) {
															WeatherConfigCenter.configCache.put(cacheKey + adType + countryCode, configData);
															configCenter2.adsMogoConfigDataList.addConfigData(configData);
														}
														// This runs even when parseConfig returned null. It
														// stores the selected section under the same app id,
														// type and country that RomConfigSource later passes
														// to loadConfig.
														WeatherAdapterFactory.saveConfig(activity2, cacheKey, adType+"", countryCode, jsonObject.toString());
													} catch (JSONException e) {
														L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
														return;
													}catch (NullPointerException e) {
														L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
														return;
													}
													

											}
										}
									}
								}
							}
						}
					}
				}
			} catch (IOException e) {
                // A missing asset is treated as normal, so nothing is loaded and no later source
                // is tried.
                L.v("AdsMOGO SDK", "No Offline File");
          }
        }

}
