/*
 * When the video is prepared and the adapter is running, reports success once and clears the
 * running flag, so a later prepare while not running does nothing.
 */
package cn.drarito.weather.adp.adapters;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private PublicCustomInterstitialAdapter adapter;

    VideoPreparedListener(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        if (adapter.running) {
            adapter.notifyRequestSucceed();
            adapter.setRunning(false);
        }
    }
}
