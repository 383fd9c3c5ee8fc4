/*
 * Builds the encrypted-service request URL for one kind of weather data, then turns the server
 * reply into JSON and writes it to the local weather database. constructRequestUrl picks the path
 * segment from the inherited type field and also creates the weatherInfo parser that saveToLocal
 * uses, so for a given type constructRequestUrl must run before saveToLocal. Warning replies are
 * split and saved once per id in the params field; every other type is saved whole under the first
 * id.
 */
package cn.drarito.weather.api.request;

import android.content.Context;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.ServerPath;
import cn.drarito.weather.api.bata.AirQualityInfo;
import cn.drarito.weather.api.bata.FineForcastInfo;
import cn.drarito.weather.api.bata.GuideInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.api.bata.database.CityDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.api.bata.database.dbhelper.JsonSerializable;
import cn.drarito.weather.api.enums.DataType;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气请求实现类
 */
public class WeatherRequest extends BaseRequest {

	/**
	 * Parser chosen by constructRequestUrl to match the current type; saveToLocal calls it, so it
	 * must already be set.
	 */
	JsonSerializable weatherInfo;

	public WeatherRequest(Context ctx) {
		super(ctx);
	}

	/**
	 * Sets the inherited type field that drives both the URL path and the parser choice.
	 */
	public WeatherRequest(Context ctx, DataType weatherType) {
		super(ctx);
		this.type = weatherType;
	}

	@Override
	public String constructRequestUrl(String[] params) {

		String tempUrl = ServerPath.weather();
		// In test mode tempDomain replaces the configured weather domain.
		if (isTest)
			tempUrl = tempDomain;
		// With no domain there is no URL to build, so null is returned before any path is added.
		if (StringUtils.isEmpty(tempUrl))
			return null;

		tempUrl += "/encryptedservice";

		StringBuilder sBuilder = new StringBuilder(tempUrl);
		switch (type) {
		case WEATHER:
			weatherInfo = new MeteInfo();
			sBuilder.append("/get7daydata/");
			break;
		case WEATHER_HOURS:
			weatherInfo = new FineForcastInfo();
			sBuilder.append("/getthreewri/");
			break;
		case LIVE:
			weatherInfo = new MeteInfo();
			sBuilder.append("/getskdata/");
			break;
		case AIR_QUALITY:
			weatherInfo = new AirQualityInfo();
			sBuilder.append("/getpmdata/");
			break;
		case ALL:
			sBuilder.append("/getalldata/");
			break;
		case GUIDE:
			weatherInfo = new GuideInfo();
			sBuilder.append("/getzsdata/");
			break;
		case WARNING:
			weatherInfo = new WarningInfo();
			sBuilder.append("/getyjdata/");
			break;
		default:
			break;
		}

		// For GUIDE and ALL, the first parameter is a city id followed by "/zsname/", and the rest
		// are comma-joined names. For example, {"101010100","ct","gm"} becomes ".../<validated
		// id>/zsname/ct,gm", and a lone id leaves the URL ending in "/zsname/".
		if (type == DataType.GUIDE || type == DataType.ALL) {
			// 如果是指数请求, 那么指数肯定只有一个cityid
			for (int i = 0; i < params.length; i++) {
				if (i == 0)
					sBuilder.append(CityDB.getValidateCityId(params[0]) + "/zsname/");
				else
					sBuilder.append(params[i] + ",");
			}
		} else {
			// Every other type validates each city id through CityDB and joins them with commas.
			for (String cityId : params) {
				sBuilder.append(CityDB.getValidateCityId(cityId) + ",");
			}
		}

		String result = sBuilder.toString();
		// Drops the single trailing comma left by the loops; an empty params array leaves the URL
		// ending in the path's "/" unchanged.
		if (sBuilder.lastIndexOf(",") == sBuilder.length() - 1)
			result = sBuilder.substring(0, sBuilder.lastIndexOf(","));


		return result;
	}

	@Override
	public void saveToLocal(String result) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, ParseException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, JSONException {

		// Converts the raw reply into the JSON form stored in the database, using the parser
		// chosen for this type.
		Object json = weatherInfo.constructServerJson(result, type);
		log.debug(type + ",数据库存储Json=" + json);
		// For warnings the converted JSON is treated as an object keyed by city id.
		if(type==DataType.WARNING){
			JSONObject mSimpleWarning=((JSONObject)json);
			for(int i=0;i<params.length;i++){
				JSONArray newJson=null;
				// Ids carrying CityDB.locCityTag are looked up without that suffix but saved under
				// the full id.
				if(params[i].endsWith(CityDB.locCityTag)){
					newJson=mSimpleWarning.optJSONArray(params[i].substring(0, params[i].length()-CityDB.locCityTag.length()));
				}else{
					 newJson=((JSONObject) json).optJSONArray(params[i]);
				}
				// A city with no entry in the reply is still saved, with an empty array.
				if(newJson==null)
					newJson=new JSONArray();
				WeatherDB.saveData(ctx,params[i],newJson,type);
			}
		}else{
			// Non-warning data is stored once, under the first parameter only.
			WeatherDB.saveData(ctx, params[0], json, type);
		}

	}

}
