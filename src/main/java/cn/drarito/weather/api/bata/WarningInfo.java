/*
 * Groups the server's array of weather warnings by area code, then loads one grouped warning into
 * typed fields. constructServerJson ignores its DataType argument and normalizes each warning into
 * a JSONObject with fixed keys. It returns a JSONObject whose keys are area codes and whose values
 * are arrays of those warnings. fillByJson reads one such warning object back. equals compares
 * city, id, content and release time, the last as formatted text.
 */
package cn.drarito.weather.api.bata;

import cn.drarito.framework.base.date.DateFormats;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.database.dbhelper.DBHelper;
import cn.drarito.weather.api.bata.database.dbhelper.JsonSerializable;
import cn.drarito.weather.api.enums.DataType;
import cn.drarito.weather.api.enums.WarningLevel;
import cn.drarito.weather.api.enums.WarningType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预警信息
 * 
 */
public class WarningInfo implements JsonSerializable{
	private static final long serialVersionUID = 1L;

	/**
	 * 从服务器数组json转换成以areaid为key的JSONObject
	 * 
	 * @param json 数组格式
	 * @return 以地区编号为key、预警数组为值的JSONObject
	 * @throws ParseException 
	 * @throws JSONException 
	 */
	@Override
	public Object constructServerJson(String json, DataType type) throws ParseException, JSONException {
		JSONObject jsons = new JSONObject();
		if (StringUtils.isEmpty(json)) {
			return jsons;
		}
		// The input must be the text of a JSON array; any other text makes the constructor throw
		// JSONException.
		JSONArray jitem = new JSONArray(json);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// One stamp per call, shared by every warning's time and updateTime.
		String updateTimeStr = DBHelper.dateToString(new Date());
		// 按地区编号归类
		Map<String, JSONArray> areas = new HashMap<String, JSONArray>();
		int len = jitem.length();
		for (int i = 0; i < len; i++) {
			JSONObject item = jitem.getJSONObject(i);
			// Elements that are null or have no keys are skipped. An element that is not an object
			// makes getJSONObject throw JSONException before this check is reached.
			if (item == null || item.names() == null) {
				continue;
			}
			// A missing areaid becomes the empty string, so all such warnings are grouped under
			// that key.
			String areaid = item.optString("areaid"); // 地区编号
			JSONObject json1 = new JSONObject();
			String releaseTimeStr = item.optString("ftime"); // 发布时间
			// There is no fallback to the current time here. A missing or malformed ftime throws
			// ParseException, and no result is returned for any area.
			releaseTimeStr = DBHelper.dateToString(sdf.parse(releaseTimeStr));
			// 当前时间
			json1.put("time", updateTimeStr);
			// 发布时间
			json1.put("releaseTime", releaseTimeStr);
			// 更新时间
			json1.put("updateTime", updateTimeStr);
			// 预警ID
			json1.put("id", item.optString("yjid"));
			// 发布省份名称
			json1.put("releaseProv", item.optString("province"));
			// 发布城市名称
			json1.put("releaseDistrict", item.optString("city"));
			// 发布县级名称
			json1.put("releaseGeo", item.optString("xian"));
			// 预警类型编号
			String typeCode = item.optString("st_no");
			// 预警级别编号
			String levelCode = item.optString("sl_no");
			// 地区编号以10128开头时，类型和级别编号加GD前缀
			if(areaid.startsWith("10128")){
				// Both codes are prefixed by string concatenation with the GD constants. For
				// example, area "101280101" with st_no "07" gets WarningType.GD's string form
				// followed by "07"; other areas keep the raw codes.
				typeCode = WarningType.GD + typeCode;
				levelCode = WarningLevel.GD + levelCode;
			}
			// 预警类型编号
			json1.put("typeCode", typeCode);
            // 预警类型
			json1.put("typeTitle", item.optString("st"));  
			// 预警级别编号
			json1.put("levelCode", levelCode);
			// 预警级别
			json1.put("levelTitle", item.optString("sl"));
			// 预警内容
			json1.put("value", item.optString("content")); 
			
			// Gets or creates the area's array. Putting it back changes nothing for an existing
			// key and registers a new one. Warnings keep their input order within an area.
			JSONArray items = null;
			if(areas.containsKey(areaid)){
				items = areas.get(areaid);
			} else {
				items = new JSONArray();
			}
			items.put(json1);
			areas.put(areaid, items);
		}
		jsons = new JSONObject(areas);
		return jsons;
	}

	/**
	 * Not set by fillByJson; assigned through setCity and compared in equals.
	 */
	private CityInfo city = null;
	private Date releaseTime = null; // 发布时间
	private Date updateTime = null; // 更新时间
	private String id = null; // 预警 id
	private String releaseProv = null;   // 发布省份
	private String releaseDistrict = null; // 发布城市
	private String releaseGeo = null;    // 发布县级
	private String typeCode = null;  // 预警类型编号
	private String typeTitle = null; // 预警类型 名称
	private String levelCode = null; // 预警级别编号
	private String levelTitle = null;// 预警级别 名称  	
	private String value = null;    // 预警内容
	// false 未读，true 已读
	private boolean isRead = false;
	
	/**
	 * Two warnings match when both cities are null or equal, their ids and contents are equal, and
	 * both release times give the same text from DateFormats.createTimestampFormat(), instead of
	 * Date.equals. updateTime, codes, titles and the read flag are not compared.
	 */
	@Override
	public boolean equals(Object o) {
		WarningInfo obj = (WarningInfo) o;
		String that_releaseTimeStr = DateFormats.createTimestampFormat().format(obj.releaseTime);
		return (this.city == null ? obj.city == null : this.city.equals(obj.city)) && 
				obj.id.equals(this.id) && 
				obj.value.equals(this.value) &&
				DateFormats.createTimestampFormat().format(this.releaseTime).equals(that_releaseTimeStr);
	}
	
	/**
	 * Reads the keys written by constructServerJson for one warning. "time" is written there but
	 * not read here, and city and the read flag keep their current values.
	 */
	@Override
	public void fillByJson(JSONObject json) {
		this.releaseTime = DBHelper.stringToDate(json.optString("releaseTime"));
		this.updateTime = DBHelper.stringToDate(json.optString("updateTime"));
		this.id = json.optString("id");
		this.releaseProv = json.optString("releaseProv");
		this.releaseDistrict = json.optString("releaseDistrict");
		this.releaseGeo = json.optString("releaseGeo");
		this.typeCode = json.optString("typeCode");
		this.typeTitle = json.optString("typeTitle");
		this.levelCode = json.optString("levelCode");
		this.levelTitle = json.optString("levelTitle");
		this.value = json.optString("value");
	}

	public CityInfo getCity() {
		return city;
	}

	public String getId() {
		return id;
	}

	public String getLevelCode() {
		return levelCode;
	}

	public String getLevelTitle() {
		return levelTitle;
	}

	public String getReleaseDistrict() {
		return releaseDistrict;
	}

	public String getReleaseGeo() {
		return releaseGeo;
	}

	public String getReleaseProv() {
		return releaseProv;
	}

	public Date getReleaseTime() {
		return releaseTime;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public String getTypeTitle() {
		return typeTitle;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public String getValue() {
		return value;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setCity(CityInfo city) {
		this.city = city;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevelCode(String levelCode) {
		this.levelCode = levelCode;
	}

	public void setLevelTitle(String levelTitle) {
		this.levelTitle = levelTitle;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setReleaseDistrict(String releaseDistrict) {
		this.releaseDistrict = releaseDistrict;
	}

	public void setReleaseGeo(String releaseGeo) {
		this.releaseGeo = releaseGeo;
	}

	public void setReleaseProv(String releaseProv) {
		this.releaseProv = releaseProv;
	}

	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
