/*
 * Creates the local SQLite file city.db with one table, geo, whose rows are keyed by area_id and
 * carry Chinese and English names, district, province and country, codes, coordinates and ordering
 * fields. SQLiteOpenHelper calls onCreate only when the file does not exist yet, and this helper
 * declares schema version 1.
 */
package cn.drarito.weather.api.bata.database.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 预置城市表
 *
 */
public class CityDBOpenHelper extends SQLiteOpenHelper {

	/**
	 * 城市数据库
	 */
	public static final String DB = "city.db";

	/**
	 * 表名geo
	 */
	public static final String TABLE = "geo";

	/**
	 * 构造函数
	 * @param context
	 */
	public CityDBOpenHelper(Context context) {
		// A null CursorFactory gives the platform's default cursors; raising the version number
		// here is what makes the platform call onUpgrade on an existing file.
		super(context, DB, null,1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// The parts are joined into one statement and run with a single execSQL call, so the text
		// must stay a single CREATE TABLE.
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE [geo] ( \n");
		// area_id is both UNIQUE and PRIMARY KEY, so inserting a second row with the same id
		// fails.
		sb.append("[area_id] VARCHAR(12)  UNIQUE NOT NULL PRIMARY KEY, \n");
		sb.append("[simpleName] VARCHAR(512)  NULL, \n");
		sb.append("[name_cn] VARCHAR(512)  NULL, \n");
		sb.append("[name_en] VARCHAR(512)  NULL, \n");
		sb.append("[district_cn] VARCHAR(512)  NULL, \n");
		sb.append("[district_en] VARCHAR(512)  NULL, \n");
		sb.append("[prov_cn] VARCHAR(512)  NULL, \n");
		sb.append("[prov_en] VARCHAR(512)  NULL, \n");
		sb.append("[country_cn] vARCHAR(512)  NULL, \n");
		sb.append("[country_en] vARCHAR(512)  NULL, \n");
		sb.append("[level] iNTEGER DEFAULT '0' NULL, \n");
		sb.append("[timeZone] iNTEGER DEFAULT '8' NULL, \n");
		sb.append("[areaCode] vARCHAR(256)  NULL, \n");
		sb.append("[zipCode] vARCHAR(256)  NULL, \n");
		sb.append("[carCode] vARCHAR(256)  NULL, \n");
		sb.append("[cityjp] vARCHAR(256)  NULL, \n");
		sb.append("[latitude] NUMERIC DEFAULT '99999999' NULL, \n");
		sb.append("[longitude] NUMERIC DEFAULT '99999999' NULL, \n");
		sb.append("[elevation] NUMERIC DEFAULT '99999999' NULL, \n");
		sb.append("[isSub] iNTEGER DEFAULT '0' NULL, \n");
		sb.append("[seq] iNTEGER DEFAULT '0' NULL \n");
		sb.append(") \n");

		db.execSQL(sb.toString());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
