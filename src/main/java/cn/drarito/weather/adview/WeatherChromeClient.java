/*
 * Handles the ad web view's browser-side events. It shows geolocation and JavaScript-alert prompts
 * as native dialogs and drives the progress bar. It swaps the web view for full-screen custom
 * views such as video and restores it afterwards. The custom view, its frame and its callback are
 * shared fields of WeatherWebView, set in onShowCustomView and cleared in onHideCustomView.
 */
package cn.drarito.weather.adview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WeatherChromeClient extends WebChromeClient  {
	private WeatherWebView view;
	
	WeatherChromeClient(WeatherWebView view){
		this.view = view;
	}

	@Override
	public final Bitmap getDefaultVideoPoster() {
	    return super.getDefaultVideoPoster();
	}
	  
	@Override
	public final View getVideoLoadingProgressView() {
	    return super.getVideoLoadingProgressView();
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
	    super.onGeolocationPermissionsShowPrompt(origin, callback);
	    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface d, int which) {
	    		// Only the positive button grants access, and false asks the WebView not to
	    		// remember the decision.
	    		callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
	    	}
	    };
	    final AlertDialog.Builder dialog = new AlertDialog.Builder(view)
	    		.setMessage(origin + " 请求获取您的位置信息")
	    		.setPositiveButton("允许", listener)
	    		.setNegativeButton("拒绝", listener);
	    // Because the dialog cannot be cancelled, one of the two buttons always answers the
	    // callback.
	    dialog.setCancelable(false);
	    dialog.show();
	}

	@Override
	public final void onHideCustomView() {
		// Returning early makes a hide with no custom view a no-op.
		if (view.customView == null) {
			return;
	    }

	    view.customView.setVisibility(View.GONE);
	    view.customViewFrame.removeView(view.customView);
	    view.customView = null;
	    view.customViewFrame.setVisibility(View.GONE);
	    // The callback runs only after the frame is emptied and hidden, and the web view is shown
	    // again last.
	    view.customViewCallback.onCustomViewHidden();
	    view.adWebView.setVisibility(View.VISIBLE);
	}	
	
	@Override
	public final boolean onJsAlert(WebView ex, String url, String message, final JsResult result) {
		// The alert message is shown as the dialog title, and its single button confirms the
		// result.
		final AlertDialog.Builder dialog = new AlertDialog.Builder(view)
		           .setTitle(message).setPositiveButton("确定", new JsResultConfirmListener(result));
		dialog.setCancelable(false);
		dialog.create();
		dialog.show();
		// True tells the WebView the alert is handled here, so it shows no dialog of its own.
		return true;
	}
		
	@Override
	public final void onProgressChanged(WebView ex, int progress) {  
        // This matches ProgressChromeClient except that completion refreshes the ad bar buttons.
        if(progress > 0){
	        view.progressBar.setProgress(progress);
	        if (progress < 100) {  
	        	if (!view.isPaused) view.showLoadingBarButton();
	        } else {
	        	view.refreshAdBarButtons();
	        }
        }
		super.onProgressChanged(ex, progress);

	}
	
	@Override
	public final void onReceivedTitle(WebView view, String title) {
	    // The page title becomes the title of the WeatherWebView.
	    this.view.setTitle(title);
	}

	@Override
	public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// The web view is hidden first, even when a custom view already exists and the new one is
		// refused.
		this.view.adWebView.setVisibility(View.GONE);
		if (this.view.customView != null) {
			
			// A second custom view is turned down at once through its own callback, so only one is
			// shown at a time.
			callback.onCustomViewHidden();
			
			return;
		}
		this.view.customViewFrame.addView(view);
		this.view.customView = view;
		this.view.customViewCallback = callback;
		this.view.customViewFrame.setVisibility(View.VISIBLE);
	}	
}
