/*
 * Requests a banner ad for config ad type 2 and renders the returned HTML in a WebView. handle()
 * stores the activity, starts a timeout, builds a URL-encoded user agent and a density-scaled
 * 320x50 size, then schedules MobFoxFetchRunnable. parseXml() turns the XML reply into an
 * MXoXbXFXoXx model holding the type, HTML, click type and click URL. loadAdHtml() displays the
 * HTML. sendResult() stops the timer and reports once to the listener before clearing it.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.MXoXbXFXoXx;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherScreenCalc;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MobFoxBannerApiAdapter extends WeatherAdapter {
	/**
	 * Template with ten %s slots; the two after v= are adjacent, so their values are joined with
	 * no separator.
	 */
	String requestUrlFormat = "http://my.mobfox.com"
                        +"/request.php?rt=api&s=%s&u=%s&i=%s&m=%s&c_mraid=%s&o=%s&v=%s%s&adspace.width=%s&adspace.height=%s";	
	WeatherConfigCenter configCenter;
	WeatherConfigInterface configInterface;
	MXoXbXFXoXx response;
	WebView webView;
	String userAgent;
	private double adWidth,adHeight;
	private double density;
	Activity activity;
	public MobFoxBannerApiAdapter(WeatherConfigInterface adsMoGoConfigInterface,
			Ration ration) {
		super(adsMoGoConfigInterface, ration);
		L.i("AdsMOGO SDK", "start Mobfox api");
	}
		
	// returns null on an error element or a parse failure
	public static MXoXbXFXoXx parseXml(String str){
		// Stays null unless the document reaches its end without an error element.
		MXoXbXFXoXx result = null;
		MXoXbXFXoXx info = null;
		try{
			L.v("AdsMOGO SDK", "MobFox parsesXml:"+str);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser pullParser = factory.newPullParser();
			// A null input throws here, and the catch makes the method return null.
			pullParser.setInput(new ByteArrayInputStream(str.getBytes()), "UTF-8");
			L.i("AdsMOGO SDK", "PullParseXML start");
			int event = pullParser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				switch(event){
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();
					if("error".equals(name)){
						L.e("AdsMOGO SDK", "mobfox err:" + pullParser.nextText());
						return result;
					}
					// A request element starts a new model, typed by its first attribute; a later
					// request element replaces the earlier one.
					if("request".equals(name)){
						info = new MXoXbXFXoXx();
						info.setType(pullParser.getAttributeValue(0));
					}else if("htmlString".equals(name)){
						// Child text is kept only once a request element has been seen; earlier
						// tags are ignored.
						if(info!=null)
							info.setHtmlString(pullParser.nextText());
					}else if("clicktype".equals(name)){
						if(info!=null)
							info.setClicktype(pullParser.nextText());
					}else if("clickurl".equals(name)){
						if(info!=null)
							info.setClickurl(pullParser.nextText());
					}
					break;
				default:
					break;
				}
				event = pullParser.next();
			} 
			L.i("AdsMOGO SDK", "PullParseXML end");
			// With no request element, info is still null and so is the result.
			result = info;
		}catch(Exception e){
			L.e("AdsMOGO SDK", "mobfox pullparsexml err:"+e);
		}
		return result;
	}

	void loadAdHtml(String html){
		// Without an activity it returns without building a view or reporting any result.
		if(activity == null)
			return;
		L.d("AdsMOGO SDK", "Serving LmMob type: banner");
		webView = new WebView(activity);
		webView.setBackgroundColor(2);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new MobFoxWebViewClient(this, (byte) 0));
	}

	final void sendResult(boolean flag, final ViewGroup view){
		// The timer is stopped before the checks, so even a report that is skipped cancels the
		// timeout.
		shoutdownTimer();
		if(activity == null || activity.isFinishing())
			return;
		if(adsMogoCoreListener==null)
			return;
		if (!flag) {
			adsMogoCoreListener.requestAdFail(view);
		} else {
			adsMogoCoreListener.requestAdSuccess(view, 90, (int)adWidth, (int)adHeight);
		}
		// Clearing the listener makes the report one-shot; a later timeout or failure call does
		// nothing.
		adsMogoCoreListener = null;
	}
	
	private static String urlEncode(String oldstr) {
		String newstr = oldstr;
		try {
			newstr = URLEncoder.encode(oldstr, "utf-8");
		} catch (UnsupportedEncodingException e) {}
		return newstr;
	}

	final void reportClick(){
		WeatherCore core = (WeatherCore)adsMogoCoreReference.get();
		if(core!=null){
			core.countClick(getRation());
		}
	}

	@Override
	public void clearCache() {
		if(webView!=null){
			webView = null;
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
	}

	@Override
	public void handle() {
		configInterface = (WeatherConfigInterface) adsMogoConfigInterfaceReference
				.get();
		if (configInterface == null)
			return;
		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null)
			return;
		activity = (Activity) activityReference.get();
		if (activity == null)
			return;
		WeatherScheduler scheduler = configInterface.getScheduler();
		if (scheduler == null)
			return;
		configCenter = this.configInterface.getWeatherConfigCenter();
		if(configCenter == null)
			return;
		if (configCenter.getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendResult(false, null);
		} else {
			startTimer(TIMEOUT_TIME+8*1000);
			// A throwaway WebView supplies the user agent, which is URL-encoded for the query
			// string.
			userAgent = urlEncode(new WebView(activity).getSettings().getUserAgentString());
			density = WeatherScreenCalc.getDensity(activity);
			// Height and width are the 50 and 320 banner dimensions converted with the device
			// density.
			adHeight = WeatherScreenCalc.convertToScreenPixels(50, density);
			adWidth = WeatherScreenCalc.convertToScreenPixels(320,density);
			// The task is scheduled with zero delay.
			boolean isSchedule = scheduler.schedule(new MobFoxFetchRunnable(this), 0L, TimeUnit.SECONDS);
			if(isSchedule){
				sendResult(false,null);
			}
		}
	}

	@Override
	public void onPageComplete() {
		// A finished page load is counted as a click.
		reportClick();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "mobfox time out");
		// Reports a failure with whatever WebView exists, which may be null.
		sendResult(false, webView);
	}
}
