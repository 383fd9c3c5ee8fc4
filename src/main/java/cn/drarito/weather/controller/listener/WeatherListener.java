package cn.drarito.weather.controller.listener;

import android.view.ViewGroup;

import cn.drarito.weather.adapter.WeatherCustomEventPlatformEnum;

/**
 * SDK客户端回调接口
 *
 */
public interface WeatherListener {

	/**
	 * 数据初始化完成
	 */
	void onInitFinish();

	/**
	 * 放回一个类生成你自己的广告
	 */
	Class getCustomEvemtPlatformAdapterClass(WeatherCustomEventPlatformEnum adsMogoCustomEventPlatformEnum);

	/**
	 * 收到广告
	 */
	void onReceiveAd(ViewGroup adsMogoLayout, String nid);

	/**
	 * 收到广告失败
	 */
	void onFailedReceiveAd();

	/**
	 * 关闭广告层
	 */
	void onCloseMogoDialog();

	/**
	 * 是否关闭广告
	 */
	boolean onCloseAd();

	/**
	 * 点击
	 */
	void onClickAd(String ad_type);
	/**
	 * 请求广告
	 * @param format_type 商品类型
	 */
	void onRequestAd(String format_type);
	/**
	 * 点击
	 */
	void onRealClickAd();
}
