/*
 * OnActionListener whose JS-init and share callbacks receive an Activity and do nothing.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.app.Activity;

import cn.drarito.weather.ycm.android.ads.listener.OnActionListener;

final class BannerNoopActionListener implements OnActionListener {
    public void OnJSInit(Activity activity) {
    }

    public void OnShare(Activity activity) {
    }
}
