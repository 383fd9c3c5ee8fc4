// Stand-in for the ycm ad SDK's ItstDialog (not in the first commit): the interstitial, a
// full-screen dialog showing the creative in an AdWebView with a close button that the page may
// replace with its own (MRAID useCustomClose).
package cn.drarito.weather.ycm.android.ads.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.conListener.AdItstLaunchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdItstTrackListener;
import cn.drarito.weather.ycm.android.ads.util.Utils;

public class ItstDialog extends AdWebDialog {

	static final class Options {
		Boolean customClose;
		Runnable dismissRunnable;
	}

	Context mContext;
	ImageView mCloseButton;
	Options mOptions;
	private AdItstTrackListener trackListener;
	private AdItstLaunchListener launchListener;
	private final ItstDialogMessageHandler messageHandler = new ItstDialogMessageHandler(this);

	public ItstDialog(Context context, AdMaterial material) {
		super(context, 0, material);
		this.mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		FrameLayout root = new FrameLayout(context);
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
	Handler messageHandler() {
		return messageHandler;
	}

	@Override
	Handler recordHandler() {
		return new ItstDialogRecordHandler(this);
	}

	public void setAdTrackListener(AdItstTrackListener l) {
		trackListener = l;
	}

	public void setAdItstLaunchListener(AdItstLaunchListener l) {
		launchListener = l;
	}
}
