/*
 * Turns weather server JSON into a normalized intermediate JSON form, then loads that form into
 * typed fields. constructServerJson builds one JSONObject for LIVE data, a JSONArray of fourteen
 * entries for WEATHER data, and null for any other DataType. fillByJson reads the same keys back
 * through DBHelper converters, so a key renamed in one method must be renamed in the other. The
 * city and weather fields are filled only through their setters.
 */
package cn.drarito.weather.api.bata;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.database.dbhelper.DBHelper;
import cn.drarito.weather.api.bata.database.dbhelper.JsonSerializable;
import cn.drarito.weather.api.enums.DataType;
import cn.drarito.weather.api.enums.Direction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气象信息
 */
public class MeteInfo implements JsonSerializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 从服务器json构造temp、img、fx、fl
	 * @param json 服务器返回的json
	 * @param type 气象信息类型
	 * @throws ParseException 
	 * @throws JSONException 
	 */
	@Override
	public Object constructServerJson(String json, DataType type) throws ParseException, JSONException {
		JSONObject item = null;
		JSONArray jsonArray = null;
		// Server times arrive as "yyyy-MM-dd HH:mm"; a non-empty ftime in another layout makes
		// parse throw ParseException, which ends the whole conversion.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Taken once per call, so every entry built here carries the same update stamp; the live
		// record also uses it as its time.
		String updateTimeStr = DBHelper.dateToString(new Date());
		switch (type) {
		case LIVE:
			item = new JSONObject();
			// Empty input gives an object with no keys rather than null.
			if (!StringUtils.isEmpty(json)) {
				JSONObject obj = new JSONObject(json);
				String releaseTimeStr = obj.optString("ftime");
				if(StringUtils.isEmpty(releaseTimeStr)){
					releaseTimeStr = DBHelper.dateToString(new Date());
				} else {
					releaseTimeStr = DBHelper.dateToString(sdf.parse(releaseTimeStr));
				}
				// 当前时间
				item.put("time", updateTimeStr);
				// 发布时间
				item.put("releaseTime", releaseTimeStr);
				// 更新时间
				item.put("updateTime", updateTimeStr);

				// 温度
				item.put("temp", adjustData(obj.optString("temp")));
				// 天气现象
				item.put("phen", obj.optString("img"));
				// 风向
				item.put("windDirection", obj.optString("fx"));
				// 风力
				item.put("windPower", obj.optString("fl"));
				// 湿度
				item.put("humi", obj.optString("sd"));
				// 降水
				item.put("precip", null);
			}
			return item;
		case WEATHER:
			jsonArray = new JSONArray();
			// Empty input yields an empty array, not fourteen blank entries.
			if (StringUtils.isEmpty(json)) {
				return jsonArray;
			}
			JSONObject obj = new JSONObject(json);
			// optJSONObject gives null when a block is absent; the loop then writes blank strings
			// for that block's entries instead of failing.
			JSONObject ztyb = obj.optJSONObject("ztyb");
			JSONObject qtyb = obj.optJSONObject("qtyb");
			String releaseTimeStr = obj.optString("ftime");
			if(StringUtils.isEmpty(releaseTimeStr)){
				releaseTimeStr = DBHelper.dateToString(new Date());
			} else {
				releaseTimeStr = DBHelper.dateToString(sdf.parse(releaseTimeStr));
			}
			// Dates start at yesterday, so the first pair of entries is dated the day before the
			// call.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			calendar.add(Calendar.DATE, -1);
			// Fourteen entries, two per day over seven days. i=1,2 read temp1/temp2 and their
			// siblings from ztyb, dated yesterday. i=3,4 read index 1,2 from qtyb, dated today.
			// i=13,14 read index 11,12 from qtyb, dated five days after today.
			for (int i = 1; i <= 14; i++) {
				item = new JSONObject();
				int index = 0;
				JSONObject source = null;
				if (i <= 2) {
					source = ztyb;
					index = i;
				} else {
					source = qtyb;
					index = i - 2;
				}
				String time = DBHelper.dateToString(calendar.getTime());
				// 预报日期，每两条前进一天
				item.put("time", time);
				// 发布时间
				item.put("releaseTime", releaseTimeStr);
				// 更新时间
				item.put("updateTime", updateTimeStr);
				if (source != null) {
					// 温度
					item.put("temp", adjustData(source.optString("temp" + index)));
					// 天气现象
					item.put("phen", checkRepeat(source.optString("img" + index)));
					// 风向
					item.put("windDirection", source.optString("fx" + index));
					// 风力
					item.put("windPower", source.optString("fl" + index));
				} else {
					// 温度
					item.put("temp", "");
					// 天气现象
					item.put("phen", "");
					// 风向
					item.put("windDirection", "");
					// 风力
					item.put("windPower", "");
				}
				jsonArray.put(item);
				// The date advances only after each even entry, which keeps both entries of a pair
				// on one day.
				if (i % 2 == 0) {
					calendar.add(Calendar.DATE, 1);
				}
			}
			return jsonArray;
		default:
			// Any type other than LIVE or WEATHER gives null, so callers must check before use.
			return null;
		}
	}
	
	/**
	 * 图标34 39 40 补02；图标35-38 补03
	 */
	private String checkRepeat(String phen) {
		if (StringUtils.isEmpty(phen)) {
			return phen;
		}
		// The test is a substring search in the pipe-joined text, not an exact match; e.g. "39" is
		// found and becomes "02". The checks run in order, and "02" does not occur in the second
		// list, so a value is remapped at most once.
		if ("34|39|40".indexOf(phen) != -1) {
			phen = "02";
		}
		if ("35|36|37|38".indexOf(phen) != -1) {
			phen = "03";
		}
		return phen;
	}
	
	/**
	 * Rounds decimal temperatures to whole numbers: "23.6" becomes "24" and "-0.5" becomes "0",
	 * because Math.round rounds halves upward. Null and strings without a dot come back as given.
	 * A dotted string that is not a number makes Float.valueOf throw NumberFormatException.
	 */
	private String adjustData(String data){
		if (data != null && data.contains(".")) {
			float f = Float.valueOf(data);
			data = String.valueOf(Math.round(f));
		}
		return data;
	}

	/**
	 * 城市
	 */
	private CityInfo city = null;
	/**
	 * 预报或实况的时间
	 */
	private Date time = null;
	/**
	 * 发布时间
	 */
	private Date releaseTime = null;
	/**
	 * 数据库中记录的更新时间
	 */
	private Date updateTime = null;
	/**
	 * 天气现象
	 */
	private Integer phen = null;
	/**
	 * 天气（描述）
	 */
	private String weather = null;
	/**
	 * 温度
	 */
	private Integer temp = null;
	/**
	 * 风向
	 */
	private Direction windDirection = null;
	/**
	 * 风力
	 */
	private Integer windPower = null;
	/**
	 * 湿度
	 */
	private Integer humi = null;
	/**
	 * 降水
	 */
	private Double precip = null;

	/**
	 * WEATHER entries have no "humi" or "precip" key, so optString hands the converters an empty
	 * string for those two fields.
	 */
	@Override
	public void fillByJson(JSONObject json) {
		this.time = DBHelper.stringToDate(json.optString("time"));
		this.releaseTime = DBHelper.stringToDate(json.optString("releaseTime"));
		this.updateTime = DBHelper.stringToDate(json.optString("updateTime"));
		this.phen = DBHelper.stringToInteger(json.optString("phen"));
		this.temp = DBHelper.stringToInteger(json.optString("temp"));
		this.windDirection = DBHelper.stringToDirection(json.optString("windDirection"));
		this.windPower = DBHelper.stringToInteger(json.optString("windPower"));
		this.humi = DBHelper.stringToInteger(json.optString("humi"));
		this.precip = DBHelper.stringToDouble(json.optString("precip"));
	}

	public CityInfo getCity() {
		return city;
	}

	public Integer getHumi() {
		return humi;
	}

	public Integer getPhen() {
		return phen;
	}

	public Double getPrecip() {
		return precip;
	}

	public Date getReleaseTime() {
		return releaseTime;
	}

	public Integer getTemp() {
		return temp;
	}

	public Date getTime() {
		return time;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public String getWeather() {
		return weather;
	}

	public Direction getWindDirection() {
		return windDirection;
	}

	public Integer getWindPower() {
		return windPower;
	}

	public void setCity(CityInfo city) {
		this.city = city;
	}

	public void setHumi(Integer humi) {
		this.humi = humi;
	}

	public void setPhen(Integer phen) {
		this.phen = phen;
	}

	public void setPrecip(Double precip) {
		this.precip = precip;
	}

	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}

	public void setTemp(Integer temp) {
		this.temp = temp;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public void setWindDirection(Direction windDirection) {
		this.windDirection = windDirection;
	}

	public void setWindPower(Integer windPower) {
		this.windPower = windPower;
	}

	@Override
	public String toString() {
		return "MeteInfo [city=" + city + ", time=" + time + ", releaseTime=" + releaseTime + ", updateTime="
				+ updateTime + ", phen=" + phen + ", weather=" + weather + ", temp=" + temp + ", windDirection="
				+ windDirection + ", windPower=" + windPower + ", humi=" + humi + ", precip=" + precip + "]";
	}

}
