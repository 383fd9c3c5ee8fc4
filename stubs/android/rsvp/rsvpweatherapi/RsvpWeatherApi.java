/*
 * Stand-in for the rsvp speech SDK's recogniser (a speech engine, not rebuilt here). Instead of
 * listening it reads what was "said" from a setting: the system property "rsvp.speech" (or the
 * environment variable RSVP_SPEECH), e.g. "北京。". Without it the result is "error", as a failed
 * recognition.
 */
package rsvp.rsvpweatherapi;

import android.content.Context;

public class RsvpWeatherApi {
	private RsvpResultListener listener;

	public RsvpWeatherApi(Context context) {
	}

	public void registerSpeechWordCallback(RsvpResultListener listener) {
		this.listener = listener;
	}

	public void execute() {
		if (listener != null) {
			String said = System.getProperty("rsvp.speech", System.getenv("RSVP_SPEECH"));
			listener.onRsvpResult(said == null ? "error" : said);
		}
	}

	public void release() {
		listener = null;
	}
}
