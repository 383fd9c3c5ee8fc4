/*
 * Shows a draggable floating image over other apps while the home screen is visible, and keeps
 * CoreService alive. onCreate builds the view, window parameters and helpers, and onStart reads
 * the on/off setting and starts or stops the polling loop in FloatWindowService$ScheduleHandler.
 * WindowTouchListener moves the window through refreshView and hands it to WindowAnimationHandler
 * on release, which slides it to the nearest screen edge. ScreenOffReceiver hides it when the
 * screen turns off. The window position is saved as "x|y" in UserDB when it is removed and
 * restored when it is added.
 */
package cn.drarito.weather.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.database.UserDB;

import java.util.List;

/**
 * 天气预报通桌面悬浮窗服务
 */
public class FloatWindowService extends Service {

	private WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	/**
	 * 屏幕宽度
	 */
	int sw;
	/**
	 * 屏幕高度
	 */
	int sh;
	/**
	 * 状态栏高度
	 */
	int statusBarHeight;
	/**
	 * Holds the x at the last side change, not the last drag x, because changeDrawView returns
	 * before updating it when the side stays the same.
	 */
	int lastDragX;
	private View view;
	private ImageView mDrawView;
	private boolean viewAdded = false;

	final String CORESERVIE_NAME = "cn.drarito.weather.service.CoreService";
	ActivityManager activityManager;
	FloatWindowService$ScheduleHandler scheduleHandler;
	WindowAnimationHandler animationHandler;
	private ScreenOffReceiver screenReceiver;
	private WindowTouchListener touchListener;
	boolean left = true;

	/**
	 * The image is swapped only when x crosses the middle of the screen. With sw 1080, x 300 shows
	 * floatintimg_right and x 700 shows floatintimg_left; further moves on the same side change
	 * nothing.
	 */
	private void changeDrawView(int x) {
		if (lastDragX != x) {
			if (x < sw / 2) {
				if (left) {
					return;
				}
				left = true;
				mDrawView.setImageResource(R.drawable.floatintimg_right);
			} else {
				if (!left) {
					return;
				}
				left = false;
				mDrawView.setImageResource(R.drawable.floatintimg_left);
			}
			lastDragX = x;
		}
	}

	final void checkCoreServiceIsRunning() {
		if (!isCoreServiceRunning()) {
			Intent intent = new Intent(this, CoreService.class);
			startService(intent);
		}
	}

	/**
	 * 刷新位置
	 * 
	 */
	private void refresh() {
		// Falls back to adding the view, so a drag or animation frame can show the window even if
		// it was removed.
		if (viewAdded) {
			windowManager.updateViewLayout(view, layoutParams);
		} else {
			addView();
		}
	}

	public void addView() {
		if (!viewAdded) {
			// 读取上次位置
			String location = UserDB.getValue(this,
					"KEY_WINDOWLOCATION");

			// A saved position looks like "120|640"; x is then used to pick the image for that
			// side. With no saved value, the window starts at the left edge, half way down the
			// screen.
			if (!StringUtils.isEmpty(location)) {
				String[] point = location.split("\\|");
				layoutParams.x = Integer.valueOf(point[0]);
				layoutParams.y = Integer.valueOf(point[1]);
				changeDrawView(layoutParams.x);
			} else {
				layoutParams.x = 0;
				layoutParams.y = sh / 2;
			}
			windowManager.addView(view, layoutParams);
			viewAdded = true;
		}
	}

	/**
	 * Scans at most 30 running services and compares full class names against CORESERVIE_NAME.
	 */
	public boolean isCoreServiceRunning() {
		boolean running = false;
		List<ActivityManager.RunningServiceInfo> runningService = activityManager
				.getRunningServices(30);
		if (!StringUtils.isEmpty(runningService)) {
			for (int i = 0; i < runningService.size(); i++) {
				if (runningService.get(i).service.getClassName().equals(
						CORESERVIE_NAME)) {
					return true;
				}
			}
		}
		return running;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LayoutInflater inflate = LayoutInflater.from(this);
		view = inflate.inflate(R.layout.floatingwindow, null);
		mDrawView = (ImageView) view.findViewById(R.id.dragView);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		sw = dm.widthPixels;
		sh = dm.heightPixels;
		animationHandler = new WindowAnimationHandler(this, sw);
		scheduleHandler = new FloatWindowService$ScheduleHandler(this);
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The window cannot take focus, so key input still goes to the app behind it, while
		// touches on the view reach WindowTouchListener.
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,// 设置不可获得焦点
				PixelFormat.TRANSPARENT);
		// With LEFT | TOP gravity, layoutParams.x and y are offsets from the top-left corner,
		// which the drag and animation code rely on.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		touchListener = new WindowTouchListener(this);
		view.setOnTouchListener(touchListener);

		IntentFilter screenOffFilter = new IntentFilter();
		screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new ScreenOffReceiver(this);
		registerReceiver(screenReceiver, screenOffFilter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopShow();
		// Starting CoreService again here keeps the core service alive when this service stops.
		startService(new Intent(this, CoreService.class));

		try {
			unregisterReceiver(screenReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// 清除定时任务
		scheduleHandler.removeMessages(scheduleHandler.MSG);
		// 读取开关
		String result = UserDB.getValue(this,
				"KEY_FLOATINGWINDOW");
		// A missing setting counts as on, so the floating window shows by default.
		boolean show = StringUtils.isEmpty(result)
				|| result.equals("true");
		if (show) {
			scheduleHandler.showable = true;
			scheduleHandler.sendEmptyMessage(scheduleHandler.MSG);
		} else {
			removeView();
			// 检查核心服务是否在运行
			checkCoreServiceIsRunning();
		}
	}

	public void refreshView(int x, int y) {

		// The status bar height is measured once, from the visible display frame, on the first
		// call after the window is laid out; a measured 0 is measured again on the next call.
		if (statusBarHeight == 0) {
			View rootView = view.getRootView();
			Rect frame = new Rect();
			rootView.getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
		}
		layoutParams.x = x;
		// Raw touch y includes the status bar, so it is taken off here; WindowTouchListener adds
		// it back before animating, because each animation frame passes through here again.
		layoutParams.y = y - statusBarHeight;
		refresh();
		changeDrawView(layoutParams.x);
	}

	// 移除悬浮窗并保存位置
	public void removeView() {
		// The position is saved only when the view was actually showing, so a removal with nothing
		// showing never overwrites the last saved position.
		if (viewAdded) {
			windowManager.removeView(view);
			viewAdded = false;
			UserDB.setValue(this,
					"KEY_WINDOWLOCATION",
					layoutParams.x + "|" + layoutParams.y);
		}
	}

	// 关闭弹出窗
	public void stopShow() {
		animationHandler
				.removeMessages(animationHandler.moveMessage);
		// 清除定时任务
		scheduleHandler.removeMessages(scheduleHandler.MSG);
		removeView();
	}

}
