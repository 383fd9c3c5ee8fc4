/*
 * Receives the calls that a landing page's JavaScript makes into the SDK and carries them out
 * against the owning WeatherWebView. It adds bookmarks, calendar events and pictures, opens URLs
 * and videos in other apps, toggles the sensor and blow detection, and forwards share signals to
 * adWebView. Several callbacks are empty. Slow work goes to threads, and readiness signals go to
 * the web view's messageHandler as message 1 for supports and message 2 for loadsdkinfo.
 */
package cn.drarito.weather.adview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import cn.drarito.weather.ycm.android.ads.base.RecordThread;
import cn.drarito.weather.ycm.android.ads.listener.AdWebOldSdkListener;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;
import cn.drarito.weather.ycm.android.ads.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class JsBridgeListener implements AdWebOldSdkListener {

	final WeatherWebView webView;

	JsBridgeListener(WeatherWebView webView) {
		this.webView = webView;
	}

	// Returns the response body of a GET request, or null unless the status is 200
	static InputStream openGetStream(String url) throws IOException {
		// A new client is built for each call, and its connection manager is shut down in finally,
		// so every request opens and closes its own connection.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet(url);
			get.addHeader("Connection", "close");
			HttpResponse response = client.execute(get);
			// The entity is read fully into memory before shutdown, so the returned stream stays
			// readable after the connection closes. Any status other than 200 yields null rather
			// than an exception.
			return response.getStatusLine().getStatusCode() == 200 ? new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity())) : null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public final void actevt(String json) {
	}

	@Override
	public final void adClick(String json) {
	}

	@Override
	public final void addbookmark(String json) {
		 webView.startDownload(json);
	}

	@Override
	public final void addcalendar(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String summary = Utils.getJsonValue(jsonObject, "summary");
			String desc = Utils.getJsonValue(jsonObject, "description");
			String loction = Utils.getJsonValue(jsonObject, "location");
			String start = Utils.getJsonValue(jsonObject, "start");
			String end = Utils.getJsonValue(jsonObject, "end");
			String allday = Utils.getJsonValue(jsonObject, "allday");
			// buff collects the RRULE recurrence string. It stays empty when there is no
			// recurrence object or when the frequency is none of the four handled values.
			StringBuffer buff = new StringBuffer();
			try {
				// A missing recurrence object makes getJSONObject throw JSONException, which the
				// inner catch absorbs; the event is still created, without a rule.
				JSONObject recurrenceJson = jsonObject
						.getJSONObject("recurrence");
				String frequency = Utils.getJsonValue(recurrenceJson,
						"frequency");
				String byday = Utils
						.getJsonValue(recurrenceJson, "daysInWeek");
				String bymonthday = Utils.getJsonValue(recurrenceJson,
						"daysInMonth");
				String bymonth = Utils.getJsonValue(recurrenceJson,
						"monthsInYear");
				String interval = Utils.getJsonValue(recurrenceJson, "interval");
				String until = Utils.getJsonValue(recurrenceJson, "expires");
				// Spaces become T, colons and dashes are dropped and Z is appended, so text shaped
				// like yyyy-MM-dd HH:mm:ss ends up shaped like yyyyMMddTHHmmssZ.
				until = until.replaceAll(" ", "T").replaceAll(":", "")
						.replaceAll("-", "");
				until += "Z";
				if (frequency.toLowerCase().equalsIgnoreCase("daily")) {
					buff.append("FREQ=DAILY;INTERVAL=" + interval + ";UNTIL="
							+ until);
				} else if (frequency.toLowerCase().equalsIgnoreCase("weekly")) {
					buff.append("FREQ=WEEKLY;");
					String bydayString = "BYDAY=" + byday + ";";
					// Weekday numbers 1 to 7 map to MO through SU by plain text replacement, so a
					// daysInWeek of "1,3" gives BYDAY=MO,WE;.
					bydayString = bydayString.replace("1", "MO");
					bydayString = bydayString.replace("2", "TU");
					bydayString = bydayString.replace("3", "WE");
					bydayString = bydayString.replace("4", "TH");
					bydayString = bydayString.replace("5", "FR");
					bydayString = bydayString.replace("6", "SA");
					bydayString = bydayString.replace("7", "SU");
					buff.append(bydayString);
					buff.append("INTERVAL=" + interval + ";UNTIL=" + until);
				} else if (frequency.toLowerCase().equalsIgnoreCase("monthly")) {
					buff.append("FREQ=MONTHLY;");
					String bydaymonth = "BYMONTHDAY=" + bymonthday + ";";
					buff.append(bydaymonth);
					buff.append("INTERVAL=" + interval + ";UNTIL=" + until);
				} else if (frequency.toLowerCase().equalsIgnoreCase("yearly")) {
					buff.append("FREQ=YEARLY;");
					String monthyear = "BYMONTH=" + bymonth + ";";
					buff.append(monthyear);
					buff.append("INTERVAL=" + interval + ";UNTIL=" + until);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 开始时间
			long beginTime = new Date().getTime();
			// 结束时间
			long endTime = new Date().getTime();
			// Both dates are parsed before either time is assigned, so if either fails to parse,
			// both begin and end stay at the current time.
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date sdate = simpleDateFormat.parse(start);
				Date edate = simpleDateFormat.parse(end);
				GregorianCalendar cal = new GregorianCalendar();
				cal.setTime(sdate);
				beginTime = cal.getTimeInMillis();
				cal = new GregorianCalendar();
				cal.setTime(edate);
				endTime = cal.getTimeInMillis();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any value other than a case-insensitive "true" counts as not all-day.
			boolean isAllDay = Boolean.parseBoolean(allday);
			Intent intent = null;
			// ACTION_INSERT is used from API level 14; older levels fall back to ACTION_EDIT with
			// the same event MIME type.
			if (Build.VERSION.SDK_INT >= 14) {
				intent = new Intent(Intent.ACTION_INSERT);
			} else {
				intent = new Intent(Intent.ACTION_EDIT);
			}
			intent.setType("vnd.android.cursor.item/event")
					.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
							beginTime)
					.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
					.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, isAllDay)
					.putExtra(Events.TITLE, summary)
					.putExtra(Events.DESCRIPTION, desc)
					.putExtra(Events.EVENT_LOCATION, loction)
					.putExtra("rrule", buff.toString());
			// Only JSONException is caught around this method, so a failure raised by
			// startActivity propagates to the caller.
			webView.startActivity(intent);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void addpicture(String json) {
		// The lock guards only creating and starting the named PictureSaver thread; the picture
		// itself is stored on that thread.
		synchronized (this) {
			Thread storePictureThread = new PictureSaver(this, json);
			storePictureThread.setName("[JavascriptInterface] storePicture");
			storePictureThread.start();
		}
	}

	@Override
	public final void closesensor() {
		LogUtil.addLog("browserView closeSensor");
		// This dereferences adWebView directly, as opensensor, setShareContent and share also do,
		// so adWebView must already be set.
		webView.adWebView.closeSensor();
	}

	@Override
	public final void closeweb(String json) {
	}

	@Override
	public final void endblow() {
		LogUtil.addLog("browserView endblow");
		// Stopping and clearing recordThread lets a later startblow build a fresh one.
		if (webView.recordThread != null) {
			webView.recordThread.stopBlow();
			webView.recordThread = null;
		}
	}

	@Override
	public final void loadsdkinfo(String json) {
		LogUtil.addLog("browserView loadsdkinfo");
		if (webView.adWebView != null) {
			// The static adEntity is handed to the ad web view before messageHandler receives
			// message 2.
			webView.adWebView.setmData(WeatherWebView.adEntity);
		}
		if (webView.messageHandler != null) {
			webView.messageHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public final void openbysystem(String json) {
		try {
			JSONObject js = new JSONObject(json);
			// getString throws JSONException when url is absent, and in that case nothing is
			// opened.
			String url = js.getString("url");
			Intent webIntent = new Intent();
			webIntent.setAction("android.intent.action.VIEW");
			Uri mUrl = Uri.parse(url);
			webIntent.setData(mUrl);
			webView.startActivity(webIntent);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void opensensor() {
		LogUtil.addLog("browserView openSensor");
		webView.adWebView.openSensor();
	}

	@Override
	public final void openvideo(String json) {
		// The argument is a URL-encoded video address, not JSON. It is decoded as UTF-8 and
		// offered in a new task to any player for video/mp4.
		if (json.length() > 0) {
			try {
				Intent videoIntent = new Intent("android.intent.action.VIEW");
				videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.parse(URLDecoder.decode(json, "utf-8"));
				videoIntent.setDataAndType(uri, "video/mp4");
				webView.startActivity(videoIntent);
			} catch (Exception ex) {
				// openVideo播放视频
				LogUtil.addErrorLog("播放video错误");
			}
		}
	}

	@Override
	public final void openweb(String json) {
	}

	@Override
	public final void setShareContent(String json) {
		webView.adWebView.onShareInit();
	}

	@Override
	public final void share(String json) {
		webView.adWebView.onShareClicked();
	}

	@Override
	public final void startblow() {
		LogUtil.addLog("browserView startblow");
		if (webView.recordThread == null) {
			// The RecordThread is created lazily and reused across startblow calls until endblow
			// clears it; its results return through a RecordHandler bound to this listener.
			webView.recordThread = new RecordThread(new RecordHandler(this));
		}
		webView.recordThread.startBlow();
	}

	@Override
	public final void supports() {
		LogUtil.addLog("browserView support");
		if (webView.messageHandler != null) {
			webView.messageHandler.sendEmptyMessage(1);
		}
	}

}
