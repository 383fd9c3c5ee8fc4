// Stand-in for the ycm ad SDK's JavascriptInterface (not in the first commit): the JS bridge object
// of an AdWebView, which keeps the page's interstitial options and fetches pictures.
package cn.drarito.weather.ycm.android.ads.listener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import cn.drarito.weather.ycm.android.ads.util.HttpUtil;
import cn.drarito.weather.ycm.android.ads.util.Utils;

public class JavascriptInterface {
	public Context context;
	public Handler mHandler;
	private final Bundle itstBundle = new Bundle();

	public JavascriptInterface(Context context, Handler handler) {
		this.context = context;
		this.mHandler = handler;
	}

	public static String getJsonValue(JSONObject json, String key) {
		return Utils.getJsonValue(json, key);
	}

	public InputStream getPicture(String url) throws IOException {
		return HttpUtil.requestGet(url);
	}

	public Bundle getItstBundler() {
		return itstBundle;
	}
}
