/*
 * Runnable that reports a successful custom ad to the adapter, passing the adapter's web view
 * through notifyAdResult(true, webView).
 */
package cn.drarito.weather.adp.adapters;

final class PublicCustomReadyTask implements Runnable {
    private PublicCustomAdapter adapter;

    PublicCustomReadyTask(PublicCustomAdapter adapter) {
        this.adapter = adapter;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        adapter.notifyAdResult(true, adapter.webView);
    }
}
