/*
 * Stores hourly ad counter rows in the SQLite table "mogo_backup" and turns them into an XML
 * report. Callers must call open(context) first, because insertData, exportXml and clearData all
 * use the database field that open sets, and should call close() afterwards. insertData stamps
 * each row with a new UUID and the current hour; exportXml groups rows by hour, nid, type and aid
 * and sums the four counters into one HitTable element per group; clearData empties the table.
 * Failures are caught and reported through the return value (0, null or false) instead of being
 * thrown.
 */
package cn.drarito.weather.controller.count;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.drarito.weather.util.L;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 备份数据
 *
 */
/**
 *本类主要获取数据库数据
 */
public final class DataBackup {

	/**
	 * Both are set by open() and released by close(); every other method relies on database being
	 * non-null.
	 */
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	/**
	 * Table name, and below it the column names shared by insertData and exportXml.
	 */
	private String tableName = "mogo_backup";

	private String uuidKey = "uuid";
	private String nidKey = "nid";
	private String aidKey = "aid";
	private String countryKey = "country";
	private String typeKey = "type";
	private String requestKey = "request";
	private String impressionKey = "impression";
	private String clickKey = "click";
	private String blankKey = "blank";
	private String datetimeKey = "datetime";
	private String adtypeKey = "adtype";
	
	/**
	 * 插入数据
	 */
	public final long insertData(Object[] params) {
		// Stays 0 if anything before the insert throws; SQLiteDatabase.insert itself returns -1 on
		// failure.
		long rowID = 0;
		try {
			// Subtracting the zone's raw offset before formatting in that same zone gives the GMT
			// hour when no daylight saving applies: at 10:37 local in UTC+8 the row gets 02:00:00.
			long local_GMTTime = Calendar.getInstance().getTimeInMillis()
			                   - TimeZone.getDefault().getRawOffset();
			// Minutes and seconds are the literal text "00", so all rows from one hour carry the
			// same datetime and group together on export.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
			String local_GMTTimeStr = dateFormat.format(new Date(local_GMTTime));
			// A fresh random UUID per row, so the uuid column never repeats.
			UUID uuid = UUID.randomUUID();
			ContentValues contentValues = new ContentValues();
			contentValues.put(this.uuidKey, uuid.toString());
			// params must hold at least 9 values in this order: aid, nid, type, adtype, country,
			// request, impression, click, blank. A shorter array or a null entry throws, is
			// caught, and the method returns 0.
			contentValues.put(this.aidKey, params[0].toString());
			contentValues.put(this.nidKey, params[1].toString());
			contentValues.put(this.typeKey, params[2].toString());
			contentValues.put(this.adtypeKey, params[3].toString());
			contentValues.put(this.countryKey, params[4].toString());
			contentValues.put(this.requestKey, params[5].toString());
			contentValues.put(this.impressionKey, params[6].toString());
			contentValues.put(this.clickKey, params[7].toString());
			contentValues.put(this.blankKey, params[8].toString());
			contentValues.put(this.datetimeKey, local_GMTTimeStr);
			rowID = database.insert(this.tableName, null, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "DataBackup insertData",e);
		}
		return rowID;
	}

	
	/**
	 * 关闭数据库链接
	 */
	public final void close() {
		try {
			database.close();
			dbHelper.close();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "DataBackup close",e);
		}
	}

	
	/**
	 * 开启数据库链接
	 * @param context
	 */
	public final void open(Context context) {
		try {
			dbHelper = new DatabaseHelper(context);
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "DataBackup open",e);
		}
	}

	
	/**
	 * 导出数据
	 */
	public final String exportXml() {
		try {
			String xml = "";

			// uuid, country, datetime and adtype are not aggregated, so SQLite takes them from one
			// row of each group; only the four counters are summed.
			String[] columns = { uuidKey, nidKey,
					aidKey, countryKey, typeKey,
					"SUM (" + requestKey + ")",
					"SUM (" + impressionKey + ")",
					"SUM (" + clickKey + ")",
					"SUM (" + blankKey + ")", datetimeKey, adtypeKey };
			// Groups by hour (strftime '%Y-%m-%d %H'), nid, type and aid, giving one result row
			// per combination.
			Cursor cursor = database.query(tableName, columns, null,
					null, "strftime('%Y-%m-%d %H'," + datetimeKey + ")," + nidKey
							+ "," + typeKey + "," + aidKey, null, null);

			// An empty table leaves xml as "" with no XML wrapper, and the sender takes that to
			// mean there is nothing to send.
			if (cursor.getCount() > 0) {
				boolean hasRow = cursor.moveToFirst();
				if (hasRow) {
					do {
						String strId = "<HitTable><ID>"
								+ cursor.getString(0) + "</ID>";
						String nid = cursor.getString(1);
						String strNid;
						// A 32-character id is split 8-4-4-4-12 with hyphens into UUID form; ids
						// of any other length are written unchanged.
						if (nid.length() == 32) {
							strNid = "<Nid>"
									+ nid.subSequence(0, 8) + "-"
									+ nid.subSequence(8, 12) + "-"
									+ nid.subSequence(12, 16) + "-"
									+ nid.subSequence(16, 20) + "-"
									+ nid.subSequence(20, 32) + "</Nid>";
						} else {
							strNid = "<Nid>" + nid
									+ "</Nid>";
						}
						String aid = cursor.getString(2);
						String strAid;
						if (aid.length() == 32) {
							strAid = "<Aid>"
									+ aid.subSequence(0, 8) + "-"
									+ aid.subSequence(8, 12) + "-"
									+ aid.subSequence(12, 16) + "-"
									+ aid.subSequence(16, 20) + "-"
									+ aid.subSequence(20, 32) + "</Aid>";
						} else {
							strAid = "<Aid>" + aid
									+ "</Aid>";
						}
						String strCountry = "<Country>" + cursor.getString(3)
								+ "</Country>";
						String types = "<Type>"
								+ cursor.getString(4) + "</Type>";
						String request = "<Requests>"
								+ cursor.getString(5) + "</Requests>";
						String impression = "<Impressions>"
								+ cursor.getString(6) + "</Impressions>";
						String click = "<Clicks>"
								+ cursor.getString(7) + "</Clicks>";
						String blank = "<Blanks>"
								+ cursor.getString(8) + "</Blanks>";
						// The space in "yyyy-MM-dd HH:00:00" becomes "T", giving an ISO-style
						// "yyyy-MM-ddTHH:00:00".
						String datetime = "<DateTime>"
								+ cursor.getString(9).replace(" ", "T")
								+ "</DateTime>";
						String adtypes = "<ADType>"
								+ cursor.getString(10) + "</ADType>";
						xml = xml + strId + strNid + strAid
								+ strCountry + types
								+ request + impression
								+ click + blank
								+ datetime + adtypes + "</HitTable>";
					} while (cursor.moveToNext());
				}
				// The declaration and root element are added only once at least one row has been
				// read.
				xml = "<?xml version=\"1.0\" standalone=\"yes\"?>"
						+ "<DocumentElement>" + xml + "</DocumentElement>";
			}
			cursor.close();
			return xml;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// null is returned only when an exception was thrown; "no data" is the empty string.
		return null;
	}

	
	/**
	 * 删除数据库数据
	 */
	public final boolean clearData() {
		try {
			// Returns true only if at least one row was deleted, so clearing an already empty
			// table gives false.
			if (database.delete(tableName, null, null) > 0) {
				return true;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "DataBackup clearData",e);
		}
		return false;
	}

}
