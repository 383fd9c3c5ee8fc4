/*
 * Creates the SQLite file msg.db with one table, msginfo, holding messages keyed by id with a city
 * id, title, content, a numeric rtime and an extension text. The schema version is 1, and the
 * table is built only when the file is first created.
 */
package cn.drarito.weather.api.bata.database.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息数据库
 *
 */
public class MsgDBOpenHelper extends SQLiteOpenHelper {
	public static final String DB_NAME="msg.db";
	public static final String TABLE_NAME="msginfo";
	
	
	public MsgDBOpenHelper(Context context) {
		super(context, DB_NAME, null,1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		sb.append("create table " + TABLE_NAME + "(");
		sb.append("id VARCHAR(12)  NOT NULL PRIMARY KEY,");
		sb.append("cityid VARCHAR(20),");
		sb.append("title VARCHAR(500),");
		sb.append("content VARCHAR(2000),");
		sb.append("rtime NUMBER,");
		sb.append("extension VARCHAR(2000)");
		sb.append(")");

		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
