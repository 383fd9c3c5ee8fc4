/*
 * Joins viewed warning IDs with commas and appends them to the WARNINGLOG file through
 * TQTLog.saveLog, gated by the isOpen switch inherited from TQTLog.
 */
package cn.drarito.weather.log;

import android.content.Context;

import cn.drarito.framework.base.util.StringUtils;

import java.util.List;

public class PushLog extends TQTLog{

	/**
	 * 记录已经观看过的预警ID, 格式为：已经观看过的预警id{ID1,ID2}
	 */
	public synchronized static void logViewedWarning(Context context, List<String> ids, boolean isRemote) {
		if (isOpen) {
			String s = formatData(ids);
			TQTLog.saveLog(context, LogType.WARNINGLOG, ",已经观看过的预警id{" + s + "}", isRemote);
		}
	}


	/**
	 * For ["a","b"] the loop builds "a,b," and the last comma is cut to give "a,b"; a list that
	 * StringUtils.isEmpty rejects returns null.
	 */
	private static String formatData(List<String> list) {
		if (!StringUtils.isEmpty(list)) {
			StringBuffer buffer = new StringBuffer();
			for (String id : list) {
				buffer.append(id + ",");
			}
			String s = buffer.toString();
			if (s.endsWith(",")) {
				s = buffer.substring(0, buffer.lastIndexOf(","));
				return s;
			} else {
				return null;
			}
		}
		return null;
	}
}
