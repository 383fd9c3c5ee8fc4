/*
 * Builds network adapter objects by reflection and turns stored JSON configuration into
 * WeatherConfigData. createAdapter looks up the platform info for a Ration's type and picks an
 * SDK, API, S2s or listener-supplied class name. The choice depends on the isupport flag and on
 * the config center's ad type. It then calls instantiateAdapter, which turns every reflective
 * failure into a null adapter. saveConfig and loadConfig share one SharedPreferences key, so a
 * string saved by the first is read back by the second and parsed by parseConfig into an Extra
 * block and a sorted ration list. The only instance state is the last animation built by
 * createAnimation.
 */
package cn.drarito.weather.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.drarito.weather.a.Flip3DAnimation;
import cn.drarito.weather.adview.WeatherLayout;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigData;
import cn.drarito.weather.controller.listener.WeatherListener;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.itl.WeatherInterstitial;
import cn.drarito.weather.itl.WeatherInterstitialListener;
import cn.drarito.weather.model.AdapterInfo;
import cn.drarito.weather.model.obj.Extra;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScreenCalc;
import cn.drarito.weather.util.WeatherUtilTool;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherAdapterFactory {

    /**
     * Holds the most recent animation built by createAnimation; each call replaces it, so a caller
     * holding the previous one keeps it but this field no longer points to it.
     */
    private Animation currentAnimation;


	/**
	 * Returns a new adapter for the ration, or null when no class fits or construction fails.
	 * Callers must handle null. It writes ration.type back onto the caller's object: an S2s type
	 * such as 1023 is first reduced to 23 for the lookup and restored to 1023 only on the S2s
	 * paths. When isupport is true the banner fields of the platform info decide the class.
	 * Otherwise the config center's ad type selects the splash fields (32), the video fields (8)
	 * or the interstitial fields (128 and any other value).
	 */
	public static WeatherAdapter createAdapter(WeatherConfigInterface bInterface, Ration ration, boolean isupport) {
		WeatherAdapter adapter = null;

		// Only the 1000–1499 range is reduced, so 1499 becomes 499 while 1500 is looked up
		// unchanged.
		if (ration.type >= 1000 && ration.type < 1500) {
			ration.type = ration.type - 1000;
		}

		// A null result means the reduced type has no known platform. Only S2s rations can still
		// get an adapter in that case.
		AdapterInfo adInfo = WeatherUtilTool.getPlatformInfo(ration.type);

		if (adInfo == null) {
			// The 1000 is added back so the S2s adapter sees the same type code the config
			// supplied.
			if (ration.isS2s) {
				ration.type += 1000;
				// If isupport is false and the ad type is not 128, neither class is tried. The
				// method then returns null without logging.
				if (isupport) {
					adapter = instantiateAdapter("cn.drarito.weather.adp.adapters.WeatherS2sAdapter", bInterface, ration);
				} else if (bInterface.getWeatherConfigCenter().getAdType() == 128) {
					adapter = instantiateAdapter("cn.drarito.weather.adp.adapters.WeatherItlAdapter", bInterface, ration);
				}
				if (adapter != null) {
					adapter.setS2s(true);
				}
			} else {
				adapter = handleUnsupportedRation(ration);
			}

		} else {
			if (isupport) {
				// Banner type 0 uses only the SDK adapter class. If that class cannot be loaded,
				// only an S2s ration gets a fallback, through the S2s adapter.
				if (adInfo.bannerType == 0) {
					try {

						// Class.forName throws when the SDK class is absent, so the catch below is
						// the path taken when the network's SDK adapter is not packaged.
						// instantiateAdapter itself never throws for a missing class.
						Class<?> classes = Class.forName(adInfo.bannerSdkAdapter);
						if (classes != null) {
							L.i("AdsMOGO SDK","getNetworkAdapter classes != null");
							adapter = instantiateAdapter(adInfo.bannerSdkAdapter, bInterface, ration);
						} else {
							L.i("AdsMOGO SDK","getNetworkAdapter classes == null");
							adapter = handleUnsupportedRation(ration);
						}
					} catch (Exception e) {
						if (ration.isS2s) {
							ration.type += 1000;
							adapter = instantiateAdapter(adInfo.bannerS2sAdapter, bInterface, ration);
							if (adapter != null) {
								adapter.setS2s(true);
							}
						} else {
							adapter = handleUnsupportedRation(ration);
						}
					}
				} else if (adInfo.bannerType == 2) {
					// Banner type 2 prefers the SDK class. If it cannot be loaded, S2s rations
					// fall back to the S2s adapter and all others fall back to the API adapter,
					// but only when isRationSupported allows it.
					try {
						Class<?> classes = Class.forName(adInfo.bannerSdkAdapter);
						if (classes != null) {
							adapter = instantiateAdapter(adInfo.bannerSdkAdapter, bInterface, ration);
						} else {
							adapter = instantiateAdapter(adInfo.bannerApiAdapter, bInterface, ration);
						}

					} catch (Exception e) {
						if (ration.isS2s) {
							ration.type += 1000;
							adapter = instantiateAdapter(adInfo.bannerS2sAdapter, bInterface, ration);
							if (adapter != null) {
								adapter.setS2s(true);
							}
						} else {
							if (isRationSupported(bInterface, ration)) {
								adapter = instantiateAdapter(adInfo.bannerApiAdapter, bInterface, ration);
							} else {
								adapter = handleUnsupportedRation(ration);
							} 
						}

					}

				} else if (adInfo.bannerType == 1) {
					// Banner type 1 never tries the SDK class: S2s rations get the S2s adapter and
					// all others get the API adapter, without the isRationSupported check.
					if (ration.isS2s) {
						ration.type += 1000;
						adapter = instantiateAdapter(adInfo.bannerS2sAdapter, bInterface, ration);
						if (adapter != null) {
							adapter.setS2s(true);
						}
					} else {
						adapter = instantiateAdapter(adInfo.bannerApiAdapter, bInterface, ration);
					}

				} else if (adInfo.bannerType == 3) {
					// Type 3 casts bInterface to WeatherLayout, so this path needs the caller to
					// pass a WeatherLayout; any other implementation throws ClassCastException
					// here.
					WeatherLayout wbl = (WeatherLayout) bInterface;
					final WeatherListener listener = wbl.getListener();

					if (listener == null) {
						adapter = handleUnsupportedRation(ration);
					} else {
						WeatherCustomEventPlatformEnum customEventPlatformEnum = null;
						// Only the reduced type codes 81, 82 and 83 map to a custom event
						// platform; any other code with banner type 3 yields null.
						switch (ration.type) {
						case 81:
							customEventPlatformEnum = WeatherCustomEventPlatformEnum.WeatherCustomEventPlatform_1;
							break;
						case 82:
							customEventPlatformEnum = WeatherCustomEventPlatformEnum.WeatherCustomEventPlatform_2;
							break;
						case 83:
							customEventPlatformEnum = WeatherCustomEventPlatformEnum.WeatherCustomEventPlatform_3;
							break;
						default:
							break;
						}

						if (customEventPlatformEnum == null) {
							adapter = handleUnsupportedRation(ration);
						} else {
							// The listener supplies the adapter class. Only its name is passed on,
							// so the class must still be loadable by name and have the
							// (WeatherConfigInterface, Ration) constructor. A null class makes
							// getName throw, and the catch turns that into a logged null result.
							Class<?> customEvemtPlatformClass = listener.getCustomEvemtPlatformAdapterClass(customEventPlatformEnum);
							try {
								adapter = instantiateAdapter(customEvemtPlatformClass.getName(), bInterface, ration);
							} catch (Exception e) {
								L.w("AdsMOGO SDK","CustomEvemtPlatformClass newInstance,error= " + e.getMessage());
								adapter = handleUnsupportedRation(ration);
							}
						}
					}

				}else {
					adapter = handleUnsupportedRation(ration);
				}

			} else {
				// With isupport false the ad type chooses the adapter family. Splash (32) has no
				// S2s fallback at all, unlike the banner and interstitial paths.
				if (bInterface.getWeatherConfigCenter().getAdType() == 32) {
					if (adInfo.splashType == 0) {
						try {
							Class<?> classes = Class.forName(adInfo.splashSdkAdapter);
							if (classes != null) {
								L.i("AdsMOGO SDK","getNetworkAdapter classes != null");
								adapter = instantiateAdapter(adInfo.splashSdkAdapter, bInterface, ration);
							} else {
								L.i("AdsMOGO SDK","getNetworkAdapter classes == null");
								adapter = handleUnsupportedRation(ration);
							}

						} catch (Exception e) {
							adapter = handleUnsupportedRation(ration);
						}

					} else if (adInfo.splashType == 2) {
						// Splash type 2 falls back to the API class when the SDK class is missing,
						// but isRationSupported can still veto that fallback.
						try {
							Class<?> classes = Class.forName(adInfo.splashSdkAdapter);
							if (classes != null) {
								adapter = instantiateAdapter(adInfo.splashSdkAdapter, bInterface, ration);
							} else {
								adapter = instantiateAdapter(adInfo.splashApiAdapter, bInterface, ration);
							}
						} catch (Exception e) {
							if (isRationSupported(bInterface, ration)) {
								adapter = instantiateAdapter(adInfo.splashApiAdapter, bInterface, ration);
							} else {
								adapter = handleUnsupportedRation(ration);
							}
						}

					} else if (adInfo.splashType == 1) {
						adapter = instantiateAdapter(adInfo.splashApiAdapter, bInterface, ration);
					} else {
						adapter = handleUnsupportedRation(ration);
					}

				} else if (bInterface.getWeatherConfigCenter().getAdType() == 8) {

					// The video paths follow the same 0, 2 and 1 pattern as splash, with no S2s
					// fallback. Each adapter they build is also told it cannot preload when
					// videoFlag is 0.
					if (adInfo.videoType == 0) {
						try {
							Class<?> classes = Class.forName(adInfo.videoSdkAdapter);
							if (classes != null) {
								L.i("AdsMOGO SDK","getNetworkAdapter classes != null");
								adapter = instantiateAdapter(adInfo.videoSdkAdapter, bInterface, ration);
								if (adapter != null) {
									// setSupportLoad(false) is applied only after a non-null
									// adapter exists; a nonzero videoFlag leaves the adapter's own
									// default untouched.
									if (adInfo.videoFlag == 0) {
										adapter.setSupportLoad(false);
									}
								}

							} else {
								L.i("AdsMOGO SDK","getNetworkAdapter classes == null");
								adapter = handleUnsupportedRation(ration);
							}
						} catch (Exception e) {
							adapter = handleUnsupportedRation(ration);
						}

					} else if (adInfo.videoType == 2) {
						try {
							Class<?> classes = Class.forName(adInfo.videoSdkAdapter);
							if (classes != null) {
								adapter = instantiateAdapter(adInfo.videoSdkAdapter, bInterface, ration);

								if (adapter != null) {
									if (adInfo.videoFlag == 0) {
										adapter.setSupportLoad(false);
									}
								}
							} else {
								adapter = instantiateAdapter(adInfo.videoApiAdapter, bInterface, ration);
								if (adapter != null) {
									if (adInfo.videoFlag == 0) {
										adapter.setSupportLoad(false);
									}
								}
							}
						} catch (Exception e) {
							if (isRationSupported(bInterface, ration)) {
								adapter = instantiateAdapter(adInfo.videoApiAdapter, bInterface, ration);
								if (adapter != null) {
									if (adInfo.videoFlag == 0) {
										adapter.setSupportLoad(false);
									}
								}
							} else {
								adapter = handleUnsupportedRation(ration);
							}
						}
					} else if (adInfo.videoType == 1) {
						adapter = instantiateAdapter(adInfo.videoApiAdapter, bInterface, ration);
						if (adapter != null) {
							if (adInfo.videoFlag == 0) {
								adapter.setSupportLoad(false);
							}
						}
					} else {
						adapter = handleUnsupportedRation(ration);
					}

				} else if (bInterface.getWeatherConfigCenter().getAdType() == 128) {

					// Interstitial type 0 uses the SDK class, and only S2s rations fall back, to
					// the S2s adapter. In every interstitial branch, an interstitialFlag of 0
					// turns off load support on whatever adapter was built.
					if (adInfo.interstitialType == 0) {
						try {
							Class<?> classes = Class.forName(adInfo.interstitialSdkAdapter);
							if (classes != null) {
								L.i("AdsMOGO SDK","getNetworkAdapter classes != null");
								adapter = instantiateAdapter(adInfo.interstitialSdkAdapter, bInterface, ration);
								if (adapter != null) {
									if (adInfo.interstitialFlag == 0) {
										adapter.setSupportLoad(false);
									}
								}
							} else {
								L.i("AdsMOGO SDK","getNetworkAdapter classes == null");
								adapter = handleUnsupportedRation(ration);
							}
						} catch (Exception e) {
							// The S2s fallback restores the original type code before
							// constructing, matching the banner S2s paths.
							if (ration.isS2s) {
								ration.type += 1000;
								adapter = instantiateAdapter(adInfo.interstitialS2sAdapter, bInterface, ration);
								if (adapter != null) {
									adapter.setS2s(true);
									if (adInfo.interstitialFlag == 0) {
										adapter.setSupportLoad(false);
									}
								}
							} else {
								adapter = handleUnsupportedRation(ration);
							}
						}

					} else if (adInfo.interstitialType == 2) {
						// Interstitial type 2 tries the SDK class, then the API class. When
						// loading fails, S2s rations use the S2s adapter and others use the API
						// adapter only if isRationSupported passes.
						try {
							Class<?> classes = Class.forName(adInfo.interstitialSdkAdapter);
							if (classes != null) {
								adapter = instantiateAdapter(adInfo.interstitialSdkAdapter, bInterface, ration);
								if (adapter != null) {
									if (adInfo.interstitialFlag == 0) {
										adapter.setSupportLoad(false);
									}
								}
							} else {
								adapter = instantiateAdapter(adInfo.interstitialApiAdapter, bInterface, ration);
								if (adapter != null) {
									if (adInfo.interstitialFlag == 0) {
										adapter.setSupportLoad(false);
									}
								}
							}

						} catch (Exception e) {
							if (ration.isS2s) {
								ration.type += 1000;
								adapter = instantiateAdapter(adInfo.interstitialS2sAdapter, bInterface, ration);
								if (adapter != null) {
									adapter.setS2s(true);
									if (adInfo.interstitialFlag == 0) {
										adapter.setSupportLoad(false);
									}
								}
							} else {
								if (isRationSupported(bInterface, ration)) {
									adapter = instantiateAdapter(adInfo.interstitialApiAdapter, bInterface, ration);
									if (adapter != null) {
										if (adInfo.interstitialFlag == 0) {
											adapter.setSupportLoad(false);
										}
									}
								} else {
									adapter = handleUnsupportedRation(ration);
								}
							}

						}
					} else if (adInfo.interstitialType == 1) {
						// Interstitial type 1 skips the SDK class entirely; the S2s choice depends
						// only on ration.isS2s.
						if (ration.isS2s) {
							ration.type += 1000;
							adapter = instantiateAdapter(adInfo.interstitialS2sAdapter, bInterface, ration);
							if (adapter != null) {
								adapter.setS2s(true);
								if (adInfo.interstitialFlag == 0) {
									adapter.setSupportLoad(false);
								}
							}
						} else {
							adapter = instantiateAdapter(adInfo.interstitialApiAdapter, bInterface, ration);
							if (adapter != null) {
								if (adInfo.interstitialFlag == 0) {
									adapter.setSupportLoad(false);
								}
							}

						}

					} else if (adInfo.interstitialType == 3) {
						// Type 3 here casts bInterface to WeatherInterstitial and asks its
						// interstitial listener for the custom class, using the same 81–83 mapping
						// as the banner path.
						WeatherInterstitial wbil = (WeatherInterstitial) bInterface;
						final WeatherInterstitialListener listener = wbil.getWeatherInterstitialListener();
						if (listener == null) {
							adapter = handleUnsupportedRation(ration);
						} else {
							WeatherCustomEventPlatformEnum customEventPlatformEnum = null;
							switch (ration.type) {
							case 81:
								customEventPlatformEnum = WeatherCustomEventPlatformEnum.WeatherCustomEventPlatform_1;
								break;
							case 82:
								customEventPlatformEnum = WeatherCustomEventPlatformEnum.WeatherCustomEventPlatform_2;
								break;
							case 83:
								customEventPlatformEnum = WeatherCustomEventPlatformEnum.WeatherCustomEventPlatform_3;
								break;
							default:
								break;
							}
							if (customEventPlatformEnum == null) {
								adapter = handleUnsupportedRation(ration);
							} else {
								Class<?> customEvemtPlatformClass = listener.getCustomEvemtPlatformAdapterClass(customEventPlatformEnum);
								try {
									adapter = instantiateAdapter(customEvemtPlatformClass.getName(), bInterface, ration);
								} catch (Exception e) {
									L.w("AdsMOGO SDK","CustomEvemtPlatformClass newInstance,error= " + e.getMessage());
									adapter = handleUnsupportedRation(ration);
								}
							}
						}

					} else {
						adapter = handleUnsupportedRation(ration);
					}

				}else {

					// Any ad type other than 32, 8 and 128 uses the interstitial fields, with no
					// S2s fallback and no setSupportLoad call.
					if (adInfo.interstitialType == 0) {
						try {
							Class<?> classes = Class.forName(adInfo.interstitialSdkAdapter);
							if (classes != null) {
								L.i("AdsMOGO SDK","getNetworkAdapter classes != null");
								adapter = instantiateAdapter(adInfo.interstitialSdkAdapter, bInterface, ration);
							} else {
								L.i("AdsMOGO SDK","getNetworkAdapter classes == null");
								adapter = handleUnsupportedRation(ration);
							}
						} catch (Exception e) {
							adapter = handleUnsupportedRation(ration);
						}

					} else if (adInfo.interstitialType == 2) {
						try {
							Class<?> classes = Class.forName(adInfo.interstitialSdkAdapter);
							if (classes != null) {
								adapter = instantiateAdapter(adInfo.interstitialSdkAdapter, bInterface, ration);
							} else {
								adapter = instantiateAdapter(adInfo.interstitialApiAdapter, bInterface, ration);
							}
						} catch (Exception e) {
							if (isRationSupported(bInterface, ration)) {
								adapter = instantiateAdapter(adInfo.interstitialApiAdapter, bInterface, ration);
							} else {
								adapter = handleUnsupportedRation(ration);
							}
						}

					} else if (adInfo.interstitialType == 1) {

						adapter = instantiateAdapter(adInfo.interstitialApiAdapter, bInterface, ration);

					} else {

						adapter = handleUnsupportedRation(ration);
					}
				}

			}

		}

		// Null here can mean an unknown platform, an unsupported layout type, a vetoed API
		// fallback or a failed reflective construction; only some of these paths log a warning.
		return adapter;

	}

	/**
	 * Logs the current ration.type and always returns null, so each branch can assign its result
	 * directly to the adapter.
	 */
	private static WeatherAdapter handleUnsupportedRation(Ration ration) {
		L.w("AdsMOGO SDK","Unsupported ration type: " + ration.type);
		return null;
	}

	/**
	 * Loads the class by name and invokes its public constructor taking (WeatherConfigInterface,
	 * Ration). A missing class, a missing or inaccessible constructor, an abstract class, or an
	 * exception thrown by the constructor each leave the result null instead of throwing.
	 */
	private static WeatherAdapter instantiateAdapter(String className, WeatherConfigInterface bInterface, Ration ration) {
		WeatherAdapter networkAdapter = null;
		try {
			Class<?> rawAdapterClass = Class.forName(className);

			@SuppressWarnings("unchecked")
			Constructor<? extends WeatherAdapter> networkAdapterConstructor = (Constructor<? extends WeatherAdapter>) rawAdapterClass
			.getConstructor(WeatherConfigInterface.class, Ration.class);

			networkAdapter = networkAdapterConstructor.newInstance(bInterface, ration);

		} catch (ClassNotFoundException e) {

		} catch (SecurityException e) {

		} catch (NoSuchMethodException e) {

		} catch (InvocationTargetException e) {

		} catch (IllegalAccessException e) {

		} catch (InstantiationException e) {

		}
		return networkAdapter;
	}
	/**
	 *  读取本地配置同时进行解析
	 */
	public static WeatherConfigData loadConfig(Context context, String pakageName,
                                               String keyCode, String sourceContent) {
		// The preferences file is named after pakageName, and the entry key concatenates
		// pakageName, keyCode, sourceContent and "config". For example "com.app", "k1" and "CN"
		// read the key "com.appk1CNconfig", the same key saveConfig writes.
		SharedPreferences sp = context.getSharedPreferences(pakageName, Context.MODE_PRIVATE);
		String jsonPrefereneContent = sp.getString(pakageName + keyCode + sourceContent + "config", "");
		// An empty stored string or an empty sourceContent yields null without parsing. Otherwise
		// the sourceContent is passed to parseConfig as the country code and stored as the data's
		// source.
		WeatherConfigData data = jsonPrefereneContent == null || "" .equals(jsonPrefereneContent) || TextUtils.isEmpty(sourceContent) ? null : WeatherAdapterFactory
				.parseConfig(jsonPrefereneContent, sourceContent);
				return data;
	}

	/**
	 * 	解析配置 
	 */
	public static WeatherConfigData parseConfig(String parseJson, String countryCode) {
		WeatherConfigData data = new WeatherConfigData();
		// Empty input returns null before any parsing, so the WeatherConfigData built just above
		// is simply discarded.
		if (TextUtils.isEmpty(parseJson) || TextUtils.isEmpty(countryCode)) {
			L.i("AdsMOGO SDK","parseConfigurationString json or countryCode is null");
			return null;
		}
		Extra extra = null;
		ArrayList<Ration> rations = null;
		try {
			L.d_developer("AdsMOGO SDK","parseJson is :"+parseJson+" \n countryCode is :"+countryCode);
			JSONObject json = new JSONObject(parseJson);
			try {
				// Each block is looked up under its short key first and its long key second. If
				// both keys are missing, the second getJSONObject or getJSONArray throws
				// JSONException, which the outer catch logs, leaving that part null.
				extra = parseExtra(json.getJSONObject("app"));
			} catch (Exception e) {
				extra = parseExtra(json.getJSONObject("extra"));
			}
			try {
				rations = parseRations(json.getJSONArray("rts"));
			} catch (Exception e) {
				rations = parseRations(json.getJSONArray("rations"));
			}

		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
		} catch (NullPointerException e) {
			L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
		}

		// Both the extra block and the ration list must have parsed for a result. An empty but
		// present ration array still counts as parsed and gives data with an empty list.
		if (extra == null || rations == null || countryCode == null) {
			data = null;
		} else {
			data.setExtra(extra);
			data.setDataList(rations);
			data.setSource(countryCode);
		}
		return data;
	}

	/**
	 * Reads each setting from its short key, then its long key where one exists, and otherwise
	 * uses a fixed default. A missing or malformed field never stops the others from being read,
	 * and the result is never null.
	 */
	public static Extra parseExtra(JSONObject extraJson) {
		Extra extra = new Extra();

		try {
			try {
				// insc falls back to the "c" key and then to 30, so a config with only "c" sets
				// insc and cycleTime to the same value.
				extra.insc = extraJson.getInt("insc");
			} catch (Exception e) {
				try {
					extra.insc = extraJson.getInt("c");
				} catch (Exception e2) {
					extra.insc = 30;
				}
			}

			try {
				extra.transitionResult = extraJson.getInt("tr");
			} catch (Exception e) {
				extra.transitionResult = 0;
			}

			try {
				extra.ib = extraJson.getInt("ib");
			} catch (Exception e) {
				extra.ib = 1;
			}

			try {
				// The config gives ach in seconds, and the field keeps milliseconds: "ach": 5
				// becomes 5000. A missing key gives 0.
				extra.ach = extraJson.getInt("ach") * 1000;
			} catch (Exception e) {
				L.w("AdsMOGO SDK","No ach node");
				extra.ach = 0;
			}

			try {
				extra.cycleTime = extraJson.getInt("c");

			} catch (Exception e) {
				try {
					extra.cycleTime = extraJson.getInt("cycle_time");
				} catch (Exception e2) {
					extra.cycleTime = 30;
				}
			}

			try {
				extra.bai = extraJson.getInt("bai");
			} catch (Exception e) {
				extra.bai = 1;
			}

			try {
				extra.locationOn = extraJson.getInt("l");
			} catch (Exception e) {

				try {
					extra.locationOn = extraJson.getInt("location_on");
				} catch (Exception e2) {
					extra.locationOn = 1;
				}

			}

			try {
				extra.transition = extraJson.getInt("t");
			} catch (Exception e) {

				try {
					extra.transition = extraJson.getInt("transition");
				} catch (Exception e2) {
					extra.transition = 6;
				}

			}

			try {
				extra.improveClick = extraJson.getInt("clk");
			} catch (Exception e) {

				try {
					extra.improveClick = extraJson.getInt("improve_click");
				} catch (Exception e2) {
					extra.improveClick = 1;
				}

			}

			try {
				extra.closeAdOn = extraJson.getInt("clo");
			} catch (Exception e) {

				try {
					extra.closeAdOn = extraJson.getInt("closead_on");
				} catch (Exception e2) {
					extra.closeAdOn = 0;
				}

			}

			try {
				extra.adFirst = extraJson.getInt("adf");
			} catch (Exception e) {
				extra.adFirst = 0;
			}

			try {
				extra.timestamp = extraJson.getString("ts");
			} catch (Exception e) {

				try {
					extra.timestamp = extraJson.getString("timestamp");
				} catch (Exception e2) {
					extra.timestamp = "";
				}

			}

			try {
				// An empty "ver" gives -1. A non-numeric "ver" makes Integer.valueOf throw, so the
				// code then tries "version", and -1 remains when that also fails.
				if (TextUtils.isEmpty(extraJson.getString("ver"))) {
					extra.version = -1;
				} else {
					extra.version = Integer.valueOf(extraJson.getString("ver"));
				}
			} catch (Exception e) {

				try {

					if (TextUtils.isEmpty(extraJson.getString("version"))) {
						extra.version = -1;
					} else {
						extra.version = Integer.valueOf(extraJson.getString("version"));
					}
				} catch (Exception e2) {
					extra.version = -1;
				}

			}

			try {
				// Same pattern as the version number, but with 0 as the default.
				if (TextUtils.isEmpty(extraJson.getString("sdk"))) {
					extra.SDKversion = 0;
				} else {
					extra.SDKversion = Integer.valueOf(extraJson.getString("sdk"));
				}
			} catch (Exception e) {

				try {
					if (TextUtils.isEmpty(extraJson.getString("sdkver"))) {
						extra.SDKversion = 0;
					} else {
						extra.SDKversion = Integer.valueOf(extraJson.getString("sdkver"));
					}
				} catch (Exception e2) {
					extra.SDKversion = 0;
				}

			}

			try {
				extra.packageName = extraJson.getString("pk");
			} catch (Exception e) {
				try {
					extra.packageName = extraJson.getString("package");
				} catch (Exception e2) {
					extra.packageName = "";
				}
			}

			String backgroundColorRgb = null;
			try {
				// "bc" is used verbatim. Only when it is missing is background_color_rgb read, as
				// a JSON object string with red, green and blue parts: red 255, green 0, blue 16
				// give "FF0010". Anything unreadable gives "000000".
				extra.bgColor = extraJson.getString("bc");
			} catch (Exception e) {
				try {
					backgroundColorRgb = extraJson.getString("background_color_rgb");
					JSONObject backColorJson = new JSONObject(backgroundColorRgb);
					extra.bgColor = toHexColor(backColorJson.getInt("red"), backColorJson.getInt("green"), backColorJson.getInt("blue"));
					L.i("AdsMOGO SDK","background_color is :" + extra.bgColor);
				} catch (Exception e2) {
					extra.bgColor = "000000";
				}
			}

			String textColorRgb = null;
			try {
				// Text colour follows the background pattern, with "FFFFFF" as the default.
				extra.textColor = extraJson.getString("tc");

			} catch (Exception e) {
				try {
					textColorRgb = extraJson.getString("text_color_rgb");
					JSONObject textColorJson = new JSONObject(textColorRgb);
					extra.textColor = toHexColor(textColorJson.getInt("red"), textColorJson.getInt("green"), textColorJson.getInt("blue"));
					L.i("AdsMOGO SDK","text_color is :" + extra.textColor);
				} catch (Exception e2) {
					extra.textColor = "FFFFFF";
				}
			}

			try {
				int cl = extraJson.getInt("cl");
				// Any nonzero "cl" value, and a missing key, turn cl on; only an explicit 0 turns
				// it off.
				if (cl == 0) {
					extra.cl = false;
				} else {
					extra.cl = true;
				}
			} catch (Exception e) {
				extra.cl = true;
			}

		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Exception in parsing config.extra JSON. This may or may not be fatal.", e);
		}

		return extra;
	}

	/**
	 * Masks to the low 8 bits before formatting, so 256 gives "00" and -1 gives "FF". A single
	 * digit is left-padded: 10 gives "a", which becomes "0A".
	 */
	private static String toHexByte(int value) {
		String res = "00";
		try {
			StringBuilder builder = new StringBuilder(Integer.toHexString(value & 0xFF));
			// pad to two hex digits
			while (builder.length() < 2) {
				builder.insert(0, "0");
			}
			res = builder.toString().toUpperCase();
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Joins three two-digit upper-case hex bytes in red, green, blue order into a six-character
	 * string with no leading "#".
	 */
	private static String toHexColor(int red, int green, int blue) {
		String res = toHexByte(red) + toHexByte(green) + toHexByte(blue);
		return res;
	}

	/**
	 * Builds one Ration per array element and then sorts the list by Ration's natural ordering, so
	 * callers get it in that order and not in array order.
	 */
	public static ArrayList<Ration> parseRations(JSONArray rationsJson) {
		ArrayList<Ration> rations = new ArrayList<Ration>();
		try {
			for (int i = 0; i < rationsJson.length(); i++) {
				JSONObject rJson = rationsJson.getJSONObject(i);
				if (rJson == null)
					continue;

				Ration ration = new Ration();

				try {
					// ate is optional and defaults to -1. The id, type, name, weight, priority and
					// key each need their short or long key. If both are missing, the
					// JSONException ends the whole loop: earlier entries are kept and later ones
					// are dropped.
					ration.ate = rJson.getInt("ate");
				} catch (Exception e) {
					ration.ate = -1;
				}

				try {
					ration.nid = rJson.getString("id");

				} catch (Exception e) {
					ration.nid = rJson.getString("nid");
				}

				int type = 0;

				try {
					type = rJson.getInt("ty");
				} catch (Exception e) {
					type = rJson.getInt("type");
				}

				// The S2s flag is set from the raw code, but the type is stored unchanged.
				// createAdapter reduces and restores the 1000 offset later.
				if (type >= 1000 && type < 1500) {
					ration.isS2s = true;
				}

				ration.type = type;

				try {
					ration.name = rJson.getString("n");

				} catch (Exception e) {
					ration.name = rJson.getString("nname");
				}

				try {
					ration.weight = rJson.getInt("w");
				} catch (Exception e) {
					ration.weight = rJson.getInt("weight");
				}

				try {
					ration.priority = rJson.getInt("p");
				} catch (Exception e) {
					ration.priority = rJson.getInt("priority");
				}

				try {
					// testmodel is true for any nonzero value under "t" or "testmodel", and false
					// when both keys are missing.
					ration.testmodel = rJson.getInt("t") == 0  ? false : true;
				} catch (Exception e) {
					try {
						ration.testmodel = rJson.getInt("testmodel") == 0 ? false : true;
					} catch (Exception e2) {
						ration.testmodel = false;
					}
				}

				try {
					ration.key = rJson.getString("k");
				} catch (Exception e) {
					ration.key = rJson.getString("key");
				}

				// 获取请求超时时长
				try {
					// The timeout is given in seconds and stored in milliseconds, so "to": 8
					// becomes 8000. A missing key leaves Ration's own default value.
					ration.timeOut = rJson.getInt("to") * 1000;
				} catch (Exception e) {
				}

				rations.add(ration);
			}
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "JSONException in parsing config.rations JSON. This may or may not be fatal.", e);
		}

		// The sort also runs on the partial list kept after a JSONException.
		Collections.sort(rations);

		return rations;
	}

	/**
	 * 获取基站信息
	 * 
	 *         <p>
	 *         baseStationId : 基站ID baseStationLatitude : 基站纬度 baseStationLongitude : 基站经度
	 *         networkId : 网络号ID systemId : 系统
	 */
	public static Map<String, String> getCdmaLocationInfo(CellLocation cellLocation) {
		// Returns null when cellLocation is not a CdmaCellLocation, because the cast throws. It
		// also returns null when cellLocation is null, because the first getter then throws. In
		// both cases the exception is swallowed.
		int baseStationId = -1, baseStationLatitude = -1, baseStationLongitude = -1, networkId = -1, systemId = -1;
		Map<String, String> locationInfoMap = null;
		try {

			Class.forName("android.telephony.cdma.CdmaCellLocation");
			CdmaCellLocation location = (CdmaCellLocation) cellLocation;

			baseStationId = location.getBaseStationId();
			baseStationLatitude = location.getBaseStationLatitude();
			baseStationLongitude = location.getBaseStationLongitude();
			networkId = location.getNetworkId();
			systemId = location.getSystemId();

			// The map is built only after all five getters succeed, so the result is either
			// complete or null, and each value is the decimal string of the int read.
			locationInfoMap = new HashMap<String, String>();
			locationInfoMap.put("baseStationId", String.valueOf(baseStationId));
			locationInfoMap.put("baseStationLatitude", String.valueOf(baseStationLatitude));
			locationInfoMap.put("baseStationLongitude", String.valueOf(baseStationLongitude));
			locationInfoMap.put("networkId", String.valueOf(networkId));
			locationInfoMap.put("systemId", String.valueOf(systemId));

		} catch (Exception e) {
		}

		return locationInfoMap;
	}

	/**
	 * Writes the raw config string under the key loadConfig reads. commit writes synchronously,
	 * and its success flag is not checked.
	 */
	public static void saveConfig(Context context, String pakageName, String keyCode, String sourceContent, String content) {
		SharedPreferences sp = context.getSharedPreferences(pakageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(pakageName + keyCode + sourceContent + "config", content);
		ed.commit();
	}

	/**
	 * Only two type codes can be vetoed, and every other type is allowed. Type 18 is refused when
	 * the ad type is 128. Type 33 is refused whenever the ration has a name, and also when it has
	 * no name and the ad type is 128.
	 */
	private static boolean isRationSupported(WeatherConfigInterface bInterface, Ration ration) {
		boolean isSupported = true;
		switch (ration.type) {
		case 18:
			if (bInterface.getWeatherConfigCenter().getAdType() == 128) {
				L.w("AdsMOGO SDK",ration.type + " api not support full screen AD");
				isSupported = false;
			}
			break;
		case 33:
			if (TextUtils.isEmpty(ration.name)) {
				if (bInterface.getWeatherConfigCenter().getAdType() == 128) {
					L.w("AdsMOGO SDK",ration.type + " api not support full screen AD");
					isSupported = false;
				}
			} else {
				isSupported = false;
			}
			break;
		default:
			break;
		}
		return isSupported;
	}

    /**
     * Builds the enter or exit animation for an animation type and also stores it in
     * currentAnimation. Types 1, 2, 9 and 10 give a Flip3DAnimation around the view's centre, and
     * the in flag does not affect them. Types 3 to 7 give an 800 ms slide or fade, and any other
     * type gives an instant fade.
     */
    public Animation createAnimation(int animationType, ViewGroup viewGroup, Activity activity, boolean in) {

        int width = viewGroup.getWidth();
        int height = viewGroup.getHeight();

        // We must have dimensions for the animations to work.  Use the basic
        // Android default banner size.
        double density = WeatherScreenCalc.getDensity(activity);
        // Widths or heights under 10 pixels, such as the 0 reported before layout, are replaced
        // with 320 or 50 converted through the screen density, so slide distances are never zero.
        if (width < 10) {

            width = WeatherScreenCalc.convertToScreenPixels(320, density);
        }
        if (height < 10) {
            height = WeatherScreenCalc.convertToScreenPixels(50, density);
        }

        if (animationType == 1) {
            currentAnimation = new Flip3DAnimation(width / 2, height / 2, true, true);
            return this.currentAnimation;
        } else if (animationType == 2) {
            currentAnimation = new Flip3DAnimation(width / 2, height / 2, false, true);
            return this.currentAnimation;
        } else if (animationType == 9) {
            currentAnimation = new Flip3DAnimation(width / 2, height / 2, true, false);
            return this.currentAnimation;
        } else if (animationType == 10) {
            currentAnimation = new Flip3DAnimation(width / 2, height / 2, false, false);
            return this.currentAnimation;
        } else {
            if (in) {
                switch (animationType) {
                    case 3:
                        // An entering view of type 3 slides down from one height above its place.
                        // On exit, type 3 moves down by one height, so types 3 and 4 enter and
                        // leave from opposite sides.
                        currentAnimation = new TranslateAnimation(0, 0, -height, 0);
                        currentAnimation.setDuration(800L);
                        currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        break;
                    case 4:
                        currentAnimation = new TranslateAnimation(0, 0, height, 0);
                        currentAnimation.setDuration(800L);
                        currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        break;
                    case 5:
                        // Type 5 enters from the left, one width away, and exits to the right.
                        // Type 6 mirrors it.
                        currentAnimation = new TranslateAnimation(-width, 0, 0, 0);
                        currentAnimation.setDuration(800L);
                        currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        break;
                    case 6:
                        currentAnimation = new TranslateAnimation(width, 0, 0, 0);
                        currentAnimation.setDuration(800L);
                        currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        break;
                    case 7:
                        // The fade starts at 0.1 alpha, not 0, so the view is faintly visible on
                        // the first frame.
                        currentAnimation = new AlphaAnimation(0.1f, 1.0f);
                        currentAnimation.setDuration(800L);
                        currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        break;
                    default:
                        // Unknown types use a zero-duration fade, so the change of view is
                        // effectively immediate.
                        currentAnimation = new AlphaAnimation(0.1f, 1.0f);
                        currentAnimation.setDuration(0);
                        currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                }
            } else {
                switch (animationType) {
                    case 3:
                        currentAnimation = new TranslateAnimation(0, 0, 0, height);
                        currentAnimation.setDuration(800L);
                        currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        break;
                    case 4:
                        currentAnimation = new TranslateAnimation(0, 0, 0, -height);
                        currentAnimation.setDuration(800L);
                        currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        break;
                    case 5:
                        currentAnimation = new TranslateAnimation(0, width, 0, 0);
                        currentAnimation.setDuration(800L);
                        currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        break;
                    case 6:
                        currentAnimation = new TranslateAnimation(0, -width, 0, 0);
                        currentAnimation.setDuration(800L);
                        currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        break;
                    case 7:
                        // The exit fade ends at 0.1 alpha. Hiding the view completely is left to
                        // whatever runs after the animation ends.
                        currentAnimation = new AlphaAnimation(1.0f, 0.1f);
                        currentAnimation.setDuration(800L);
                        currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        break;
                    default:
                        currentAnimation = new AlphaAnimation(1.0f, 0.1f);
                        currentAnimation.setDuration(0);
                        currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                }
            }
            return this.currentAnimation;
        }
    }

}
