/*
 * Sends one audience report for an ad id. It gathers device and app fields from DeviceInfo and
 * builds a GET URL on a config host with a randomly chosen domain suffix. It issues the request
 * through HttpGetExecutor and keeps only the status code. Nothing is sent when the activity is
 * null.
 */
package cn.drarito.weather.audience;

import android.app.Activity;
import android.os.Build;

import cn.drarito.weather.informationflow.util.DeviceInfo;
import cn.drarito.weather.informationflow.util.HttpGetExecutor;
import cn.drarito.weather.util.L;
import cn.drarito.weather.informationflow.util.WeatherRequestDomain;

import java.net.URLEncoder;
import java.util.Random;

import org.apache.http.client.methods.HttpGet;

public final class AudienceReporter {
	private Activity activity;
	private String adId;

	public AudienceReporter(Activity activity, String adId) {
		this.activity = activity;
		this.adId = adId;
	}

	public final void sendAudience() {
		L.i("Weather SDK", "sendAudiance start");
		if (this.activity != null) {
			// The suffix is chosen by index: with three suffixes, a random value of 7 gives 7 % 3
			// = 1. An empty suffix list makes the modulo divide by zero and throw.
			String domainSuffix = (String) WeatherRequestDomain.getDomainSuffixes().get(Math.abs(new Random().nextInt()) % WeatherRequestDomain.getDomainSuffixes().size());
			String aid = this.adId;
			String uid = DeviceInfo.getUid(this.activity);
			String pn = DeviceInfo.getPn(this.activity);
			String uv = DeviceInfo.getUv(this.activity);
			String uc = "" + DeviceInfo.getUc(this.activity);
			String nt = DeviceInfo.getNetworkType(this.activity);
			String mn = DeviceInfo.getMn(this.activity);
			// OS release and model are URL-encoded because they can hold spaces and other
			// characters a query cannot carry; the DeviceInfo values go in as returned.
			String osVersion = URLEncoder.encode(Build.VERSION.RELEASE);
			String model = URLEncoder.encode(Build.MODEL);
			String si = DeviceInfo.getSi(this.activity);
			String siSuffix = DeviceInfo.getSiSuffix();
			String ra = DeviceInfo.getRa(this.activity);
			String audienceUrl = String.format("http://cfg." + WeatherRequestDomain.getDomainName() + domainSuffix + "/Audiance.ashx?aid=%s&uid=%s&vr=%s&pn=%s&uv=%s&uc=%s&nt=%s&mn=%s&os=%s&dn=%s&si=%s%s&ra=%s&cn=%s", new Object[] { aid, uid, "1.4.1", pn, uv, uc, nt, mn, osVersion, model, si, siSuffix, ra,
					"cn" });
			L.i("Weather SDK", "audianceUrl>>>>>" + audienceUrl);
			// The status code is awaited on the calling thread, so that thread blocks for the
			// whole request.
			int statusCode = new HttpGetExecutor().getStatusCode2(new HttpGet(audienceUrl));
			L.i("Weather SDK", "sendAudiance finish status code-->" + statusCode);
		}
	}
}
