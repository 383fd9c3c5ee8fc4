/*
 * Loads life-index data for the current city on a worker thread and hands results to the UI
 * through Handler messages. getData marks a local load and runs this Runnable on a new thread:
 * getLocalData reads stored indices and the user's subscriptions into the activity, then sends
 * LOADDATA. Handling LOADDATA clears isLoadLocalData, so the next run, started by refreshData,
 * calls the server instead. The activity is held only weakly, and release sets isRecycled, which
 * makes getWeakContext return null and cancels pending messages.
 */
package cn.drarito.weather.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.adapters.GuideListAdapter;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.GuideInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.api.enums.GuideItem;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.MyToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 生活指数界面 数据加载任务
 * */

public class GuideLoadTask extends Handler implements Runnable{
	
	/**
	 * A weak reference, so a pending load does not keep a closed activity alive.
	 */
	private WeakReference weakContext;
	
	/**
	 * These values are the Message.what codes handled in handleMessage.
	 */
	private final int LOADDATA=0;
	private final int LOADINGEND=1;
	private final int LOADINGFAIL=2;
	private final int NODATA=3;

	//标记 当前是获取服务器数据，还是本地数据
	private boolean isLoadLocalData;
	
	//标记任务已释放
	boolean isRecycled;
	private Logger log=Logger.getLogger(GuideActivity.class);
	
	//标记正在刷新
	private boolean isRefreshing=false;

	private Animation rotateAnim;
	
	private String cityId;
	
	/** 生活指数集合 */
	private List allGuideList;
	
	public GuideLoadTask(GuideActivity guideActivity){
		isRecycled=false;
		weakContext = new WeakReference(guideActivity);
	}
	
	/**
	 * 本地数据的加载
	 * */
	 final void getLocalData(){
		 // Runs on the worker thread and writes straight into the activity's lists.
		 GuideActivity activity=this.getWeakContext();
		 if(activity!=null){
			//初始化订阅依据
			if(activity.subGuideIds==null){
				activity.subGuideIds=new ArrayList();
			}
			//读取本地保存的生活指数
			allGuideList = WeatherDB.getGuide(activity, cityId);
			//读取用户订阅的生活指数
			List prefers = UserDB.getPreferGuide(activity);
			// With no stored preferences, subGuideIds is left as is. initGuideIds is captured only
			// once, from the first non-empty load, as the baseline for change detection. Elements
			// are GuideItem and their id is kept.
			if(!StringUtils.isEmpty(prefers)){
				activity.subGuideIds.clear();
				for(int index=0;index<prefers.size();index++){
					activity.subGuideIds.add( ((GuideItem)prefers.get(index)).id );
				}
				if(activity.initGuideIds==null){
					activity.initGuideIds = new ArrayList(activity.subGuideIds);
					log.debug("初始化的订阅指数="+activity.initGuideIds);
				}
			}
			// UI work is not done here; it is posted to the Handler's thread.
			sendEmptyMessage(LOADDATA);
		}
	}
	 
	 
	 /**
	 * 服务接口加载
	 * */
	 private void getServerData(){
		 GuideActivity activity=this.getWeakContext();
		if (activity != null) {
			// The server result goes to GuideLoadCallback, which is given this task.
			WeatherApi.refreshGuides(activity, cityId, new GuideLoadCallback(this));
		}
	}
	 
	 
	 final GuideActivity getWeakContext() {
			// Returns null after release or once the activity has been collected, so every caller
			// must check.
			return isRecycled || weakContext == null ? null : (GuideActivity) weakContext.get();
		}
		
	/***
	 * 加载当前城市的本地生活指数数据
	 */
	public void getData(){
		// With no current city, nothing loads and cityId stays unset.
		CityInfo city=UserDB.getCurrentCity(this.getWeakContext());
		if(city!=null){
			cityId=city.getId();
			isLoadLocalData=true;
			new Thread(this).start();
		}
	}
	

	@Override
	public void handleMessage(Message msg) {
		GuideActivity activity=this.getWeakContext();
		if (activity != null) {
			switch(msg.what){			
			case LOADDATA:
				// A finished local load cancels any "no data" toast still showing.
				if(GuideActivity.toast!=null){
					GuideActivity.toast.cancel();
				}
				//加载完本地的数据后，再行网络刷新
				isLoadLocalData=false;
				setAdapter();
				break;				
			case LOADINGEND:	
				// LOADINGEND ends the refresh: the spinner stops and the button is enabled again.
				isRefreshing=false;
				activity.iv_refresh.clearAnimation();
				activity.iv_refresh.setEnabled(true);
				break;					
			case LOADINGFAIL:
				// msg.obj must be a Boolean: true (code 102, no connection) selects net_noconnect.
				boolean errFlag = (Boolean) msg.obj;
				MyToast.show(activity, errFlag ? R.string.net_noconnect : R.string.toast_refresh_fail, 0);
				break;
				
			case NODATA:
				// No data for the chosen day reverts dayIndex to the previous day and re-checks
				// its radio button. Both branches build the same centred toast.
				activity.dayIndex = activity.lastDayIndex;
				((RadioButton)((RadioGroup)activity.findViewById(R.id.guide_group)).getChildAt(activity.lastDayIndex)).setChecked(true);
				if(activity.lastDayIndex==2){
					GuideActivity.toast = Toast.makeText(activity,R.string.toast_nodata, 0);
				}else{
					GuideActivity.toast = Toast.makeText(activity, R.string.toast_nodata, 0);
				}
				GuideActivity.toast.setGravity(Gravity.CENTER, 0, 0);
				GuideActivity.toast.show();
				break;
			}
		}
	 }
	
	/**
	 * 刷新生活指数数据
	 */
	public void refreshData(){
		GuideActivity activity=this.getWeakContext();
		// Both isRefreshing and the button's enabled state block a second refresh. If LOADDATA has
		// not yet been handled, isLoadLocalData is still true and this run repeats the local load.
		if(activity!=null && !isRefreshing && activity.iv_refresh.isEnabled()){
			isRefreshing=true;
			activity.iv_refresh.setEnabled(false);
			if (rotateAnim == null) {
				rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate);
			}
			activity.iv_refresh.startAnimation(rotateAnim);
			new Thread(this).start();
		}
	}
	
	public void release(){
		// The flag is set first so that run and getWeakContext stop at once. Then every queued
		// message is removed.
		isRecycled = true;
		removeMessages(LOADDATA);
		removeMessages(LOADINGEND);
		removeMessages(LOADINGFAIL);
		removeMessages(NODATA);
		GuideActivity activity=getWeakContext();
		if(activity!=null){
			activity.iv_refresh.clearAnimation();
			rotateAnim = null;
			activity.mGridView.setAdapter(null);
			activity.adapter=null;
		}
	}

	@Override
	public void run() {
		// One Runnable serves both loads. The isLoadLocalData flag picks the path.
		if(!isRecycled){
			if(isLoadLocalData){
				getLocalData();
			}else{
				getServerData();
			}
		}
	}
	
	
	/**
	 * 创建适配器，显示数据
	 * */
	public void setAdapter(){
		GuideActivity activity=this.getWeakContext();
		if(activity!=null){
			// The adapter is created once and kept on the activity; release clears it.
			if(activity.adapter==null){
				activity.adapter = new GuideListAdapter(activity);
				activity.mGridView.setAdapter(activity.adapter);
			}
			// dayIndex indexes allGuideList, which holds one list per day. Example: dayIndex 1
			// shows the second day's list. The update time is always taken from day 0's first
			// item.
			int position = activity.dayIndex;
			if(StringUtils.isEmpty(allGuideList)){
				this.sendEmptyMessage(NODATA);
			}else{
				//取第一个集合的首个元素的更新时间
				Date updateTime = ((GuideInfo)((List)allGuideList.get(0)).get(0)).getUpdateTime();
				activity.tv_updateTime.setText(DateUtil.getUpdateTime(updateTime));
				//取当前展示日期的生活指数
				List curItems = (List) allGuideList.get(position);
				// A day list whose first element is null counts as no data too.
				if (!StringUtils.isEmpty(curItems) && curItems.get(0) != null) {
					activity.adapter.setData(curItems, activity.subGuideIds,activity.isShowControllBanner);
				} else {
					this.sendEmptyMessage(NODATA);
				}
			}
		}
	}	
}
