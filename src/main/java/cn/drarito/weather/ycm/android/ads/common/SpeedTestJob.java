/*
 * Times a full GET of the configured test URL. The clock starts before the request, and the whole
 * body is read to a string so the complete response is transferred. It returns the elapsed
 * milliseconds as a Long, or null if any step throws.
 */
package cn.drarito.weather.ycm.android.ads.common;

import cn.drarito.weather.ycm.android.ads.util.HttpUtil;
import cn.drarito.weather.ycm.android.ads.util.Utils;

import java.io.InputStream;

final class SpeedTestJob implements AdAsyncWorker.AsyncJob {
	private ConfigLoader.Config config = null;

	SpeedTestJob(ConfigLoader.Config config) {
		this.config = config;
	}

	@Override
	public Object run() {
		Long time = null;
		long start = System.currentTimeMillis();
		InputStream is = null;
		try {
			String testUrl = config.getTestUrl();
			is = HttpUtil.requestGet(testUrl);
			Utils.convertStreamToString(is);
		} catch (Exception e) {
			// A null result makes SpeedTestResultListener skip the report.
			return time;
		} finally {
			// Runs on both the success and the failure path, so the stream is closed either way.
			Utils.closeStream(is);
		}
		time = System.currentTimeMillis() - start;
		return time;
	}

}
