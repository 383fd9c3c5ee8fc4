/*
 * Formats and classifies dates for the weather screens. Small factories hand out a new
 * SimpleDateFormat on every call. The other methods build Chinese labels for release and update
 * times, weekday names, a day/night flag and today's position in a forecast list, and they test
 * for the same day by formatting both dates as yyyyMMdd and comparing the strings. Those methods
 * are synchronized on the class, which also guards the lazily built weekMap.
 */
package cn.drarito.weather.util;

import android.content.Context;

import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.WeatherDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DateUtil {
	
	private DateUtil(){
		
	}
	
	/**
	 * Filled on first use by getWeekDay and keyed by Calendar.DAY_OF_WEEK minus one, so 0 is
	 * Sunday and 6 is Saturday.
	 */
	public static HashMap weekMap = null;
	
	/**
	 * Each factory returns a fresh formatter, so callers never share SimpleDateFormat's mutable
	 * state.
	 */
	public static SimpleDateFormat HH() {
		return new SimpleDateFormat("HH");
	}
	
	public static SimpleDateFormat HHMM() {
		return new SimpleDateFormat("HH:mm");
	}
	
	public static SimpleDateFormat MMDD() {
		return new SimpleDateFormat("MM/dd");
	}
	
	public static SimpleDateFormat MMDDHHmm() {
		return new SimpleDateFormat("MM/dd HH:mm");
	}
	
	public static SimpleDateFormat yyyyMMdd() {
		return new SimpleDateFormat("yyyyMMdd");
	}
	
	public static SimpleDateFormat yyyy_MM_dd() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	public static SimpleDateFormat MM_DD() {
		return new SimpleDateFormat("MM-dd");
	}
	
	/**
	 * Checks only even list positions (0, 2, 4, …) and returns the pair index i, not the list
	 * position: with six items, a match at position 4 returns 2. The reference day is the stored
	 * live record's update time for locationId, or now when there is none; -1 means a null list or
	 * no match.
	 */
	public synchronized static int getForcastDataTodayIndex(Context context, String locationId, List meteDate) { 
		if (meteDate == null) {
			return -1;
		}
		
		MeteInfo live = WeatherDB.getLive(context, locationId);
		
		Date currentDate = new Date();
		if (live != null) {
			currentDate = live.getUpdateTime();
		}
		
		int len = meteDate.size() / 2;
		
		SimpleDateFormat sdf = yyyyMMdd();
		
		for(int i = 0; i < len; i++) {
			MeteInfo dayData = (MeteInfo) meteDate.get(i * 2);
			if (sdf.format(currentDate).equals(sdf.format(dayData.getTime()))) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Prefixes MM/dd and a space only when the date is not today, so today reads "14:05 发布"; null
	 * means now, and any exception yields an empty string.
	 */
	public synchronized static String getReleaseTime(Date dt) {
		if (dt == null) dt = new Date();
		String str = "";
		try {
			if (!isToday(dt)) {
				str += MMDD().format(dt) + " ";
			}
			str += HHMM().format(dt);
			str += " 发布";
		} catch (Exception e) {
			e.printStackTrace();
			str = "";
		}
		return str;
	}
	
	public synchronized static String getUpdateTime(Date dt) {
		if (dt == null) dt = new Date();
		String updateTime = "";
		
		SimpleDateFormat hhmmFormat = HHMM();
		SimpleDateFormat yyyymmdFormat = yyyyMMdd();
		try {
			if (isToday(dt)) {
			    updateTime += (hhmmFormat.format(dt) + "  更新");
			} else {
				// Yesterday is matched by calendar day, and hour 00 drops the 昨天 prefix: 21:30
				// gives "昨天21:30  更新", while 00:15 gives "00:15  更新".
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, -1);
				
				if (yyyymmdFormat.format(calendar.getTime()).equals(yyyymmdFormat.format(dt))) {
					String hhBeforeStr = "";
					if (!DateUtil.HH().format(dt).equals("00")) {
						hhBeforeStr = "昨天";
					}
					updateTime += (hhBeforeStr + hhmmFormat.format(dt) + "  更新");
				} else {
					Calendar now = Calendar.getInstance();
					long nowInMillis = now.getTimeInMillis();
					now.setTime(dt);
					long nowBefore = now.getTimeInMillis();
					
					// Counts whole days elapsed, truncated, so 3.5 days gives "3天前  更新"; a
					// truncated 0 maps to 昨天, and Math.abs strips the sign when dt is later than
					// now.
					int days = (int) ((nowInMillis - nowBefore) / (1000 * 60 *60 * 24));
					String daybBeforeStr = "";
					if (days == 0) {
						daybBeforeStr = "昨天";
					} else {
					    daybBeforeStr = String.valueOf(Math.abs(days)) + "天前";
					}
					updateTime += (daybBeforeStr + "  更新");
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return updateTime;
	}
	
	public synchronized static String getWeekDay(Date dt) {
		if (dt == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dt);
		// DAY_OF_WEEK starts at SUNDAY = 1, so Sunday looks up key 0 and returns 周日.
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		if (weekMap == null) {
			weekMap = new HashMap();
			weekMap.put(Calendar.SUNDAY - 1, "周日");
			weekMap.put(Calendar.MONDAY - 1, "周一");
			weekMap.put(Calendar.TUESDAY - 1, "周二");
			weekMap.put(Calendar.WEDNESDAY - 1, "周三");
			weekMap.put(Calendar.THURSDAY - 1, "周四");
			weekMap.put(Calendar.FRIDAY - 1, "周五");
			weekMap.put(Calendar.SATURDAY - 1, "周六");
		}
		return (String) weekMap.get(day - 1);
	}
	
	/**
	 * Takes the day from dt but the hour from the current clock, and returns false (daytime) only
	 * for hours 06 through 17, so hour 18 counts as night. Null gives false, and a parse failure
	 * leaves true.
	 */
	public synchronized static boolean isNight(Date dt) {
		boolean isNight = true;
		if (dt == null) {
			return false;
		}
		try {
			String ymdStr = dateFormat().format(dt);
			SimpleDateFormat dateFormat = releaseTimeFormat();
			
			Date startDt = dateFormat.parse(ymdStr  + "06");
			Date endDt = dateFormat.parse(ymdStr  + "18");
			
			Date dtNow = dateFormat.parse(ymdStr + HH().format(new Date()));
			if (dtNow.before(endDt) && ((dtNow.after(startDt)) || dtNow.equals(startDt))) {
				isNight = false;
			}
		} catch(ParseException e) {
			e.printStackTrace();
		}
		 
		return isNight;
	}
	
	public synchronized static boolean isToday(Date dt) {
		boolean isToday = false;
		if (dt == null) {
			return isToday;
		}
		SimpleDateFormat sdf = yyyyMMdd();
		if (sdf.format(new Date()).equals(sdf.format(dt))) {
			isToday = true;
		}
		return isToday;
	}
	
	public static SimpleDateFormat dateFormat() {
		return new SimpleDateFormat("yyyy/MM/dd");
	}
	
	public static SimpleDateFormat releaseTimeFormat() {
		return new SimpleDateFormat("yyyy/MM/ddHH");
	}
	
	public static SimpleDateFormat yyyy_MM_dd_HH_mm() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}
	
	public static SimpleDateFormat MM_DDHHmm() {
		return new SimpleDateFormat("MM-dd HH:mm");
	}
}
