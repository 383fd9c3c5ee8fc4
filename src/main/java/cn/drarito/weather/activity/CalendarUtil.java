package cn.drarito.weather.activity;

import android.content.Context;

import cn.drarito.weather.util.MyToast;

import java.util.Calendar;

/**
 * 定义日历的通用方法
 */
public class CalendarUtil {

	private static final int tDay = 31;
	private static final int tMonth = 12;
	private static final int tYear = 2049;
	/**
	 * Both instances are captured once at class load; the date of "today" is refreshed on every
	 * check, while its time of day stays fixed. The time of day is included in the comparisons.
	 */
	static Calendar today = Calendar.getInstance();
	static Calendar maxDay = Calendar.getInstance();
	static Calendar selectCal;

	static{
		// Only year, month and date are changed, so the limit keeps the class-load time of day.
		maxDay.set(Calendar.YEAR, tYear);
		maxDay.set(Calendar.MONTH, tMonth-1);
		maxDay.set(Calendar.DATE, tDay);
		selectCal = Calendar.getInstance();
	}
	
	/**
	 * @param year
	 * @param month
	 * @param day
	 * @return	所选日期的类型：历史、未来或无效日期
	 */
	public static Result checkIsValidate(Context context,int year,int month,int day){
		// A single shared instance is overwritten on every call. It keeps the time of day from
		// class load, which was taken just after today's, so picking today's date gives ISFUTURE.
		selectCal.set(Calendar.YEAR, year);
		selectCal.set(Calendar.MONTH, month);
		selectCal.set(Calendar.DATE, day);
		Calendar now = Calendar.getInstance();
		today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
		Result result = Result.ISFUTURE;
		// After the limit the result is invalid and a toast is shown. Otherwise an earlier date is
		// history and anything else is future.
		if(selectCal.after(CalendarUtil.maxDay)){
			MyToast.show(context,"对不起,未来天气只能查询今天到2049年12月31号之前的天气概率", 0);
			result = Result.ISNOTVALIDATE;
		}
		else{
			if(selectCal.before(today)){
				result = Result.ISHISTRORY;
			}
		}
		return result;
	}
		
}
