// Stand-in for the ycm ad SDK's ItstDialog (not in the first commit): the interstitial, a
// full-screen dialog showing the creative in an AdWebView with a close button that the page may
// replace with its own (MRAID useCustomClose).
package cn.drarito.weather.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.drarito.weather.ycm.android.ads.base.AdEntity;
import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.base.RecordThread;
import cn.drarito.weather.ycm.android.ads.conListener.AdItstLaunchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdItstTrackListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdOnTouchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdWebViewLoadedListener;
import cn.drarito.weather.ycm.android.ads.listener.AdWebOldSdkListener;
import cn.drarito.weather.ycm.android.ads.listener.OnActionListener;
import cn.drarito.weather.ycm.android.ads.listener.OnLandingPageListener;
import cn.drarito.weather.ycm.android.ads.util.Utils;

public class ItstDialog extends Dialog {

	static final class Options {
		Boolean customClose;
		Runnable dismissRunnable;
	}

	Context mContext;
	AdMaterial mAdMaterial;
	AdWebView mWebView;
	ImageView mCloseButton;
	Options mOptions;
	AdWebViewLoadedListener mAdWebLoadedListener;
	AdOnTouchListener mAdOnTouchListener;
	private AdItstTrackListener trackListener;
	private AdItstLaunchListener launchListener;
	private OnLandingPageListener landingPageListener;
	private String downloadTrack;
	private int requestOrientation, requestWidth, requestHeight;
	private final ItstDialogMessageHandler messageHandler = new ItstDialogMessageHandler(this);
	private RecordThread recordThread;

	public ItstDialog(Context context, AdMaterial material) {
		super(context);
		this.mContext = context;
		this.mAdMaterial = material;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		FrameLayout root = new FrameLayout(context);
		mWebView = new AdWebView(context);
		mWebView.supportMraid = material.isMraid();
		mWebView.adPlacementType = cn.drarito.weather.ycm.android.ads.util.EnumUtil.PLACEMENT_TYPES.interstitial;
		mWebView.setAdWebViewLoadedListener(new ItstDialogWebLoadListener(this));
		mWebView.setOnTouchListener(new ItstDialogTouchListener(this));
		int w = Utils.dip2px(context, parse(material.getcWidth()));
		int h = Utils.dip2px(context, parse(material.getcHeight()));
		root.addView(mWebView, new FrameLayout.LayoutParams(w > 0 ? w : ViewGroup.LayoutParams.MATCH_PARENT,
				h > 0 ? h : ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		mCloseButton = new ImageView(context);
		mCloseButton.setVisibility(View.GONE);
		mCloseButton.setOnClickListener(new ItstDialogClickListener(this));
		int size = Utils.dip2px(context, 30);
		root.addView(mCloseButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
		setContentView(root);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				endblow();
				closeSensor();
				if (launchListener != null) {
					launchListener.itstClose();
				}
			}
		});
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The page's options (MRAID bundle); without them the native close button is used. */
	Options getOptions(Bundle bundle) {
		Options options = new Options();
		options.customClose = bundle != null && bundle.getBoolean("useCustomClose", false);
		options.dismissRunnable = mAdMaterial.isMraid() ? new ItstDialogCloseRunnable(this)
				: new ItstDialogDismissRunnable(this);
		return options;
	}

	@Override
	public void show() {
		mWebView.loadDataWithBaseURL(null, mAdMaterial.getcHtmlData(), "text/html", "UTF-8", null);
		super.show();
	}

	public void setAdDownloadTrack(String track) {
		downloadTrack = track;
	}

	public void setRequestOrientation(int orientation, int width, int height) {
		requestOrientation = orientation;
		requestWidth = width;
		requestHeight = height;
	}

	public void setAdTrackListener(AdItstTrackListener l) {
		trackListener = l;
	}

	public void setOnActionListener(OnActionListener l) {
		mWebView.setOnActionListener(l);
	}

	public void setAdOnTouchListener(AdOnTouchListener l) {
		mAdOnTouchListener = l;
	}

	public void setAdWebViewLoadedListener(AdWebViewLoadedListener l) {
		mAdWebLoadedListener = l;
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener l) {
		mWebView.setAdWebOldSdkListener(l);
	}

	public void setAdItstLaunchListener(AdItstLaunchListener l) {
		launchListener = l;
	}

	public void SetBrowserShareListener(OnLandingPageListener l) {
		landingPageListener = l;
	}

	public void setMdata(AdEntity data) {
		mWebView.setmData(data);
	}

	public void loadSupportSensor() {
		messageHandler.sendEmptyMessage(0);
	}

	public void loadSdkInfo() {
		messageHandler.sendEmptyMessage(1);
	}

	public void openSensor() {
		mWebView.openSensor();
	}

	public void closeSensor() {
		mWebView.closeSensor();
	}

	public void startblow() {
		if (recordThread == null) {
			recordThread = new RecordThread(new ItstDialogRecordHandler(this));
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
		mWebView.onShareClicked();
	}
}
