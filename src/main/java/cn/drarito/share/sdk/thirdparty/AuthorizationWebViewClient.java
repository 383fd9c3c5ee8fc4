/*
 * Relays WebView events to an AuthorizationActivity. Page start and page finish post message codes
 * 100 and 50 to the activity's handler, which shows and dismisses its progress dialog. URL
 * overrides and SSL errors are decided by the activity's abstract methods.
 */
package cn.drarito.share.sdk.thirdparty;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class AuthorizationWebViewClient extends WebViewClient {
    final AuthorizationActivity activity;

    AuthorizationWebViewClient(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Log.d("WebView", "onPageFinished--" + url);
        super.onPageFinished(view, url);
        // The subclass hook runs before the dismiss message is queued.
        activity.onPageLoadFinished(url);
        activity.handler.removeMessages(0);
        Message msg = activity.handler.obtainMessage(50);
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.handler.removeMessages(0);
        Message msg = activity.handler.obtainMessage(100);
        activity.handler.sendMessage(msg);
        activity.onPageLoadStarted(url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Each load error reported here shows a short failure toast; the page is not reloaded.
        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        activity.handleSslError(view, handler);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL; returning false lets it load.
        return activity.shouldOverrideUrl(url);
    }

}
