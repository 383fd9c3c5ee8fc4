/*
 * Enumerates the log categories; each constant carries the file name that TQTLog.getLogFile
 * resolves to a file, so a category's entries always go to one file.
 */
package cn.drarito.weather.log;

/**
 * 记录日志的类别以及保存的文件名
 */
public enum LogType {
	ERRORLOG("error.log"),
	ERRORLOG_POST("errorpost.log"),
	LIVELOG("live.log"),
	WEATHERLOG("weather.log"),
	WARNINGLOG("warning.log"),
	PUSHLOG("pushmsg.log"),
	CORESERVICE("service.log"),
	LIVE_RUNNING("live_running.log"),
	AQILOG("aqi.log"),
	MOGOAD("mogoad.log");

	private LogType(String logName){
		fileName = logName;
	}

	/** 日志名称 */
	public String fileName;
}
