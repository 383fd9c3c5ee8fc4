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

/**
 * 空气质量信息
 */
public class AirQualityInfo implements JsonSerializable{
	
	private static final long serialVersionUID = 1L;
	private Date releaseTime = null ;		//发布时间
	private Date updateTime = null ; 		//更新时间
	private String aqi;
	private String pm25;
	private String pm10;
	private String liu;
	private String dan;
	private String level ;    	//空气质量评价（优、良、轻度污染等）
	private String suggest;     //空气质量建议
	
	/**
	 * 根据AQI获取空气质量评价和建议
	 * @param aqi
	 * @return [0]评价, [1]建议
	 */
	public String[] getLevel(String aqi) {
		
		String[] levelValue = new String[2];
		// Empty input returns an array of two nulls instead of throwing, so callers must allow
		// null level and suggest.
		if(StringUtils.isEmpty(aqi)) {
			
			return levelValue;
		}
		
		// Accepts only whole-number text. A value such as "45.5" makes Integer.valueOf throw
		// NumberFormatException.
		Integer aqiValue = Integer.valueOf(aqi);
		
		// The bands are inclusive at the top: 0–50, 51–100, 101–150, 151–200, 201–300, then above
		// 300. For example, "120" gives 轻度污染 and "300" gives 重度污染.
		if (aqiValue <= 50) {
			levelValue[0] ="优";
			levelValue[1] ="可多参加户外活动呼吸新鲜空气";
		}
		else if (aqiValue <= 100) {
			levelValue[0] ="良";
			levelValue[1] ="除少数对某些污染物特别容易过敏的人群外，其他人群可以正常进行室外活动.";
		}
		else if (aqiValue <= 150) {
			levelValue[0] ="轻度污染";
			levelValue[1] ="敏感人群需减少体力消耗较大的户外活动.";
		}
		else if (aqiValue <= 200) {
			levelValue[0] ="中度污染";
			levelValue[1] ="敏感人群应尽量减少外出，一般人群适当减少户外运动.";
		}
		else if (aqiValue <= 300) {
			levelValue[0] ="重度污染";
			levelValue[1] ="敏感人群应停止户外运动，一般人群尽量减少户外运动.";
		}
		else {
			levelValue[0] ="严重污染";
			levelValue[1] ="除有特殊需要的人群外，尽量不要留在室外.";
		}
		return levelValue;
	}

	/* (non-Javadoc)
	 * @see cn.drarito.weather.api.bata.database.dbhelper.JsonSerializable#constructServerJson(java.lang.String, cn.drarito.weather.api.enums.DataType)
	 */
	@Override
	public Object constructServerJson(String json, DataType type)
			throws ParseException, JSONException {

		JSONObject jo = new JSONObject();
		
		if(StringUtils.isEmpty(json)){
			
			return jo;
		}

		JSONObject jsonData = new JSONObject(json);
		String ftime = jsonData.optString("ftime");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The source ftime must match "yyyy-MM-dd HH:mm". A missing ftime becomes "" and parse
		// throws ParseException.
		Date date = sdf.parse(ftime);
		String time = DBHelper.dateToString(date);
		String updatetime = DBHelper.dateToString(new Date());
		
		// updateTime is when this record was built, not a server value. releaseTime comes from
		// ftime.
		jo.put("updateTime", updatetime);
		jo.put("releaseTime", time);
		
		// The level and suggestion are derived here from the raw aqi, so the stored record never
		// needs a separate level field from the server. With an empty aqi both are null, and
		// org.json's put drops those keys.
		String []level_suggest =getLevel(jsonData.optString("aqi"));
		
		jo.put("aqi", jsonData.optString("aqi"));
		jo.put("level", level_suggest[0]);
		jo.put("pm25", jsonData.optString("pm25"));
		jo.put("pm10", jsonData.optString("pm10"));
		jo.put("liu", jsonData.optString("liu"));
		jo.put("dan", jsonData.optString("dan"));
		jo.put("suggest", level_suggest[1]);
		
		return jo;
	}

	

	/* (non-Javadoc)
	 * @see cn.drarito.weather.api.bata.database.dbhelper.JsonSerializable#fillByJson(org.json.JSONObject)
	 */
	@Override
	public void fillByJson(JSONObject jsonData) {

		// These keys must match the ones written by constructServerJson.
		updateTime = DBHelper.stringToDate(jsonData.optString("updateTime")); 
		releaseTime = DBHelper.stringToDate(jsonData.optString("releaseTime"));
		
		this.aqi = jsonData.optString("aqi");
		this.pm25 = jsonData.optString("pm25");
		this.pm10 = jsonData.optString("pm10");
		this.liu = jsonData.optString("liu");
		this.dan = jsonData.optString("dan");
		this.level = jsonData.optString("level");
		this.suggest = jsonData.optString("suggest");
		
	}

	

	/**
	 * @return the aqi
	 */
	public String getAqi() {
		return aqi;
	}

	/**
	 * @return the dan
	 */
	public String getDan() {
		return dan;
	}

	/**
	 * @return the level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * @return the liu
	 */
	public String getLiu() {
		return liu;
	}

	/**
	 * @return the pm10
	 */
	public String getPm10() {
		return pm10;
	}

	/**
	 * @return the pm25
	 */
	public String getPm25() {
		return pm25;
	}

	/**
	 * @return the releaseTime
	 */
	public Date getReleaseTime() {
		return releaseTime;
	}

	/**
	 * @return the suggest
	 */
	public String getSuggest() {
		return suggest;
	}

	/**
	 * @return the updateTime
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * @param aqi the aqi to set
	 */
	public void setAqi(String aqi) {
		this.aqi = aqi;
	}

	/**
	 * @param dan the dan to set
	 */
	public void setDan(String dan) {
		this.dan = dan;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * @param liu the liu to set
	 */
	public void setLiu(String liu) {
		this.liu = liu;
	}

	/**
	 * @param pm10 the pm10 to set
	 */
	public void setPm10(String pm10) {
		this.pm10 = pm10;
	}

	/**
	 * @param pm25 the pm25 to set
	 */
	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	/**
	 * @param releaseTime the releaseTime to set
	 */
	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}

	/**
	 * @param suggest the suggest to set
	 */
	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
