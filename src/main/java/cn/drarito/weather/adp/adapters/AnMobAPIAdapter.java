package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

/**
 * AdMore (type 39) banner over its API. The tree names no request address for it, so the
 * request finds no ad and the ration fails over to the next one.
 */
public class AnMobAPIAdapter extends WeatherAdapter {
	Activity activity;
	Context context;
	WeatherConfigInterface configInterface;
	WeatherConfigCenter configCenter;
	AdResponse adResponse;
	private WebView webView;

	/** The ad server's reply: status "0" holds an ad. */
	static class AdResponse {
		String status;
		String html;
	}

	public AnMobAPIAdapter(WeatherConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null || configInterface.getActivityReference() == null) {
			return;
		}
		activity = configInterface.getActivityReference().get();
		context = activity;
		configCenter = configInterface.getWeatherConfigCenter();
		if (activity == null || configCenter == null) {
			return;
		}
		startTimer();
		new Thread(new AnMobReportTask(this, this, getRation())).start();
	}

	/** Requests the ad of the given key; without a known server the reply holds no ad. */
	static void sendReport(AnMobAPIAdapter adapter, String key) {
		adapter.adResponse = new AdResponse();
		adapter.adResponse.status = "1";
		L.w("AdsMOGO SDK", "AnMob no ad for key " + key);
		adapter.notifyResult(false);
	}

	/** Shows the ad's page, its events handled by AnMobEventListener. */
	void showBanner() {
		webView = new WebView(activity);
		new AnMobEventListener(this, context, webView);
		webView.loadDataWithBaseURL(null, adResponse.html, "text/html", "UTF-8", null);
		shoutdownTimer();
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.requestAdSuccess(webView, getRation().type);
			adsMogoCoreListener = null;
		}
	}

	private void notifyResult(boolean success) {
		shoutdownTimer();
		if (!success && adsMogoCoreListener != null) {
			adsMogoCoreListener.requestAdFail(null);
			adsMogoCoreListener = null;
		}
	}

	void reportClick() {
		WeatherCore core = adsMogoCoreReference == null ? null : adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}
	}

	void onLinkOpened() {
		reportClick();
	}

	@Override
	public void requestTimeOut() {
		notifyResult(false);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

	@Override
	public Ration click() {
		return null;
	}
}
