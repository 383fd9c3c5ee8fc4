/*
 * Handler that calls notifyRequestSucceed on the interstitial adapter for every message it
 * receives, whatever its what value, on the looper the handler was created on.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Handler;
import android.os.Message;

final class PlaybackHandler extends Handler {
    private PublicCustomInterstitialAdapter adapter;

    PlaybackHandler(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        adapter.notifyRequestSucceed();
    }
}
