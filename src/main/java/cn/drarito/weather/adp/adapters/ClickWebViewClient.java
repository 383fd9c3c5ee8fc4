/*
 * Handles page events in AXdXuXuAdapter's WebView. A finished page reports success and schedules
 * event report "1". Any link navigation schedules event "2" and is then handled by the ad's click
 * type: "1" opens the content in WeatherWebView, "2" downloads an APK through UpdateService
 * (optionally after a confirmation dialog), "3" dials a number and "4" composes an SMS. Types 2 to
 * 4 call reportClick once their action starts; type 1 does so only on its fallback.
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
import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;

/**
 * 具体广告的点击监听类
 * 
 */
final class ClickWebViewClient extends WebViewClient {
	final AXdXuXuAdapter adapter;

	private ClickWebViewClient(AXdXuXuAdapter adapter) {
		this.adapter = adapter;
	}

	ClickWebViewClient(AXdXuXuAdapter AXdXuXuAdapter, byte b) {
		this(AXdXuXuAdapter);
	}

	@Override
	public void onPageFinished(WebView mWebView, String url) {
		// Success is reported only when ad data, the config interface and a scheduler all exist;
		// otherwise the adapter hears nothing from this callback.
		if (this.adapter.ad != null) {
			if (this.adapter.configInterface != null) {
				WeatherScheduler sh = this.adapter.configInterface
						.getScheduler();
				if (sh != null) {
					this.adapter.notifyResult(true, mWebView);
					sh
							.execute(new EventReportTask(adapter, "1"));
				}
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		WeatherScheduler sh = this.adapter.configInterface.getScheduler();
		if (sh != null) {
			// The click event is scheduled before any ad checks, so it is sent even when the ad
			// data or its click fields are missing.
			sh.execute(new EventReportTask(adapter, "2"));
		}
		if (this.adapter.ad != null) {
			String contentUrl = this.adapter.ad.getClickcontent();
			String clickType = this.adapter.ad.getClicktype();
			// Both fields must be present. A click type outside "1" to "4" passes every branch
			// below and does nothing.
			if (!TextUtils.isEmpty(clickType) && !TextUtils.isEmpty(contentUrl)) {
				if (this.adapter.activity != null) {
					if (clickType.equals("1")) {
						SendClickSingleton.getInstance();
						// The cache key is this client's toString; WeatherWebView receives it
						// under "sendClickSingleton" to look the adapter up.
						String key = toString();
						try {
							SendClickSingleton.getCache().put(key,this.adapter);
							Intent intent2 = new Intent(this.adapter.activity,WeatherWebView.class);
							Bundle bundle2 = new Bundle();
							bundle2.putString("link", contentUrl);
							bundle2.putString("sendClickSingleton", key);
							intent2.putExtras(bundle2);
							this.adapter.activity.startActivity(intent2);
						} catch (Exception e) {
							// The cache entry is dropped because the in-app page did not open, and
							// the click is reported here instead.
							SendClickSingleton.getCache().remove(key);
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(contentUrl);
							intent.setData(content_url);
							this.adapter.activity.startActivity(intent);
							this.adapter.reportClick();
						}
					} else if (clickType.equals("2")) {
						// When a dialog is shown, the download and the click report are left to
						// ConfirmDownloadListener; cancelling does neither.
						if (this.adapter.configInterface.getDownloadIsShowDialog()) {
							String confirmTitle = "";
							String confirmMessage = "";
							String confirmButton = "";
							String cancelButton = "";
							// A country code of "cn" in any letter case picks Chinese labels;
							// every other code gets English ones.
							if (this.adapter.configCenter.getCountryCode().equalsIgnoreCase("cn")) {
								confirmTitle = "提示";
								confirmMessage = "确定要下载吗?";
								confirmButton = "确认";
								cancelButton = "取消";
							} else {
								confirmTitle = "Message";
								confirmMessage = "Are you sure you want to download?";
								confirmButton = "OK";
								cancelButton = "Cancel";
							}
							AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this.adapter.activity);
							confirmBuilder.setMessage(confirmMessage)
									.setTitle(confirmTitle).setPositiveButton(
											confirmButton,new ConfirmDownloadListener(this,
													contentUrl))
									.setNegativeButton(cancelButton,new CancelDownloadListener());
							AlertDialog confirmDialog = confirmBuilder.create();
							confirmDialog.show();
						} else {
							try {
								Intent intent2 = new Intent(
										this.adapter.activity,UpdateService.class);
								intent2.putExtra("mogo_title", "APK");
								intent2.putExtra("mogo_link",contentUrl);
								intent2.putExtra("isAXdXuXu", true);
								// appParams is filled by KeyParseTask with appid at index 0, which
								// is sent here as the uuid extra.
								intent2.putExtra("uuid",this.adapter.appParams[0]);
								intent2.putExtra("reqid",this.adapter.ad.getReqid());
								intent2.putExtra("adid",this.adapter.ad.getAdid());
								this.adapter.activity.startService(intent2);
							} catch (Exception e2) {
								Intent intent2 = new Intent();
								intent2.setAction("android.intent.action.VIEW");
								Uri content_url2 = Uri.parse(contentUrl);
								intent2.setData(content_url2);
								this.adapter.activity.startActivity(intent2);
							}
							// The click is reported whether the service started or the browser
							// fallback ran.
							this.adapter.reportClick();
						}
					} else if (clickType.equals("3")) {
						try {
							// The content is used as the phone number, so "12345" becomes
							// "tel:12345". DIAL only opens the dialer with the number filled in;
							// it does not place the call.
							Intent intent = new Intent("android.intent.action.DIAL",Uri.parse("tel:" + contentUrl));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							this.adapter.activity.startActivity(intent);
							this.adapter.reportClick();
						} catch (Exception e) {
							L.e("AdsMOGO SDK", "Can't call");
						}
					} else if (clickType.equals("4")) {
						try {
							// The content is read as "number,body". For example, "12345,Hi"
							// addresses the SMS to "12345" with body "Hi". Text after a second
							// comma is dropped, and content without a comma does nothing.
							String[] contentArr = contentUrl.split(",");
							if (contentArr.length >= 2) {
								Intent it = new Intent("android.intent.action.SENDTO",Uri.parse(("smsto:" + contentArr[0])));
								it.putExtra("sms_body", contentArr[1]);
								this.adapter.activity.startActivity(it);
								this.adapter.reportClick();
							}
						} catch (Exception e) {
							L.e("AdsMOGO SDK", "Cannot send a message");
						}
					}
				}
			}
		}
		// Returning true in every case keeps the WebView on the ad page.
		return true;
	}
}
