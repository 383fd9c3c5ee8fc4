/*
 * Public full-screen ad handle that delegates showing, starting and stopping to an AdFsController.
 * It routes the controller's events to an app listener through a forwarder.
 */
package cn.drarito.weather.ycm.android.ads.api;

import android.app.Activity;

import cn.drarito.weather.ycm.android.ads.controller.AdFsController;

/**
 * 悬浮窗广告视图类，使用控制类AdFsController完成广告逻辑。
 */
public class AdFullScreen {
	private AdFsController mController;

	AdFsListener mFsListener;

	/**
	 * 实例化悬浮窗广告控制类。
	 * 
	 * @param activity
	 * @param adspaceId
	 */
	public AdFullScreen(Activity activity, String adspaceId) {
		mController = new AdFsController(activity, adspaceId);
		// Runs in the constructor, so the controller has its forwarder before any start or show
		// call; the app listener itself can be set at any time.
		initListener();
	}

	private void initListener() {
		mController
				.setAdFsControllerListener(new AdFsListenerForwarder(this));
	}

	/**
	 * 设置回调接口监听器。
	 * 
	 * @param adFsListener
	 */
	public void setAdFsListener(AdFsListener adFsListener) {
		mFsListener = adFsListener;
	}

	public void showFs() {
		mController.showFs();
	}

	/**
	 * 启动悬浮窗广告。
	 * <p>
	 * 
	 * @see #stop()
	 */
	public void start() {
		mController.start();
	}

	/**
	 * 停止悬浮窗广告。
	 */
	public void stop() {
		mController.stop();
	}
}
