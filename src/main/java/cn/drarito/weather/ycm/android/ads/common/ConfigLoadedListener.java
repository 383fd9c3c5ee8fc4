/*
 * Receives the loaded configuration from the async worker. When the config is non-null and asks
 * for a test, it starts a SpeedTestJob whose result goes to a SpeedTestResultListener.
 */
package cn.drarito.weather.ycm.android.ads.common;

import android.content.Context;

final class ConfigLoadedListener implements AdAsyncWorker.AsyncJobListener {
	/**
	 * Package-visible so SpeedReportJob can reach the context through the result listener.
	 */
	final Context context;

	ConfigLoadedListener(Context context) {
		this.context = context;
	}

	@Override
	public void CallBack(Object returnObj) {
		if (null != returnObj) {
			ConfigLoader.Config config = (ConfigLoader.Config) returnObj;
			if (config.isDoTest()) {
				SpeedTestJob speedTestJob = new SpeedTestJob(config);
				SpeedTestResultListener speedTestResultListener = new SpeedTestResultListener(
						this, config);
				AdAsyncWorker.doAsyncJob(speedTestJob, speedTestResultListener);
			}
		}
	}
}
