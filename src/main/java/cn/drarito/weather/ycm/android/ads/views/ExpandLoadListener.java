/*
 * Runs when the expanded ad page has loaded, and shows it full screen. It checks that the expand
 * controller's context is a live Activity, then marks the expanded view's MRAID state as expanded
 * and fires the change event. Next it either updates the options of the dialog already showing or
 * builds, configures and shows a new ExpandWebDialog, and finally updates orientation. Every
 * failure, including the two context checks, is caught and only printed, so in that case no dialog
 * is shown.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.app.Activity;
import android.content.Context;

import cn.drarito.weather.ycm.android.ads.conListener.AdWebViewLoadedListener;
import cn.drarito.weather.ycm.android.ads.util.EnumUtil;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;

/**
 * 点击全屏广告时 该广告页面加载完成后的监听器
 */
final class ExpandLoadListener implements AdWebViewLoadedListener {
	private AdExpandHost host;
	
	ExpandLoadListener(AdExpandHost host){
		this.host = host;
	}
	
	@Override
	public final void onWebViewLoadFinished() {
		try {
            Context mcontext = host.adView.expandController.mContext;
            if ((mcontext instanceof Activity) == false) {
                LogUtil.addErrorLog("context must instanceof Activity");
                // Throwing jumps to the catch below, so the state change and dialog are skipped
                // for a non-activity or finishing activity.
                throw new Exception("context must instanceof Activity");
            }
            if (((Activity) mcontext).isFinishing()) {
                LogUtil.addErrorLog("mcontext instanceof Activity is finishing");
                throw new Exception("mcontext instanceof Activity is finishing");
            }
            host.adView.expandController.expandedAdView.getMraidInterface().setState(EnumUtil.STATES.expanded);
            host.adView.expandController.expandedAdView.getMraidInterface().fireStateChangeEvent(EnumUtil.STATES.expanded);

            // A dialog already on screen is reused and only resized through setDialogOptions, so
            // repeated load events do not stack dialogs.
            if (host.adView.expandController.exPandDialog != null && host.adView.expandController.exPandDialog.isShowing()) {
                host.adView.expandController.exPandDialog.setDialogOptions(host.adView.expandOptions);// 先更新一下高宽
            } else {
                host.adView.expandController.exPandDialog = new ExpandWebDialog(host.adView.expandController.mContext, host.adView.expandController.expandedAdView, host.adView.expandOptions);
                host.adView.expandController.exPandDialog.setDialogOptions(host.adView.expandOptions);
                host.adView.expandController.exPandDialog.show();
            }
            host.adView.expandController.updateOrientation();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
