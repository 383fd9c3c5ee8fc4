/*
 * Sends an event report for AXdXuXuAdapter. The form fields from buildEventParams for the given
 * event type are POSTed, UTF-8 encoded, to the adapter's eventUrl, and the JSON reply is checked
 * for result "0". Outcomes are only logged; nothing is returned or retried. ClickWebViewClient
 * schedules it with type "1" after a page loads and "2" on a click.
 */
package cn.drarito.weather.adp.adapters;

import android.text.TextUtils;

import cn.drarito.weather.util.L;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 上报事件的 Task
 * 
 */
final class EventReportTask implements Runnable {

	private AXdXuXuAdapter adapter;
	private String eventType;

	public EventReportTask(AXdXuXuAdapter adapter, String eventType) {
		this.adapter = adapter;
		this.eventType = eventType;
	}

	@Override
	public void run() {
		BasicHttpParams bashttpparams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(bashttpparams,
				AXdXuXuAdapter.TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(bashttpparams,
				AXdXuXuAdapter.TIMEOUT_TIME);
		HttpClient httpclient = new DefaultHttpClient(bashttpparams);
		// With no event URL, no request is made.
		if (TextUtils.isEmpty(adapter.eventUrl)) {
			L.w("AdsMOGO SDK", " request Fail at URl err:" + adapter.eventUrl);
		} else {
			HttpPost httppost = new HttpPost(adapter.eventUrl);
			// The parameters are built before the try block, so an exception while building them
			// is not caught here.
			ArrayList<NameValuePair> arraylist = AXdXuXuAdapter.buildEventParams(this.adapter, eventType);

			try {
				httppost.setEntity(new UrlEncodedFormEntity(arraylist, "UTF-8"));
				HttpResponse httpresponse = httpclient.execute(httppost);
				// Only status 200 leads to parsing the body; any other status is logged and ends
				// the report.
				if (httpresponse.getStatusLine().getStatusCode() == 200) {
					L.v("AdsMOGO SDK", "aXdXuXu send evttype：" + eventType + " ,StatusCode: 200");
					String respStr = EntityUtils.toString(httpresponse.getEntity());

					if (TextUtils.isEmpty(respStr)) {
						L.e("AdsMOGO SDK", "aXdXuXu send  evttype："
								+ eventType + ",return null");
					} else {
						JSONObject jsonobject1 = new JSONObject(respStr);
						// A reply without a result field, or with a null one, ends silently.
						// {"result":"0"} counts as accepted, and any other value, such as "1", as
						// rejected.
						if (!jsonobject1.isNull("result")) {
							if (jsonobject1.getString("result").equals("0")) {
								L.v("AdsMOGO SDK", "aXdXuXu send  evttype："
										+ eventType + ", return ok");
							} else {
								L.e("AdsMOGO SDK", "aXdXuXu send  evttype："
										+ eventType + ", return no");
							}
						}
					}
				} else {
					L.e("AdsMOGO SDK", "aXdXuXu send  evttype：" + eventType
							+ ", not 200");
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "aXdXuXu send  evttype：" + eventType
						+ ", err:" + e);
			} finally {
				// The connection manager is shut down after every attempted send, whether it
				// succeeded or failed.
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

}
