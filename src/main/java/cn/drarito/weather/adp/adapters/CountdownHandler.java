/*
 * Refreshes the interstitial video's overlay with the remaining playback time when it receives a
 * message whose what is 1; other messages are ignored.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CountdownHandler extends Handler {
    private PublicCustomInterstitialAdapter adapter;

    CountdownHandler(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            // The overlay is made visible first so a countdown hidden earlier reappears.
            if (adapter.videoOverlay.getVisibility() == View.GONE) {
                adapter.videoOverlay.setVisibility(View.VISIBLE);
            }
            // Remaining seconds are (duration - position) / 1000 with integer division, e.g. 15000
            // and 3400 ms give 11600 / 1000 = 11. A negative remainder shows 0, and a duration of
            // 0 or less hides the overlay.
            if (adapter.videoView.getDuration() > 0) {
                if ((adapter.videoView.getDuration() - adapter.videoView
                        .getCurrentPosition()) >= 0) {
                    adapter.videoOverlay
                            .setText("剩余时间:"
                                    + ((adapter.videoView.getDuration() - adapter.videoView
                                            .getCurrentPosition()) / 1000)
                                    + "秒");
                } else {
                    adapter.videoOverlay.setText("剩余时间:0秒");
                }
            } else {
                adapter.videoOverlay.setVisibility(View.GONE);
            }
            break;
        }
    }
}
