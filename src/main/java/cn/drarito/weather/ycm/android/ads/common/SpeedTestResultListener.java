/*
 * Receives SpeedTestJob's elapsed time and, when it is non-null, queues a SpeedReportJob with no
 * result listener. Both fields stay package-visible because SpeedReportJob reads them.
 */
package cn.drarito.weather.ycm.android.ads.common;

final class SpeedTestResultListener implements AdAsyncWorker.AsyncJobListener {
	final ConfigLoadedListener loadedListener;
	final ConfigLoader.Config config;

	SpeedTestResultListener(ConfigLoadedListener loadedListener, ConfigLoader.Config config) {
		this.loadedListener = loadedListener;
		this.config = config;
	}

	@Override
	public void CallBack(Object returnObj) {
		if (null != returnObj) {
			// The result is the Long from SpeedTestJob; its string form is parsed back, e.g. a
			// Long of 350 gives 350.
			long time = Long.parseLong(returnObj.toString());
			SpeedReportJob speedTestJob = new SpeedReportJob(this, time);
			AdAsyncWorker.AsyncJobListener speedTestResultListener = null;
			AdAsyncWorker.doAsyncJob(speedTestJob, speedTestResultListener);
		}
	}
}
