package cn.drarito.weather.api.request;

import android.content.Context;

import cn.drarito.weather.api.bata.AirQualityInfo;
import cn.drarito.weather.api.bata.FineForcastInfo;
import cn.drarito.weather.api.bata.GuideInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.SunriseInfo;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.api.bata.database.CityDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.api.bata.database.dbhelper.JsonSerializable;
import cn.drarito.weather.api.enums.DataType;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个城市的全部数据. The reply holds each kind's payload under its DataType name ("live",
 * "weather", "air_quality", "guide", "warning", "weather_hours", "sunrise"); each part is stored as
 * its own request would store it, and only once every part has been read.
 */
public class WeatherAllRequest extends WeatherRequest {

	public WeatherAllRequest(Context ctx) {
		super(ctx, DataType.ALL);
	}

	@Override
	public void saveToLocal(String result) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, ParseException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, JSONException {
		JSONObject all = new JSONObject(result);
		String cityId = params[0];
		Map<DataType, Object> parts = new LinkedHashMap<DataType, Object>();
		read(all, new MeteInfo(), DataType.LIVE, parts);
		read(all, new MeteInfo(), DataType.WEATHER, parts);
		read(all, new AirQualityInfo(), DataType.AIR_QUALITY, parts);
		read(all, new GuideInfo(), DataType.GUIDE, parts);
		read(all, new FineForcastInfo(), DataType.WEATHER_HOURS, parts);
		read(all, new SunriseInfo(), DataType.SUNRISE, parts);
		if (read(all, new WarningInfo(), DataType.WARNING, parts)) {
			JSONArray warnings = ((JSONObject) parts.get(DataType.WARNING))
					.optJSONArray(CityDB.getValidateCityId(cityId));
			parts.put(DataType.WARNING, warnings == null ? new JSONArray() : warnings);
		}
		for (Map.Entry<DataType, Object> part : parts.entrySet())
			WeatherDB.saveData(ctx, cityId, part.getValue(), part.getKey());
	}

	private static boolean read(JSONObject all, JsonSerializable info, DataType type,
			Map<DataType, Object> parts) throws ParseException, JSONException {
		Object part = all.opt(type.name);
		if (part == null)
			return false;
		parts.put(type, info.constructServerJson(part.toString(), type));
		return true;
	}
}
