/*
 * Turns a JSON array of life-index entries into one object per index, each mapping the index id to
 * three daily entries, and fills one instance back from a single daily entry. constructServerJson
 * takes the release and update times from the first array element and stamps them on every entry.
 * Elements without a "zstype" fall back to a static, lazily loaded id list from GuideItem, picked
 * by array position. fillByJson reads one daily object, such as one slot of those arrays, and
 * leaves city untouched.
 */
package cn.drarito.weather.api.bata;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.database.dbhelper.DBHelper;
import cn.drarito.weather.api.bata.database.dbhelper.JsonSerializable;
import cn.drarito.weather.api.enums.DataType;
import cn.drarito.weather.api.enums.GuideItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活指数
 */
public class GuideInfo implements JsonSerializable {
	
	private static final long serialVersionUID = 1L;
	
	private CityInfo city = null ; 		//城市信息
	private Date time = null ; 		    //起始时间
	private Date releaseTime = null ;		//发布时间
	private Date updateTime = null ; 	    //更新时间
	private String id = null ; 		        //生活指数的id 
	private String name = null ;   		    //生活指数的名称
	private String hint = null ;    	    //指数值
	private String des = null ; 		    //指数描述
	
	/**
	 * 所有的生活指数的key
	 */
	private static List allGuideIDs = null;
	
	/**
	 * Loads the id list only while StringUtils.isEmpty reports it empty; synchronized so
	 * concurrent callers do not race on the static field.
	 */
	private static synchronized void getAllGuideKeys()
	{
		if(StringUtils.isEmpty(allGuideIDs))
		{
			allGuideIDs = GuideItem.getAllGuideIDs();
		}
	}

	
	@Override
	public Object constructServerJson(String json, DataType type)
	     throws ParseException, JSONException {
		
		JSONArray ja = new JSONArray();
		
		if(StringUtils.isEmpty(json)){
			
			return ja;
		}

		JSONArray jsonData = new JSONArray(json);
		int current = 0 ;

		String updatetime = null;
		String releasetime = null;
		
		int size = jsonData.length();
		for(int i=0;i<size;i++)
		{
			// Only the element at index 0 sets updatetime and releasetime, so every later element
			// reuses the first element's times.
			current = i;
			
			JSONObject item = jsonData.getJSONObject(i);
			String type_name = item.optString("zstype");
			
			if(StringUtils.isEmpty(type_name))
			{
				getAllGuideKeys();
				// Position-based fallback: element i takes the i-th id of GuideItem's list, so the
				// input order must match that list, and an index past its end throws.
				type_name = (String) allGuideIDs.get(i);
			}

			Date curTime = new Date();
			
			if(current == 0)
			{
				updatetime = DBHelper.dateToString(curTime);
				String time = item.optString("ftime");
				// With an empty "ftime" the release time becomes the conversion moment; otherwise
				// it is parsed as "yyyy-MM-dd HH:mm".
				if(StringUtils.isEmpty(time)){
					releasetime = DBHelper.dateToString(curTime);
				}
				else
				{
					SimpleDateFormat fomat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Date date = fomat.parse(time);
					releasetime = DBHelper.dateToString(date);
				}
			}
			
			JSONArray ja_one = new JSONArray();
			// Day 1 is stamped with the current moment, day 2 one day later and day 3 two days
			// later; keys are built as nday*24, so hint_24, hint_48, hint_72.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(curTime);
			
			// 未来三天，每天一条；"暂无"时放入null
			for(int nday =1 ;nday <= 3;nday ++)
			{
				JSONObject jo_json = null;
				// A "暂无" hint leaves this slot null, but the calendar still advances and the null
				// is still added, so each array always has three slots aligned to days 1 to 3.
				if(!"暂无".equals(item.optString("hint_"+nday*24)))
				{
					jo_json= new JSONObject();
						jo_json.put("time", DBHelper.dateToString(calendar.getTime()));
						jo_json.put("updateTime", updatetime);
						jo_json.put("releaseTime", releasetime);
						jo_json.put("id", type_name);
						jo_json.put("name", GuideItem.findByid(type_name).text);
						jo_json.put("hint", item.optString("hint_"+nday*24));
						jo_json.put("des", item.optString("des_"+nday*24));
				}
				
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				ja_one.put(jo_json);
			}
			JSONObject one = new JSONObject();
			one.put(type_name, ja_one);
			
			ja.put(one);
		}
		
		return ja;
	}


	
	
	/* (non-Javadoc)
	 * @see cn.drarito.weather.api.bata.database.dbhelper.JsonSerializable#fillByJson(org.json.JSONObject)
	 */
	@Override
	public void fillByJson(JSONObject jo) {
				
			// Keys absent from jo come back from optString as empty strings, and the times go
			// through DBHelper.stringToDate.
			this.time = DBHelper.stringToDate(jo.optString("time"));
			this.releaseTime = DBHelper.stringToDate(jo.optString("releaseTime"));
			this.updateTime = DBHelper.stringToDate(jo.optString("updateTime"));
			this.id = jo.optString("id");
			this.name = jo.optString("name");
			this.hint = jo.optString("hint");
			this.des = jo.optString("des");

		
	}



	/**
	 * @return the city
	 */
	public CityInfo getCity() {
		return city;
	}



	/**
	 * @return the des
	 */
	public String getDes() {
		return des;
	}



	/**
	 * @return the hint
	 */
	public String getHint() {
		return hint;
	}



	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}



	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}



	/**
	 * @return the releaseTime
	 */
	public Date getReleaseTime() {
		return releaseTime;
	}



	/**
	 * @return the time
	 */
	public Date getTime() {
		return time;
	}



	/**
	 * @return the updateTime
	 */
	public Date getUpdateTime() {
		return updateTime;
	}



	/**
	 * @param city the city to set
	 */
	public void setCity(CityInfo city) {
		this.city = city;
	}



	/**
	 * @param des the des to set
	 */
	public void setDes(String des) {
		this.des = des;
	}



	/**
	 * @param hint the hint to set
	 */
	public void setHint(String hint) {
		this.hint = hint;
	}



	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}



	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}



	/**
	 * @param releaseTime the releaseTime to set
	 */
	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}



	/**
	 * @param time the time to set
	 */
	public void setTime(Date time) {
		this.time = time;
	}



	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	
	
	
}
