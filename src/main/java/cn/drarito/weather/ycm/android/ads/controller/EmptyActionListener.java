/*
 * A listener whose two callbacks ignore the given activity, for callers that need an
 * OnActionListener but want no action taken.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.app.Activity;

import cn.drarito.weather.ycm.android.ads.listener.OnActionListener;

final class EmptyActionListener implements OnActionListener {

	public EmptyActionListener() {
	}

	@Override
	public final void OnJSInit(Activity activity) {
		
	}

	@Override
	public final void OnShare(Activity activity) {
		
	}

}
