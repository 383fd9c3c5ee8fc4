/*
 * Callback contract reporting playback prepared, error and completion events.
 */
package cn.drarito.weather.mriad.util;

public interface WeatherPlayerListener {
	/**
	 * 准备开始播放了
	 */
	void onPrepared();
	/**
	 * 有错误发生
	 */
	void onError();
	/**
	 * 播放完成了
	 */
	void onComplete();
}
