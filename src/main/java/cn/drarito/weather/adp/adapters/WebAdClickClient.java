/*
 * WebViewClient for the adapter's ad WebView. When a page finishes it reports success and requests
 * the ad's beacon URL, and it intercepts every link the page tries to open. The reaction to a
 * click depends on adContent's adclicktype: 1 opens the link in WeatherWebView, 2 asks the user to
 * confirm a download, 3 opens a URL externally and 4 opens the dialer. Every path returns true, so
 * the WebView never follows a link itself.
 */
package cn.drarito.weather.adp.adapters;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.util.L;

final class WebAdClickClient extends WebViewClient {
	
	final FXrXaXcXtXaXlAdapter adapter;	
	
	WebAdClickClient(FXrXaXcXtXaXlAdapter webViewAdapter) {
		
		this.adapter = webViewAdapter;
	}
	
	/**
	 * Success is reported only when both adContent and webView are set; otherwise only the
	 * superclass is called.
	 */
	public final void onPageFinished(WebView view, String url) {
		
         if (adapter.adContent == null || adapter.webView == null) {
			
		} else {
			
		    adapter.notifyResult(true, view);
		    
		    if (!TextUtils.isEmpty(adapter.adContent.getBeacon())) {
		    	
		    	FXrXaXcXtXaXlAdapter.requestUrl(adapter.adContent.getBeacon());
		    }
		}
		
		super.onPageFinished(view, url);
	}
	
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		if (adapter.activity == null || adapter.adContent == null) {
			
			return true;
		}
		
		String adclicktype = adapter.adContent.getAdclicktype();
		
		// Type 0 swallows the link without any action, because true is returned below.
		if (adclicktype.equals("0")) {
			
		} else if (adclicktype.equals("1")) {
			
			SendClickSingleton.getInstance();
			
			// This client's toString is the key under which the adapter is cached, and it is
			// passed to WeatherWebView in the bundle.
			String sendClickId = toString();
			
			try {
				
			    //启动自己的WEBView
				Intent weatherWebViewIntent = new Intent(adapter.activity, WeatherWebView.class);
				
				//设置参数
				Bundle b = new Bundle();
				b.putString("link", adapter.adContent.getAdclickurl1());
				
				SendClickSingleton.getCache().put(sendClickId, adapter);
				
				//点击的唯一ID
				b.putString("sendClickSingleton", sendClickId);
				
				weatherWebViewIntent.putExtras(b);
				
				adapter.activity.startActivity(weatherWebViewIntent);
				
			} catch (Exception exception) {
				
				// If WeatherWebView cannot be started, the cache entry is removed and the link
				// opens in an external viewer; only this fallback calls onAdClicked here.
				SendClickSingleton.getCache().remove(sendClickId);
				
				Intent it = new Intent();

                it.setAction(Intent.ACTION_VIEW);

                it.setData(Uri.parse(adapter.adContent.getAdclickurl1()));

                adapter.activity.startActivity(it);
                
                adapter.onAdClicked();
			}
			
		} else if (adclicktype.equals("2")) {
			
			String alertMessage = "";
			String alertTitle = "";
			String okTitle = "";
			String cancelTitle = "";
			
				// The dialog text is Chinese when the configured country code is cn and English
				// otherwise; confirming hands off to DownloadConfirmListener with this client.
				if (adapter.configCenter.getCountryCode().equalsIgnoreCase("cn")) {
					
					alertMessage = "确定要下载吗?";
					alertTitle = "提示";
					okTitle = "确认";
					cancelTitle = "取消";
					
				} else {
					
					alertMessage = "Are you sure you want to download?";
					alertTitle = "Message";
					okTitle = "OK";
					cancelTitle = "Cancel";
				}
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.activity);
				
				alertDialogBuilder.setMessage(alertMessage).setTitle(alertTitle)
						.setPositiveButton(okTitle, new DownloadConfirmListener(this))
						.setNegativeButton(cancelTitle, new DownloadCancelListener());
				alertDialogBuilder.create();
				
				alertDialogBuilder.show();
				
		} else if (adclicktype.equals("3")) {
			
			try {
				
			    Intent intent = new Intent();
					
				intent.setAction(Intent.ACTION_VIEW);

				intent.setData(Uri.parse(adapter.adContent.getAdclickurl2()));

				adapter.activity.startActivity(intent);
				
				adapter.onAdClicked();
				
			} catch (Exception exception) {
				
				L.w("AdsMOGO SDK", "FXrXaXcXtXaXl open url err:"+exception);
			}
			
		} else if (adclicktype.equals("4")) {
			
			try {
				
				// Type 4 dials adclickurl3, then also requests that same URL with requestUrl if it
				// is not empty.
				Intent innerIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(adapter.adContent.getAdclickurl3()));
				adapter.activity.startActivity(innerIntent);
				
				adapter.onAdClicked();
				
				if (!TextUtils.isEmpty(adapter.adContent.getAdclickurl3())) {
					
					FXrXaXcXtXaXlAdapter.requestUrl(adapter.adContent.getAdclickurl3());
				}
			} catch (Exception exception) {
				
				L.w("AdsMOGO SDK", "FXrXaXcXtXaXl open call err:"+exception);
			}
		}
		
		return true;
	}
}
