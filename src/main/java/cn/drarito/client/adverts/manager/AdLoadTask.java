/*
 * Requests an ad list over HTTP, parses its XML into AdvertsInfo objects on a pool thread, and
 * hands the list to the callback. The task is also a Handler, so run ends with sendEmptyMessage,
 * and handleMessage delivers the result on the thread that built the task. One constructor builds
 * the query from ADManager's settings, and the other reuses an info's url for subclasses. A failed
 * request or parse leaves an empty list.
 */
package cn.drarito.client.adverts.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import cn.drarito.client.adverts.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdLoadTask extends Handler implements Runnable {
	protected IAdvertsLoadCallback callback;
	protected String url;
	/**
	 * Starts empty and is replaced by the parsed list. After a failure, run leaves it cleared, so
	 * the callback gets an empty list.
	 */
	protected List infoList;

	public AdLoadTask(Context ctx, AdvertsInfo info, IAdvertsLoadCallback callback) {
		this.callback = callback;
		this.url = info.getUrl();
		init();
	}

	/**
	 * Adds mid, dtype and uid, then each attach pair, to the root URL through construstUrl, in
	 * that order.
	 */
	public AdLoadTask(Context ctx, IAdvertsLoadCallback callback, int dtype, String mid) {
		String url = StringUtil.construstUrl(ADManager.getInstens()
				.getRootUrl(), "mid", mid);

		url = StringUtil.construstUrl(url, "dtype", String.valueOf(dtype));
		url = StringUtil.construstUrl(url, "uid", ADManager.getInstens()
				.getUid(ctx));

		Map map = ADManager.getInstens().getAttachParm();

		if (map != null) {
			Set set = map.keySet();
			for (Iterator it = set.iterator(); it.hasNext();) {
				String key = (String) it.next();
				String value = (String) map.get(key);
				if ((StringUtil.isEmpty(key)) || (StringUtil.isEmpty(value)))
					continue;
				url = StringUtil.construstUrl(url, key, value);
			}
		}

		this.url = url;
		this.callback = callback;
		init();
	}

	/**
	 * Both constructors end here, so a task always has a callback and a non-empty url.
	 */
	private void init() {
		if ((this.callback == null) || (StringUtil.isEmpty(this.url))) {
			throw new NullPointerException();
		}

		this.infoList = new ArrayList();
	}

	protected List buildInfo(String url) throws IOException, XmlPullParserException {
		List list = null;

		if (!StringUtil.isEmpty(url)) {
			XmlPullParser parser = Xml.newPullParser();
			list = new ArrayList();

			// Lid, LogUrl and the tag size are kept across entries and copied into each
			// MediaPlayerData when it opens, so they must come before it in the XML to apply to
			// it.
			int maaWidth = 0;
			int maaHeight = 0;

			String lurl = null;
			AdvertsInfo info = null;
			int lid = 0;
			InputStream is = null;
			try {
				is = request(url);

				parser.setInput(is, "UTF-8");

				// XmlPullParser event codes: 1 ends the document, 2 opens a tag and 3 closes one.
				for (int type = parser.getEventType(); type != 1; type = parser
						.next())
					switch (type) {
					case 0:
					case 1:
					default:
						break;
					case 2:
						if ("MediaPlayerData".equals(parser.getName())) {
							info = new AdvertsInfo();
							info.setUrl(url);
							info.setLid(lid);
							info.setLogUrl(lurl);

							info.setPicWidth(maaWidth);
							info.setPicHeight(maaHeight);
						} else if ("AdType".equals(parser.getName())) {
							// Numeric fields go through Integer parsing, so text that is not a
							// number throws and aborts the whole parse.
							info.setType(Integer.parseInt(parser.nextText()));
						} else if ("Lid".equals(parser.getName())) {
							lid = Integer.parseInt(parser.nextText());
						} else if ("Aid".equals(parser.getName())) {
							info.setAid(Integer.parseInt(parser.nextText()));
						} else if ("LogUrl".equals(parser.getName())) {
							lurl = parser.nextText();
						} else if ("LinkUrl".equals(parser.getName())) {
							info.setLinkUrl(parser.nextText());
						} else if ("Content".equals(parser.getName())) {
							info.setText(parser.nextText());
						} else if ("MaterialPath".equals(parser.getName())) {
							info.setImageUrl(parser.nextText());
						} else if ("AdTagWidth".equals(parser.getName())) {
							maaWidth = Integer.valueOf(parser.nextText())
									.intValue();
						} else if ("AdTagHeight".equals(parser.getName())) {
							maaHeight = Integer.valueOf(parser.nextText())
									.intValue();
						} else if ("MaterialTime".equals(parser.getName())) {
							info.setAnimTime(Integer
									.valueOf(parser.nextText()).intValue());
						}
						break;
					// An entry joins the list only when its closing tag is seen.
					case 3:
						if (("MediaPlayerData".equals(parser.getName()))
								&& (info != null))
							list.add(info);
						break;
					}
			} finally {
				if (is != null)
					try {
						is.close();
					} catch (Exception ex) {
					}
			}
		}
		return list;
	}

	public void handleMessage(Message msg) {
		if (this.callback != null)
			this.callback.onAdvertsLoad(this.infoList);
	}

	/**
	 * Waits at most 5 s to connect and 10 s per read, and a status other than 200 throws with the
	 * code as the message. On success the caller must close the stream; on failure the stream is
	 * closed and the connection dropped before rethrowing.
	 */
	protected InputStream request(String url) throws IOException {
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			URL murl = new URL(url);
			conn = (HttpURLConnection) murl.openConnection();

			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			conn.connect();

			is = conn.getInputStream();

			int code = conn.getResponseCode();
			if (code != 200) {
				throw new RuntimeException(String.valueOf(code));
			}
			return is;
		} catch (Exception ex) {
			if (is != null)
				try {
					is.close();
				} catch (Exception e) {
				}
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
				}
			}
			throw ex;
		}
	}

	public void run() {
		try {
			this.infoList.clear();
			this.infoList = buildInfo(this.url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		sendEmptyMessage(0);
	}
}
