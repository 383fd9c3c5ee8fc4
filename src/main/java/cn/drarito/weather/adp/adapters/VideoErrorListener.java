/*
 * On a playback error, reports the request as failed, clears the ad container and the video views,
 * then deletes the local video file on a background thread.
 */
package cn.drarito.weather.adp.adapters;

import android.media.MediaPlayer;
import android.view.View;

import cn.drarito.weather.util.L;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    /**
     * Package-visible so DeleteVideoThread can read the adapter's videoPath through this listener.
     */
    final PublicCustomInterstitialAdapter adapter;

    VideoErrorListener(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        L.e("AdsMOGO SDK", "Can not play video");

        adapter.sendInterstitialRequestResult(false);

        adapter.configCenter.getView().removeAllViews();
        adapter.sendConfirmShow(false);
        if (adapter.videoOverlay != null)
            adapter.videoOverlay.setVisibility(View.GONE);
        if (adapter.videoView != null) {
            adapter.videoView.setVisibility(View.GONE);

            adapter.setVideoView(null);

        }

        DeleteVideoThread dvt = new DeleteVideoThread(this);
        dvt.start();

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
