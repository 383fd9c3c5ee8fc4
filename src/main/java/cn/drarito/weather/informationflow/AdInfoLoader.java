/*
 * Fetches the full details of one list entry whose details were not loaded yet. It posts to a
 * randomly chosen domain, parses the body with the owner's parseInformationFlowJson, and writes
 * the result back into the owner's adList at the same index. It then reports the ad through
 * AdInfoReporter and notifies the listener. The listener methods run on the worker thread that
 * executes this task.
 */
package cn.drarito.weather.informationflow;

import android.text.TextUtils;

import cn.drarito.weather.util.L;
import cn.drarito.weather.informationflow.util.WeatherRequestDomain;

import java.util.Random;

final class AdInfoLoader implements Runnable {
	final WeatherInformationFlow owner;
	private InformationFlow flow;
	private int index;

	public AdInfoLoader(WeatherInformationFlow flow, InformationFlow information, int index) {
		owner = flow;
		this.flow = information;
		this.index = index;
	}

	@Override
	public final void run() {
		// The domain is the absolute random value modulo the list size: with three domains and a
		// draw of -7, abs gives 7 and 7 % 3 = 1, so the second domain is used.
		String urlServer = (String) WeatherRequestDomain.getDomainList().get(Math.abs(new Random().nextInt()) % WeatherRequestDomain.getDomainList().size());
		String json = String.format("http://cfg." + WeatherRequestDomain.getDomainPrefix() + urlServer + "/adinfo/%s/%s/%s", 315,
				owner.appId, flow.getAdid());
		L.e("AdsMOGO SDK", json);
		json = owner.postForBody(json);
		if (TextUtils.isEmpty(json)) {
			L.e("AdsMOGO SDK", "adsMogoInformationFlow  adinfo json is null");
			if (owner.listener != null)
				owner.listener.onADError();
		} else {
			L.i("AdsMOGO SDK", "getInfor json>>>>\n" + json);
			flow = owner.parseInformationFlowJson(json);
			if (flow == null) {
				L.e("AdsMOGO SDK", "adsMogoInformationFlow  parseInformationFlowJsonString is error");
				if (owner.listener != null) {
					owner.listener.onADError();
				}
			} else {
				String adid = flow.getAdid();
				new Thread(new AdInfoReporter(this, adid)).start();
				// Marking the entry as loaded and storing it back at the same index means a later
				// getAd for this index serves it from memory instead of fetching again; ad_count
				// here becomes the current list size rather than the server's count.
				flow.setIsgetAd(true);
				flow.setAd_count(owner.adList.size());
				owner.adList.set(index, flow);
				if(owner.listener != null)
					owner.listener.onADSuccess(flow);
			}
		}
	}
}
