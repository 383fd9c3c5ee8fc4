/*
 * When the interstitial video finishes, stops the player, clears the ad container, calls
 * sendConfirmShow(false), hides the video views and notifies the adapter that the ad closed.
 */
package cn.drarito.weather.adp.adapters;

import android.media.MediaPlayer;
import android.view.View;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private PublicCustomInterstitialAdapter adapter;

    VideoCompletionListener(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        player.stop();

        adapter.configCenter.getView().removeAllViews();
        adapter.sendConfirmShow(false);

        adapter.videoOverlay.setVisibility(View.GONE);
        adapter.videoView.setVisibility(View.GONE);

        // setVideoView(null) comes after the hide calls because they read adapter.videoView.
        adapter.setVideoView(null);

        adapter.notifyClosed();
    }
}
