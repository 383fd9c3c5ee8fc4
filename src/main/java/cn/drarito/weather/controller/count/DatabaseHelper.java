package cn.drarito.weather.controller.count;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The counts backup database: table mogo_backup holds the counts the count server did not take,
 * until OfflineDataSender sends them (see DataBackup).
 */
final class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context) {
		super(context, "mogo_backup.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE mogo_backup (uuid TEXT, aid TEXT, nid TEXT, type TEXT, adtype TEXT, country TEXT,"
				+ " request TEXT, impression TEXT, click TEXT, blank TEXT, datetime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
