/*
 * Converts between Java values (Date, Direction, Integer, Double) and the strings kept in the
 * SQLite tables, and closes a database together with its cursor. The readers return null for empty
 * or unparseable text instead of throwing, and the writers return null for null input.
 * stringToDirection reads its text as a numeric id and resolves it through Direction.findByid.
 */
package cn.drarito.weather.api.bata.database.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.drarito.framework.base.date.DateFormats;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.enums.Direction;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * 数据库的辅助类
 * 主要提供 date string的转换 direction的转换 int,integer直接的转换工作
 * 之间可以直接使用javabean
 *
 */
public class DBHelper {
	
	/**
	 * date ---> string
	 */
	public static synchronized String dateToString(Date val){
		if(null == val){
			return null;
		}
		// A new format is created on every call, and all methods lock on the class, so only one
		// conversion runs at a time.
		DateFormat sdf=DateFormats.createTimestampFormat();
		return sdf.format(val);
	}
	
	/**
	 * string ---> date
	 */
	public static synchronized Date stringToDate(String val) {
		Date date=null;
		if ( StringUtils.isEmpty(val) ) {
			return date;
		}
		DateFormat sdf=DateFormats.createTimestampFormat();
		try {
			// Text that does not match the timestamp format leaves date null, so callers get the
			// same result as for an empty string.
			date = sdf.parse(val);
		} catch ( ParseException e ) {
			
		}
		return date;
	}
	
	/**
	 * direction ---->string
	 */
	public static synchronized String directionToString(Direction val){
		if(null == val){
			return null;
		}
		return val.toString();
	}
	
	/**
	 * string ---> direction
	 */
	public static synchronized Direction stringToDirection(String val){
		if(StringUtils.isEmpty(val)){
			return null;
		}
		// For example "2" becomes Integer 2 and then EAST; text that is not a whole number gives a
		// null id and therefore a null direction.
		return Direction.findByid(stringToInteger(val));
	}
	
	/**
	 * integer ---> string
	 */
	public static synchronized String integerToString( Integer val ) {
		if ( null == val ) {
			return null;
		}
		return val.toString();
	}
	
	/**
	 * string ---> integer
	 */
	public static synchronized Integer stringToInteger( String val ) {
		Integer i=null;
		if ( StringUtils.isEmpty(val) ) {
			return i;
		}
		try {
			// Integer.valueOf rejects decimals and padding, so "3.0" or " 3" gives null.
			i=Integer.valueOf(val);
		} catch ( NumberFormatException e ) {
			
		}
		return i;
	}
	
	/**
	 * double --->string 
	 */
	public static synchronized String doubleToString( Double val ) {
		if ( null == val ) {
			return null;
		}
		return val.toString();
	}

	/**
	 * string --->double 
	 */
	public static synchronized Double stringToDouble( String val ) {
		Double d=null;
		if ( StringUtils.isEmpty(val) ) {
			return d;
		}
		try {
			d=Double.valueOf(val);
		} catch ( NumberFormatException e ) {
			
		}
		return d;
	}

	//关闭数据库操作
	public static synchronized void closeDB(SQLiteDatabase db, Cursor cursor){
		// Database and cursor are closed in separate try blocks, so a failure on one still lets
		// the other close; either argument may be null.
		if(null != db){
			try{
				db.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(null != cursor){
			try{
				cursor.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
