package cn.drarito.weather.controller.count;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.client.adverts.util.MD5;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherRequestDomain;
import cn.drarito.weather.util.WeatherUtilTool;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Reports impressions and clicks; a request that does not return 200 is stored through DataBackup.
 */
public final class AdsCountSender {

	// each entry of nidAndTypes is "nid|type", entries are separated by ","
	private static void backupStats(AdsCount count, Context context, String nidAndTypes,
			boolean isBackup) {
		// Example: "a|1,b|2" with isBackup false stores (a,1,...,1,0,0,0) and then
		// (b,2,...,1,1,0,0).
		String[] ar = nidAndTypes.toString().split(",");
		int len = ar.length;
		for (int i = 0; i < len; i++) {
			// split takes a regex, so the bar must be escaped; a bare "|" would split between
			// every character.
			String[] sl = ar[i].split("[|]");
			// Entries without both nid and type are skipped. If the last entry is malformed, no
			// row gets the final flags.
			if (sl.length < 2) {
				continue;
			}
			if (i != len - 1) {
				Object obj[] = { count.getAid(), sl[0], sl[1], count.getAdtype(),
						count.getCn(), 1, 0, 0, 0 };
				if (context != null) {
					saveBackup(obj, context);
				}
			} else {
				Object obj[];
				if (isBackup) {
					Object obj1[] = { count.getAid(), sl[0], sl[1], count.getAdtype(),
							count.getCn(), 1, 0, 0, 1 };
					obj = obj1;
				} else {
					Object obj1[] = { count.getAid(), sl[0], sl[1], count.getAdtype(),
							count.getCn(), 1, 1, 0, 0 };
					obj = obj1;
				}
				if (context != null) {
					saveBackup(obj, context);
				}
			}
		}
	}

	/**
	 * Static synchronized: one open, insert and close at a time across all callers.
	 */
	static private synchronized void saveBackup(Object[] data, Context context) {
		Log.d("AdsMOGO SDK", "Data Backup");

		DataBackup db = new DataBackup();
		db.open(context);
		db.insertData(data);
		db.close();
	}

	private static void sendThirdClick(AdsCount count) {
		if (count == null)
			return;
		try {
			List clickList = count.getClickList();
			if (clickList != null) {
				L.i("AdsMOGO SDK", "sendThirdClick click start size:" + clickList.size());
				for (int i = 0; i < clickList.size(); i++) {
					String url = (String) clickList.get(i);
					// The GET request is made while building this log message, so removing the log
					// line removes the request. An exception or a non-String element stops the
					// remaining URLs.
					L.i("AdsMOGO SDK", "sendThirdClick click url:" + url + " finish code:"
							+ new WeatherNetWorkHelper().getStatusCodeByGetType(url));
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "sendThirdClick e:" + e.getMessage());
		}
	}

	private static void sendThirdImp(AdsCount count) {
		if (count == null)
			return;
		try {
			List impList = count.getImpList();
			if (impList != null) {
				L.i("AdsMOGO SDK", "sendThirdImp imp start size:" + impList.size());
				for (int i = 0; i < impList.size(); i++) {
					String url = (String) impList.get(i);
					L.i("AdsMOGO SDK", "sendThirdImp imp url:" + url + " finish code:"
							+ new WeatherNetWorkHelper().getStatusCodeByGetType(url));
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "sendThirdImp e:" + e.getMessage());
		}
	}

	public final void countClick(WeatherConfigInterface configInterface, Ration ration, AdsCount count) {
		L.i("AdsMOGO SDK", "countClick start");
		if (configInterface == null) {
			return;
		}
		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = (Activity) activityReference.get();
		if (activity == null) {
			return;
		}
		WeatherConfigCenter configCenter = configInterface.getWeatherConfigCenter();
		if (configCenter == null)
			return;
		Context context = (Context) configInterface.getActivityReference().get();
		if (context == null) {
			L.e("AdsMOGO SDK", "countClick context is null,can not count click");
			return;
		}
		String secondDomain = WeatherRequestDomain.getSecondDomain();
		// A random third domain is used only when ration.thirdDomain is null or empty.
		String randomThirdDomain = (String) WeatherRequestDomain.getThirdDomains()
				.get(Math.abs(new Random().nextInt()) % WeatherRequestDomain.getThirdDomains().size());
		String clickUrlFormat = "http://imp." + secondDomain + ((ration.thirdDomain == null)
				|| (ration.thirdDomain.equals("")) ? randomThirdDomain : ration.thirdDomain) + WeatherRequestDomain.urlClick;
		String appid = configCenter.getAppid();
		String nid = ration.nid;
		int type = ration.type;
		String deviceId = GetUserInfo.getDeviceID(context);
		int adTypeCode = 1;
		// Ad type 2 maps to 1, 16 to 10, 8 to 11 and 128 to 6; any other type keeps 1.
		switch (configCenter.getAdType()) {
		case 2:
			adTypeCode = 1;
			break;
		case 16:
			adTypeCode = 10;
			break;
		case 8:
			adTypeCode = 11;
			break;
		case 128:
			adTypeCode = 6;
		}
		String source = configCenter.adsMogoConfigDataList.getCurConfigData().getSource();
		// cc falls back to "?" unless isCc is set and cc is non-empty.
		String cc = ration.isCc == true ? ration.cc : "?";
		if (TextUtils.isEmpty(cc)) {
			cc = "?";
		}
		// clickUrlFormat must consume its nine arguments in this order.
		String clickUrl = String.format(clickUrlFormat, appid, source, nid, type, adTypeCode, "0", TextUtils.isEmpty(ration.tag) ? "0" : ration.tag, cc,
				deviceId);
		L.i("AdsMOGO SDK", "clickUrl:" + clickUrl);
		// Signed over the same values that are in the URL, lowercased, plus a fixed suffix; sent
		// as header "c".
		String signature = WeatherUtilTool
				.convertToHex((source + appid + nid + type + adTypeCode + deviceId).toLowerCase() + "YOUR_SIGN_SALT");
		HashMap headers = new HashMap();
		headers.put("c", signature);
		int statusCode = new WeatherNetWorkHelper().getStatusCodeByGetType(clickUrl, headers);
		L.i("AdsMOGO SDK", "countClick finish code-->" + statusCode);
		if (statusCode != 200) {
			// Column order differs from impression rows: source takes the slot where those put the
			// country code, and the 1 sits in the eighth slot instead of the sixth.
			Object[] backupData = { appid, nid, type, adTypeCode, source, 0, 0, 1, 0 };
			if (context != null) {
				saveBackup(backupData, context);
			}
		}
		// Third-party click URLs are sent whatever the status code.
		sendThirdClick(count);
		if (count != null)
			try {
				// s2s is sent only when sid, key and type are all set; it uses getThirdDomain, not
				// the random choice.
				if ((count.getS2sSid() != null) && (count.getS2sKey() != null)
						&& (count.getS2sType() != null)) {
					String s2sClickUrl = String.format("http://api2.%s%s/clk/%s/%s/%s/%s",
						WeatherRequestDomain.getSecondDomain(), WeatherRequestDomain.getThirdDomain(),
							Integer.valueOf(325), count.getAid(),
							count.getS2sSid(), count.getS2sType());
					L.v("AdsMOGO SDK", "s2s click url:" + s2sClickUrl);
					HashMap s2sHeaders = new HashMap();
					s2sHeaders.put("AuthKey", "mogo_sdk");
					// The signature takes type before sid, the reverse of the URL order, and ends
					// with the MAC id.
					s2sHeaders.put("Signature",
							MD5.MD5Encode("325" + count.getAid() + count.getS2sType()
							+ count.getS2sSid() + count.getS2sKey() + count
									.getMacid()));
					L.v("AdsMOGO SDK", "s2s send StatusCode:"
							+ new WeatherNetWorkHelper().getStatusCodeByGetType(s2sClickUrl, s2sHeaders));
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "sendS2sClick e:" + e.getMessage());
			}
	}

	public final void countRib(AdsCount count, Context context) {
		L.i("AdsMOGO SDK", "countRIB start");
		String nidAndTypes = null;
		if (count != null) {
			StringBuffer buffer = new StringBuffer();
			HashMap nidAndTypeMap = count.getNidAndType();
			boolean first = true;
			// Empty values are skipped; the rest are joined with "," in map order.
			for (Object key : nidAndTypeMap.keySet()) {
				String value = (String) nidAndTypeMap.get(key);
				if (TextUtils.isEmpty(value)) {
					continue;
				}
				if (first) {
					buffer.append(value);
					first = false;
				} else {
					buffer.append("," + value);
				}
			}
			nidAndTypes = buffer.toString();
		}
		// Also covers a null count, which keeps every later count dereference reached only with a
		// non-null count.
		if (TextUtils.isEmpty(nidAndTypes)) {
			L.w("AdsMOGO SDK", "countRIB nidAndTypes is null");
			return;
		}
		String secondDomain = WeatherRequestDomain.getSecondDomain();
		String randomThirdDomain = (String) WeatherRequestDomain.getThirdDomains()
				.get(Math.abs(new Random().nextInt()) % WeatherRequestDomain.getThirdDomains().size());
		// Only a null thirdDomain falls back to the random one. "|" becomes "_" (e.g. "a|1,b|2"
		// gives "a_1,b_2") and the whole URL is lowercased.
		String urlRIB = String
				.format("http://imp." + secondDomain + ((count.getThirdDomain() == null) ? randomThirdDomain : count.getThirdDomain())
						+ WeatherRequestDomain.urlStat, count.getAid(),
						count.getCn(), count.getAdtype(),
				nidAndTypes.replace("|", "_"), count.getBk(), count.getUuid())
				.toLowerCase();
		L.i("AdsMOGO SDK", "RIBUrl" + urlRIB);
		// The signature must use the same "_" form and lowercasing as the URL; sent as header
		// "mogostat".
		String signature = WeatherUtilTool
				.convertToHex(("325" + count.getAid() + count.getCn() + count.getAdtype()
						+ nidAndTypes.replace("|", "_") + count.getUuid()).toLowerCase()
								+ "YOUR_SIGN_SALT");
		HashMap headers = new HashMap();
		headers.put("mogostat", signature);
		int statusCode = new WeatherNetWorkHelper().getStatusCodeByGetType(urlRIB, headers);
		L.i("AdsMOGO SDK", "countRIB finish code-->" + statusCode);
		// Third-party impressions go only on a first send (bk 0), never on a resend.
		if (count.getBk() == 0) {
			sendThirdImp(count);
		}
		// A failed first send is backed up as a normal row; a failed resend is backed up with the
		// backup flag in the last slot.
		if (statusCode != 200) {
			if (count.getBk() == 0) {
				backupStats(count, context, nidAndTypes, false);
			} else {
				backupStats(count, context, nidAndTypes, true);
			}
		}
	}
}
