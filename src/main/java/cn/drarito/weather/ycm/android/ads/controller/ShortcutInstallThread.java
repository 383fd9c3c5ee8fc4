/*
 * Background thread that installs a home-screen shortcut described by a JSON string with "title",
 * "icon" and "url" fields. It downloads the icon over HTTP and turns it into a Bitmap. It then
 * broadcasts the launcher's INSTALL_SHORTCUT intent, whose target is a BROWSABLE view intent for
 * the URL. Any exception, from bad JSON to a failed download, is caught and only logged.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.drarito.weather.ycm.android.ads.util.HttpUtil;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;
import cn.drarito.weather.ycm.android.ads.util.Utils;

import org.json.JSONObject;

final class ShortcutInstallThread extends Thread {
    private AdBaseController controller;
    private String json;

    ShortcutInstallThread(AdBaseController controller2, String json2) {
        this.controller = controller2;
        this.json = json2;
    }

    public final void run() {
        try {
            JSONObject jsonobj = new JSONObject(this.json);
            String title = Utils.getJsonValue(jsonobj, "title");
            String icon = Utils.getJsonValue(jsonobj, "icon");
            String url = Utils.getJsonValue(jsonobj, "url");
            // This fetch blocks, which is why the work runs on its own thread rather than the
            // caller's.
            Bitmap icobitmap = Utils.convertStreamToBitmap(HttpUtil.requestGet(icon));
            Uri uri = Uri.parse(url);
            Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutintent.putExtra("android.intent.extra.shortcut.NAME", title);
            shortcutintent.putExtra("android.intent.extra.shortcut.ICON", icobitmap);
            // The target intent has no action set, only the BROWSABLE category and the parsed URL
            // as data.
            Intent intent = new Intent();
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(uri);
            shortcutintent.putExtra("android.intent.extra.shortcut.INTENT", intent);
            // The shortcut request is broadcast through the controller's context, so mContext must
            // be set before start().
            this.controller.mContext.sendBroadcast(shortcutintent);
        } catch (Exception e) {
            LogUtil.addErrorLog("addbaseBookmark error:" + e.toString());
        }
    }
}
