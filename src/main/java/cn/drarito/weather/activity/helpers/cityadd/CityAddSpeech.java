/*
 * Fills the search box from a speech result. execute runs the RsvpWeatherApi recogniser, and
 * onRsvpResult posts a usable result to this Handler and releases the recogniser. handleMessage
 * then writes the text on the Handler's thread and marks it as speech input.
 */
package cn.drarito.weather.activity.helpers.cityadd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import cn.drarito.framework.base.util.StringUtils;
import rsvp.rsvpweatherapi.RsvpResultListener;
import rsvp.rsvpweatherapi.RsvpWeatherApi;

public class CityAddSpeech extends Handler implements RsvpResultListener {
	
	private Context ctx;
	private boolean isSpeechWord = false;
	private RsvpWeatherApi rsvpWeatherApi;
	private EditText et_search;
	
	public CityAddSpeech(Context ctx, EditText et_search) {
		this.ctx = ctx;
		this.et_search = et_search;
	}
	
	public void execute() {
		if (rsvpWeatherApi == null) {
			rsvpWeatherApi = new RsvpWeatherApi(ctx);
			rsvpWeatherApi.registerSpeechWordCallback(this);
		}
		rsvpWeatherApi.execute();
	}
	
	@Override
	public void handleMessage(Message msg) {
		String obj = (String) msg.obj;
		// Drops the last character, so "abc" becomes "ab".
		String speechResult = obj.substring(0, obj.length() - 1);
		
		isSpeechWord = true;
		et_search.setText(speechResult);
	}
	
	public boolean isSpeech() {
		return isSpeechWord;
	}
	
	public void setSpeech(boolean isSpeechWord) {
		this.isSpeechWord = isSpeechWord;
	}
	

	@Override
	public void onRsvpResult(String speechResult) {
		// Empty results and any result containing "error" are discarded; the recogniser is
		// released in both branches, so execute builds a new one next time.
		if (!StringUtils.isEmpty(speechResult) && !speechResult.contains("error")) {
			sendMessage(obtainMessage(-1, speechResult));
			release();
		} else {
			release();
		}
	}
	
	public void release() {
		if (rsvpWeatherApi != null) {
			rsvpWeatherApi.release();
		}
		rsvpWeatherApi = null;
	}

}
