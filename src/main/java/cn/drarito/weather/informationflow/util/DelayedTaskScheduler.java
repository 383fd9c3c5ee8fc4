/*
 * Runs one-shot delayed tasks on a single-thread scheduled pool that is created with the instance,
 * and logs failures instead of throwing them.
 */
package cn.drarito.weather.informationflow.util;

import cn.drarito.weather.util.L;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class DelayedTaskScheduler {
	
	private ScheduledExecutorService scheduler = null;
	
	public DelayedTaskScheduler() {
		scheduler = Executors.newScheduledThreadPool(1);
	}
	
	/**
	 * Returns false when the task was queued, and true when the pool was missing, shut down or
	 * threw while accepting it.
	 */
	public boolean schedule(Runnable command, long delay, TimeUnit unit) {
		boolean rst = true;
		try {
			if(scheduler != null && !scheduler.isShutdown()) {
				scheduler.schedule(command, delay, unit);
				rst = false;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "WeatherScheduledExecutorService err:"+e);
		}
		
		if (rst) L.e("AdsMOGO SDK", "scheduler is null or isShutdown");
		return rst;
	}
}
