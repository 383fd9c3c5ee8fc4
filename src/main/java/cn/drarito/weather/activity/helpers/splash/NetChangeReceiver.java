/*
 * Listens for connectivity changes for one ADReport and, when a view is still owed and the network
 * is up, sends it from a new thread.
 */
package cn.drarito.weather.activity.helpers.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.util.NetUtil;

final class NetChangeReceiver extends BroadcastReceiver {
	final ADReport report;

	NetChangeReceiver(ADReport report) {
		super();
		this.report = report;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// onReceive runs on the main thread, so the HTTP call goes to NetChangeReportRunnable;
		// these flags are read unlocked, and report checks reported again under its lock.
		if (!StringUtils.isEmpty(report.logUrl) && !report.reported && !report.isReporting && NetUtil.checkNet(context))
			new Thread(new NetChangeReportRunnable(this)).start();
	}
}
