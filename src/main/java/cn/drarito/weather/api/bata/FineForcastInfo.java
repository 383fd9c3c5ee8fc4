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
 * 分时段精细预报
 */
public class FineForcastInfo implements JsonSerializable {
	
	private static final long serialVersionUID = 6022665195950719158L;
	private String cityId;
	private Date releaseTime = null ;		  //发布时间
	private Date updateTime = null ; 		  //更新时间 
	private Date startTime = null ; 		  //起始时间
	private Date endTime = null ;			  //结束时间
	private Integer phen = null ; 	          //天气现象
	private Integer highTemp = null ;         //最高温度
	private Integer lowTemp = null ;          //最低温度
	private Direction windDirection = null ;  //风向
	private Integer windPower = null ;		  //风速
	private String precip = null ;            //降水量
	public FineForcastInfo() {
		
		super();
	}
		
	/**
	 * 去除小数点后的数字四舍五入
	 * @param temp
	 * @return
	 */
	private String adjustTemp(String temp)
	{
		String tempValue = temp;
		if(temp!= null)
		{
			if(temp.contains("."))
			{
				// Rounds half up through Math.round. "23.6" becomes "24", "23.5" becomes "24", and
				// "-2.5" becomes "-2". Strings without a dot, including "", are returned
				// unchanged.
				float value = Float.valueOf(temp);
				tempValue = String.valueOf(Math.round(value));
			}
		}
		return tempValue;
	}

	/* (non-Javadoc)
	 * @see cn.drarito.weather.api.bata.database.dbhelper.JsonSerializable#constructServerJson(java.lang.String, cn.drarito.weather.api.enums.DataType)
	 */
	@Override
	public Object constructServerJson(String json, DataType type)
			throws ParseException, JSONException {
			
		JSONArray ja = new JSONArray();

				if(StringUtils.isEmpty(json)){
					
					return ja;
				}
				
				JSONObject jsonData = new JSONObject(json);
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String ftime = jsonData.optString("ftime");
				String sftime = DBHelper.dateToString(sdf.parse(ftime));
				String updatetime = DBHelper.dateToString(new Date());
				
				// Each element of the "wd" array becomes one time-slot record. The array must be
				// present, because its length is read directly.
				JSONArray hrArray = jsonData.optJSONArray("wd");
				int length = hrArray.length();
				
				for(int i = 0 ;i<length;i++)
				{
					JSONObject item = hrArray.getJSONObject(i);
					
					JSONObject jo = new JSONObject();
					
					
					// Every slot shares the one release time taken from ftime and the one update
					// time stamped at build time.
					jo.put("releaseTime", sftime);
					jo.put("updateTime", updatetime);
					// Each slot's start and end times must also match "yyyy-MM-dd HH:mm", or the
					// whole call throws ParseException.
					jo.put("startTime", DBHelper.dateToString(sdf.parse(item.optString("jh"))));
					jo.put("endTime", DBHelper.dateToString(sdf.parse(item.optString("ji"))));
					jo.put("phen", item.optString("ja"));
					// Temperatures are rounded to whole numbers here so that fillByJson can read
					// them with stringToInteger. The keys are lowercase "hightemp" and "lowtemp",
					// and both methods must agree on them.
					jo.put("hightemp", adjustTemp(item.optString("jb")));
					jo.put("lowtemp", adjustTemp(item.optString("jc")));
					jo.put("windDirection", item.optString("jd"));
					jo.put("windPower", item.optString("je"));
					jo.put("precip", item.optString("jg"));
					
					ja.put(jo);
				}
		return ja;
	}

	

	/* (non-Javadoc)
	 * @see cn.drarito.weather.api.bata.database.dbhelper.JsonSerializable#fillByJson(org.json.JSONObject)
	 */
	@Override
	public void fillByJson(JSONObject jsonData) {

		// cityId is not read from JSON. It stays as set through setCityId.
		this.releaseTime = DBHelper.stringToDate(jsonData.optString("releaseTime"));
		this.updateTime = DBHelper.stringToDate(jsonData.optString("updateTime"));
		this.startTime = DBHelper.stringToDate(jsonData.optString("startTime"));
		this.endTime = DBHelper.stringToDate(jsonData.optString("endTime"));
		
		
		this.phen = DBHelper.stringToInteger(jsonData.optString("phen"));
		this.highTemp = DBHelper.stringToInteger(jsonData.optString("hightemp"));
		this.lowTemp = DBHelper.stringToInteger(jsonData.optString("lowtemp"));
		this.windDirection = DBHelper.stringToDirection(jsonData.optString("windDirection"));
		this.windPower = DBHelper.stringToInteger(jsonData.optString("windPower"));
		this.precip = jsonData.optString("precip");
		
	}



	/**
	 * @return the cityId
	 */
	public String getCityId() {
		return cityId;
	}



	/**
	 * @return the endTime
	 */
	public Date getEndTime() {
		return endTime;
	}



	/**
	 * @return the highTemp
	 */
	public Integer getHighTemp() {
		return highTemp;
	}
	
	/**
	 * 保留时间中第11位之后的时刻部分，日期换成当天
	 * @param fomat 时间格式化
	 * @param time 需要设置的时间
	 * @return 设置后的时间
	 */
	public String getHoursTime(SimpleDateFormat fomat, String time) {
		
		// Index 11 assumes a "yyyy-MM-dd HH:mm" style string. Everything after the date and its
		// space, such as "HH:mm", is kept and put after today's date. A string shorter than 11
		// characters throws StringIndexOutOfBoundsException.
		String hours = time.substring(11, time.length());
		
		SimpleDateFormat fomat2 = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = fomat2.format(new Date());
		
		String formatTime = currentDate + " " +hours;
		
		Calendar calendar = Calendar.getInstance();
		try {
			// fomat must parse the "yyyy-MM-dd " + hours text built above. On a ParseException the
			// calendar keeps the current time, and that value is returned.
			calendar.setTime(fomat.parse(formatTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return DBHelper.dateToString(calendar.getTime());
	}
	
	

	/**
	 * @return the lowTemp
	 */
	public Integer getLowTemp() {
		return lowTemp;
	}



	/**
	 * @return the phen
	 */
	public Integer getPhen() {
		return phen;
	}



	/**
	 * @return the precip
	 */
	public String getPrecip() {
		return precip;
	}



	/**
	 * @return the releaseTime
	 */
	public Date getReleaseTime() {
		return releaseTime;
	}



	/**
	 * @return the startTime
	 */
	public Date getStartTime() {
		return startTime;
	}



	/**
	 * @return the updateTime
	 */
	public Date getUpdateTime() {
		return updateTime;
	}



	/**
	 * @return the windDirection
	 */
	public Direction getWindDirection() {
		return windDirection;
	}



	/**
	 * @return the windPower
	 */
	public Integer getWindPower() {
		return windPower;
	}



	/**
	 * @param cityId the cityId to set
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}



	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}



	/**
	 * @param highTemp the highTemp to set
	 */
	public void setHighTemp(Integer highTemp) {
		this.highTemp = highTemp;
	}



	/**
	 * @param lowTemp the lowTemp to set
	 */
	public void setLowTemp(Integer lowTemp) {
		this.lowTemp = lowTemp;
	}



	/**
	 * @param phen the phen to set
	 */
	public void setPhen(Integer phen) {
		this.phen = phen;
	}



	/**
	 * @param precip the precip to set
	 */
	public void setPrecip(String precip) {
		this.precip = precip;
	}



	/**
	 * @param releaseTime the releaseTime to set
	 */
	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}



	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}



	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}



	/**
	 * @param windDirection the windDirection to set
	 */
	public void setWindDirection(Direction windDirection) {
		this.windDirection = windDirection;
	}



	/**
	 * @param windPower the windPower to set
	 */
	public void setWindPower(Integer windPower) {
		this.windPower = windPower;
	}
}
