// Stand-in for the ycm ad SDK's AdContentView (not in the first commit): the banner's content, an
// AdWebView sized to the banner that loads the creative's HTML and passes touches, load and
// bridge calls to the controller's listeners.
package cn.drarito.weather.ycm.android.ads.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.drarito.weather.ycm.android.ads.base.AdEntity;
import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.base.RecordThread;
import cn.drarito.weather.ycm.android.ads.conListener.AdBannerLaunchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdBannerTrackListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdOnTouchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdWebViewLoadedListener;
import cn.drarito.weather.ycm.android.ads.listener.AdWebOldSdkListener;
import cn.drarito.weather.ycm.android.ads.listener.OnActionListener;
import cn.drarito.weather.ycm.android.ads.listener.OnLandingPageListener;
import cn.drarito.weather.ycm.android.ads.util.Utils;

public class AdContentView extends RelativeLayout {
	private AdWebView webView;
	private AdBannerTrackListener trackListener;
	private AdWebViewLoadedListener loadedListener;
	private AdOnTouchListener touchListener;
	private OnActionListener actionListener;
	private AdBannerLaunchListener launchListener;
	private AdWebOldSdkListener sdkListener;
	private OnLandingPageListener landingPageListener;
	private AdEntity mData;
	private String downloadTrack;
	private RecordThread recordThread;

	public AdContentView(Context context) {
		super(context);
	}

	public AdWebView getWebView() {
		return webView;
	}

	public void setAdTrackListener(AdBannerTrackListener l) {
		trackListener = l;
	}

	public void setAdWebViewLoadedListener(AdWebViewLoadedListener l) {
		loadedListener = l;
	}

	public void setAdOnTouchListener(AdOnTouchListener l) {
		touchListener = l;
	}

	public void setOnActionListener(OnActionListener l) {
		actionListener = l;
	}

	public void setAdLaunchListener(AdBannerLaunchListener l) {
		launchListener = l;
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener l) {
		sdkListener = l;
	}

	public void SetBrowserShareListener(OnLandingPageListener l) {
		landingPageListener = l;
	}

	public void setMdata(AdEntity data) {
		mData = data;
	}

	public void setAdDownloadTrack(String track) {
		downloadTrack = track;
	}

	/**
	 * Shows the creative in a new web view of the banner's size (the view's size, else the
	 * material's, in dp), replacing the one shown before.
	 */
	public void setContent(AdMaterial material, int viewWidth, int viewHeight, int x, int y, int w, int h) {
		removeAllViews();
		endblow();
		webView = new AdWebView(getContext());
		webView.supportMraid = material.isMraid();
		webView.setmData(mData);
		webView.setAdWebOldSdkListener(sdkListener);
		webView.setOnActionListener(actionListener);
		webView.setAdWebViewLoadedListener(loadedListener);
		webView.setVerticalScrollBarEnabled(false);
		webView.setBackgroundColor(0);
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return touchListener != null && touchListener.onTouch(v, event);
			}
		});
		int width = viewWidth > 0 ? viewWidth : Utils.dip2px(getContext(), parse(material.getcWidth()));
		int height = viewHeight > 0 ? viewHeight : Utils.dip2px(getContext(), parse(material.getcHeight()));
		addView(webView, new RelativeLayout.LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT,
				height > 0 ? height : LayoutParams.WRAP_CONTENT));
		webView.loadDataWithBaseURL(null, material.getcHtmlData(), "text/html", "UTF-8", null);
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	public void loadSupportSensor() {
		if (webView != null) {
			webView.loadSupportSensor();
		}
	}

	public void loadSdkInfo() {
		if (webView != null) {
			webView.loadSdkInfo();
		}
	}

	public void openSensor() {
		if (webView != null) {
			webView.openSensor();
		}
	}

	public void closeSensor() {
		if (webView != null) {
			webView.closeSensor();
		}
	}

	public void startblow() {
		if (recordThread == null) {
			recordThread = new RecordThread(new android.os.Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					if (webView != null) {
						webView.loadRecord(String.valueOf(msg.what));
					}
				}
			});
			recordThread.startBlow();
		}
	}

	public void endblow() {
		if (recordThread != null) {
			recordThread.stopBlow();
			recordThread = null;
		}
	}

	public void onShareClicked() {
		if (webView != null) {
			webView.onShareClicked();
		}
	}
}
