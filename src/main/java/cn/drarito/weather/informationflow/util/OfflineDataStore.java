package cn.drarito.weather.informationflow.util;

import android.content.Context;

import cn.drarito.weather.controller.count.DataBackup;

/**
 * Keeps the exposure reports that failed until OfflineDataSender sends them: rows of the counts
 * backup (DataBackup), one impression each.
 */
public final class OfflineDataStore {
	private DataBackup backup = new DataBackup();

	public void open(Context context) {
		backup.open(context);
	}

	/** params as ExposureReporter builds them: appid, nid, appver, country, type, adtype, ... */
	public long insertData(Object[] params) {
		return backup.insertData(new Object[] { params[0], params[1], params[4], params[5], params[3], 0, 1, 0, 0 });
	}

	public String queryData() {
		return backup.exportXml();
	}

	public boolean clearData() {
		return backup.clearData();
	}

	public void close() {
		backup.close();
	}
}
