/*
 * Runnable that calls playVideo on the interstitial adapter with the stored string, so playback
 * starts on whichever thread runs the task.
 */
package cn.drarito.weather.adp.adapters;

final class PublicCustomLoadStringTask implements Runnable {
    private PublicCustomInterstitialAdapter adapter;
    private String value;

    public PublicCustomLoadStringTask(PublicCustomInterstitialAdapter adapter, String value) {
        this.adapter = adapter;
        this.value = value;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        adapter.playVideo(value);
    }
}
