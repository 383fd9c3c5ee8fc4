/*
 * Thin wrapper around a one-thread scheduled executor that logs errors instead of throwing them.
 * execute and schedule return false when the task was accepted and true when the executor is shut
 * down or submission failed, so callers must read true as failure. shutdown lets queued tasks
 * finish, while shutdownNow drops queued tasks and interrupts the running one.
 */
package cn.drarito.weather.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WeatherScheduler {
	private ScheduledExecutorService executor = null;
	public WeatherScheduler(){
		executor =  Executors.newScheduledThreadPool(1);
	}
	public final void shutdown(){
		try {
			if(executor != null){
				executor.shutdown();
			}	
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "WeatherScheduledExecutorService err:" +e);
		}
	}
	
	public final boolean execute(Runnable runnable){
		try {
			// A submission rejected during a concurrent shutdown throws, is caught, and falls
			// through to the failure return.
			if(executor != null && !executor.isShutdown()){
				executor.execute(runnable);
				return false;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "WeatherScheduledExecutorService err:" +e);
		}
    	L.e("AdsMOGO SDK", "scheduler is null or isShutdown");
    	return true;
    }

    public final boolean schedule(Runnable runnable, long time,TimeUnit timeUnit){
    	try {      
			if (executor != null && !executor.isShutdown()) 
			{
				executor.schedule(runnable, time, timeUnit);
				return false;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "WeatherScheduledExecutorService err:" +e);
		}
		L.e("AdsMOGO SDK", "scheduler is null or isShutdown");
		return true;
	   
    }
    
    public final void shutdownNow(){
    	
		try {
			if(executor != null){
				executor.shutdownNow();
			}	
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "WeatherScheduledExecutorService err:" +e);
		}
    }
}
