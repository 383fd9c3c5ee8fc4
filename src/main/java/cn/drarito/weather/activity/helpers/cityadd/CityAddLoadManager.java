/*
 * Tracks the weather-load tasks that add a city and the single location helper, and holds the one
 * busy flag they share. A new load starts only while isLoading is false; tasks set the flag when
 * their thread starts and clear it when they finish or are cancelled.
 */
package cn.drarito.weather.activity.helpers.cityadd;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CityAddLoadManager {
	
	private Context ctx;

	private List taskList;
	
	/**是否正在加载*/
	private boolean isLoading;

	private CityAddLocation cityAddLocation;
	
	public CityAddLoadManager(Context ctx) {
		this.ctx = ctx;
		// Wrapped as a synchronized list, so each individual add and remove call locks the list.
		taskList = Collections.synchronizedList(new ArrayList());
	}
	
	public boolean isLoading() {
		return isLoading;
	}

	public void loadCityWeather(String cityid) {
		if (!isLoading) {
			
			// The task's constructor builds its progress dialog, so ctx must be able to host a
			// dialog.
			CityAddLoadTask locationLoadTask = new CityAddLoadTask(ctx, this);
			locationLoadTask.loadWeatherData(cityid, false);
			taskList.add(locationLoadTask);
			
		}
	}
	
	public void location() {
		if(cityAddLocation == null){
			cityAddLocation = new CityAddLocation(ctx, this);
		}
		cityAddLocation.location();
	}
	
	public void release() {
		if(taskList != null){
			for (final Iterator it = taskList.iterator(); it.hasNext();) {
				CityAddLoadTask task = (CityAddLoadTask) it.next();
				task.release();
			}
			taskList.clear();
			taskList = null;
		}
		
		if (cityAddLocation != null) {
			cityAddLocation.release();
		}
		
		System.gc();
	}
	
	public void removeLoadTask(CityAddLoadTask task) {
		taskList.remove(task);
		task.release();
	}
	
	public void setIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}
	
	
	
	
}
