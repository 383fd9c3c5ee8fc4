/*
 * Stand-in for the rsvp speech SDK (a speech recogniser, not rebuilt here): told the recognised text.
 */
package rsvp.rsvpweatherapi;

public interface RsvpResultListener {
	void onRsvpResult(String speechResult);
}
