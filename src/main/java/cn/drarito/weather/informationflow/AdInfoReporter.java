/*
 * Runnable that reports an exposure for a freshly loaded ad, with the fixed code 48. It reaches
 * the activity and app id through the loader's owner, so it only works for a loader that has an
 * owner.
 */
package cn.drarito.weather.informationflow;

import cn.drarito.weather.informationflow.util.AdUtils;
import cn.drarito.weather.informationflow.util.ExposureReporter;

final class AdInfoReporter implements Runnable {
	private AdInfoLoader owner;
	private String adid;

	AdInfoReporter(AdInfoLoader whichOne, String adid) {
		owner = whichOne;
		this.adid = adid;
	}

	@Override
	public final void run() {
		new ExposureReporter().reportExposure(owner.owner.activity, owner.owner.appId, adid, 48, AdUtils.getReportInfo(owner.owner.activity));	}
}
