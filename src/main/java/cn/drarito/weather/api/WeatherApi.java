/*
 * Static entry points that fetch weather, warning, guide, air-quality, live, city, push-message
 * and feedback data over the network, each reporting progress through an optional callback. Most
 * methods follow one shape: check input, call start(), check the network, call loading(), run a
 * request, broadcast an intent naming the finished data kind and city, then call success(). With
 * no network they call failure with the no-network error, and any exception gives failure with the
 * net error. end() always runs in finally, followed by release() of any WeatherRequest that was
 * created. init seeds guide preferences, copies the city database and restores the stored token
 * and decode key.
 */
package cn.drarito.weather.api;

import android.content.Context;
import android.content.Intent;

import cn.drarito.framework.base.file.FileUtils;
import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.database.MsgDB;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.enums.DataType;
import cn.drarito.weather.api.enums.GuideItem;
import cn.drarito.weather.api.network.NetWorkConnection;
import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.request.CityRequest;
import cn.drarito.weather.api.request.ICallback;
import cn.drarito.weather.api.request.LoginRequest;
import cn.drarito.weather.api.request.WeatherAllRequest;
import cn.drarito.weather.api.request.WeatherRequest;
import cn.drarito.weather.api.util.DesDecode;
import cn.drarito.weather.api.util.NetUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class WeatherApi {
	private final static Logger log=Logger.getLogger(LoginRequest.class);
	
	/**
	 * Private, so the class is never instantiated; every member is static.
	 */
	private WeatherApi(){
		
	}
	/**
	 * Throws NullPointerException for a null context or a null or empty cityId; callers run it
	 * before callback.start(), so bad input reaches the caller as an exception with no callback
	 * events.
	 */
	private static void checkParam(Context context, String cityId) {
		if (context == null || StringUtils.isEmpty(cityId)) {
			throw new NullPointerException(
					"context or cityInfo is null,[context=" + context + ",cityId=" + cityId + "]");
		}
	}

	/**
	 * 功能介绍：获取消息
	 * 
	 * @param context
	 * @param callback
	 * 
	 */
	public synchronized static void getMsg(Context context, ICallback.AbsCallback callback) {
		// Synchronized on the class, so concurrent getMsg calls run one at a time; start() fires
		// before the network check and end() runs in finally on every path.
		if (callback != null) {
			callback.start();
		}
		try {
			if (NetUtil.checkNet(context)) {
				String lastid = UserDB.getValue(context, "PUSH_LASTID");
				if (StringUtils.isEmpty(lastid)) {
					lastid = "";
				} else {
					// The stored PUSH_LASTID is divided by 60000 before use, e.g. "120000" becomes
					// "2"; a non-numeric value throws NumberFormatException, which the catch turns
					// into the net-error failure.
					lastid = String.valueOf(Long.valueOf(lastid) / 60000);
				}
				String cityid = UserDB.getDefaultCity(context).getId();
				String url = ServerPath.getPush() + "/v1/msg/gets?last=" + lastid + "&city=" + UserDB.getValidateId(cityid);
				String msgjson = NetWorkConnection.doGet(url);
				// Messages are saved only for a non-empty response, but PUSH_MSG is stamped with
				// the current minute either way, and success receives the raw JSON, possibly
				// empty.
				if (!StringUtils.isEmpty(msgjson)) {
					MsgDB msgdb = new MsgDB(context);
					msgdb.saveMsgInfos(context, cityid, msgjson);
				}
				UserDB.setValue(context, "PUSH_MSG",
						new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				if (callback != null) {
					callback.success(msgjson);
				}
			} else {
				if (callback != null) {
					callback.failure(WeatherApiException.getNoNetworkException());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.failure(WeatherApiException.getNetErrorException());
			}
		} finally {
			if (callback != null) {
				callback.end();
			}
		}
	}

	/**
	 * 功能介绍：数据初始化
	 * 
	 * @param context
	 * @return void
	 * 
	 */
	public static void init(Context context) {
		// Guide preferences are seeded only once: the isGuideInit flag, set after the three adds,
		// skips this block on later calls.
		if (StringUtils.isEmpty(UserDB.getValue(context, "isGuideInit"))) {
			UserDB.addPreferGuide(context, GuideItem.CT.id);
			UserDB.addPreferGuide(context, GuideItem.XC.id);
			UserDB.addPreferGuide(context, GuideItem.LS.id);
			UserDB.setValue(context, "isGuideInit", "true");
			log.debug("guide init");
		}
		// 将城市数据库从assets复制到数据库目录
		try {
			File cityfile = context.getDatabasePath("city.db");
			// The database is copied from assets only when absent, so an existing copy is never
			// overwritten.
			if (!cityfile.exists()) //如果城市数据库不存在
			{
				FileUtils.writeToFile(context.getAssets().open("city.db"),cityfile);
			}
			// Written only if the check and copy threw no IOException; on failure the error is
			// logged and init goes on to restore the token.
			UserDB.setValue(context, "CITY_VERSION", "1.0");//客户端城市库版本号
		} catch (IOException e) {
			e.printStackTrace();
			log.error(e.getMessage());
		}
		// 获取token
		initUsertocken(context);
	}

	/**
	 * 功能介绍：初始化用户令牌
	 * 
	 * @param context
	 * @return void
	 * 
	 */
	private static void initUsertocken(Context context) {
		// Restores the token, decode key and key URL saved by setUserTocken into ServerPath and
		// DesDecode static state.
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		String userTocken = UserDB.getValue(context, "USERTOCKEN");
		ServerPath.setUserTocken(userTocken);
		
		String key=UserDB.getValue(context,  "DECODEKEY");
		DesDecode.setKey(key);
		String keyurl=UserDB.getValue(context,  "DECODEKEYURL");
		DesDecode.setKeyUrl(keyurl);
		
	}

	/**
	 * weather_tag 加载city的全部天气数据<br>
	 * 
	 * @param context
	 * @param cityId
	 * @param callback
	 */
	public static void loadCityWeather(Context context, final String cityId, ICallback.AbsCallback callback) {
		checkParam(context, cityId);
		if (callback != null) {
			callback.start();
		}
		WeatherRequest request = null;
		try {
			if (NetUtil.checkNet(context)) {
				if (callback != null) {
					callback.loading();
				}
				// Uses WeatherAllRequest with DataType.ALL; the city ID is placed before all guide
				// IDs, e.g. guide IDs [a, b] give [cityId, a, b].
				request = new WeatherAllRequest(context);
				List<String> ids = GuideItem.getAllGuideIDs();
				ids.add(0, cityId);
				String[] strs = new String[ids.size()];
				ids.toArray(strs);
				request.loadData(DataType.ALL, strs);
				// The broadcast is sent only after loadData returns without throwing; an exception
				// skips it and success().
				sendBrocast(context, new WeatherApi$ItvBracast$Action[] {WeatherApi$ItvBracast$Action.LOADDATA }, cityId);
				if (callback != null) {
					callback.success(null);
				}
			} else {
				if (callback != null) {
					callback.failure(WeatherApiException.getNoNetworkException());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.failure(WeatherApiException.getNetErrorException());
			}
		} finally {
			// end() runs before release(), and release() only when the request was created, i.e.
			// the network check passed.
			if (callback != null) {
				callback.end();
			}
			if (request != null) {
				request.release();
			}
		}
	}

	/**
	 * weather_tag 更新预警数据:<br>
	 * 如果cityId=""或者cityId==null<br>
	 * 默认刷新用户常用城市数据<br>
	 * 
	 * @param context
	 * @param cityId
	 * @param callback
	 */
	public static void refreshWarningData(Context context, final String cityId, ICallback.AbsCallback callback) {
		if (callback != null) {
			callback.start();
		}
		WeatherRequest request = null;
		try {
			if (NetUtil.checkNet(context)) {
				if (callback != null) {
					callback.loading();
				}
				// A non-empty cityId loads just that city; an empty one loads all preferred
				// cities.
				String[] strs = null;
				if (!StringUtils.isEmpty(cityId)) {
					strs = new String[]{cityId };
				} else {
					List<String> ids = UserDB.getPreferCityIds(context);
					if (StringUtils.isEmpty(ids)) {
						// No preferred cities means a return with neither success nor failure;
						// finally still calls end(), and request is still null, so nothing is
						// released.
						return;
					} else {
						strs = new String[ids.size()];
						ids.toArray(strs);
					}
				}
				request = new WeatherRequest(context);
				request.loadData(DataType.WARNING, strs);
				// With an empty cityId the broadcast carries no city extra.
				sendBrocast(context, new WeatherApi$ItvBracast$Action[] {WeatherApi$ItvBracast$Action.WARNING }, cityId);
				if (callback != null) {
					callback.success(null);
				}
			} else {
				if (callback != null) {
					callback.failure(WeatherApiException.getNoNetworkException());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.failure(WeatherApiException.getNetErrorException());
			}
		} finally {
			if (callback != null) {
				callback.end();
			}
			if (request != null) {
				request.release();
			}
		}
	}

	/**
	 * weather_tag 更新天气预报:<br>
	 * 刷新天气预报<br>
	 * 
	 * @param context
	 * @param cityId
	 * @param callback
	 */
	public static void refreshForcastWeather(Context context, final String cityId, ICallback.AbsCallback callback) {
		checkParam(context, cityId);
		if (callback != null) {
			callback.start();
		}
		WeatherRequest request = null;
		try {
			if (NetUtil.checkNet(context)) {
				if (callback != null) {
					callback.loading();
				}
				// Same flow as refreshLiveInfos and refreshAqi, differing only in DataType and
				// broadcast action.
				String[] strs = new String[]{cityId };
				request = new WeatherRequest(context);
				request.loadData(DataType.WEATHER, strs);
				sendBrocast(context, new WeatherApi$ItvBracast$Action[] {WeatherApi$ItvBracast$Action.WEATHER }, cityId);
				if (callback != null) {
					callback.success(null);
				}
			} else {
				if (callback != null) {
					callback.failure(WeatherApiException.getNoNetworkException());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.failure(WeatherApiException.getNetErrorException());
			}
		} finally {
			if (callback != null) {
				callback.end();
			}
			if (request != null) {
				request.release();
			}
		}
	}

	/**
	 * weather_tag 更新实况天气:<br>
	 * 刷新实况天气<br>
	 * 
	 * @param context
	 * @param cityId
	 * @param callback
	 */
	public static void refreshLiveInfos(Context context,  final String cityId, ICallback.AbsCallback callback) {
		checkParam(context, cityId);
		if (callback != null) {
			callback.start();
		}
		WeatherRequest request = null;
		try {
			if (NetUtil.checkNet(context)) {
				if (callback != null) {
					callback.loading();
				}
				String[] strs = new String[]{cityId };
				request = new WeatherRequest(context);
				request.loadData(DataType.LIVE, strs);
				sendBrocast(context, new WeatherApi$ItvBracast$Action[] {WeatherApi$ItvBracast$Action.LIVEINFO }, cityId);
				if (callback != null) {
					callback.success(null);
				}
			} else {
				if (callback != null) {
					callback.failure(WeatherApiException.getNoNetworkException());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.failure(WeatherApiException.getNetErrorException());
			}
		} finally {
			if (callback != null) {
				callback.end();
			}
			if (request != null) {
				request.release();
			}
		}
	}

	/**
	 * weather_tag 更新空气质量数据:<br>
	 * 只更新空气质量<br>
	 * 
	 * @param context
	 * @param cityId
	 * @param callback
	 */
	public static void refreshAqi(Context context, final String cityId, ICallback.AbsCallback callback) {
		checkParam(context, cityId);
		if (callback != null) {
			callback.start();
		}
		WeatherRequest request = null;
		try {
			if (NetUtil.checkNet(context)) {
				if (callback != null) {
					callback.loading();
				}
				String[] strs = new String[]{cityId };
				request = new WeatherRequest(context);
				request.loadData(DataType.AIR_QUALITY, strs);
				sendBrocast(context, new WeatherApi$ItvBracast$Action[] {WeatherApi$ItvBracast$Action.AQI }, cityId);
				if (callback != null) {
					callback.success(null);
				}
			} else {
				if (callback != null) {
					callback.failure(WeatherApiException.getNoNetworkException());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.failure(WeatherApiException.getNetErrorException());
			}
		} finally {
			if (callback != null) {
				callback.end();
			}
			if (request != null) {
				request.release();
			}
		}
	}

	/**
	 * weather_tag 更新：城市指南数据 :<br>
	 * 更新城市指南<br>
	 * 
	 * @param context
	 * @param cityId
	 * @param callback
	 */
	public static void refreshGuides(Context context, final String cityId, ICallback.AbsCallback callback) {
		checkParam(context, cityId);
		if (callback != null) {
			callback.start();
		}
		WeatherRequest request = null;
		try {
			if (NetUtil.checkNet(context)) {
				if (callback != null) {
					callback.loading();
				}
				// Guide IDs follow the city ID as in loadCityWeather, but they are loaded with a
				// plain WeatherRequest and DataType.GUIDE.
				List<String> ids = GuideItem.getAllGuideIDs();
				ids.add(0, cityId);
				String[] strs = new String[ids.size()];
				ids.toArray(strs);
				request = new WeatherRequest(context);
				request.loadData(DataType.GUIDE, strs);
				sendBrocast(context, new WeatherApi$ItvBracast$Action[] {WeatherApi$ItvBracast$Action.GUIDE }, cityId);
				if (callback != null) {
					callback.success(null);
				}
			} else {
				if (callback != null) {
					callback.failure(WeatherApiException.getNoNetworkException());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.failure(WeatherApiException.getNetErrorException());
			}
		} finally {
			if (callback != null) {
				callback.end();
			}
			if (request != null) {
				request.release();
			}
		}
	}

	/**
	 * weather_tag 刷新城市列表 :<br>
	 * 
	 * @param context
	 * @param callback
	 */
	public static void refreshCitys(Context context, ICallback.AbsCallback callback) {
		if (callback != null) {
			callback.start();
		}
		try {
			if (NetUtil.checkNet(context)) {
				if (callback != null) {
					callback.loading();
				}
				// 更新城市
				CityRequest request = new CityRequest(context);
				// CityRequest takes no IDs; no broadcast is sent and this request has no release
				// step here.
				request.loadData(null);
				if (callback != null) {
					callback.success(null);
				}
			} else {
				if (callback != null) {
					callback.failure(WeatherApiException.getNoNetworkException());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.failure(WeatherApiException.getNetErrorException());
			}
		} finally {
			if (callback != null) {
				callback.end();
			}
		}
	}

	/**
	 * weather_tag 更新用户身份识别tocken:<br>
	 * 
	 * @param context
	 * @param forLogin
	 * @param callback
	 */
	public static void login(Context context, boolean forLogin, LoginRequest.LoginCallback callback) {
		
		LoginRequest request = new LoginRequest(context);
		// forLogin clears the stored token and keys, then runs the request synchronously on the
		// caller's thread with a null callback, so the supplied callback is not used; otherwise
		// the request runs on a new thread with that callback and this method returns at once.
		if (forLogin)
		{
			setUserTocken(context, null, null, null);
			request.request(null);
		} else {
			Thread th = new Thread(new LoginRunnable(request, callback));
			th.start();
		}
	}

	/**
	 * weather_tag 设置用户身份识别tocken:<br>
	 * 
	 * @param context
	 * @param userTocken
	 * @param key
	 * @param keyurl
	 */
	public static void setUserTocken(Context context, String userTocken,String key,String keyurl) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		// An empty token clears all three stored values and ignores key and keyurl; otherwise all
		// three are stored as given. DesDecode is not updated here; initUsertocken copies the
		// stored key into it during init.
		if (StringUtils.isEmpty(userTocken)) {
			ServerPath.setUserTocken(null);
			UserDB.setValue(context, "USERTOCKEN", "");
			UserDB.setValue(context, "DECODEKEY",	"");
			UserDB.setValue(context, "DECODEKEYURL","");
		} else {
			ServerPath.setUserTocken(userTocken);
			UserDB.setValue(context, "USERTOCKEN",userTocken);
			UserDB.setValue(context,"DECODEKEY",key);
			UserDB.setValue(context, "DECODEKEYURL",keyurl);
		}
	}

	/**
	 * weather_tag 用户意见反馈 :<br>
	 * 
	 * @param context
	 * @param data
	 * @param callback
	 */
	public static void sendFeedBack(Context context, String data, ICallback.AbsCallback callback) {
		if (callback != null) {
			callback.start();
		}
		try {
			if (NetUtil.checkNet(context)) {
				if (callback != null) {
					callback.loading();
				}
				String url = ServerPath.getFeedback();
				// Without a feedback URL the method returns with neither success nor failure;
				// end() still runs in finally.
				if (StringUtils.isEmpty(url)) {
					return;
				}
				String json = NetWorkConnection.doPost(url, data);
				JSONObject jsobj = new JSONObject(json);
				// Only resultcode 1 counts as success; optInt yields 0 when the field is missing,
				// so that case fails, and an unparseable response lands in the catch.
				boolean sucess = jsobj.optInt("resultcode") == 1;
				if (sucess) {
					if (callback != null) {
						callback.success(null);
					}
				} else {
					if (callback != null) {
						callback.failure(WeatherApiException.getNetErrorException());
					}
				}
			} else {
				if (callback != null) {
					callback.failure(WeatherApiException.getNoNetworkException());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.failure(WeatherApiException.getNetErrorException());
			}
		} finally {
			if (callback != null) {
				callback.end();
			}
		}

	}

	private static void sendBrocast(Context context, WeatherApi$ItvBracast$Action[] actions,
			String cityId) {
		// setAction replaces the previous action on each loop pass, so the intent keeps only the
		// last element; every caller here passes one action.
		Intent intent =new Intent();
		for(WeatherApi$ItvBracast$Action ac:actions){
			intent.setAction(ac.value);
		}
		// The city extra is added only for a non-empty cityId.
		if(!StringUtils.isEmpty(cityId)){
			intent.putExtra(WeatherApi$ItvBracast$Category.EXTERA_CITY.value, cityId);
		}
		context.sendBroadcast(intent);
	}

}
