/*
 * Checks network availability on a background thread and calls the callback's onNetworkJudged once
 * it is available, sleeping a minute after each failed check.
 */
package cn.drarito.weather.util;

import android.content.Context;

final class JudgeNetworkRunnable implements Runnable {

	private NetworkJudge networkJudge;
	private NetworkJudgeCallback callback;
	private Context context;

	public JudgeNetworkRunnable(NetworkJudge networkJudge,
			NetworkJudgeCallback callback, Context context) {
		this.networkJudge = networkJudge;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void run() {
		boolean flag = true;
		// retry every minute until the network becomes available
		while (flag) {
			try {
				NetworkJudge networkjudge = networkJudge;
				boolean networkResult = NetworkJudge.isNetworkAvailable(context);
				L.v("AdsMOGO SDK", "networkResult is " + networkResult);
				if (networkResult) {
					callback.onNetworkJudged();
				} else {
					Thread.sleep(60000L);
				}
				// The loop ends right after a success. An exception, including an interrupt during
				// the sleep, also ends it, without calling the callback.
				flag = !networkResult;
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "JudgeNetworkRunnable error", e);
				break;
			}
		}

	}
}
