/*
 * Delays advert display on the thread that created it: showAdWhat makes the current source show
 * itself in parentLayout, and showBannerWhat makes the container reveal its banner.
 */
package cn.drarito.weather.activity.helpers.ads;

import android.os.Handler;
import android.os.Message;

final class AdDelayHandler extends Handler {
	final ADContainer container;
	final int showAdWhat = 1;
	final int showBannerWhat = 2;
	final long delayMillis = 500;

	AdDelayHandler(ADContainer container) {
		this.container = container;
	}

	/**
	 * 取消待处理的延时消息
	 */
	public final void cancelPendingMessages() {
		removeMessages(showAdWhat);
		removeMessages(showBannerWhat);
	}

	/**
	 * 发送展示广告的消息
	 * 
	 * @param delayMillis
	 *            延时的毫秒数
	 */
	public final void sendShowAdDelayed(long delayMillis) {
		// Negative delays are clamped, so -200 becomes 0; the parameter shadows the 500 ms field,
		// which only paces the banner messages the ad sources send.
		if (delayMillis < 0) {
			delayMillis = 0;
		}

		sendEmptyMessageDelayed(showAdWhat, delayMillis);
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {

		// 显示占位图之外的广告
		case showAdWhat:
			container.mAdvertise.show(container.parentLayout);
			break;

		// 显示广告容器的占位图
		case showBannerWhat:
			container.showADBanner();
			break;

		}

	}
}
