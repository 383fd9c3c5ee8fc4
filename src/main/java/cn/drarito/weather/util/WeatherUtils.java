/*
 * Turns weather data objects into the short strings the UI shows, and picks one warning from a
 * list. Temperature, wind, background index and weather text are built from MeteInfo,
 * FineForcastInfo or code values, and missing values usually become "" rather than null. The
 * warning pickers prefer unread warnings, by latest release time or by highest level.
 * getWeatherBgIndex relies on the class lock of static synchronized to fill its lookup lists once.
 */
package cn.drarito.weather.util;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.FineForcastInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.api.enums.Direction;
import cn.drarito.weather.api.enums.WindPower;
import cn.drarito.weather.api.util.WeatherParseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WeatherUtils {
    private WeatherUtils(){}
    /**
     * Reads the list as consecutive pairs and takes the first pair whose even-index entry is
     * today. The even entry supplies the minimum and the odd entry the maximum. A trailing odd
     * element is never examined, and no matching pair returns "".
     */
    public static synchronized String getForcastTempature(List<MeteInfo>meteInfos){
    	String msg = "";
    	if(!StringUtils.isEmpty(meteInfos)){
    		boolean todayFind = false;
    		int nextOffset = -1;
    		for(int i = 0; i < meteInfos.size()/2; i++){
    			if(DateUtil.isToday(meteInfos.get(i*2).getTime())){
    				nextOffset = i;
    				todayFind = true;
    				break;
    			}
    		}
    		if(!todayFind){
    			return "";
    		}
    		MeteInfo forcastTempature = meteInfos.get(nextOffset*2);
    		MeteInfo forcastTempature2 = meteInfos.get(nextOffset*2 + 1);
    		
    		Integer min = forcastTempature.getTemp();
    		Integer max = forcastTempature2.getTemp();
    		// Produces "max°/min°"; e.g. 25 and 18 give "25°/18°". A missing max gives "/18°" and
    		// a missing min gives "25°/".
    		if(max== null){
    			msg= "/";
        		
    		}else{
    			msg =  (max+"°/");
    		}
    		if(min != null){
    			msg += min + "°";
			}
    	}
		return msg;
    }
    public static synchronized String getLiveWind(MeteInfo meteInfo){
    	String msg = "";
    	String wind = getWindDirection(meteInfo);
    	// A direction that reads exactly "微风" after trimming is returned as is. Otherwise a null
    	// or zero power makes the result just "微风", and power 3 with direction text D gives D
    	// followed by "3级".
    	if(StringUtils.isEmpty(wind) || !wind.trim().equals("微风")){
			Integer power = meteInfo.getWindPower();
			String strPower = "";
			if(power != null && power != 0){
				strPower = power + "级";
			}
			if(StringUtils.isEmpty(strPower)){
				msg = "微风";
				return msg;
			}
			msg = wind+strPower;
		} else {
			msg = wind;
		}
    	
    	return msg;
    }
    /**
     * Joins the direction and the power label with a space, and drops the space when the direction
     * is empty.
     */
    public static synchronized String getWind(MeteInfo meteInfo){
    	String msg = "";
    	String wind = getWindDirection(meteInfo);
    	if(!StringUtils.isEmpty(wind)){
    		msg += wind + " ";
    	}
    	wind = getWindPower(meteInfo);
    	msg += wind;
    	return msg;
    }
    public static String getWindPower(MeteInfo meteInfo){
    	WindPower windPower = WindPower.findById(meteInfo.getWindPower());
		String msg = "";
		if(windPower != null){
			msg = windPower.value;
		}
		if(StringUtils.isEmpty(msg)){
			msg = "";
		}
		return msg;
    }
    public static String getWindDirection(MeteInfo meteInfo){
    	Direction windDirection = meteInfo.getWindDirection();
    	String msg = "";
    	if(windDirection != null){
    		msg = windDirection.name;
    		if(msg == null){
    			msg = "";
    		}
    	}
    	return msg;
    }
    
    
    public static String getWindPower(FineForcastInfo info){
    	WindPower windPower = WindPower.findById(info.getWindPower());
		String msg = "";
		if(windPower != null){
			msg = windPower.value;
		}
		if(StringUtils.isEmpty(msg)){
			msg = "";
		}
		return msg;
    }
    public static String getWindDirection(FineForcastInfo info){
    	Direction windDirection = info.getWindDirection();
    	String msg = "";
    	if(windDirection != null){
    		msg = windDirection.name;
    		if(msg == null){
    			msg = "";
    		}
    	}
    	return msg;
    }
    /**
     * A single-element list returns that element even if it is read. Otherwise the newest unread
     * warning wins; the comparison is strictly later, so the first of equal times stays. If every
     * warning is read, the first element is returned.
     */
    public static synchronized WarningInfo getWarningInfoByReleaseTime(List<WarningInfo>warnings){
    	WarningInfo info = null;
    	if(!StringUtils.isEmpty(warnings)){
    		info = warnings.get(0);
    		if(warnings.size()>1){
    			Date max = info.isRead() ? null : info.getReleaseTime();
    			for(WarningInfo warningInfo : warnings){
    				if(!warningInfo.isRead()){
        				if(max == null || max.before(warningInfo.getReleaseTime())){
            				max = warningInfo.getReleaseTime();
            				info = warningInfo;
            			}
    				}

    			}
    		}
    	}
    	return info;
    }
    /**
     * Same selection as by release time, but on levelCode parsed as an integer. E.g. unread levels
     * "2", "4" and "3" return the "4" warning. A non-numeric level code makes Integer.valueOf
     * throw.
     */
    public static synchronized WarningInfo getWarningInfoByLevel(List<WarningInfo>warnings){
    	WarningInfo info = null;
    	if(!StringUtils.isEmpty(warnings)){
    		info = warnings.get(0);
    		if(warnings.size()>1){
    			int max = info.isRead() ? Integer.MIN_VALUE : Integer.valueOf(info.getLevelCode());
    			for(WarningInfo warningInfo : warnings){
    				if(!warningInfo.isRead()){
        				if(Integer.valueOf(warningInfo.getLevelCode()) > max){
            				max = Integer.valueOf(warningInfo.getLevelCode());
            				info = warningInfo;
            			}
    				}

    			}
    		}
    	}
    	return info;
    }
    private static List snowList = Collections.synchronizedList(new ArrayList());
    private static List stormList = Collections.synchronizedList(new ArrayList());
    // 将天气代码映射为背景图序号
    public static synchronized String getWeatherBgIndex(String code){
		// Filled only on the first call. The synchronized method stops two threads from both
		// seeing an empty list and adding the codes twice.
		if(snowList.isEmpty()){
			snowList.add("13");
			snowList.add("14");
			snowList.add("15");
			snowList.add("16");
			snowList.add("17");
			snowList.add("26");
			snowList.add("27");
			snowList.add("28");
		}
		if(stormList.isEmpty()){
			stormList.add("20");
			stormList.add("29");
			stormList.add("30");
			stormList.add("31");
		}
		// Explicit codes are checked before the list lookups. E.g. "05" maps to "04", "14" (in
		// snowList) to "05", and an unlisted code such as "03" falls through to "03". A null code
		// throws at the first equals.
		if(code.equals("00")){
			return "00";
		}
		if(code.equals("01")){
			return "01";
		}
		if(code.equals("02")){
			return "02";
		}
		if(code.equals("05")){
			return "04";
		}
		if(code.equals("04")){
			return "08";
		}
		if(code.equals("53")){
			return "09";
		}
		if(snowList.contains(code)){
			return "05";
		}
		if(code.equals("18")){
			return "06";
		}
		if(stormList.contains(code)){
			return "07";
		}
		return "03";
    }
    public static synchronized String getWeather(Integer no){
    	String msg = "";
    	if(no != null){
			String strNo = Integer.toString(no);
    		// Pads only single-character results with a leading zero, e.g. 7 becomes "07" while 13
    		// stays "13". WeatherParseUtil.parseWeather then maps the code to text, and a null
    		// result becomes "".
    		if(strNo.length()<2){
    			strNo = "0" + strNo;
    		}
    		msg = WeatherParseUtil.parseWeather(strNo);
    		if(msg == null){
    			msg = "";
    		}
    	}
    	return msg;
    }
    
}
