/*
 * Creates the SQLite file report.db at schema version 1. It holds an actor table keyed by an
 * autoincrement id and a report table whose actor_id column refers to that id.
 */
package cn.drarito.weather.api.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReportDBOpenHelper extends SQLiteOpenHelper {
    static final String DB = "report.db";
    static final String TABLE_ACTOR = "report_actor";
    static final String TABLE_REPORT = "report_info";

    public ReportDBOpenHelper(Context context) {
        super(context, DB, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("create table ").append(TABLE_ACTOR).append("(");
        sbSql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("actor VARCHAR(500)");
        sbSql.append(")");
        db.execSQL(sbSql.toString());

        StringBuffer sbSql2 = new StringBuffer();
        sbSql2.append("create table ").append(TABLE_REPORT).append("(");
        sbSql2.append("actor_id INTEGER references " + TABLE_ACTOR + "(id),");
        sbSql2.append("info  VARCHAR(500)");
        sbSql2.append(")");
        db.execSQL(sbSql2.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
