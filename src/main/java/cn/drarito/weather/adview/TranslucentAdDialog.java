/*
 * Shows an ad view as a full-screen translucent dialog, optionally with a close button in the
 * top-right corner. showWithCloseButton builds a new dialog each time and attaches key and cancel
 * listeners but does not show it; show displays it later. dismiss cancels a showing dialog and
 * clears it. Static helpers reset fields on a given instance.
 */
package cn.drarito.weather.adview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.util.WeatherUtilTool;

import java.io.InputStream;

public final class TranslucentAdDialog {
	private Dialog dialog = null;
	boolean dismissible = true; /* 控制是否可以dismiss对话框 */
	int index = 0;
	int counter;
	WeatherAdapter weatherAdapter; 

	private Activity activity;
	private int flag;
	private BitmapDrawable closeIcon;
	private Handler handler;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            Activity
	 */
	public TranslucentAdDialog(Activity activity) {
		this.activity = activity;
		this.flag = 0;
		// Bound to the activity's main looper, so posted work runs on the UI thread.
		this.handler = new Handler(activity.getMainLooper());
	}

	/**
	 * Each of the three static helpers sets its field to 0 or false and returns that same value.
	 */
	static int resetIndex(TranslucentAdDialog adDialog, int value) {
		adDialog.index = 0;
		return 0;
	}

	static boolean disableDismiss(TranslucentAdDialog adDialog, boolean value) {
		adDialog.dismissible = false;
		return false;
	}

	static int resetCounter(TranslucentAdDialog adDialog, int value) {
		adDialog.counter = 0;
		return 0;
	}

	/**
	 * 显示半透明可关闭广告对话框
	 */
	public final void show() {
		// Does nothing until showWithCloseButton has built a dialog, or while the activity is
		// finishing.
		if (activity == null || activity.isFinishing() ) {
			return;
		}
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 创建半透明广告对话框,可带关闭按钮
	 */
	public final void showWithCloseButton(final View view,
			boolean hasCloseButton) {
		if (view == null) {
			return;
		}
		// Any earlier dialog reference is replaced without being cancelled here.
		dialog = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		RelativeLayout contentLayout = new RelativeLayout(activity);
		contentLayout.setBackgroundColor(Color.TRANSPARENT);
		contentLayout.addView(view, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		if (hasCloseButton) {
			try {
				ImageButton closeBtn = new ImageButton(activity);
				/* 设置关闭按钮初始大小值 */
				int closeBtnDefaultSize = 60;
				if (closeIcon == null) {
					InputStream mIs = getClass().getResourceAsStream(
							"/cn/drarito/weather/assets/adsmogo_rm_closeBtn.png");
					if (mIs == null) {
						mIs = WeatherUtilTool.openAssetStream(activity,
								"adsmogo_rm_closeBtn.png");
					}
					closeIcon = new BitmapDrawable(mIs);
					// The button takes the bitmap's width only on the call that loads the icon.
					// Later calls reuse the cached icon and keep 60.
					closeBtnDefaultSize = closeIcon.getBitmap().getWidth();
					mIs.close();
				}
				RelativeLayout.LayoutParams crParams = new RelativeLayout.LayoutParams(
						closeBtnDefaultSize, closeBtnDefaultSize);
				crParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);
				closeBtn.setBackgroundDrawable(closeIcon);
				closeBtn.setOnClickListener(new CloseButtonClickListener(this));
				contentLayout.addView(closeBtn, crParams);
			} catch (Exception ex) {
				// The trace is printed and the dialog is still built, without the button.
				ex.printStackTrace();
			}
		}

		dialog.setContentView(contentLayout);
		dialog.setOnKeyListener(new BackKeyListener(this));
		if (weatherAdapter != null) {
			// A cancel listener is attached only when an adapter was set before this call.
			dialog.setOnCancelListener(new DialogCancelListener(this));
		}
	}

	public final void setWeatherAdapter(WeatherAdapter weatherAdapter) {
		this.weatherAdapter = weatherAdapter;
	}

	/**
	 * 取消显示半透明可关闭广告对话框
	 */
	public final void dismiss() {
		boolean dialogOpened;

		if (dialog == null) {
			return;
		}

		if (dismissible) {
			dismissible = false;
		}
		// Only a showing dialog is cancelled and cleared; a hidden one stays available to show.
		dialogOpened = dialog != null ? dialog.isShowing() : false;
		if (dialogOpened) {
			dialog.cancel();
			dialog = null;
		}
	}
}
