/*
 * Shows a toast only if none has been shown in the last 2.5 seconds.
 */
package cn.drarito.framework.base.log;

import android.content.Context;
import android.widget.Toast;

final class ToastUtils {

	private static long lastToastTime = 0;// 上一次Toast的时间（ms）
	private static long toastInterval = 2500;// 两次Toast的间隔应该超过这个时间。

	/**
	 * 气泡，距上一次不足 toastInterval 时不弹出
	 * 
	 * @param contex
	 *            上下文
	 * @param text
	 *            提示内容
	 */
	public static void show2(Context contex, CharSequence text) {
		boolean toast = false;
		// Only shown toasts reset lastToastTime: after one at time t, a call at t+2000 ms is
		// skipped and one at t+2600 ms appears.
		if (lastToastTime != 0 && System.currentTimeMillis() - lastToastTime > toastInterval) {
			lastToastTime = System.currentTimeMillis();
			toast = true;// 可以气泡
		} else if (lastToastTime == 0) {
			lastToastTime = System.currentTimeMillis();
			toast = true;// 可以气泡
		}
		if (toast) {
			Toast.makeText(contex, text, Toast.LENGTH_SHORT).show();
		}
	}

}
