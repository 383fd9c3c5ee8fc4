/*
 * Runnable that fetches the custom interstitial ad for the ration's nid and type and stores it in
 * customAd before branching.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.util.L;

final class InterstitialLoadTask implements Runnable {
    private PublicCustomInterstitialAdapter adapter;

    private InterstitialLoadTask(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    InterstitialLoadTask(PublicCustomInterstitialAdapter adapter, byte unused) {
        this(adapter);
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        adapter.customAd = adapter.fetchPublicCustom(adapter.getRation().nid, adapter.getRation().type);

        // A null ad reports a failed request through sendInterstitialRequestResult(false);
        // otherwise interstitialLoadTask continues the load with the stored ad.
        if (adapter.customAd == null) {
            L.w("AdsMOGO SDK", "getPublicCustom fail publicCustom is null");
            adapter.sendInterstitialRequestResult(false);
        } else {
            adapter.interstitialLoadTask();
        }
    }
}
