/*
 * Runnable that calls showBanner on its adapter with the stored string; SXmXaXaXtXoPostTask posts
 * it to the config handler.
 */
package cn.drarito.weather.adp.adapters;

final class SXmXaXaXtXoStringTask implements Runnable {
    private SXmXaXaXtXoAdapter adapter;
    private String value;

    public SXmXaXaXtXoStringTask(SXmXaXaXtXoAdapter adapter, String value) {
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public final void run() {
        adapter.showBanner(value);
    }
}
