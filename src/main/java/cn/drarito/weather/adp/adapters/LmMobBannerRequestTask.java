/*
 * A Runnable that fetches one banner ad. It builds a request URL from device and adapter fields,
 * then performs an HTTP GET and checks both the HTTP status and the JSON statuscode. Next it lets
 * the adapter parse the body, builds HTML for the ad and posts it to the adapter's handler for
 * display. Failures along the way are reported through notifyResult(false, null).
 */
package cn.drarito.weather.adp.adapters;

import android.os.Handler;
import android.text.TextUtils;

import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class LmMobBannerRequestTask implements Runnable {
	
	private LXmXMXoXbAPIAdapter adapter;
	
	private Ration ration;
	
	public LmMobBannerRequestTask(LXmXMXoXbAPIAdapter adapter, Ration ration){
		
		this.adapter = adapter;
		
		this.ration = ration;
	}

	public final void run() {
		
		// Without an activity no user or package info can be read, so the task stops without
		// notifying the adapter.
		if(adapter.activity ==null){
			L.e("AdsMOGO SDK", "Request LmMob activity=null");
			return;
		}
		
		String reqUrl = null;
		try {
			
			String sess = LXmXMXoXbAPIAdapter.getDeviceUserAgent();
			String uin = GetUserInfo.getLmMobUID(adapter.activity);
			String u_package = GetUserInfo.getPackageName(adapter.activity);
			double latitude = 0.0d;
			reqUrl = String.format(LXmXMXoXbAPIAdapter.adUrlFormat,  "partner@adplatform.example", ration.key, u_package, uin, latitude, adapter.adType, sess, adapter.adWidth, adapter.adHeight);
			
		} catch (Exception e) {
			L.e("AdsMOGO SDK","LmMob parse JSON or Stringformat err :" + e);
			// If building the URL fails, reqUrl stays null, so the request block below is skipped
			// and this is the only failure reported.
			adapter.notifyResult(false, null);
		}
		
		HttpClient httpClient = null;
		try {
			
			HttpParams hp = new BasicHttpParams();
			
			// The same timeout limits both connecting and waiting for data.
			HttpConnectionParams.setConnectionTimeout(hp, LXmXMXoXbAPIAdapter.TIMEOUT_TIME);
			
			HttpConnectionParams.setSoTimeout(hp, LXmXMXoXbAPIAdapter.TIMEOUT_TIME);
			
			httpClient = new DefaultHttpClient(hp);
			
			if (!TextUtils.isEmpty(reqUrl)) {
				
				HttpGet httpGet = new HttpGet(reqUrl);
				
				HttpResponse response = httpClient.execute(httpGet);
				
				if (response.getStatusLine().getStatusCode() == 200) {
					
					String htmlStr = EntityUtils.toString(response.getEntity());
					
					JSONObject jsonadobj = new JSONObject(htmlStr);
					
					// A 200 HTTP reply can still carry a failure status in its JSON body.
					if(jsonadobj.getInt("statuscode")!=200){
						L.e("AdsMOGO SDK", "LmMob request statuscode:"+jsonadobj.getInt("statuscode"));
						adapter.notifyResult(false, null);
					}else{
						LXmXMXoXbAPIAdapter.parseResponse(this.adapter, htmlStr);
						Handler handler = this.adapter.configInterface.getHandler();
						// Nothing is posted unless both a handler and a parsed response exist.
						if(handler!=null&&this.adapter.adResponse!=null){
							// Header shared by all ad types; an unknown type leaves just this
							// header, which is still posted.
							String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
							switch(this.adapter.adResponse.getType()){//标识广告类型:2图片广告，3文字广告，8为全屏图
								case 8:
									// URLs and text are HTML-escaped before going into attributes
									// and markup.
									html += String.format("<a href='%s'><img width='%s' height='%s' src='%s'></img></a>",TextUtils.htmlEncode(this.adapter.adResponse.getClickurl()),"100%","100%",TextUtils.htmlEncode(this.adapter.adResponse.getImgurl()));
									break;
								case 3://320*50
									html += String.format("<a href='%s'><div style='width:320px;height:50px;'><p style='line-height:50px;text-align:center'>%s</p></div></a>",TextUtils.htmlEncode(this.adapter.adResponse.getClickurl()),TextUtils.htmlEncode(this.adapter.adResponse.getTxt()));
									break;
								case 2://320*50
									html += String.format("<a href='%s'><img width='320' height='50' src='%s'></img></a>",TextUtils.htmlEncode(this.adapter.adResponse.getClickurl()),TextUtils.htmlEncode(this.adapter.adResponse.getImgurl()));
									break;
								default:
									break;
							}
							// Loading the HTML runs on the handler's thread, not the one running
							// this task.
							handler.post(new LmMobHtmlTask(this.adapter,html));
						}
					}
					
				} else {
					
					L.e("AdsMOGO SDK", "LmMob request StatusCode:"+response.getStatusLine().getStatusCode());
					adapter.notifyResult(false, null);
				}
			}
			
		} catch (Exception exception) {
			
			adapter.notifyResult(false, null);
			L.e("AdsMOGO SDK", "LmMob request err:"+exception);
		} finally {
			if (httpClient != null) {
				// Shutting the connection manager down releases connections whether the request
				// succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
