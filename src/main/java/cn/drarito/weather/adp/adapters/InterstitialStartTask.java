/*
 * Runnable that calls notifyRequestSucceed on the interstitial adapter only when the config
 * center's ad type is 128; for any other type it does nothing.
 */
package cn.drarito.weather.adp.adapters;

final class InterstitialStartTask implements Runnable {
    private PublicCustomInterstitialAdapter adapter;

    InterstitialStartTask(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        if (adapter.configCenter.getAdType() == 128) {
            adapter.notifyRequestSucceed();
        }
    }
}
