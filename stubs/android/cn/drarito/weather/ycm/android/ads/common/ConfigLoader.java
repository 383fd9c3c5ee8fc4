// Stand-in for the ycm ad SDK's ConfigLoader (not in the first commit). The network's config
// server is not known here, so no config is loaded and the speed test chain ends.
package cn.drarito.weather.ycm.android.ads.common;

import android.content.Context;

public class ConfigLoader {

	public static class Config {
		private boolean doTest;
		private String testUrl;

		public boolean isDoTest() {
			return doTest;
		}

		public String getTestUrl() {
			return testUrl;
		}
	}

	public Config loadServerConfig(Context context) {
		return null;
	}
}
