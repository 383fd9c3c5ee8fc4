/*
 * Runs on its own thread to turn a JSON description with a title, an icon URL and a link URL into
 * a home-screen shortcut. It downloads and decodes the icon, then broadcasts the launcher's
 * install-shortcut intent through the owning WeatherWebView.
 */
package cn.drarito.weather.adview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.drarito.weather.ycm.android.ads.util.HttpUtil;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;
import cn.drarito.weather.ycm.android.ads.util.Utils;

import java.io.InputStream;

import org.json.JSONObject;

final class BookmarkShortcutThread extends Thread {

	private String json;

	private WeatherWebView webView;

	BookmarkShortcutThread(WeatherWebView webView, String json) {
		this.webView = webView;
		this.json = json;
	}

	@Override
	public final void run() {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String title = Utils.getJsonValue(jsonObject, "title");
			String iconUrl = Utils.getJsonValue(jsonObject, "icon");
			String linkString = Utils.getJsonValue(jsonObject, "url");
			// The icon is fetched with a blocking GET, so this work must stay off the UI thread.
			InputStream inputStream = HttpUtil.requestGet(iconUrl);
			Bitmap temp = Utils.convertStreamToBitmap(inputStream);
			Uri uri = Uri.parse(linkString);
			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, temp);
			// The shortcut launches an intent that carries only the link as data, so the system
			// picks whichever app handles that URI.
			Intent start = new Intent();
			start.setData(uri);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, start);
			webView.sendBroadcast(shortcut);
		} catch (Exception e) {
			// Any failure, from malformed JSON to a failed download, is only logged, and no
			// shortcut is broadcast.
			LogUtil.addErrorLog("addbaseBookmark error:" + e.toString());
		}
	}

}
