/*
 * Callbacks a landing page raises for close, back, forward, share, expand, collapse and
 * share-script setup.
 */
package cn.drarito.weather.ycm.android.ads.listener;

import android.app.Activity;

public interface OnLandingPageListener {
	public void OnClose();

	public void OnBack();

	public void OnForward();

	public void OnShare(Activity activity);

	public void OnExpand();

	public void OnUnExpand();
	
	public void  OnShareJSInit();
}
