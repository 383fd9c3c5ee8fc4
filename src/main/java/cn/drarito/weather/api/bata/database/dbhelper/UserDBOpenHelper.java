/*
 * Creates the SQLite file user.db with one table, config, of key and value text columns. The table
 * has no primary key or uniqueness rule, so the same key can appear in several rows.
 */
package cn.drarito.weather.api.bata.database.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用户配置数据库
 *
 */
public class UserDBOpenHelper extends SQLiteOpenHelper {
	public static final String DB_NAME="user.db";
	public static final String TABLE_NAME="config";
	
	public UserDBOpenHelper(Context context) {
		super(context, DB_NAME, null,1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		sb.append("create table " + TABLE_NAME + "(");
		sb.append("key VARCHAR(20),");
		sb.append("value VARCHAR(500)");
		sb.append(")");

		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
