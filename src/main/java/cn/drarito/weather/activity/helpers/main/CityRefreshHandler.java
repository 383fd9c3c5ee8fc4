/*
 * Runs one city's refresh as a chain of messages on this Handler's thread. msgStartLocate either
 * starts a location fix, when the city is the stored location city and the network is up, or goes
 * straight to msgLocateCity. msgLocateCity starts a worker thread whose run() calls
 * WeatherApi.loadCityWeather with a CityWeatherCallback. That callback posts msgAddCity on
 * success, msgShowError on failure and msgFinish at the end. msgFinish restores the refresh
 * button, calls mediator.recover() and stops locating. Once the context is gone or the refresher
 * is recycled, getContext() returns null and every message is dropped.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.util.NetUtil;
import cn.drarito.weather.util.MyToast;
import cn.drarito.weather.util.location.BaiduLocation;

import java.lang.ref.WeakReference;

/**
 * 城市刷新工作处理类
 *
 */
final class CityRefreshHandler extends Handler implements Runnable {
	
	/**
	 * 依赖的上层对象
	 */
	final MainActivityRefresher refresher;
	
	/**
	 * Set by LocationAddCallback when the located city differs from the stored location city.
	 * msgAddCity consumes it and clears it, so the city is added only once.
	 */
	boolean needAddCity;
	
	private BaiduLocation locator;
	/**
	 * A weak reference, so this handler does not by itself keep the context alive.
	 */
	private WeakReference contextRef;
	/**
	 * Set to true on the worker thread in run() and back to false by msgFinish. updateRefreshState
	 * reads it to pick the button state.
	 */
	private boolean loading;
	public CityRefreshHandler(MainActivityRefresher _refresher, Context context, String _cityId) {
		refresher = _refresher;
		contextRef = new WeakReference(context);
		cityId = _cityId;
		loading = false;
	}
	
	/**
	 * 开始定位
	 */
	public final int msgStartLocate = 1;
	/**
	 * 开始加载
	 */
	public final int msgLocateCity = 2;
	
	/**
	 * 添加城市，专门用于定位后自动添加的城市
	 */
	public final int msgAddCity = 3;
	
	/**
	 * 刷新错误
	 */
	public final int msgShowError = 4;
	
	/**
	 * 刷新结束
	 */
	public final int msgFinish = 5;
	
	public final int delayMillis = 1 * 1000;
	
	/**
	 * Stops a second location request from starting while one is in progress. LocationAddCallback
	 * clears it in both success and fail.
	 */
	boolean locating = false;
	/**
	 *  本刷新器所负责刷新的城市Id
	 */
	String cityId;
	
	/**
	 * Clearing first restarts the rotation from the beginning. Disabling the view blocks repeat
	 * taps until msgFinish enables it again.
	 */
	private void startRefreshAnimation(){
		refresher.refreshView.clearAnimation();
		refresher.refreshView.setEnabled(false);
		refresher.refreshView.startAnimation(refresher.rotateAnim);
	}
	
	final Context getContext(){
		if(contextRef == null || refresher.isRecyclyed){
			return null;
		}else{
			return (Context)(contextRef.get());
		}
	}
	
	public final void setCityId(String id){
		cityId = id;
	}
	
	/**
	 * 校正刷新控件的状态, 为了保证刷新控价状态的正确性, 需要主动调用
	 * @return true-刷新状态，false-无刷新状态
	 */
	public final boolean updateRefreshState(){
		boolean ret;
		if(loading){
			startRefreshAnimation();
			ret = true;
		}else{
			refresher.refreshView.clearAnimation();
			refresher.refreshView.setEnabled(true);
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Also drops any pending locate, finish and error messages. msgStartLocate and msgAddCity are
	 * not removed.
	 */
	public final void stopLocating(){
		try{
			if(locator != null){
				locator.stopLocation();
				locator = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		removeMessages(msgLocateCity);
		removeMessages(msgFinish);
		removeMessages(msgShowError);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		final Context context = getContext();
		if(context == null){
			return;
		}
		
		switch (msg.what) {
		case msgStartLocate:
			startRefreshAnimation();
			
			final String cityLocId = UserDB.getLocationCity(context);
			// Only the stored location city gets a location fix first; any other city loads its
			// weather directly.
			if(cityId.equals(cityLocId)){
				final Context ctx = getContext();
				if(ctx != null){
					if(NetUtil.checkNet(ctx)){
						if(locator == null){
							locator = new BaiduLocation(ctx);
						}
						
						if(!locating){
							locating = true;
							locator.startLocation(new LocationAddCallback(this));
						}
					}else{
						// With no network, the error message carries true, so the msgShowError
						// case shows no toast, and the refresh is then finished.
						sendMessage(obtainMessage(msgShowError,true));
						sendEmptyMessage(msgFinish);
					}
				}
			}else{
				sendEmptyMessage(msgLocateCity);
			}
			break;
		case msgLocateCity:
			startRefreshAnimation();
			new Thread(this).start();
			break;
		case msgAddCity:
			if(needAddCity){// 将定位获取的城市加入到用户的偏好城市列表中
				 needAddCity = false;
				 // The default city id and the stored location city are both read before
				 // addPreferCity runs.
				 final String defCityId = UserDB.getDefaultCity(context).getId();
				 
				 // 当前城市
				 final String locCityId = UserDB.getLocationCity(context);
				 
				 UserDB.addPreferCity(context, cityId, true);
				 // When the default city is the location city, the update-default-city service is
				 // started.
				 if(defCityId.equals(locCityId)){
					 // 自动更新默认城市
					 final Intent service = new Intent("cn.drarito.weather.intent.action.service.update_defaultcity");
					 context.startService(service);
				 }
				 
				 // CityChangeReceiver handles this broadcast by reloading the preferred ids and
				 // adding a page flagged as the location city.
				 final Intent intent = new Intent();
				 intent.setAction("cn.drarito.weather.intent.action.addcity");
				 intent.putExtra("cityId", cityId);
				 intent.putExtra("isLocCity",true);
				 context.sendBroadcast(intent);
				 
				 refresher.addRefreshedCity(cityId);
			}
			break;
		case msgFinish:	
			// Resets the loading flag first, so a later updateRefreshState call shows the idle
			// button.
			loading = false;
			refresher.refreshView.clearAnimation();
			refresher.refreshView.setEnabled(true);
			refresher.mediator.recover();
			stopLocating();
			break;
		case msgShowError:
			// obj must be a Boolean. The toast shows only when it is false; CityWeatherCallback
			// sends true for error code 102 and the no-network path sends true.
			boolean needMsg = (Boolean)msg.obj;
			if(!needMsg){
				MyToast.show(context, R.string.net_connecterror, 0);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void run() {
		Looper.prepare();
		
		// With an empty cityId no request is made, so no callback arrives and no msgFinish is sent
		// from this path.
		if(!StringUtils.isEmpty(cityId)){
			loading = true;
			WeatherApi.loadCityWeather(getContext(),cityId, new CityWeatherCallback(this));
		}
	}
}
