/*
 * Public entry point for interstitial and video ads. Each constructor resolves the top-level
 * activity, checks that the web view activity and two services are declared, records the result in
 * WeatherUtil.statusCode, and schedules InterstitialConfigSetupTask. When isReadyLoadAd is called,
 * it creates the WeatherInterstitialCore and starts rotation unless manual refresh applies. The
 * show, cancel, close, refresh and video methods forward to that core and do nothing before it
 * exists.
 */
package cn.drarito.weather.itl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.service.CountService;
import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.NetworkJudge;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherUtil;
import cn.drarito.weather.util.WeatherUtilTool;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * AdsMOGO插屏接口类
 * 
 */
public class WeatherInterstitial implements  WeatherConfigInterface {
	/**
	 * Created on the constructing thread, so that thread must have a Looper, normally the main
	 * thread.
	 */
	public final Handler handler = new Handler();
	public final WeatherScheduler scheduler =  new WeatherScheduler();
    /**
     * Holds the root parent activity weakly, so this object does not keep a finished activity
     * alive; changeCurrentActivity replaces it.
     */
    public WeakReference activityReference;
    /**
     * Never assigned in this class, and the methods here that use it check it for null first.
     */
    public WeatherConfigCenter configCenter;
	private boolean isInitFinished = false;
	private WeatherInterstitialCore core;
	private WeatherInterstitialListener listener;
	/**
	 * Static, so only the first isReadyLoadAd call in the whole process schedules
	 * InterstitialStartTask, whichever instance makes it.
	 */
	private static boolean isFirstLoad = true;
	/**
	 * Holds a listener that was set before the core existed; isReadyLoadAd passes it on when it
	 * creates the core.
	 */
	private WeatherInterstitialStateListener stateListener;

	public WeatherInterstitial(Activity activity, String appId, boolean isManualRefresh) {
		L.i("AdsMOGO SDK","WeatherInterstitial isManualRefresh："+isManualRefresh);
		init(activity,appId,isManualRefresh,1,null);
	}

	public WeatherInterstitial(Activity activity, String appId,ViewGroup view, boolean isManualRefresh) {
		init(activity,appId,isManualRefresh,3,view);
	}
	
	
	/**
	 * 初始化 appId:应用编号. isManualRefresh:是否手动刷新. adtype:1为插屏, 3为视频.
	 */
	private void init(Activity activity,String appId,   boolean isManualRefresh, int adtype, ViewGroup view){
		L.i("AdsMOGO SDK","WeatherInterstitial isManualRefresh："+isManualRefresh);
		// Climbs parent links to the top-level activity; if that throws, the activity passed in is
		// used instead.
		Activity topa = activity;
		try {
			while (topa.isChild()) {
				topa = topa.getParent();
			}
		} catch (Exception e) {
			topa = activity;
		}

		if (adtype == 3 ) {
			L.d_developer("AdsMOGO SDK","Welcome to use MogoVideo SDK 1.5.1"
					+ "\nYour appId is " + appId );
		} else if(adtype == 1 ){
			L.d_developer("AdsMOGO SDK","Welcome to use MogoInterstitial SDK 1.5.1"
							+ "\nYour appId is " + appId );

		}
		
		L.d("AdsMOGO SDK","Internal version number :325");
		this.activityReference = new WeakReference<Activity>(topa);
		// 检查WeatherWebView是否在AndroidManifest中注册，未注册时提醒
		if (activity != null) {
			try {
				Intent intent = new Intent();
				intent.setClass(activity, WeatherWebView.class);
				PackageManager pm = activity.getPackageManager();
				ResolveInfo info = pm.resolveActivity(intent, 0);
				if (info == null) {
					Log.e("AdsMOGO SDK","You havn't register WeatherWebView at AndroidManifest");
					Log.e("AdsMOGO SDK","You havn't register WeatherWebView at AndroidManifest");
					Log.e("AdsMOGO SDK","You havn't register WeatherWebView at AndroidManifest");
					Log.e("AdsMOGO SDK","You havn't register WeatherWebView at AndroidManifest");
					Log.e("AdsMOGO SDK","You havn't register WeatherWebView at AndroidManifest");
					Log.e("AdsMOGO SDK","You havn't register WeatherWebView at AndroidManifest");
					Toast.makeText(activity,"You havn't register WeatherWebView at AndroidManifest", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {

			}
		}

		// 检测安装广告相关service是否正确配置
		Intent cpaServiec = new Intent(activity, UpdateService.class);
		Intent countServie = new Intent(activity, CountService.class);
		PackageManager pm = activity.getPackageManager();
		// statusCode becomes "1" if either UpdateService or CountService does not resolve, and "0"
		// only when both resolve.
		boolean serviceFlag = pm.resolveService(cpaServiec, 0) != null
				&& pm.resolveService(countServie, 0) != null;
		if (!serviceFlag) {
			L.e("AdsMOGO SDK","cpaServiec  is not configured");
			WeatherUtil.statusCode = "1";
		} else {
			L.d("AdsMOGO SDK","cpaServiec  is  configured");
			WeatherUtil.statusCode = "0";
		}

		//初始化配置信息
		scheduler.schedule(new InterstitialConfigSetupTask(this, appId, isManualRefresh,adtype,view),
				0, TimeUnit.SECONDS);

		WeatherUtilTool.checkBaiduSdkVersion(activity);
	}

	/**
	 * 释放资源
	 */
	public static void clear() {
		// Static: clears the process-wide extra cache, the NetworkJudge tasks and the adapter
		// list, so it affects every instance at once.
		L.d_developer("AdsMOGO SDK","cache Is Cleaning");
		if(WeatherConfigCenter.extraCache != null && WeatherConfigCenter.extraCache.isEmpty() == false){
			WeatherConfigCenter.extraCache.clear();
		}
		NetworkJudge.clearTasks();
		WeatherAdapter.mogoAdapterList.clear();
	}

	/**
	 * 释放资源
	 */
	public void clearThread() {
		L.d("AdsMOGO SDK","Thread Is Cleaning");
		if(scheduler != null  ) {
			scheduler.shutdown();
			scheduler.shutdownNow();
		}

	}
	
	public void showInterstitial() {
		if (core != null) {
			L.d("AdsMOGO SDK","interstitialMogoS");
			// Only asks the core to stop rotating, passing true; nothing happens before
			// isReadyLoadAd has created the core.
			core.stopRotate(true);
		}
	}

	
	//取消展示广告
	public void interstitialCancel(){
		if(core != null){
			L.d("AdsMOGO SDK","InterstitialCancel");
			core.setWait(false);
		}
	}
	
	//展示广告
	public void interstitialShow(boolean isManual){
		if(core != null){
			L.d("AdsMOGO SDK","InterstitialShow isWait"+isManual);
			core.showInterstitial(isManual);
		}
	}

	/**
	 * 获取插屏监听类
	 * 
	 * @return 插屏监听类
	 */
	public final WeatherInterstitialListener getWeatherInterstitialListener() {
		return listener;
	}

	public void changeCurrentActivity(Activity activity) {
		if(activity != null){
			// The parent walk runs before the comparison, so passing a child of the current root
			// activity changes nothing. If the walk throws midway, the activity is kept as given.
			Activity topa = activity;
			try {
				while (topa.isChild()) {
					topa = topa.getParent();
				}
				activity = topa;
				
			} catch (Exception e) {
				
			}
			// The reference is replaced and the core's current adapter is ended when there was no
			// activity, when the old one was collected, or when a different one is passed.
			if (activityReference == null || activityReference.get() == null
					|| activityReference.get() != activity) {
				activityReference = null;
				this.activityReference = new WeakReference<Activity>(activity);
				if(core != null) {
					L.i("AdsMOGO SDK","changeCurrentActivity");
					core.endCurrentAdapter();
				}
			}
		}
		
	}
    public void changeCurrentVideoViewGroup(ViewGroup view){
    	L.i("AdsMOGO SDK","changeCurrentVideoViewGroup");
     	// Only a non-null view that differs from the config center's current one is set, and
     	// nothing happens before the config center exists.
     	if(view != null && configCenter != null){
     		if(configCenter.getView() != view){
     			configCenter.setView(view);
     		}
     	}
     	
    }

	/**
	 * Interstitials use none of these interface hooks, so they are empty or return false.
	 */
	@Override
	public void setCloseButtonVisibility(int visibility) {

	}

	@Override
	public boolean getIsOtherSizes() {
		return false;
	}

	@Override
	public void isSplashNotGetInfo() {
	}
	
	@Override
	public boolean getDownloadIsShowDialog() {
		return false;
	}
	

	@Override
	public void isReadyLoadAd() {
		L.i("AdsMOGO SDK","getInfo finish");
		if(isFirstLoad){
			isFirstLoad = false;
			scheduler.schedule(new InterstitialStartTask(this), 0, TimeUnit.SECONDS);
		}
		isInitFinished = true;
		if(listener!=null)
            listener.onInitFinish();
		// The core is built only once, and the pending state listener is handed to it at that
		// point.
		if(core == null){
			core = new WeatherInterstitialCore(this);
			core.setStateListener(stateListener);
		}
		try {
			// Rotation starts automatically unless manual refresh is on and the current extra's
			// insc is at least 30000; for example, manual refresh with insc 20000 still rotates.
			// Any exception while reading the config also starts rotation.
			if (configCenter != null
					&& (configCenter.isManualRefresh() == false || configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().insc < 30*1000)) {
				L.i("AdsMOGO SDK","Interstitial is not ManualRefresh mode ！");
				core.startRotate();
			} else {
				L.i("AdsMOGO SDK","Interstitial is ManualRefresh mode ！");
			}
		} catch (Exception e) {
			core.startRotate();
		}

	}

	@Override
	public void addMogoView(ViewGroup content, RelativeLayout.LayoutParams params) {
	}


	public void pauseVideoAD() {
		if (core != null) {
			// 视频暂停
			core.pauseVideo();

		}
	}

	@Override
	public boolean isGetinfoRefresh() {
		// Returns true only when a reference exists and its activity has not been collected and is
		// not finishing; any exception yields false.
		try {
			if (activityReference != null) {
				if (activityReference.get() != null) {
					Activity current = ((Activity) activityReference.get());
					if (current == null
							|| current.isFinishing() == true) {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}




	public void refreshAd() {
		try {
			// Works only after isReadyLoadAd, only in the opposite case of that method's
			// auto-rotate test (manual refresh with insc at least 30000, such as 60000), and only
			// while the core is stopped.
			if (!isInitFinished) {
				L.e("AdsMOGO SDK","getInfoFinishFlag is false,call refreshAd fail");
				return;
			}
			if ( configCenter==null || configCenter.isManualRefresh() == false || configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().insc < 30*1000) {
				L.e("AdsMOGO SDK","interstitial is not ManualRefresh mode,call refreshAd fail");
				return;
			}

			if (core != null
					&& core.stopped == true) {
				core.startRotate();
			} else {
				L.e("AdsMOGO SDK","interstitial is requesting, call refreshAd fail");
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK","interstitial refreshAd Exception:" + e.getMessage());
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public WeatherScheduler getScheduler() {
		return scheduler;
	}


	@Override
	public WeakReference getActivityReference() {
		return activityReference;
	}

	@Override
	public WeatherConfigCenter getWeatherConfigCenter() {
		return configCenter;
	}

	public void closeWeatherInterstitial() {
		if (core != null) {
			core.closeInterstitialAd();
		}

	}

	public void setWeatherInterstitialListener(WeatherInterstitialListener listener) {
		this.listener = listener;
	}

	public void resumeVideoAD() {
		if (core != null) {
			// 视频播放
			core.resumeVideo();
		}
	}

	public void setWeatherInterstitialStateListener(WeatherInterstitialStateListener stateListener) {
		// If the core already exists, the listener goes straight to it and the field is left
		// unchanged; otherwise the listener waits in the field for isReadyLoadAd.
		if(core != null){
			core.setStateListener(stateListener);
		}else{
			this.stateListener = stateListener;
		}
	}

	public boolean getSateIsWait() {
		if(core != null){
			return core.isWait();
		}

		return false;
	}


}
