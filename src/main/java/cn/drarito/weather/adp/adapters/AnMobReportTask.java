/*
 * Sends an AnMob report for the ration key. Only when the adapter's response status is "0" and a
 * config interface exists does it post AnMobNotifyTask for the target adapter to the config
 * handler.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Handler;

import cn.drarito.weather.model.obj.Ration;

/**
 * 上报线程任务
 * 
 *
 */
final class AnMobReportTask implements Runnable{
	private AnMobAPIAdapter target;
	private AnMobAPIAdapter adapter;
	private Ration ration;
	
	public AnMobReportTask(AnMobAPIAdapter adapter,AnMobAPIAdapter target,Ration ration){
		this.adapter = adapter;
		this.target = target;
		this.ration = ration;
	}
	
	@Override
	public void run() {
		AnMobAPIAdapter.sendReport(adapter, ration.key);
		if(adapter.adResponse.status.equals("0")&&adapter.configInterface!=null){
			Handler handler = adapter.configInterface.getHandler();
			if(handler!=null){
				handler.post(new AnMobNotifyTask(target));
			}
		}
	}

}
