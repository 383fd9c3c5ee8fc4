/*
 * Loads one city's weather on a worker thread and, acting as a Handler, handles the outcome on the
 * thread that created it. LoadCallback turns the API callbacks into messages. LOADINGSTART shows a
 * progress dialog, and SUCCESS adds the city to the preferred list, broadcasts it and opens the
 * next screen. The two error codes show an alert or a toast, and LOADED clears the manager's busy
 * flag and removes the task. release drops the context, so any later message is ignored.
 */
package cn.drarito.weather.activity.helpers.cityadd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.CityAddActivity;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CityAddLoadTask extends Handler implements Runnable {

	final private int SUCCESS = 0;
	final private int LOADED = 1;
	final private int NET_CONNECTERROR = 2;
	final private int NETERROR = 3;
	final private int LOADINGSTART = 4;
	
	/**加载的城市id*/
	String cityId;
	
	/**是否加载过*/
	boolean isLoaded;
	
	/**被取消添加的城市id*/
	List cancalCityIds;
	
	/**是否定位城市已经改变*/
	boolean locCityChanged;
	
	/**加载数据框*/
	private ProgressDialog loadingDialog;
	
	/**
	 * Set by release; getWeakContext then returns null, which stops handleMessage and the
	 * callback's message posting.
	 */
	private boolean isRecycled = false;
	
	CityAddLoadManager loadTaskManager;
	WeakReference mWeakContext;

	/**
	 * Whether the city is added as the located city; it is passed to addPreferCity and to the
	 * add-city broadcast.
	 */
	private boolean isLocCity;

	public CityAddLoadTask(Context ctx, CityAddLoadManager loadThreadManager) {
		this.loadTaskManager = loadThreadManager;
		cancalCityIds = new ArrayList();
		mWeakContext = new WeakReference(ctx);
		
		loadingDialog = new ProgressDialog(getWeakContext());
		loadingDialog.setMessage(ctx.getString(R.string.city_loading));
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new LoadDialogCancelListener(this));
	}
	
	private void cancelDialog(){
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	private void showDialog() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public Context getWeakContext(){
		if(mWeakContext == null || isRecycled){return null;}
		return (Context) mWeakContext.get();
	}
	
	@Override
	public void handleMessage(Message msg) {
		Context ctx = getWeakContext();
		if (ctx == null) return;
		
		// Every message first closes the progress dialog; LOADINGSTART then reopens it.
		cancelDialog();
		switch (msg.what) {
		// 成功
		case SUCCESS:

			isLoaded = true;
			if(cancalCityIds.contains(cityId)){
				// 已取消添加，移除该城市
				UserDB.removePreferCity(ctx, cityId);
				break;
			}
			
			MeteInfo meteInfo = WeatherDB.getLive(ctx, cityId);

			// 判断之前加载的城市数据是否为空
			if (meteInfo == null || meteInfo.getTemp() == null) {
				Toast.makeText(ctx, R.string.city_adderror, 0).show();
				break;
			}
			
			// 还原定位城市已经改变状态
			if (locCityChanged) {
				locCityChanged = false;
				// 判断是否是默认城市
				CityInfo defaultCity = UserDB.getDefaultCity(ctx);
				// The default-city update service is started only when the default city is the
				// located city.
				if (defaultCity != null && defaultCity.getId().equals(UserDB.getLocationCity(ctx))) {
					Intent defaltCityIntent = new Intent("cn.drarito.weather.intent.action.service.update_defaultcity");
					ctx.startService(defaltCityIntent);
				}
			}
			
			if (!isRecycled) {
				List cityIds = UserDB.getPreferCityIds(ctx);
				// The city is added only once: it is added when isEmpty reports the list empty or
				// the list lacks this id, so ids [a, b] with cityId c adds c, while cityId a does
				// nothing.
				if (StringUtils.isEmpty(cityIds) || !cityIds.contains(cityId)) {
					UserDB.addPreferCity(ctx, cityId, isLocCity);
					// 发送广播添加城市到城市列表页
					sendBrocast("cn.drarito.weather.intent.action.addcity", cityId,isLocCity);
					((CityAddActivity)ctx).startActivity();
				}
			}
			
			break;

		case LOADED:
			// Clearing the busy flag lets CityAddLoadManager start another load.
			loadTaskManager.setIsLoading(false);
			isLoaded = true;
			release();
			loadTaskManager.removeLoadTask(CityAddLoadTask.this);
			break;
		// 没网
		case NET_CONNECTERROR:
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
			dialogBuilder.setTitle(R.string.city_dia_title);
			dialogBuilder.setMessage(R.string.city_dia_msg);
			dialogBuilder.setPositiveButton(R.string.btn_sure,new CancelDialogListener(this));
			dialogBuilder.show();
			break;
		// 失败
		case NETERROR:
			if (!cancalCityIds.contains(cityId)) {
				Toast.makeText(ctx, R.string.city_adderror, 0).show();
			}
			break;
		case LOADINGSTART:
			isLoaded = false;
			showDialog();
			break;
		}

	}
	
	public void loadWeatherData(String cityid, boolean isLocCity) {
		// An empty id, or any other load still running, makes the call do nothing.
		if (StringUtils.isEmpty(cityid) || loadTaskManager.isLoading()) {return;}
		
		this.cityId = cityid;
		this.isLocCity = isLocCity;
		// Loading a city again undoes an earlier cancel of that city.
		cancalCityIds.remove(cityid);
		
		Thread t = new Thread(this);
		t.start();
		
		loadTaskManager.setIsLoading(true);
		
	}

	public void release() {
		isRecycled = true;
		removeMessages(LOADINGSTART);
		removeMessages(SUCCESS);
		removeMessages(LOADED);
		removeMessages(NET_CONNECTERROR);
		removeMessages(NETERROR);
		
		if (loadingDialog != null) {
			cancelDialog();
			loadingDialog = null;
		}
		mWeakContext = null;
		System.gc();
	}

	@Override
	public void run() {
		// Prepares a Looper for the worker thread so that Handlers can be created on it during the
		// API call.
		Looper.prepare();
		WeatherApi.loadCityWeather(getWeakContext(), cityId, new LoadCallback(this));
		System.gc();
	}
	
	public void sendBrocast(String action, String cityId, boolean isLocCity) {
		Intent it = new Intent();
		it.setAction(action);
		it.putExtra("cityId", cityId);
		it.putExtra("isLocCity", isLocCity);
		//发送广播，添加城市成功
		Context ctx = getWeakContext();
		if (ctx != null) {
			ctx.sendBroadcast(it);
		}
	}

}
