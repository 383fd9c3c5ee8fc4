/*
 * Public video ad handle that delegates show, start and stop to an AdVideoController. It hands the
 * controller's events to the app listener through a forwarder registered at construction.
 */
package cn.drarito.weather.ycm.android.ads.api;

import android.app.Activity;

import cn.drarito.weather.ycm.android.ads.controller.AdVideoController;

/**
 * 视频广告类，使用控制类AdVideoController完成广告逻辑。
 */
public class AdVideo {
	private AdVideoController mController;

	/**
	 * Package-private so the forwarder can read it on each event; null means events are dropped.
	 */
	AdVideoListener mVideoListener;

	/**
	 * 实例化视频广告控制类。
	 * 
	 * @param activity
	 * @param adspaceId
	 */
	public AdVideo(Activity activity, String adspaceId) {
		mController = new AdVideoController(activity, adspaceId);
		initListener();
	}

	private void initListener() {
		mController
				.setAdVideoControllerListener(new AdVideoListenerForwarder(this));
	}

	/**
	 * 设置回调接口监听器。
	 * 
	 * @param videoListener
	 */
	public void setAdVideoListener(AdVideoListener videoListener) {
		mVideoListener = videoListener;
	}

	public void showVideo() {
		mController.showVideo();
	}

	/**
	 * 启动视频广告。
	 * <p>
	 * 
	 * @see #stop()
	 */
	public void start() {
		mController.start();
	}

	/**
	 * 停止视频广告。
	 */
	public void stop() {
		mController.stop();
	}
}
