/*
 * Network helpers. A static check reports whether the active connection is available. judgeNetwork
 * wraps each callback in a JudgeNetworkRunnable, records it in a static list shared by all
 * instances, and runs it at once on one static single-thread executor.
 */
package cn.drarito.weather.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class NetworkJudge {
    /**
     * Returns false for a null context or when there is no active network, and otherwise the
     * active network's own availability.
     */
    public static boolean isNetworkAvailable(Context context) {
    	boolean available = false;
    	if(context != null){
    		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
    		if (mNetworkInfo != null) {
    			available = mNetworkInfo.isAvailable();
    		}
    	}
    	return available;
	}


    private static final ArrayList tasks = new ArrayList();
	public void judgeNetwork(NetworkJudgeCallback callback,Context mContext) {
		L.v( "AdsMOGO SDK", "start NetworkJudge");
    	JudgeNetworkRunnable r = new JudgeNetworkRunnable(this, callback, mContext);
    	tasks.add(r);                                                           //queue a new job
    	executor.schedule(r, 0 , TimeUnit.SECONDS);

    }
    
    public static void clearTasks() {
    	if (tasks != null) {
    		for(Object thread : tasks) {
    		}
    	}
    	tasks.clear();
    	
    }

	/**
	 * With one thread, queued jobs run one at a time in the order they were submitted.
	 */
	private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);;
	
}
