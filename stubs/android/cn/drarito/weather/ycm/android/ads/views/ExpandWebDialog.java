// Stand-in for the ycm ad SDK's ExpandWebDialog (not in the first commit): an MRAID ad expanded to
// the full screen in a dialog, resized on rotation, closed by its close button.
package cn.drarito.weather.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ExpandWebDialog extends Dialog {

	public static class Options {
		public Runnable dismissRunnable;
	}

	Context mContext;
	AdWebView mWebView;
	Options mOptions;
	final Object oriObject = new Object();
	FrameLayout mainLayout, mLayout;
	DisplayMetrics mDisplay;
	int mScreenWidth, mScreenHeight;

	public ExpandWebDialog(Context context, AdWebView webView, Options options) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.mContext = context;
		this.mWebView = webView;
		this.mOptions = options;
		this.mDisplay = context.getResources().getDisplayMetrics();
		mainLayout = new FrameLayout(context);
		mLayout = new FrameLayout(context);
		if (webView.getParent() instanceof ViewGroup) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		mLayout.addView(webView, new FrameLayout.LayoutParams(-1, -1));
		mainLayout.addView(mLayout, new FrameLayout.LayoutParams(-1, -1));
		ImageView close = new ImageView(context);
		close.setOnClickListener(new ExpandDialogClickListener(this));
		mainLayout.addView(close, new FrameLayout.LayoutParams(60, 60, android.view.Gravity.TOP | android.view.Gravity.RIGHT));
		setContentView(mainLayout);
		new ExpandDialogOrientationListener(this).onOrientationChanged(context.getResources().getConfiguration().orientation);
	}

	public void setDialogOptions(Options options) {
		this.mOptions = options;
	}
}
