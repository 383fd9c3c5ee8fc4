/*
 * Receives lifecycle events from the rich-media web view of the custom interstitial ad. Success
 * and failure go to the adapter as notifyRequestSucceed and sendInterstitialRequestResult(false).
 * A default close shuts the full-screen dialog when the ad type is 128. The expand and resize
 * events, start, stop and handleRequest are only logged, and each boolean callback returns false.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener;
import cn.drarito.weather.util.L;

final class RmViewListener implements WeatherRmViewListener {
    private PublicCustomInterstitialAdapter adapter;

    RmViewListener(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    /* (non-Javadoc)
     * @see cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener#onAdStart()
     */
    @Override
    public final void onAdStart() {
        L.d("AdsMOGO SDK", "s2s Rm mogo onAdStart");
    }

    /* (non-Javadoc)
     * @see cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener#onAdStop()
     */
    @Override
    public final void onAdStop() {
        L.d("AdsMOGO SDK", "s2s Rm mogo onAdStop");
    }

    /* (non-Javadoc)
     * @see cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener#onAdSucceed()
     */
    @Override
    public final void onAdSucceed() {
        L.d("AdsMOGO SDK", "publicCustom Rm mogo onAdSucceed");
        // This is the rich-media route to notifyRequestSucceed; VideoPreparedListener,
        // PlaybackHandler and InterstitialStartTask reach the same call for the other content
        // forms.
        adapter.notifyRequestSucceed();
    }

    /* (non-Javadoc)
     * @see cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener#onAdFailure()
     */
    @Override
    public final void onAdFailure() {
        L.d("AdsMOGO SDK", "s2s Rm mogo onAdFailure");
        // Failure takes the same sendInterstitialRequestResult(false) path used when the ad cannot
        // be fetched or the video fails to play.
        adapter.sendInterstitialRequestResult(false);
    }

    /* (non-Javadoc)
     * @see cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener#onDefaultClose()
     */
    @Override
    public final boolean onDefaultClose() {
        // The dialog closes only for ad type 128, and the null check lets a close arrive before
        // any fullScreenHelper exists without throwing.
        if (adapter.configCenter.getAdType() == 128 && adapter.fullScreenHelper != null) {
            adapter.fullScreenHelper.closeDialog();
        }
        return false;
    }

    /* (non-Javadoc)
     * @see cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener#onExpand()
     */
    @Override
    public final boolean onExpand() {
        L.d("AdsMOGO SDK", "publicCustom Rm mogo onExpand");
        return false;
    }

    /* (non-Javadoc)
     * @see cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener#onExpandClose()
     */
    @Override
    public final boolean onExpandClose() {
        L.d("AdsMOGO SDK", "publicCustom Rm mogo onExpandClose");
        return false;
    }

    /* (non-Javadoc)
     * @see cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener#onResize()
     */
    @Override
    public final boolean onResize() {
        L.d("AdsMOGO SDK", "publicCustom Rm mogo onResize");
        return false;
    }

    /* (non-Javadoc)
     * @see cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener#onResizeClose()
     */
    @Override
    public final boolean onResizeClose() {
        L.d("AdsMOGO SDK", "publicCustom Rm mogo onResizeClose");
        return false;
    }

    /* (non-Javadoc)
     * @see cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener#handleRequest(java.lang.String)
     */
    @Override
    public final void handleRequest(String url) {
        L.d("AdsMOGO SDK", "s2s Rm mogo handleRequest");
    }
}
