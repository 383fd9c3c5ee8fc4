/*
 * Runnable that calls downloadFile on the interstitial adapter with its two stored strings in
 * order; the constructor always replaces the empty-string defaults.
 */
package cn.drarito.weather.adp.adapters;

final class PublicCustomTwoStringTask implements Runnable {
    private PublicCustomInterstitialAdapter adapter;
    private String firstValue = "";
    private String secondValue = "";

    PublicCustomTwoStringTask(PublicCustomInterstitialAdapter adapter, String firstValue, String secondValue) {
        this.adapter = adapter;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        adapter.downloadFile(firstValue, secondValue);
    }
}
