/*
 * Dialog button handler that starts the download of the custom interstitial ad's app, then reports
 * the click and cleans up the adapter.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.DialogInterface;

import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.util.WeatherUtilTool;

final class InstallClickListener implements DialogInterface.OnClickListener {
    private PublicCustomInterstitialAdapter adapter;

    InstallClickListener(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity is read through the config interface's activity reference; any failure
        // leaves it null, and then the click does nothing.
        Activity activity = null;
        try {
            WeatherConfigInterface configInterface = (WeatherConfigInterface) adapter.adsMogoConfigInterfaceReference.get();
            activity = (Activity) configInterface.getActivityReference().get();
        } catch (Exception e) {
        }
        if (activity != null) {
            int promptInstall = adapter.customAd.promptInstall;
            int adType = adapter.getRation().type;
            String publicCustomCid = adapter.customAd.cid;
            // startDownload gets the install-prompt value, link, app name, activity and the four
            // cpa fields of customAd. Afterwards sendCountClick, sendReportClick with the ration
            // type and onCleanup run in that order.
            WeatherUtilTool.startDownload(promptInstall, adapter.customAd.link, adapter.customAd.appName, activity, adapter.customAd.cpapkg, adapter.customAd.cpaiurl, adapter.customAd.cparurl, adapter.customAd.cpadurl);
            adapter.sendCountClick();
            adapter.sendReportClick(adapter.getRation().type);
            adapter.onCleanup();
        }
    }
}
