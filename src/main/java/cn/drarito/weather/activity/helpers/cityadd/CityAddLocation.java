/*
 * Adds the user's current city. location starts a fresh BaiduLocation lookup behind a cancelable
 * progress dialog when no located city is cached, or when the cached one is already in the
 * preferred list. Otherwise it loads the cached city through a new CityAddLoadTask marked as the
 * located city. Without a network it only shows a toast.
 */
package cn.drarito.weather.activity.helpers.cityadd;

import android.app.ProgressDialog;
import android.content.Context;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.util.NetUtil;
import cn.drarito.weather.util.MyToast;
import cn.drarito.weather.util.location.BaiduLocation;

public class CityAddLocation {
	

	/**
	 * Keeps a second lookup from starting while one is running.
	 */
	boolean isLocating = false;
	
	private BaiduLocation baiduLocation;
	
	String locCityId;
	
	CityAddLoadTask loadTask;
	
	ProgressDialog locProgressDialog;

	Context ctx;
	
	private CityAddLoadManager addManager;

	public CityAddLocation(Context ctx, CityAddLoadManager addManager) {
		this.ctx = ctx;
		this.addManager = addManager;
	}
	
	public void location() {
		if (ctx == null) { return; }
		
		if (NetUtil.checkNet(ctx)) {
			
			// A new task is created on every networked call, replacing the one that release would
			// clean up.
			loadTask = new CityAddLoadTask(ctx, addManager);	
			// 没有缓存的定位城市或其已被添加时重新定位，否则直接加载缓存的定位城市
			if (locCityId == null || UserDB.checkPreferCityAdded(ctx, locCityId, true) ) {
				
				if (baiduLocation == null) {
					baiduLocation = new BaiduLocation(ctx);
				}
				
				if (locProgressDialog == null) {
					locProgressDialog = ProgressDialog.show(ctx, null, ctx.getText(R.string.city_locating), true, true);
				}
				
				if (!locProgressDialog.isShowing()) {
					locProgressDialog.show();
				}
				
				if (!isLocating) {
					isLocating = true;
					baiduLocation.startLocation(new CityAddLocationCallback(this));
				}
				
			} else {
				loadTask.loadWeatherData(locCityId, true);
			}
		} else {
			MyToast.show(ctx, R.string.net_noconnect, 0);
		}
		
	}
	
	public void release() {
		if (loadTask != null) {
			loadTask.release();
		}
		loadTask = null;
		
		if (locProgressDialog != null) {
			if(locProgressDialog.isShowing()) {
				locProgressDialog.cancel();
			}
			locProgressDialog = null;
		}
		
		// Stopping the lookup is wrapped so that a failure there does not stop the rest of
		// release.
		try {
			if (baiduLocation != null) {
				baiduLocation.stopLocation();
				baiduLocation = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		addManager = null;
		
	}
	

}
