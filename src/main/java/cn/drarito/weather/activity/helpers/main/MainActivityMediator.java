/*
 * Coordinates the main weather screen. init wires the forecast, live and background parts, the
 * refresh and ordering helpers and two broadcast receivers to one MainActivity, then loads the
 * default city. Paging, detail display and city removal go through this object, which keeps the
 * preferred city id list and whether forecast detail is showing. A static field exposes the
 * instance created by the latest init so outside code can remove a city page. release undoes init
 * and must be the last call.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.api.WeatherApi$ItvBracast$Action;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.CityDB;
import cn.drarito.weather.api.bata.database.UserDB;

import java.util.List;

public class MainActivityMediator {

	
	/**
	 * Set by init and cleared by release only if it still points at this instance; null when no
	 * screen is set up.
	 */
	public static MainActivityMediator mMainActivityMediator;
	/**
	 * 附近气象台列表中被删除的城市Id，用于外部调用
	 * @param cityId
	 */
	public static void extraRemovePage(String cityId){
		if( mMainActivityMediator != null ){
			mMainActivityMediator.removePage(cityId);
			// Read again here as well, since removePage reloads the list only when the id was in
			// it.
			mMainActivityMediator.preferCityIds = UserDB.getPreferCityIds(mMainActivityMediator.ctx);
		}
	}
	
	private ImageView iv_locTag;
	private TextView tv_cityName;
	
	public MainActivity ctx;

	MainActivityBg activityBg;

	private MainActivityForcast activityForcast;
	public MainActivityLive activityLive;
	private MainActivityUIHelper activityHelper;
	private MainActivityRefresher mainActivityRefresher;
	private MainActivitySequence mainActivitySequence;
	public List<String> preferCityIds;
	Logger log = Logger.getLogger(MainActivityMediator.class);
	
	BroadcastReceiver weatherReceiver = new CityDataReceiver(this);
	BroadcastReceiver cityChangeReceiver = new CityChangeReceiver(this);
	private MainActivityMediator$DelayTaskHandler delayServiceHandler;

	private boolean isShowDetail = false;
	
	/**
	 * Forecast position from the previous showOrHideForcastDetail call, used to tell a second tap
	 * on the same item apart.
	 */
	private int lastPostion = 0;
	public MainActivityMediator(){

	}

	private boolean isFirstLoad(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// Defaults to true, so a missing flag counts as a first load.
		return sp.getBoolean("com.itv.weather.MainActivity.isFirstLoad", true);
	}

	public void setLiveBg() {
		// The first load ever applies the background at once and stores the flag; later calls wait
		// 100 ms on a Handler bound to the calling thread's looper.
		if (isFirstLoad(ctx)) {
			activityBg.setLiveBg();
			setUnFirstLoad(ctx);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					activityBg.setLiveBg();
				}
			}, 100);
		}
	}

	private void setUnFirstLoad(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("com.itv.weather.MainActivity.isFirstLoad", false);
		editor.commit();
	}
	
	/**
	 * 初始化
	 */
	public void init( MainActivity ctx ){
		// ctx must be set before the helpers below are built, since the refresher and sequence
		// constructors read mediator.ctx to find views and register receivers.
		mMainActivityMediator = this;
		this.ctx = ctx;
		
		MainFragmentManger manager = MainFragmentManger.getInstance();
		activityForcast = new MainActivityForcast(this);
		activityLive = new MainActivityLive(this);
		activityBg = new MainActivityBg(ctx);
		manager.add("MainActivityForcast", activityForcast);
		manager.add("MainActivityLive", activityLive);
		manager.add("MainActivityBg", activityBg);
		
		activityHelper = new MainActivityUIHelper(ctx);
		
		mainActivityRefresher = new MainActivityRefresher(this);
		mainActivitySequence = new MainActivitySequence(this);
		
		// Reads the stored preferred city ids; their order matches the live view's page indexes
		// used by removePage and switchPage.
		preferCityIds = UserDB.getPreferCityIds(ctx);
		CityInfo currentCity = UserDB.getDefaultCity(ctx);
		if(currentCity != null){
			UserDB.setCurrentCity(ctx, currentCity.getId());
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction( WeatherApi$ItvBracast$Action.LOADDATA.value );
		filter.addAction( WeatherApi$ItvBracast$Action.LIVEINFO.value );
		filter.addAction( WeatherApi$ItvBracast$Action.WEATHER.value );
		filter.addAction( WeatherApi$ItvBracast$Action.WARNING.value );
		// Weather data broadcasts go to CityDataReceiver, and city add and remove broadcasts to
		// CityChangeReceiver; release unregisters both.
		ctx.registerReceiver(weatherReceiver, filter);
		
		filter = new IntentFilter();
		filter.addAction("cn.drarito.weather.intent.action.addcity");
		filter.addAction("cn.drarito.weather.intent.action.removecity");
		ctx.registerReceiver(cityChangeReceiver, filter);
		
		// Views are looked up before setCityName below, which writes to them.
		tv_cityName = (TextView) ctx.findViewById(R.id.tv_cityname);
		iv_locTag = (ImageView) ctx.findViewById(R.id.tv_loccityTag);

		onCreate();
		
		if( currentCity != null ){
			setCityName(currentCity);
			activityLive.loadData( currentCity.getId() );
			// Passing true asks for a background refresh with no toast when offline.
			refreshWeather(currentCity.getId());
			activityForcast.loadData( currentCity.getId() );
		}
		setLiveBg();
		// Created only once per instance, so a repeated init reuses the same handler.
		if(delayServiceHandler == null){
			delayServiceHandler = new MainActivityMediator$DelayTaskHandler(this, (Context)ctx);
		}
		//Check for update
		delayServiceHandler.delayStartNotificationService();
		
	}
	
	private void setCityName(CityInfo city){
		// A null city clears the name and leaves the location marker as it was.
		String cityName = city == null ? "" : city.getName_cn();
		tv_cityName.setText(cityName);
		
		if( city != null ){
			String loactionCityId = UserDB.getLocationCity(ctx);
			iv_locTag.setVisibility(View.GONE);
			if( city.getId().equals(loactionCityId) ){
				// The marker shows only when this city is the one stored as the location city.
				iv_locTag.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public List<String> getPreferCityIds() {
		return preferCityIds;
	}

	/**
	 * 添加一页
	 */
	public void addPage(boolean flag){
		activityLive.addChildView( flag );
	}
	
	public void addRefreshedCity(String cityId) {
		mainActivityRefresher.addRefreshedCity(cityId);
	}
	
	/**
	 * 恢复正常
	 */
	public void recover(){
		
		activityForcast.refreshAdapter();
		activityLive.showForcastDetailView(false);
		isShowDetail = false;
		setLiveBg();
	}

	/**
	 * 隐藏预报详情页
	 */
	public void hideForcastDetailPage() {
		isShowDetail = false;
		activityForcast.refreshAdapter();
		activityHelper.hide();
		setLiveBg();
	}

	/**
	 * 菜单单向点击事件
	 */
	public void handMenuEvent(){
		if( activityHelper != null ){
			activityHelper.handMenuEvent();
		}
	}
	
	public boolean isReporting(){
		return activityHelper != null && activityHelper.isReporting();
	}
	
	public void doReport(){
		activityHelper.doReport(false);
	}
	
	/**
	 * 加载当前城市数据
	 * @param cityId
	 */
	public void loadData(String cityId){
		activityForcast.loadData(cityId);
		activityLive.loadData(cityId);
		// The current city must exist; the background is refreshed only for it, so loading another
		// city's page leaves it unchanged.
		if (cityId.equals(UserDB.getCurrentCity(ctx).getId())) {
			setLiveBg();
		}
	}
	
	public void onCreate(){
		MainFragmentManger manger = MainFragmentManger.getInstance();
		manger.onCreate();
	}
	
	public void onDestroy(){
		MainFragmentManger manger = MainFragmentManger.getInstance();
		manger.onDestory();
	}
	
	public void onResume(){
		MainFragmentManger manger = MainFragmentManger.getInstance();
		manger.onResume();
		if( activityHelper != null ){
			activityHelper.changeOpenStatus();
			activityHelper.refreshTaoBaoNewIcon();
		}
	}
	
	/**
	 * 隐藏菜单
	 */
	public void hide(){
		activityHelper.hide();
	}
	
	/**
	 * 移除某一个城市的数据
	 * 
	 * @param cityId
	 */
	public void removePage(String cityId) {

		if (StringUtils.isEmpty(cityId)) {
			return;
		}

		// The index comes from the list before it is reloaded, so it names the page that is still
		// on screen for that city; an unknown id changes nothing.
		int index = preferCityIds.indexOf(cityId);
		if (index != -1) {
			String delCityId = (String)preferCityIds.get(index);
			
			mainActivityRefresher.removeRefreshedCity(delCityId);
			preferCityIds = UserDB.getPreferCityIds(ctx);
			
			activityLive.removeChildView(index);
		}
	}

	public void refreshSubGuides() {
		new Handler().postDelayed(new GuideRefreshTask(this), 100);
	}

	/**
	 * 刷新中央预警区数据
	 */
	public void refreshWarning() {
		activityLive.refreshWarning();
	}

	public void refreshWeather(String cityId) {
		mainActivityRefresher.refresh(cityId, true);
	}

	/**
	 * 重设城市名字
	 */
	public void setCurrentCityName( int index ){
		// The first match from CityDB is used; index must be a valid position in preferCityIds.
		CityInfo cityInfo = (CityInfo) CityDB.getById(ctx, (String)preferCityIds.get(index)).get(0);
		setCityName(cityInfo);
	}

	/**
	 * 设置当前在哪一页
	 */
	public void setCurrentPage( final int index ){
		// Runs 50 ms later on the calling thread's looper, then moves the live view and reloads
		// name, background and forecast for that page.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				activityLive.setCurrentPage(index);
				switchPage(index);
			}
		}, 50);
	}
	
	public void showOrHideForcastDetail(final int postion) {
		if (isShowDetail) {
			// A second tap on the same position closes the detail; any other position switches it
			// in place.
			if (postion == lastPostion) {
				recover();
			} else {
				List forcastData = activityForcast.getForcastData();
				activityLive.showForcastDetail(forcastData, postion);
				// The background comes from the forecast entry at postion * 2, so position 3 reads
				// element 6.
				setForcastBg((MeteInfo)forcastData.get(postion * 2));
				isShowDetail = true;
			}
		} else {
			activityLive.showForcastDetailView(true);
			List forcastData = activityForcast.getForcastData();
			activityLive.showForcastDetail(forcastData, postion);
			setForcastBg((MeteInfo)forcastData.get(postion * 2));
			isShowDetail = true;
		}
		activityHelper.hide();
		// Updated on every call, including the one that closes the detail.
		lastPostion =  postion;
	}
	
	private void setForcastBg(MeteInfo info) {
		activityBg.setForcastBg(info);
	}
	
	public void stopReport(){
		activityHelper.stopReporting();
	}
	
	public void switchPage( int index ){
		isShowDetail = false;
		setCurrentCityName(index);
		setLiveBg();
		activityForcast.loadData( (String)preferCityIds.get(index) );//预报相关的功能放在这
	}

	public void release() {
		// Steps run in an order where ctx is still needed: receivers, the splash and the helpers
		// all use the activity, so ctx is cleared last.
		onDestroy();
		try {
			if(weatherReceiver!=null){
				ctx.unregisterReceiver(weatherReceiver);
				// Set to null so a second release skips the unregister; any exception from
				// unregistering is printed and ignored.
				weatherReceiver = null;
			}				
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(cityChangeReceiver!=null){
				ctx.unregisterReceiver(cityChangeReceiver);
				cityChangeReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(delayServiceHandler!=null){
			delayServiceHandler.release();
			delayServiceHandler = null;
		}
		if( ctx != null ){
			MainActiviySplash splash = ctx.getSplash();
			if( splash!=null ){
				splash.release();
			}
		}

		if (mainActivitySequence != null) {
			mainActivitySequence.release();
		}
	
		if (mainActivityRefresher != null) {
			mainActivityRefresher.release();
		}
		
		if (activityHelper != null) {
			activityHelper.release();
		}	
		// Cleared only if a newer init has not replaced it, so a late release of an old screen
		// leaves the current one reachable.
		if (mMainActivityMediator == this) {
			mMainActivityMediator = null;
		}
		ctx = null;
	}
}
