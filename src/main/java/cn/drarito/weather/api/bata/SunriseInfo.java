/*
 * Converts a sunrise and sunset reply holding four "HH:mm" times under t1 to t4 into an object
 * with the same keys, each reformatted by DBHelper.dateToString. fillByJson reads those keys back,
 * in the same order, into four Date fields.
 */
package cn.drarito.weather.api.bata;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.database.dbhelper.DBHelper;
import cn.drarito.weather.api.bata.database.dbhelper.JsonSerializable;
import cn.drarito.weather.api.enums.DataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SunriseInfo implements JsonSerializable {
	private static final long serialVersionUID = 9022630676657071934L;

	/**
	 * t1:今日日出时间
	 * t2:今日日落时间
	 * t3:明日日出时间
	 * t4:明日日落时间
	 */
	@Override
	public Object constructServerJson(String json, DataType type) throws ParseException, JSONException {
		JSONObject obj = new JSONObject();
		// Empty input returns an object with no keys.
		if (!StringUtils.isEmpty(json)) {
			// The pattern has no date part, so each parsed Date takes its calendar date from
			// SimpleDateFormat defaults, not from today. A missing key gives an empty string, and
			// parse then throws ParseException.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			JSONObject source = new JSONObject(json);
			String t1 = DBHelper.dateToString(sdf.parse(source.optString("t1")));
			String t2 = DBHelper.dateToString(sdf.parse(source.optString("t2")));
			String t3 = DBHelper.dateToString(sdf.parse(source.optString("t3")));
			String t4 = DBHelper.dateToString(sdf.parse(source.optString("t4")));
			obj.put("t1", t1);
			obj.put("t2", t2);
			obj.put("t3", t3);
			obj.put("t4", t4);
		}
		return obj;
	}
	
	private Date todaySunrise = null, todaySunset = null, tommSunrise = null, tommSunset = null;

	@Override
	public void fillByJson(JSONObject json) {
		todaySunrise = DBHelper.stringToDate(json.optString("t1"));
		todaySunset = DBHelper.stringToDate(json.optString("t2"));
		tommSunrise = DBHelper.stringToDate(json.optString("t3"));
		tommSunset = DBHelper.stringToDate(json.optString("t4"));
	}

	public Date getTodaySunrise() {
		return todaySunrise;
	}

	public Date getTodaySunset() {
		return todaySunset;
	}

	public Date getTommSunrise() {
		return tommSunrise;
	}

	public Date getTommSunset() {
		return tommSunset;
	}

}
