/*
 * Runnable that posts a showBanner call for target with value onto the handler from adapter's
 * configInterface, so showBanner runs on that handler's thread. It does nothing when the handler
 * is null.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Handler;

final class SXmXaXaXtXoPostTask implements Runnable {
    private SXmXaXaXtXoAdapter adapter;
    private SXmXaXaXtXoAdapter target;
    private String value;

    public SXmXaXaXtXoPostTask(SXmXaXaXtXoAdapter adapter, SXmXaXaXtXoAdapter target, String value) {
        this.adapter = adapter;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        Handler handler = adapter.configInterface.getHandler();
        if (handler != null) {
            handler.post(new SXmXaXaXtXoStringTask(target, value));
        }
    }
}
