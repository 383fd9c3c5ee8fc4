/*
 * Background job that loads the server configuration for the stored context with a fresh
 * ConfigLoader and returns it as the job's result object.
 */
package cn.drarito.weather.ycm.android.ads.common;

import android.content.Context;

final class ConfigFetchJob implements AdAsyncWorker.AsyncJob {
	private Context context = null;

	ConfigFetchJob(Context context) {
		this.context = context;
	}

	@Override
	public Object run() {
		ConfigLoader loader = new ConfigLoader();
		ConfigLoader.Config config = loader.loadServerConfig(context);
		return config;
	}

}
