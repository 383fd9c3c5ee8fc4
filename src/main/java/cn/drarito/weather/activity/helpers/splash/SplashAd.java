/*
 * Drives the launch-screen ad. loadSplashAD starts AdLoadRunnable, which calls loadAD to fill
 * adImgUrl, linkUrl, aid, lid, logUrl and materialTime from the XML feed, then has AdImgLoader
 * cache the image and store those values in UserDB. getSplashAD shows only what an earlier
 * completed download stored, if its deadline has not passed, and starts the view report through
 * ADReport; onClickAD opens the shown link and reports a click. Fields are written on the worker
 * thread and read on the caller's. release must be called to unregister the receiver ADReport
 * registered.
 */
package cn.drarito.weather.activity.helpers.splash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.widget.Toast;

import cn.drarito.client.adverts.activity.AdWebActivity;
import cn.drarito.framework.base.codec.Hashes;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.util.NetUtil;
import cn.drarito.weather.util.DateUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 启动广告逻辑处理
 * 
 * 
 */
public class SplashAd {
	// The system property splashad.url points the feed elsewhere, e.g. at this machine.
	String ADURL = System.getProperty("splashad.url", "http://ads.weather.example/app.aspx?dtype=");
	/**
	 * Filled by loadAD on the worker thread and kept across calls, so a feed missing a tag leaves
	 * the previous value.
	 */
	String adImgUrl;
	String linkUrl;
	/**
	 * Link that matches the image getSplashAD last returned; onClickAD prefers it because loadAD
	 * may meanwhile overwrite linkUrl with the next ad's link.
	 */
	private String shownLinkUrl;
	public Context ctx;
	public String logUrl;
	public int aid;
	public int lid;

	/**
	 * 广告素材截止时间
	 */
	String materialTime;
	/**
	 * AdLoadRunnable sets it, with Integer.MAX_VALUE meaning no deadline, before AdImgLoader
	 * stores it.
	 */
	public int materialTimeInt = 0;

	private ADReport adReport;

	public SplashAd(Context ctx) {
		this.ctx = ctx;
		// Creating ADReport registers its connectivity receiver right away.
		adReport = new ADReport(ctx);

		try {
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 when the key is absent; if the meta-data bundle is null, the
			// exception is caught and ADURL gets no type, mid or uid parameters.
			int adType = appInfo.metaData.getInt("adverts_type");
			// Example: type 2 appends "2&mid=21&uid=" plus the id, so the base URL must end where
			// the type value belongs.
			ADURL += adType + "&mid=" + ADContant.MID + "&uid=" + getUid(ctx);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getUid(Context ctx) {
		String uid = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				// Any failure here, such as a missing permission, is swallowed and the fallbacks
				// below are used.
				uid = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {
		}
		if (StringUtils.isEmpty(uid)) {
			uid = UserDB.getValue(ctx, ADContant.KEY_UID);
			if (StringUtils.isEmpty(uid)) {
				// Generated once and saved, so later launches send the same uid.
				uid = UUID.randomUUID().toString();
				UserDB.setValue(ctx, ADContant.KEY_UID, uid);
			}
		}

		return uid;
	}

	/**
	 * Blocking; called from AdLoadRunnable's thread. A non-200 reply leaves every field unchanged,
	 * and a non-numeric Lid or Aid throws NumberFormatException to the caller.
	 */
	final void loadAD(String url) throws IOException, XmlPullParserException {
		HttpClient client = new DefaultHttpClient();
		InputStream is = null;
		try {
		HttpGet get = new HttpGet(url);
		HttpResponse response = client.execute(get);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			is = response.getEntity().getContent();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			int type = parser.getEventType();
			// Matches tag names at any depth; if a tag repeats, its last value wins.
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					if ("MaterialPath".equals(parser.getName())) {
						adImgUrl = parser.nextText();
					} else if ("LinkUrl".equals(parser.getName())) {
						linkUrl = parser.nextText();
					} else if ("Lid".equals(parser.getName())) {
						lid = Integer.parseInt(parser.nextText());
					} else if ("Aid".equals(parser.getName())) {
						aid = Integer.parseInt(parser.nextText());
					} else if ("LogUrl".equals(parser.getName())) {
						logUrl = parser.nextText();
					} else if ("MaterialTime".equals(parser.getName())) {
						materialTime = parser.nextText();
					}
					break;
				}
				type = parser.next();
			}
		}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			// Releases the client's connections whether parsing succeeds or throws.
			client.getConnectionManager().shutdown();
		}
	}

	public Bitmap getSplashAD() {
		String adImg = UserDB.getValue(ctx, ADContant.KEY_IMG);
		// 素材截止时间
		String mt = UserDB.getValue(ctx, ADContant.KEY_MATERIALTIME);

		// 当前时间
		String time = DateUtil.yyyyMMdd().format(new Date());
		// 处理素材截止时间
		if (StringUtils.isEmpty(mt))
			mt = time;
		// An empty stored deadline was replaced by today, so today <= today passes; a stored
		// MAX_VALUE string also always passes.
		if (!StringUtils.isEmpty(adImg) && Integer.parseInt(time) <= Integer.parseInt(mt)) {
			File imgFile = new File(ctx.getFilesDir()+ADContant.IMG_DIR, Hashes
					.hash(adImg.getBytes()) + ".tmp");
			// A missing file, after a failed download or a cleared cache, leads to the null
			// return.
			if (imgFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(imgFile
						.getPath());
				// Reloaded from UserDB so the link matches this image, not whatever loadAD has
				// fetched since.
				linkUrl = UserDB.getValue(ctx, ADContant.KEY_LINK);
				shownLinkUrl = linkUrl;
				// 汇报
				adReport.initRepot();
				return bitmap;
			}
			
		}
		return null;
	}

	public void loadSplashAD() {
		// 拉广告图片
		new Thread(new AdLoadRunnable(this)).start();
	}

	public void onClickAD() {
		// Falls back to linkUrl when no image has been shown.
		String link = shownLinkUrl != null ? shownLinkUrl : linkUrl;
		if (!StringUtils.isEmpty(link)) {
			if (!NetUtil.checkNet(ctx)) {
				// Offline taps show a toast and are not reported.
				Toast.makeText(ctx, "请检查网络", Toast.LENGTH_SHORT).show();
			} else {
				try {
					Intent it = new Intent(ctx, AdWebActivity.class);
					it.putExtra("ad_url", link);
					ctx.startActivity(it);
				} catch (Exception e) {
					// If AdWebActivity cannot be started, the link opens in the stock browser by
					// explicit class name; a failure there is not caught.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(link));
					intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
					ctx.startActivity(intent);
				}
				// report does network I/O, so it runs on its own thread; a click is reported on
				// every tap.
				new Thread(new Runnable() {
					public void run() {
						adReport.report(adReport.report_click);
					}
				}).start();
			}
		}
	}

	public void release() {
		// Unregisters the receiver; without this call it stays registered on ctx.
		adReport.release();
	}
}
