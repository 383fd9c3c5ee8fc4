/*
 * Serves calls from the interstitial web page. Numeric events become tracks, and clicks are
 * URL-decoded before onClickItst. Sensor, blow, share and SDK-info requests reach the dialog only
 * while it is showing. URLs open either in the in-app web view or in the system viewer, and the
 * static browserView can be closed. Failures are caught and logged, so a bad call from the page
 * does not propagate.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.ycm.android.ads.listener.AdWebOldSdkListener;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class ItstWebSdkListener implements AdWebOldSdkListener {
	
	private AdItstController controller;
	
	ItstWebSdkListener(AdItstController controller){
		this.controller=controller;
	}

	/**
	 * evt is the track code as text, so "66" sends track 66; non-numeric or null text throws
	 * NumberFormatException, which is logged.
	 */
	@Override
	public final void actevt(String evt) {
		try {
			controller.SendTrack(Integer.valueOf(evt));
		} catch (NumberFormatException e) {
			LogUtil.addErrorLog("网页发送消息错误");
		}
	}

	/**
	 * A null or empty URL falls back to the ad data's click URL; otherwise the URL is decoded as
	 * UTF-8, so "%2F" becomes "/".
	 */
	@Override
	public final void adClick(String targetUrl) {
		try {
			if (targetUrl!=null&&targetUrl.length() > 0) {
				String url = URLDecoder
						.decode(targetUrl, "utf-8");
				controller.onClickItst(url);
			}else {
				controller.onClickItst(controller.mData.getClickUrl());
			}
		} catch (UnsupportedEncodingException e) {
			controller.onClickItst(controller.mData.getClickUrl());
		}
	}

	@Override
	public final void addbookmark(String jsonObject) {
		controller.addbaseBookmark(jsonObject);
	}

	@Override
	public final void addcalendar(String data) {
	}

	@Override
	public final void addpicture(String data) {
	}


	/**
	 * Every dialog action here is guarded by a showing check, so calls that arrive after dismissal
	 * are ignored.
	 */
	@Override
	public final void closesensor() {
		if (controller.dialog!=null&&controller.dialog.isShowing()) {
			controller.dialog.closeSensor();
		}
	}

	/**
	 * The static browserView is finished and cleared, so a second call finds null and does
	 * nothing.
	 */
	@Override
	public final void closeweb(String data) {
		if (AdBaseController.browserView!=null) {
			AdBaseController.browserView.finish();
			AdBaseController.browserView=null;
		}
	}

	@Override
	public final void endblow() {
		if (controller.dialog!=null&&controller.dialog.isShowing()) {
			controller.dialog.endblow();
		}
	}

	/**
	 * The data argument is not read; SDK info loads only while the dialog is showing and ad data
	 * exists.
	 */
	@Override
	public final void loadsdkinfo(String data) {
		if (controller.dialog!=null&&controller.dialog.isShowing()) {
			if (controller.mData!=null) {
				controller.dialog.loadSdkInfo();
			}
		}
	}

	/**
	 * Expects JSON such as {"url": ...}; a missing key or bad JSON raises JSONException, which is
	 * printed, while a failed launch is logged.
	 */
	@Override
	public final void openbysystem(String targetUrl) {
		String  url;
		try {
			JSONObject json = new JSONObject(targetUrl);
			url=json.getString("url");
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			controller.mContext.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			LogUtil.addErrorLog("网页地址错误");
		}
	}

	@Override
	public final void opensensor() {
		if (controller.dialog!=null&&controller.dialog.isShowing()) {
			controller.dialog.openSensor();
		}
	}

	/**
	 * targetUrl must be non-null; the decoded URL is opened as video/mp4, and any failure,
	 * including a decode error, is logged.
	 */
	@Override
	public final void openvideo(String targetUrl) {
		if (targetUrl.length()>0) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri2 = Uri.parse(URLDecoder
						.decode(targetUrl, "utf-8"));
				intent.setDataAndType(uri2, "video/mp4");
				controller.mContext.startActivity(intent);
			} catch (Exception e) {
				LogUtil.addErrorLog("播放video错误");
			}
		}
	}

	/**
	 * Opens the decoded URL in the in-app web view, marked as opened from the page. On any
	 * failure, the raw URL is tried in the system viewer, and that second attempt is also caught.
	 */
	@Override
	public final void openweb(String targetUrl) {
		try {
			// The controller's own landing-page listener and ad entity are set statically before
			// the activity starts.
			WeatherWebView.setLandingPageListener(controller.onLandingPageListener);
			WeatherWebView.setAdEntity(controller.mData);
			Intent intent = new Intent();
			intent.putExtra("isaXdXcXhXiXnXa", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isopenweb", true);
			bundle.putBoolean("istransparent", controller.mAdMateriadl.isTrans());
			bundle.putString("browserurl",
					URLDecoder.decode(targetUrl.toString(),
							"utf-8"));
			intent.putExtras(bundle);
			intent.setClass(controller.mContext,
					WeatherWebView.class);
			controller.mContext.startActivity(intent);
		} catch (Exception e) {
			LogUtil.addErrorLog("网页地址错误");
			if (targetUrl == null) {
				return;
			}
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(targetUrl);
			intent.setData(content_url);
			try {
				controller.mContext.startActivity(intent);
			} catch (RuntimeException ex) {
				LogUtil.addErrorLog("网页地址错误");
			}
		}
	}

	@Override
	public final void setShareContent(String data) {
	}

	@Override
	public final void share(String data) {
		if (controller.dialog!=null&&controller.dialog.isShowing()) {
			controller.dialog.onShareClicked();
		}
	}

	@Override
	public final void startblow() {
		if (controller.dialog!=null&&controller.dialog.isShowing()) {
			controller.dialog.startblow();
		}
	}

	@Override
	public final void supports() {
		if (controller.dialog!=null&&controller.dialog.isShowing()) {
			controller.dialog.loadSupportSensor();
		}
	}
	
}
