/*
 * Stores pending report data in two SQLite tables and reads it back grouped by actor. insertInfo
 * adds one actor row, looks up its generated id by the actor text, then adds one info row per
 * record string. getReportInfos walks every actor row and gathers that actor's info rows into a
 * ReportInfo. The static delete removes an actor and its rows once an upload is confirmed. Each
 * instance method calls checkDBOpen first and closeDB in its finally block, so the shared
 * connection is opened and closed around every operation.
 */
package cn.drarito.weather.api.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.drarito.framework.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportDB {
    /**
     * These are static copies of the helper's table names, filled in by the constructor. The
     * static delete reads them, so a ReportDB must have been constructed before delete is called.
     */
    private static String TABLE_ACTOR;
    private static String TABLE_REPORT;
    /**
     * This is the shared connection for the instance methods. closeDB closes it after each
     * operation, and checkDBOpen reopens it on the next one.
     */
    private SQLiteDatabase db;

    public ReportDB(Context context) {
        this.db = new ReportDBOpenHelper(context).getWritableDatabase();
        TABLE_ACTOR = ReportDBOpenHelper.TABLE_ACTOR;
        TABLE_REPORT = ReportDBOpenHelper.TABLE_REPORT;
    }

    public static void delete(Context context, String actorId) {
        SQLiteDatabase db = openDB(context);
        try {

            // The info rows are deleted before the actor row they reference. This static method
            // opens its own connection rather than using the shared field.
            db.execSQL("delete from " + TABLE_REPORT + " where actor_id=?", new String[]{actorId});
            db.execSQL("delete from " + TABLE_ACTOR + " where id=?", new String[]{actorId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private JSONArray getReportInfo(Context context, String actorId) {
        JSONArray reportInfos = new JSONArray();
        Cursor cursor = null;
        checkDBOpen(context);
        try {
            // Each info column is parsed as a JSON object. If a row fails to parse, the exception
            // is thrown, the catch prints it, and the rows gathered so far are returned.
            cursor = this.db.rawQuery("select actor_id,info from " + TABLE_REPORT + " where actor_id=?",
                    new String[]{actorId});
            while (cursor.moveToNext()) {
                String info = cursor.getString(cursor.getColumnIndex("info"));
                reportInfos.put(new JSONObject(info));
            }
            return reportInfos;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(cursor);
        }
        return reportInfos;
    }

    public static SQLiteDatabase openDB(Context context) {
        return (new ReportDBOpenHelper(context)).getWritableDatabase();
    }

    public void checkDBOpen(Context context) {
        if (this.db == null || !this.db.isOpen()) {
            this.db = (new ReportDBOpenHelper(context)).getWritableDatabase();
        }
    }

    public void closeDB(Cursor cursor) {
        try {
            if (this.db != null && this.db.isOpen()) {
                this.db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List getReportInfos(Context context) {
        List reports = new ArrayList();
        Cursor cursor = null;
        checkDBOpen(context);
        try {
            // Builds one ReportInfo per actor row, using the id as a string, the actor column
            // parsed as JSON, and that actor's info rows from getReportInfo. With no actor rows,
            // the returned list is empty.
            cursor = this.db.rawQuery("select id,actor from " + TABLE_ACTOR, null);
            while (cursor.moveToNext()) {
                ReportInfo reportInfo = new ReportInfo();
                String actorId = cursor.getString(cursor.getColumnIndex("id"));
                String actor = cursor.getString(cursor.getColumnIndex("actor"));
                reportInfo.setId(actorId);
                reportInfo.setActorInfo(new JSONObject(actor));

                JSONArray reportInfos = getReportInfo(context, actorId);
                reportInfo.setReportInfo(reportInfos);
                reports.add(reportInfo);

            }

            return reports;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(cursor);
        }
        return reports;
    }

    public void insertInfo(Context context, String actor, List<String> infos) {
        String id = null;
        Cursor cursor = null;
        try {
            checkDBOpen(context);

            ContentValues cv = new ContentValues();
            cv.put("actor", actor);
            this.db.insert(TABLE_ACTOR, null, cv);

            // The actor JSON string itself is the lookup key for the new row's autoincrement id.
            // If identical actor text is already stored, the id kept is the one from the last row
            // the query returns.
            cursor = this.db.rawQuery("select id,actor from " + TABLE_ACTOR + " where actor=?",
                    new String[]{actor});
            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex("id"));
            }

            // If no id is found, the actor row stays but no info rows are written. An empty infos
            // list likewise stores the actor row alone.
            if (!StringUtils.isEmpty(id)) {
                for (String info : infos) {
                    ContentValues cv2 = new ContentValues();
                    cv2.put("actor_id", id);
                    cv2.put("info", info);
                    this.db.insert(TABLE_REPORT, null, cv2);
                }
            }

            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(cursor);
        }
    }
}
