/*
 * Background job that sends the measured elapsed time as a speed report. It uses the originating
 * ConfigLoadedListener's context and the result listener's config, and returns null as its result.
 */
package cn.drarito.weather.ycm.android.ads.common;

final class SpeedReportJob implements AdAsyncWorker.AsyncJob {
	private SpeedTestResultListener resultListener = null;
	private long elapsedTime;

	SpeedReportJob(SpeedTestResultListener resultListener, long elapsedTime) {
		this.resultListener = resultListener;
		this.elapsedTime = elapsedTime;
	}

	@Override
	public Object run() {
		SpeedTester.sendSpeedTestReport(resultListener.loadedListener.context, elapsedTime, resultListener.config);
		return null;
	}

}
