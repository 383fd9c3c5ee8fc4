/*
 * Handles page events for the Baidu interstitial WebView. A finished page counts as success only
 * for config ad type 128, and every link is intercepted and acted on according to the click
 * action's act code.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.model.obj.BXaXiXdXu;
import cn.drarito.weather.util.WeatherUtilTool;

import java.lang.ref.WeakReference;

/**
 * 代理
 * 
 *
 */
final class BaiDuInterstitialWebViewClient extends WebViewClient{
	private BaiDuInterstitialApiAdapter adapter;
	private BXaXiXdXu clickAction;
	
	BaiDuInterstitialWebViewClient(BaiDuInterstitialApiAdapter adapter,BXaXiXdXu clickAction){
		this.adapter = adapter;
		this.clickAction = clickAction;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		if(adapter.configCenter.getAdType() == 128){
			adapter.sendInterstitialRequestResult(true);
		}
		super.onPageFinished(view, url);
	}
	
	 @Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		 if(this.clickAction!=null){
				// Act 1 opens the URL through the adapter. Act 2 downloads an APK named by the
				// click action and reports the click. Other codes, or no click action, do nothing.
				switch(this.clickAction.getAct()){
				case 1 :
					adapter.openClickUrl(url);
					break;
				case 2 :
					try {
						WeakReference<?> reference = adapter.configInterface.getActivityReference();
						// A missing reference, a collected activity or any exception while
						// starting the download is reported as a failed interstitial request.
						if (reference == null) {
							adapter.sendInterstitialRequestResult(false);
							return true;
						}
						Activity activity = (Activity) reference.get();
						if (activity != null) {
							WeatherUtilTool.downloadAPK(
									adapter.getRation().type, null, url, clickAction.getAppName(), activity);
							
							adapter.reportClick();
						} else {
							adapter.sendInterstitialRequestResult(false);
						}
					} catch (Exception e) {
						adapter.sendInterstitialRequestResult(false);

					}
					break;
				default :break;
			   }
			}
		return true;
		}

}
