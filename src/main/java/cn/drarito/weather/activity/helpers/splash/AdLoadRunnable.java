/*
 * Background job started by SplashAd.loadSplashAD: it fetches the ad description, normalises the
 * deadline, then either downloads the image or clears the cached ad. Any exception simply ends the
 * run.
 */
package cn.drarito.weather.activity.helpers.splash;

import cn.drarito.framework.base.codec.Hashes;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.DateUtil;

import java.io.File;
import java.util.Date;

final class AdLoadRunnable implements Runnable {
	final SplashAd splashAd;

	AdLoadRunnable(SplashAd ad) {
		this.splashAd = ad;
	}

	public final void run() {
		try {
			splashAd.loadAD(splashAd.ADURL);

			String url = splashAd.adImgUrl;

			String mImgUrl = UserDB.getValue(splashAd.ctx, ADContant.KEY_IMG);
			String time = DateUtil.yyyyMMdd().format(new Date());
			try {
				splashAd.materialTimeInt = Integer.parseInt(splashAd.materialTime);
				// A missing, zero or wrong-length deadline means none: "0" gives 0, then
				// MAX_VALUE; "123" has 3 digits, so MAX_VALUE; null or non-numeric text throws
				// into the catch, also MAX_VALUE.
				if (splashAd.materialTimeInt == 0 || 8 != splashAd.materialTime.length()) splashAd.materialTimeInt = Integer.MAX_VALUE;
			} catch (Exception e) {
				splashAd.materialTimeInt = Integer.MAX_VALUE;
			}
			// Today's stamp is compared numerically with the deadline, so an expired ad or an
			// empty image URL takes the else branch.
			if (!StringUtils.isEmpty(url) && Integer.parseInt(time) <= splashAd.materialTimeInt) {

				// Inside this branch the deadline clause already holds, so this test always passes
				// and the image is fetched again even when url equals the stored one.
				if (StringUtils.isEmpty(mImgUrl) || !url.equals(mImgUrl) || Integer.parseInt(time) <= splashAd.materialTimeInt) {
					AdImgLoader splashAdImgLoader = new AdImgLoader(splashAd);
					splashAdImgLoader.loadImg(url);
				}

			} else {
				if (!StringUtils.isEmpty(mImgUrl)) {
					// Same hash-based name AdImgLoader used, so the previous ad's cached file is
					// removed.
					File file = new File(splashAd.ctx.getFilesDir()+ADContant.IMG_DIR, Hashes
							.hash(mImgUrl.getBytes()) + ".tmp");
					file.delete();
				}
				// Empty values make getSplashAD return null and initRepot return early.
				UserDB.setValue(splashAd.ctx, ADContant.KEY_IMG, "");
				UserDB.setValue(splashAd.ctx, ADContant.KEY_REPORT, "");
				UserDB.setValue(splashAd.ctx, ADContant.KEY_MATERIALTIME, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
