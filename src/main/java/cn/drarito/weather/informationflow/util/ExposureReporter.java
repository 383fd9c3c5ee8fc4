/*
 * Reports one ad exposure by filling a GET URL and sending it on a new thread through
 * ExposureRequestTask, which falls back to storeOfflineData when the send fails.
 */
package cn.drarito.weather.informationflow.util;

import android.content.Context;

/**
 * 获取曝光对象接口类
 * 
 */
public final class ExposureReporter{
	
	/**
	 * Synchronized and static, so the open, insert and close sequence on the offline store never
	 * interleaves between request threads.
	 */
	static synchronized void storeOfflineData(Object[] Impurl,
			Context context) {
		OfflineDataStore ods = new OfflineDataStore();
		ods.open(context);
		ods.insertData(Impurl);
		ods.close();
	}
	
	public  void reportExposure(Context context,String appId,String applicationCondition,int appVer,String country) {
		  String url = WeatherRequestDomain.isTestModel
				  ? "http://imp.himogo.com/exmet.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&uuid=%s"
				  : "http://imp.adsmogo.com/exmet.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&uuid=%s";
		  url = String.format(url,appId,applicationCondition,315,country,48,13,0,0,DeviceInfo.getUuid(context));
		  Object[] Impurl = {appId,applicationCondition,315,country,48,13,0,0,DeviceInfo.getUuid(context)};
		  new Thread(new ExposureRequestTask(url,Impurl,context)).start();
	}
	
}
