/*
 * Drives the web view's progress bar and its bar buttons from page-load progress.
 */
package cn.drarito.weather.adview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient  {
	private WeatherWebView view;
	
	ProgressChromeClient(WeatherWebView view){
		this.view = view;
	}
		
	@Override
	public final void onProgressChanged(WebView ex, int progress) {  
        // Progress 0 is ignored. Values 1 to 99 show the loading button unless the view is paused,
        // and 100 refreshes the bar buttons.
        if(progress > 0){
	        view.progressBar.setProgress(progress);
	        if (progress < 100) {  
	        	if (!view.isPaused) view.showLoadingBarButton();
	        } else {
	        	view.refreshBarButtons(); 
	        }
        }
		super.onProgressChanged(ex, progress);
	}	
}
