/*
 * Callback that receives the app update information the SDK fetched.
 */
package cn.drarito.weather.controller.listener;

import cn.drarito.weather.model.obj.AppUpdateInfo;

/**
 * 
 *接口用于监听SDK获取的应用更新信息
 */
public interface WeatherUpdateListener {
	void onAppUpdateRemindReturnedInfo(AppUpdateInfo appUpdateInfo);
	
}
