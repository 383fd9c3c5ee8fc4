/*
 * Routes each page-finished event and link load in the ad web view through WeatherWebView.
 * openScheme decides whether a URL is consumed or left for the WebView to load.
 */
package cn.drarito.weather.adview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdapterLinkWebViewClient extends WebViewClient {
	private WeatherWebView view;
	
	AdapterLinkWebViewClient(WeatherWebView view){
		this.view = view;
	}
	
	@Override
	public final void onPageFinished(WebView ex, String url) {
		
		// WeatherWebView is notified before the default handling runs.
		view.notifyPageComplete();
		super.onPageFinished(ex, url);
	}
	
	@Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean shouldOverride = true;
		 
        // A result of 0 consumes the URL, 1 lets the WebView load it, and any other value falls
        // back to the default behaviour.
        switch(this.view.openScheme(url)){
	        case 0:
	        	shouldOverride = true;
	        break;
	        
	        case 1:
	        	shouldOverride = false;
	        break;
	        
	        default:
	        	shouldOverride = super.shouldOverrideUrlLoading(view, url);
	        break;
        }
        
        return shouldOverride;
	}
}
