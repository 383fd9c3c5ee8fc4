/*
 * Runnable that requests the custom banner ad for the ration's nid and type and stores it in
 * custom before branching.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.util.L;

final class PublicCustomLoadTask implements Runnable {
    private PublicCustomAdapter adapter;

    private PublicCustomLoadTask(PublicCustomAdapter adapter) {
        this.adapter = adapter;
    }

    PublicCustomLoadTask(PublicCustomAdapter adapter, byte unused) {
        this(adapter);
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        adapter.custom = adapter.requestAd(adapter.getRation().nid, adapter.getRation().type);

        // On a null ad, ad type 32 sends message 2 to the ad view's handler when an ad view
        // exists, and any other type reports failure through notifyAdResult(false, null). A
        // non-null ad continues in publicCustomLoadTask.
        if (adapter.custom == null) {
            L.w("AdsMOGO SDK", "getPublicCustom fail publicCustom is null");
            if (adapter.configCenter.getAdType() == 32) {
                if (adapter.adView != null) {
                    adapter.adView.handler.sendEmptyMessage(2);
                }
            } else {
                adapter.notifyAdResult(false, null);
            }
        } else {
            adapter.publicCustomLoadTask();
        }
    }
}
