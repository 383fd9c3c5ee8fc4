/*
 * One entry of the floating window menu, made of a title, an icon resource and an intent, which
 * FloatingFunctionAdapter reads.
 */
package cn.drarito.weather.activity;

import android.content.Intent;

final class FloatingWindowFunction {

	public String title;
	public int iconRes;
	public Intent intent;
	/** Field activity: current context */
	final FloatingWindowActivity activity;

	FloatingWindowFunction(FloatingWindowActivity activity) {
		this.activity = activity;
	}
}
