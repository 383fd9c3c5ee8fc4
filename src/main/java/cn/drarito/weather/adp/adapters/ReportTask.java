/*
 * When run, calls the static FXrXaXcXtXaXlAdapter.requestAd with the adapter and the ration's key,
 * which is read at run time, not when the task is built.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.model.obj.Ration;

final class ReportTask implements Runnable {
	
	private FXrXaXcXtXaXlAdapter adapter;
	
	private Ration ration;
	
	public ReportTask(FXrXaXcXtXaXlAdapter adapter, Ration ration) {
		
		this.adapter = adapter; 
		
		this.ration = ration;
	}
	
	public final void run() {
		
		FXrXaXcXtXaXlAdapter.requestAd(adapter, ration.key);
	}
}
