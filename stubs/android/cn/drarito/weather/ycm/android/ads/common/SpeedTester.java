// Stand-in for the ycm ad SDK's SpeedTester (not in the first commit): the report goes to the log,
// as the network's report server is not known here.
package cn.drarito.weather.ycm.android.ads.common;

import android.content.Context;

import cn.drarito.weather.ycm.android.ads.util.LogUtil;

public class SpeedTester {

	public static void sendSpeedTestReport(Context context, long elapsedTime, ConfigLoader.Config config) {
		LogUtil.addLog("speed test " + elapsedTime + "ms");
	}
}
