/*
 * Uploads report data through ReportManager right after construction and then every 600,000 ms (10
 * minutes), each handled message posting the next; release removes the pending one to stop.
 */
package cn.drarito.weather.service.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.drarito.weather.api.report.ReportManager;

public class CoreServiceReport extends Handler {

	private Context ctx;
	private final int MSG = 1;
	private final long TIME = 10 * 60 * 1000;
	
	public CoreServiceReport(Context ctx) {
		this.ctx = ctx;
		sendEmptyMessage(MSG);
	}
	
	@Override
	public void handleMessage(Message msg) {
		ReportManager.uploadData(ctx);
		sendEmptyMessageDelayed(MSG, TIME);
	}
	
	public void release() {
		removeMessages(MSG);
	}
	
}
