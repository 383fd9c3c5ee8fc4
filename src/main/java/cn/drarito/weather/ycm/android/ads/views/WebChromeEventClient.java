/*
 * Handles two browser prompts from the ad page with native dialogs built on the AdWebView's
 * context. Geolocation requests show the origin with allow and deny buttons, and alerts show the
 * message with one confirm button. Neither dialog can be cancelled with back, so the page always
 * gets an answer.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/*
 * 该类处理定位权限请求、MRAID调用alert输出窗
 */
final class WebChromeEventClient extends WebChromeClient {
	private AdWebView webView;
	
    WebChromeEventClient(AdWebView webView){
    	this.webView = webView;
    }    
    
    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) { 
        super.onGeolocationPermissionsShowPrompt(origin, callback); 
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Allow grants access for this origin and deny refuses it; the last argument false
                // means the choice is not remembered, so the prompt returns on later requests.
                callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this.webView.context).setTitle("是否允许获取位置信息").setMessage(origin).setPositiveButton("允许", listener).setNegativeButton("拒绝", listener);
        builder.setCancelable(false);
        builder.show();
     } 
    @Override
    public final boolean onJsAlert(WebView view, String url,
                             String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.webView.context).setTitle(message).setPositiveButton("确定",new JsAlertConfirmListener(result));
        builder.setCancelable(false);
        builder.create();
        builder.show();
        // Returning true tells the WebView the alert is handled here, so it waits for
        // JsAlertConfirmListener to confirm the result.
        return true;
    }

    
}
