package cn.drarito.weather.api.bata.database.dbhelper;

import cn.drarito.weather.api.enums.DataType;

import java.io.Serializable;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可序列化jsonObject的父接口
 *
 */
public interface JsonSerializable extends Serializable {
	/**
	 * 用jsonObject填充数据
	 * @param jsonObj
	 */
	public void fillByJson(JSONObject jsonObj);
	

	/**
	 * 生成服务器数据
	 * @param dataType
	 * @param type 数据表类型
	 * @throws ParseException
	 * @throws JSONException
	 */
	public Object constructServerJson(String dataType, DataType type)
			throws ParseException,JSONException;
}
