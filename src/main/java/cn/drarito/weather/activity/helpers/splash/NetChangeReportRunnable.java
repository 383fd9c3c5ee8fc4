/*
 * Sends the pending view for the receiver's ADReport on the thread NetChangeReceiver starts;
 * report skips it if a view already succeeded.
 */
package cn.drarito.weather.activity.helpers.splash;

final class NetChangeReportRunnable implements Runnable{
	final NetChangeReceiver receiver;

	NetChangeReportRunnable(NetChangeReceiver receiver) {
		this.receiver = receiver;
	}

	public final void run() {
		receiver.report.report(receiver.report.report_view);
	}
}
