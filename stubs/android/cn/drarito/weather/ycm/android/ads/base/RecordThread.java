// Stand-in for the ycm ad SDK's RecordThread (not in the first commit): the microphone "blow"
// detector. It sends the input level to the handler as the message's what while it runs.
package cn.drarito.weather.ycm.android.ads.base;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

public class RecordThread extends Thread {
	private final Handler handler;
	private volatile boolean running;

	public RecordThread(Handler handler) {
		this.handler = handler;
	}

	public void startBlow() {
		running = true;
		start();
	}

	public void stopBlow() {
		running = false;
	}

	@Override
	public void run() {
		AudioRecord record = null;
		try {
			int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
			record.startRecording();
			short[] buffer = new short[size];
			while (running) {
				int read = record.read(buffer, 0, size);
				long sum = 0;
				for (int i = 0; i < read; i++) {
					sum += buffer[i] * buffer[i];
				}
				if (read > 0) {
					handler.sendEmptyMessage((int) (10 * Math.log10((double) sum / read + 1)));
				}
				Thread.sleep(100);
			}
		} catch (Exception e) {
		} finally {
			if (record != null) {
				record.release();
			}
		}
	}
}
