/*
 * Runnable that passes the owner's activity and app id, the given ad id, the fixed code 48 and
 * AdUtils report info to ExposureReporter.reportExposure. WeatherInformationFlow.getAd(int) starts
 * it on a new thread after serving an already loaded ad.
 */
package cn.drarito.weather.informationflow;

import cn.drarito.weather.informationflow.util.AdUtils;
import cn.drarito.weather.informationflow.util.ExposureReporter;

final class AdImpressionReporter implements Runnable {
	private WeatherInformationFlow owner;
	private String adid;

	AdImpressionReporter(WeatherInformationFlow whichOne, String adid) {
		owner = whichOne;
		this.adid = adid;
	}

	@Override
	public final void run() {
		new ExposureReporter().reportExposure(owner.activity, owner.appId, adid, 48, AdUtils.getReportInfo(owner.activity));
	}
}
