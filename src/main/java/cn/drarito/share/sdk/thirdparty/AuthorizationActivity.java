/*
 * Hosts a full-screen WebView login page and leaves URL decisions, SSL handling and the page start
 * and finish hooks to subclasses. AuthorizationWebViewClient forwards WebView events to those
 * abstract hooks. It also posts show or dismiss messages to the ProgressHandler, which toggles the
 * shared progressDialog. Subclasses must set authUrl before calling super.onCreate, because
 * onCreate loads authUrl unless the launching intent carries a "url" extra.
 */
package cn.drarito.share.sdk.thirdparty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.R;

public abstract class AuthorizationActivity extends Activity {
    /**
     * Shared with ProgressHandler, which shows or dismisses it; it is set to null on back so that
     * later handler messages do nothing.
     */
    protected ProgressDialog progressDialog;
    protected String authUrl;
    private WebView webView;
    Handler handler = new ProgressHandler(this);
    private WebViewClient webViewClient = new AuthorizationWebViewClient(this);

    protected abstract void handleSslError(WebView webView, SslErrorHandler errorHandler);

    protected abstract boolean shouldOverrideUrl(String url);

    protected abstract void onPageLoadStarted(String url);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Session cookies are removed so the login page starts without cookies from an earlier
        // session.
        CookieManager.getInstance().removeSessionCookie();
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_authorization);

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中，请稍候...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        webView = (WebView) findViewById(R.id.webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.requestFocus();
        webView.setWebViewClient(webViewClient);
        // A non-empty "url" extra takes priority; a null or empty one falls back to authUrl.
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl(authUrl);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // A back press dismisses the dialog and finishes the activity without stepping back
        // through the WebView's history.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            handler.removeMessages(0);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            finish();
            result = true;

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            // Run on every stop so that cached responses and back history from this login do not
            // outlive the visible page.
            webView.clearCache(true);
            webView.clearHistory();
        }
    }

    protected abstract void onPageLoadFinished(String url);

}
