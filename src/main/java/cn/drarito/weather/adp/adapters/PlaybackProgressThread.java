/*
 * Background loop that runs while the adapter's video has started. About once a second, while the
 * video is playing and not ended, it posts a message with what=1 to the adapter's handler. Any
 * exception, for example from a missing videoView, ends the thread silently.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Message;

public final class PlaybackProgressThread extends Thread {

  private PublicCustomInterstitialAdapter adapter = null;

  public PlaybackProgressThread(PublicCustomInterstitialAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void run() {
    try {
      while (adapter.videoStarted) {

        if (!adapter.videoEnded && adapter.videoView.isPlaying()) {
          try {
            Message msg = new Message();
            msg.what = 1;
            adapter.handler.sendMessage(msg);

            Thread.sleep(1000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }

        }

      }
    } catch (Exception e) {

    }
  }
}
