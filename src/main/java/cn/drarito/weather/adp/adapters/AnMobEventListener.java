/*
 * Turns actions raised by a web ad (download, SMS, mail, dial, external or in-app browser, app
 * launch) into Android intents started from the adapter's activity. Several handlers call
 * reportClick on the adapter and completeAction from the superclass, in an order that differs per
 * action. A failed start is either logged or replaced by a plain VIEW intent on the link. The
 * in-app browser path hands the adapter to WeatherWebView through the SendClickSingleton cache,
 * keyed by this listener's toString().
 */
package cn.drarito.weather.adp.adapters;

import android.admore.mobile.lite.SZEventListener;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.util.L;

final class AnMobEventListener extends SZEventListener {
    /**
     * Adapter that supplies the activity starting each intent, the configInterface and
     * configCenter read by downloadApp, and the reportClick used by most handlers.
     */
    final AnMobAPIAdapter adapter;

    public AnMobEventListener(AnMobAPIAdapter anMobAPIAdapter, Context context,
            WebView webView) {
        super(context, webView);
        this.adapter = anMobAPIAdapter;
    }

    /**
     * download protocol<br>
     * param 1 - The address of the application resource<br>
     */
    @Override
    public final void downloadApp(String cv, String pn, String did) {
        L.d("AdsMOGO SDK", "downloadApp:>" + cv);
        // A null or empty link returns before completeAction, so nothing is completed or reported.
        if (TextUtils.isEmpty(cv)) {
            L.e("AdsMOGO SDK", "downloadApp url is null");
            return;
        }
        // completeAction runs before either download path, so it has already been called if the
        // user later cancels the dialog.
        completeAction();

        // When the config asks for confirmation, a dialog is shown and the download is left to
        // UpdateDialogClickListener, which gets this listener and the link; otherwise the download
        // starts at once.
        if (adapter.configInterface.getDownloadIsShowDialog()) {
            String country = adapter.configCenter.getCountryCode();
            String message,
            title,
            confirm,
            cancel;
            // Country code "cn" in any letter case selects Chinese dialog text; any other code
            // selects English.
            if (country.equalsIgnoreCase("cn")) {
                title = "提示";
                message = "确定要下载吗?";
                confirm = "确认";
                cancel = "取消";
            } else {
                title = "Message";
                message = "Are you sure you want to download?";
                confirm = "OK";
                cancel = "Cancel";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(confirm, new UpdateDialogClickListener(this, cv))
                    .setNegativeButton(cancel, new CancelOnClickListener());
            builder.create();
            builder.show();
        } else {
            try {
                // Without a dialog, the link goes to UpdateService with the title "APK" and a
                // marker extra, and the click is reported once startService returns.
                Intent updateService = new Intent(adapter.activity, UpdateService.class);
                updateService.putExtra("mogo_title", "APK");
                updateService.putExtra("mogo_link", cv);
                updateService.putExtra("aduuValidaction", "3");
                adapter.activity.startService(updateService);
                adapter.reportClick();
            } catch (Exception e) {
                L.e("AdsMOGO SDK", "adsmogo not UpdateService");
                Intent it = new Intent();
                it.setAction("android.intent.action.VIEW");
                it.setData(Uri.parse(cv));
                adapter.activity.startActivity(it);
                adapter.reportClick();
            }
        }
    }

    /**
     * sms protocol<br>
     * param 1 - mobile number<br>
     * param 2 - sms content<br>
     */
    @Override
    public final void sendSMS(String mn, String msg) {
        L.d("AdsMOGO SDK", "sendSMS");
        Intent intent;
        // Opens the messaging app on an smsto: URI with the text in sms_body; reportClick and
        // completeAction run only if startActivity returns, since a thrown exception skips them
        // and is only logged.
        try {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mn));
            intent.putExtra("sms_body", msg);
            adapter.activity.startActivity(intent);
            adapter.reportClick();
            completeAction();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Cannot send a message");
        }
    }

    /**
     * mail protocol<br>
     * param 1 - mail address<br>
     * param 2 - mail subject<br>
     * param 3 - mail content<br>
     */
    @Override
    public final void sendMail(String ma, String ms, String mc) {
        L.d("AdsMOGO SDK", "sendMail");
        try {
            Intent mailintent = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL takes a String array, so the single address is wrapped in one.
            String[] mailto = {
                ma
            };
            mailintent.putExtra(Intent.EXTRA_SUBJECT, ms);
            mailintent.putExtra(Intent.EXTRA_TEXT, mc);
            mailintent.putExtra(Intent.EXTRA_EMAIL, mailto);
            // The message/rfc822 type limits the candidate activities to those that accept mail
            // messages.
            mailintent.setType("message/rfc822");
            adapter.activity.startActivity(mailintent);
            adapter.reportClick();
            completeAction();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Cannot  sendMail");
        }
    }

    /**
     * dial protocol<br>
     * param 1 - dial mobile number<br>
     */
    @Override
    public final void makeCall(String mn) {
        L.d("AdsMOGO SDK", "makeCall");
        try {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call,
            // and FLAG_ACTIVITY_NEW_TASK starts it as a new task.
            Intent callintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mn));
            callintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.activity.startActivity(callintent);
            adapter.reportClick();
            completeAction();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Can't call");
        }
    }

    /**
     * open external browser link<br>
     * param 1 - The link to open in the browser<br>
     */
    @Override
    public final void openExternalBrowser(String ebl) {
        L.d("AdsMOGO SDK", "openExternalBrowser:" + ebl);
        try {
            Intent it = new Intent();
            it.setAction("android.intent.action.VIEW");
            it.setData(Uri.parse(ebl));
            adapter.activity.startActivity(it);
            adapter.reportClick();
            completeAction();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Cannot  openExternalBrowser");
        }
    }

    /**
     * open inner browser link<br>
     * param 1 - The link to open in the inner browser<br>
     */
    @Override
    public final void openInnerBrowser(String ibl) {
        L.d("AdsMOGO SDK", "openInnerBrowser");
        // An empty link returns before completeAction, as in downloadApp.
        if (TextUtils.isEmpty(ibl)) {
            L.e("AdsMOGO SDK", "downloadApp url is null");
            return;
        }
        completeAction();
        SendClickSingleton.getInstance();
        // This listener's toString() is the cache key; the key travels in the bundle so
        // WeatherWebView can look up the adapter. reportClick is not called on the success path
        // here.
        String sendClickSingletonAddress = toString();
        try {
            Intent intent = new Intent(adapter.activity, WeatherWebView.class);
            Bundle bundle = new Bundle();
            bundle.putString("link", ibl);
            // The adapter is cached before startActivity so the entry exists when the web view
            // starts; if anything throws, the entry is removed and the link opens in an external
            // VIEW handler, with the click reported there.
            SendClickSingleton.getCache().put(sendClickSingletonAddress, adapter);
            bundle.putString("sendClickSingleton", sendClickSingletonAddress);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
            SendClickSingleton.getCache().remove(sendClickSingletonAddress);
            Intent it = new Intent();
            it.setAction("android.intent.action.VIEW");
            it.setData(Uri.parse(ibl));
            adapter.activity.startActivity(it);
            adapter.reportClick();
        }
    }

    /**
     * launch application<br>
     * param 1 - uri that launches the application<br>
     * param 2 - link opened in the browser if the launch fails<br>
     */
    @Override
    public final void launchApp(String la, String lat) {
        L.d("AdsMOGO SDK", "launchApp:" + lat);
        try {
            // First tries the app URI; if that throws, the fallback link opens in a browser, and a
            // second failure is swallowed. completeAction runs only when the first start succeeds,
            // while reportClick runs afterwards in every case, even when both starts fail.
            Uri uri = Uri.parse(la);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            adapter.activity.startActivity(it);
            completeAction();
        } catch (Exception e) {
            try {
                Intent it = new Intent();
                it.setAction("android.intent.action.VIEW");
                it.setData(Uri.parse(lat));
                adapter.activity.startActivity(it);
            } catch (Exception ee) {
            }
        }
        adapter.reportClick();
    }

    /**
     * launch weibo application<br>
     * param 1 - if true, only the action is completed<br>
     * param 2 - link opened in the browser otherwise<br>
     */
    @Override
    public final void launchWeiboApp(boolean b, String url) {
        L.d("AdsMOGO SDK", "launchWeiboApp");
        // With b true only completeAction runs; otherwise the url opens in a VIEW handler and any
        // failure is ignored. reportClick follows either way.
        if (b) {
            completeAction();
        } else {
            try {
                Intent it = new Intent();
                it.setAction("android.intent.action.VIEW");
                it.setData(Uri.parse(url));
                adapter.activity.startActivity(it);
            } catch (Exception e) {
            }
        }
        adapter.reportClick();
    }
}
