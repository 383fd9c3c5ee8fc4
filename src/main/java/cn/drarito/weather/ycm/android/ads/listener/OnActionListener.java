/*
 * Callbacks for JavaScript initialization and share requests, each given an Activity.
 */
package cn.drarito.weather.ycm.android.ads.listener;

import android.app.Activity;

public interface OnActionListener {

	public void OnJSInit(Activity activity);

	public void OnShare(Activity baseActivity);
}
