package cn.drarito.weather.controller.listener;

import android.view.ViewGroup;

/**
 * SDK回调接口，用于监听SDK完成广告请求事件
 *
 */
public interface WeatherCoreListener {

	/**
	 * 广告加载完成
	 * 
	 * @param adsMogoLayout
	 *            广告 view
	 * @param adType
	 *            广告位类型
	 */
	void requestAdSuccess(ViewGroup adsMogoLayout, int adType);

	/**
	 * 广告加载完成
	 * 
	 * @param adsMogoLayout
	 *            广告 view
	 * @param adType
	 *            广告位类型
	 */
	void requestAdSuccess(ViewGroup adsMogoLayout, int adType, int width,
			int height);

	/**
	 * 播放结束
	 */
	void playEnd();

	/**
	 * 没有广告 显示默认闪屏结束
	 */
	void ErrorPlayEnd();

	/**
	 * 请求广告失败
	 */
	void requestAdFail(ViewGroup adsMogoLayout);
}
