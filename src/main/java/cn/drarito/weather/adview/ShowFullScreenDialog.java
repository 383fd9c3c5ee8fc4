/*
 * Builds and shows a full-screen ad dialog around a supplied ad view. The ad is either scaled onto
 * a fixed 640x1136 canvas that covers the screen, or shrunk to fit inside a padded frame with an
 * optional border. The five-argument showFullAdDialog records the request, reads the orientation
 * into isHorizontal and calls showScaled. showScaled computes the size and crop offsets and passes
 * them to the six-argument showFullAdDialog, which assembles the view tree, attaches listeners and
 * shows the dialog. The dialog object is reused until closeDialog cancels it, and static helpers
 * reset fields or start orientation listening on a given instance.
 */
package cn.drarito.weather.adview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.util.WeatherScreenCalc;
import cn.drarito.weather.util.WeatherUtilTool;

import java.io.InputStream;

public class ShowFullScreenDialog {

	Activity activity;
	private Dialog dialog = null;

	/* 控制是否可以dismiss对话框 */
	boolean autoCloseEnabled = true;

	int pendingDelay = 0;

	/* 倒计时广告关闭时间,为0的值时,将不显示文字 */
	int autoCloseMs;

	/* 广告view */
	View adView = null;

	WeatherAdapter weatherAdapter;

	TextView countdownText;

	/* 是否显示关闭按钮 */
	boolean fullScreenFlag = false;

	/* 广告宽度 */
	int lastX;

	/* 广告高度 */
	int lastY;

	/* 是否切换方向 */
	boolean isRotated = false;

	/* 是否横屏 */
	boolean isHorizontal;

	/* 判断是否是固定大小的广告 */
	private boolean fixedSize;

	private RelativeLayout contentLayout = null;

	private RelativeLayout adLayout = null;

	/* 屏幕方向监听 */
	OrientationEventListener orientationListener;

	/* 图片关闭按钮 */
	private BitmapDrawable closeIcon;

	/**
	 * Bound to the activity's main looper, so work posted through it runs on the UI thread.
	 */
	Handler handler;

	/* layout风格模式 */
	private int layoutMode;

	int adCount;

	int state = -1;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            Activity
	 */
	public ShowFullScreenDialog(Activity activity) {
		this.activity = activity;
		// Single-argument form: fixed-size layout, and autoCloseMs and layoutMode stay 0, so
		// neither countdown text nor border is added.
		this.fixedSize = true;
		this.handler = new Handler(activity.getMainLooper());
	}

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            Activity
	 * @param fixedSize
	 *            boolean,判断是普通展示还是固定大小
	 * @param countDownTime
	 *            int,广告关闭倒计时(毫秒),为0时不显示倒计时文字
	 * @param layoutMode
	 *            int,layout风格模式,为1时非固定大小广告增加边框
	 */
	public ShowFullScreenDialog(Activity activity, boolean fixedSize,
			int countDownTime, int layoutMode) {
		this.activity = activity;
		this.fixedSize = fixedSize;
		this.autoCloseMs = countDownTime;
		this.layoutMode = layoutMode;
		this.handler = new Handler(activity.getMainLooper());
	}

	/**
	 * Reads the screen size and returns silently if it is null or has fewer than two entries.
	 * isHorizontal must already be set, since it picks which axis is passed as width. Fixed-size
	 * ads get a cover scale plus half-overflow offsets and always get a close button; other ads
	 * are fitted inside the screen and keep the caller's close-button choice.
	 */
	final void showScaled(View view, boolean hasCancelButton, int width,
			int height) {
		int[] wAndH = WeatherScreenCalc.getWidthAndHeight(activity);
		if (wAndH == null || wAndH.length < 2) {
			return;
		}
		if (fixedSize) {
			int bWidth = 640;
			int bHeight = 1136;
			/* 取较大的缩放系数 */
			double scale = (float) wAndH[0] / (float) bWidth;
			double scaleY = (float) wAndH[1] / (float) bHeight;
			if (!(scale >= scaleY)) {
				scale = scaleY;
			}
			// Example: a 640x1000 screen gives scale 1.0 against about 0.88 and keeps 1.0, so the
			// canvas is 640x1136 and overflows by 0 horizontally and 136 vertically.
			int newWidth = (int) (bWidth * scale);
			int newHeight = (int) (bHeight * scale);
			/* 超出屏幕的宽高差值 */
			int xConsume = newWidth - wAndH[0];
			int yConsume = newHeight - wAndH[1];
			// In landscape the width and height, and the two offsets, are passed to
			// showFullAdDialog swapped.
			if (isHorizontal) {
				/* 控制横屏时,取得较大居中数值 */
				int tempX = xConsume / 2;
				int tempY = yConsume / 2;
				// Only the axis that overflows more keeps its half-offset, and on a tie both
				// become 0. In the 640x1000 example tempX becomes 0 and tempY becomes 68.
				if (xConsume > yConsume) {
					tempY = 0;
				} else if (yConsume > xConsume) {
					tempX = 0;
				} else {
					tempX = 0;
					tempY = 0;
				}
				showFullAdDialog(view, true, newHeight, newWidth, tempY, tempX);
			} else {
				int tempX = xConsume / 2;
				int tempY = yConsume / 2;
				if (xConsume > yConsume) {
					tempY = 0;
				} else if (yConsume > xConsume) {
					tempX = 0;
				} else {
					tempX = 0;
					tempY = 0;
				}
				showFullAdDialog(view, true, newWidth, newHeight, tempX, tempY);
			}
		} else {
			// Uses the smaller of the two screen-to-ad ratios, each already multiplied by 0.9. The
			// size is then multiplied by 0.9 again, so the limiting side ends up at about 81% of
			// the screen.
			if (isHorizontal) { /* 横屏 */
				/* 控制取得合适宽高的靠近1的缩放系数 */
				double scale = (float) wAndH[1] / (float) height * 0.9f;
				if (!(scale <= (float) wAndH[0] / (float) width * 0.9f)) {
					scale = (float) wAndH[0] / (float) width * 0.9f;
				}
				int newWidth = (int) (width * scale * 0.9f);
				int newHeight = (int) (height * scale * 0.9f);
				showFullAdDialog(view, hasCancelButton, newHeight, newWidth);
			} else { /* 竖屏 */
				/* 控制取得合适宽高的靠近1的缩放系数 */
				double scale = (float) wAndH[0] / (float) width * 0.9f;
				if (!(scale <= (float) wAndH[1] / (float) height * 0.9f)) {
					scale = (float) wAndH[1] / (float) height * 0.9f;
				}
				int newWidth = (int) (width * scale * 0.9f);
				int newHeight = (int) (height * scale * 0.9f);
				showFullAdDialog(view, hasCancelButton, newWidth, newHeight);
			}
		}
	}

	/**
	 * Static entry point that forwards the view, close-button choice and size to showScaled.
	 */
	static void showScaledDialog(ShowFullScreenDialog fullScreenDialog,
			View view, boolean flag, boolean hasCancelButton, int width,
			int height) {
		fullScreenDialog.showScaled(view, hasCancelButton, width, height);
	}

	/**
	 * Always clears autoCloseEnabled and returns false, whatever value is given.
	 */
	static boolean disableAutoClose(ShowFullScreenDialog fullScreenDialog,
			boolean value) {
		fullScreenDialog.autoCloseEnabled = false;
		return false;
	}

	/**
	 * Always sets pendingDelay to 0 and returns 0.
	 */
	static int resetPendingDelay(ShowFullScreenDialog fullScreenDialog,
			int value) {
		fullScreenDialog.pendingDelay = 0;
		return 0;
	}

	/* 创建并启用屏幕方向监听 */
	static void enableOrientationListener(ShowFullScreenDialog fullScreenDialog) {
		// The listener is created once per instance and re-enabled on every call.
		if (fullScreenDialog.orientationListener == null) {
			fullScreenDialog.orientationListener = new OrientationListener(
					fullScreenDialog, fullScreenDialog.activity);
		}
		fullScreenDialog.orientationListener.enable();
	}

	/**
	 * Always sets adCount to 0 and returns 0.
	 */
	static int resetAdCount(ShowFullScreenDialog fullScreenDialog, int value) {
		fullScreenDialog.adCount = 0;
		return 0;
	}

	/**
	 * Close the ad dialog.
	 */
	public void closeDialog() {
		boolean dialogOpened;

		if (dialog == null) {
			return;
		}

		if (autoCloseEnabled) {
			autoCloseEnabled = false;
		}
		// Cancels only a showing dialog and then drops the reference, so the next show builds a
		// new FullScreenDialog. A dialog that exists but is hidden is kept.
		dialogOpened = getDialogIsOpened();
		if (dialogOpened) {
			dialog.cancel();
			dialog = null;
		}
	}

	public boolean getDialogIsOpened() {
		return dialog != null ? dialog.isShowing() : false;
	}

	public void setWeatherAdapter(WeatherAdapter weatherAdapter) {
		this.weatherAdapter = weatherAdapter;
	}

	public void showFullAdDialog(final View v, boolean hasCancelButton) {
		// WRAP_CONTENT size and zero offsets, so any fixed-size padding is 0.
		showFullAdDialog(v, hasCancelButton,
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0);
	}

	public void showFullAdDialog(final View v, boolean hasCancelButton,
			int width, int height) {
		showFullAdDialog(v, hasCancelButton, width, height, 0, 0);
	}

	/**
	 * 半屏点击或者固定尺寸广告发出,show方法
	 * 
	 * @param v
	 *            View 广告视图
	 * @param hasCancelButton
	 *            boolean 是否有关闭按钮
	 * @param width
	 *            int 广告协议大小的宽度
	 * @param height
	 *            int 广告协议的高度
	 * @param x
	 *            int 固定大小模式下水平方向的负边距
	 * @param y
	 *            int 固定大小模式下垂直方向的负边距
	 */
	public void showFullAdDialog(final View v, boolean hasCancelButton,
			int width, int height, int x, int y) {
		if (v == null) {
			return;
		}

		// The dialog is created once and reused across calls until closeDialog clears it.
		if (dialog == null) {
			dialog = new FullScreenDialog(this,activity);
		}
		// A content layout with children is emptied and reused; a missing or empty one is replaced
		// with a new layout.
		if (contentLayout != null && contentLayout.getChildCount() != 0) {
			contentLayout.removeAllViews();
		} else {
			contentLayout = new RelativeLayout(activity);
		}
		if (adLayout != null && adLayout.getChildCount() != 0) {
			adLayout.removeAllViews();
			adLayout = null;
		}
		// The ad always gets a fresh wrapper.
		adLayout = new RelativeLayout(activity);
		if (fixedSize) {
			/* 修改广告呈现的区域不要超过的屏幕边界 */
			adLayout.setPadding(-(x), -(y), -(x), -(y));
		}
		RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(
				width, height);
		adLayout.addView(v, adParam);

		/* 容器 */
		FrameLayout closeLayout = new FrameLayout(activity);
		/* 展示框架 */
		FrameLayout linear = new FrameLayout(activity);
		if (!fixedSize) {
			// The 27-pixel frame leaves room for the border and the margins used below.
			linear.setPadding(27, 27, 27, 27);
		}
		linear.setBackgroundColor(Color.TRANSPARENT);

		FrameLayout.LayoutParams adParams2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		adParams2.gravity = Gravity.CENTER;

		linear.addView(adLayout, adParams2);
		closeLayout.addView(linear, adParams2);

		/* 非固定大小且layoutMode为1时增加的边框 */
		if (!fixedSize) {
			if (layoutMode == 1) {
				// The border is 12 pixels larger than the ad in each dimension and centred, so it
				// extends 6 pixels beyond each edge.
				BorderView border = new BorderView(activity, width, height);
				FrameLayout.LayoutParams lipsParam = new FrameLayout.LayoutParams(
						width + 12, height + 12);
				lipsParam.gravity = Gravity.CENTER;
				linear.addView(border, lipsParam);
			}
		}

		/* 添加关闭倒计时 */
		if (autoCloseMs != 0) {
			countdownText = new TextView(activity);
			countdownText.setBackgroundColor(Color.argb(100, 128, 155, 173));
			countdownText.setTextColor(Color.WHITE);
			// Integer division shows whole seconds, so 5500 ms reads as 5.
			countdownText.setText("广告将在" + autoCloseMs / 1000 + "秒以后关闭");
			FrameLayout.LayoutParams lipsParam = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			lipsParam.gravity = Gravity.LEFT | Gravity.TOP;
			if (!fixedSize) {
				lipsParam.setMargins(40, 38, 0, 0);
			} else {
				lipsParam.setMargins(15, 35, 0, 0);
			}
			closeLayout.addView(countdownText, lipsParam);
		}

		if (hasCancelButton) {
			ImageButton closeBtn = new ImageButton(activity);
			/* 设置关闭按钮初始大小值 */
			FrameLayout.LayoutParams crParams = new FrameLayout.LayoutParams(
					60, 60);
			try {
				// The icon is loaded once and cached. The classpath resource is tried first, then
				// the asset of the same file name.
				if (closeIcon == null) {
					InputStream mIs = getClass().getResourceAsStream(
							"/cn/drarito/weather/assets/adsmogo_fullad_close.png");
					if (mIs == null) {
						mIs = WeatherUtilTool.openAssetStream(activity,
								"adsmogo_fullad_close.png");
					}
					closeIcon = new BitmapDrawable(mIs);
					mIs.close();
				}
				crParams.gravity = Gravity.RIGHT | Gravity.TOP;
				closeBtn.setBackgroundDrawable(closeIcon);
			} catch (Exception e) {
				e.printStackTrace();
			}
			closeBtn.setOnClickListener(new CloseClickListener(this));
			if (fixedSize) {
				crParams.setMargins(0, 20, 20, 0);
			}
			closeLayout.addView(closeBtn, crParams);
		}

		// rl2 centres the close frame inside the full-size content layout.
		RelativeLayout rl2 = new RelativeLayout(activity);
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl2.addView(closeLayout, rlParams);
		rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.addView(rl2, rlParams);

		// The rebuilt tree replaces whatever content the reused dialog held before.
		dialog.setContentView(contentLayout);
		dialog.setOnKeyListener(new KeyListener(this));
		// A cancel listener is attached only when an adapter is set.
		if (weatherAdapter != null) {
			dialog.setOnCancelListener(new CancelListener(this));
		}
		// Skips show while the activity is finishing; the dialog stays built and can be shown
		// later by showInterstitalAd.
		if (activity != null && !activity.isFinishing()) {
			dialog.show();
		}
	}

	public void showFullAdDialog(final View v, boolean hasCancelButton,
			int width, int height, boolean orientationChange) {
		this.adView = v;
		this.fullScreenFlag = hasCancelButton;
		this.lastX = width;
		this.lastY = height;
		this.isRotated = orientationChange;
		// Must run before showScaled, which reads isHorizontal.
		isHorizontal = WeatherScreenCalc.getScreenIsHorizontal(activity);
		showScaled(v, hasCancelButton, width, height);
	}

	/**
	 * Show the interstitial ad
	 */
	public void showInterstitalAd() {
		if (activity == null || activity.isFinishing() ) {
			return;
		}
		// Acts only on a dialog that is already built but hidden. The countdown thread starts only
		// when a close time was given.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
			if (autoCloseMs != 0) {
				(new CountdownThread(this)).start();
			}
		}
	}

	/**
	 * Starts a new CountdownThread on every call without checking the dialog or autoCloseMs.
	 */
	public void startThread() {
		(new CountdownThread(this)).start();
	}
}
