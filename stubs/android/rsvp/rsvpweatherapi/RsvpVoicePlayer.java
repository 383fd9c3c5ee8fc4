package rsvp.rsvpweatherapi;

import android.util.Log;

/**
 * Stand-in for the text-to-speech SDK's player (a speech engine, not rebuilt): it logs the text
 * it is asked to speak and keeps no state. The app speaks its forecast from its own raw clips.
 */
public class RsvpVoicePlayer {
	private static final String TAG = "RsvpVoicePlayer";

	public void playText(String text) {
		Log.d(TAG, "playText " + text);
	}

	public void cancel() {
		Log.d(TAG, "cancel");
	}

	public void release() {
		Log.d(TAG, "release");
	}
}
