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
	
	public final void onPageFinished(WebView view, String url) {
		
         if (adapter.ration == null || adapter.webView == null) {
			
		} else {
			
		    adapter.onPageFinishHandleLogic(true, view);
		    
		    if (!TextUtils.isEmpty(adapter.ration.getBeacon())) {
		    	
		    	adapter.reportUrl(adapter.ration.getBeacon());
		    }
		}
		
		super.onPageFinished(view, url);
	}
	
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		if (adapter.activity == null || adapter.ration == null) {
			
			return true;
		}
		
		String adclicktype = adapter.ration.getAdclicktype();
		
		if (adclicktype.equals("0")) {
			
		} else if (adclicktype.equals("1")) {
			
			SendClickSingleton.getInstance();
			
			String sendClickId = toString();
			
			try {
				
			    //启动自己的WEBView
				Intent weatherWebViewIntent = new Intent(adapter.activity, WeatherWebView.class);
				
				//设置参数
				Bundle b = new Bundle();
				b.putString("link", adapter.ration.getAdclickurl1());
				
				SendClickSingleton.getCache().put(sendClickId, adapter);
				
				//点击的唯一ID
				b.putString("sendClickSingleton", sendClickId);
				
				weatherWebViewIntent.putExtras(b);
				
				adapter.activity.startActivity(weatherWebViewIntent);
				
			} catch (Exception exception) {
				
				SendClickSingleton.getCache().remove(sendClickId);
				
				Intent it = new Intent();

                it.setAction(Intent.ACTION_VIEW);

                it.setData(Uri.parse(adapter.ration.getAdclickurl1()));

                adapter.activity.startActivity(it);
                
                adapter.handleClick();
			}
			
		} else if (adclicktype.equals("2")) {
			
			String alertMessage = "";
			String alertTitle = "";
			String okTitle = "";
			String cancelTitle = "";
			
				if (adapter.deviceInfo.getCountryCode().equalsIgnoreCase("cn")) {
					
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
						.setNegativeButton(cancelTitle, new CancelOnClickListener2());
				alertDialogBuilder.create();
				
				alertDialogBuilder.show();
				
		} else if (adclicktype.equals("3")) {
			
			try {
				
			    Intent intent = new Intent();
					
				intent.setAction(Intent.ACTION_VIEW);

				intent.setData(Uri.parse(adapter.ration.getAdclickurl2()));

				adapter.activity.startActivity(intent);
				
				adapter.handleClick();
				
			} catch (Exception exception) {
				
				
			}
			
		} else if (adclicktype.equals("4")) {
			
			try {
				
				Intent innerIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(adapter.ration.getAdclickurl3()));
				adapter.activity.startActivity(innerIntent);
				
				adapter.handleClick();
				
				if (!TextUtils.isEmpty(adapter.ration.getAdclickurl3())) {
					
					adapter.reportUrl(adapter.ration.getAdclickurl3());
				}
			} catch (Exception exception) {
				
				L.w("AdsMOGO SDK", "FXrXaXcXtXaXl open call err:"+exception);
			}
		}
		
		return true;
	}
}
