/*
 * Drives weather refreshes on the main screen, keeping one CityRefreshHandler per city id in a
 * synchronized map. The refresh button and the mediator call refresh, which either reuses the
 * city's handler or creates and stores a new one before sending it message 1. The activity is held
 * weakly, so all work stops quietly once it is gone. After release the map is null, so no other
 * method may be called.
 */
package cn.drarito.weather.activity.helpers.main;

import cn.drarito.weather.R;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.util.NetUtil;
import cn.drarito.weather.util.MyToast;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MainActivityRefresher implements View.OnClickListener
{

	/**
	 * Set true by release.
	 */
	boolean isRecyclyed;
	MainActivityMediator mediator;
	View refreshView;
	private Map refreshTaskMap;
	Animation rotateAnim;
	private WeakReference weakContext;

	public MainActivityRefresher(MainActivityMediator mainActivityMediator)
	{
		isRecyclyed = false;	
		mediator = mainActivityMediator;	
		// Maps city id to its CityRefreshHandler; at most one handler per id, since every insert
		// checks containsKey first.
		refreshTaskMap = Collections.synchronizedMap(new HashMap());	
		Activity ctx = mediator.ctx;
		weakContext = new WeakReference(ctx);		
		rotateAnim = AnimationUtils.loadAnimation(ctx, R.anim.rotate);		
		refreshView = ctx.findViewById(R.id.btn_refresh);		
		refreshView.setOnClickListener(this);
	}

	private Context getWeakContext()
	{
		if (weakContext == null)
			return null;
		else
			return (Context)weakContext.get();
	}
	
	public void addRefreshedCity(String cityId)
	{
		//判断将要添加的城市ID是否存在
		if (!refreshTaskMap.containsKey(cityId)){
			Context context = getWeakContext();
			if (context != null)
				refreshTaskMap.put(cityId, new CityRefreshHandler(this, context, cityId));
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		default:
			break;

		// The view given this listener in the constructor.
		case R.id.btn_refresh: 
			mediator.hide();
			// A button press counts as a user request, so unImmediately is false and a missing
			// network shows a toast.
			refresh(UserDB.getCurrentCity(getWeakContext()).getId(), false);
			break;
		}
	}

	/**
	 * 开始刷新任务
	 * @param cityId
	 * @param unImmediately	是否实时更新
	 */
	public void refresh( String cityId, boolean unImmediately )
	{
		
		Context weakContext = getWeakContext();
		if (weakContext == null)
		{
			return;
		}
		//无网络
		if (!NetUtil.checkNet(weakContext))
		{
			// Only user-started refreshes report a missing network; background ones return
			// silently.
			if (!unImmediately)
				MyToast.show(weakContext, R.string.net_noconnect, 0);
			return;
		}
		
		//非实时更新
		if (unImmediately)
		{
			//包含城市 ID
			if (refreshTaskMap.containsKey(cityId))
			{
				CityRefreshHandler cityRefreshTask = (CityRefreshHandler)refreshTaskMap.get(cityId);
				// For a background request an existing handler only updates its state; a new one
				// is stored and sent message 1 after 1000 ms.
				cityRefreshTask.setCityId(cityId);
				cityRefreshTask.updateRefreshState();
			} else
			{
				CityRefreshHandler cityRefreshTask = new CityRefreshHandler( this, weakContext, cityId);
				refreshTaskMap.put(cityId, cityRefreshTask);
				cityRefreshTask.sendEmptyMessageDelayed(1, 1000L);
			}
		} else
		
		//当前城市更新
		if (refreshTaskMap.containsKey(cityId))
		{
			CityRefreshHandler cityRefreshTask = (CityRefreshHandler)refreshTaskMap.get(cityId);
			cityRefreshTask.setCityId(cityId);;
			// For a user request the handler is sent message 1 at once only when
			// updateRefreshState returns false; a new handler always gets it at once.
			boolean isRefreshed = cityRefreshTask.updateRefreshState();
			if( !isRefreshed ){//更新状态
				Handler cityRefreshHandler = cityRefreshTask;
				cityRefreshHandler.sendEmptyMessage(1);
			}
		} else
		{
			//不存在城市任务，则添加
			CityRefreshHandler cityRefreshTask = new CityRefreshHandler( this, weakContext, cityId);
			refreshTaskMap.put(cityId, cityRefreshTask);
			Handler cityRefreshHandler = cityRefreshTask;
			cityRefreshHandler.sendEmptyMessage(1);
		}
	}

	public void release()
	{
		isRecyclyed = true;
		if( refreshTaskMap == null || refreshTaskMap.isEmpty() ){
			return;
		}
		Set set = refreshTaskMap.entrySet();
		Iterator iter = set.iterator();
		Map.Entry entry;
		CityRefreshHandler refreshHandler;
		//停止该城市的定位
		while(iter.hasNext()){
			entry = (Map.Entry)iter.next();
			if(entry!=null){
				refreshHandler = (CityRefreshHandler)entry.getValue();
				if(refreshHandler!=null){
					// Each handler stops locating before the map is emptied, so none keeps running
					// after the screen closes.
					refreshHandler.stopLocating();
				}
			}
		}
		//清空该删除线程，释放资源
		refreshTaskMap.clear();
		refreshTaskMap = null;
	}

	public void removeRefreshedCity(String cityId){
		//判断重移除继的城市ID 是否存在列表中
		if( refreshTaskMap.containsKey(cityId) ){
			CityRefreshHandler refreshHandler = (CityRefreshHandler)refreshTaskMap.get(cityId);
			// An id with no handler is ignored; otherwise locating stops before the entry is
			// removed.
			refreshHandler.stopLocating();
			refreshTaskMap.remove(cityId);
		}
	}
}
