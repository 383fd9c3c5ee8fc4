/*
 * Sends one view report on the thread initRepot starts.
 */
package cn.drarito.weather.activity.helpers.splash;

final class ReportRunnable implements Runnable{
	final ADReport report;

	ReportRunnable(ADReport report) {
		this.report = report;
	}

	public final void run() {
		report.report(report.report_view);
	}
}
