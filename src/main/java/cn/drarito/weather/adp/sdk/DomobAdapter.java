/*
 * Banner adapter for ad type 2. It reads a publisher id and a placement id from the ration key as
 * JSON, maps the configured size to a size string, builds a DomobAdView and applies gender, birth
 * date and postal code targeting before the request. Load, impression and dismissal are reported
 * by calling the view's private methods by name through reflection. Results reach the core
 * listener through sendResult, which stops the timer and clears the listener after the first
 * report. sendResult is package-private, and a DomobBannerListener receives this adapter.
 */
package cn.drarito.weather.adp.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.domob.android.ads.DomobAdView;
import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.Gender;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherTargeting;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONObject;

public class DomobAdapter extends WeatherAdapter {
	DomobAdView adView;

	private WeatherConfigInterface adsMogoConfigInterface;
	private WeatherConfigCenter configCenter;
	private String PublisherID;
	private String PlacementId;
	// Calls the ad object's no-argument reporting method by name via reflection
	private  void doDomobAdReport(Object obj, String methodName){
    	try {	        	
        	// Only methods declared on the object's own class are found, not inherited ones; any
        	// lookup or call failure is ignored, so a missing method has no effect.
        	Method m = obj.getClass().getDeclaredMethod(methodName, new Class[]{});
        	m.setAccessible(true);
        	m.invoke(obj, new Object[]{});
		} catch (Exception e) {
		}
    }
	private void domobAdDismiss(Object obj){
		doDomobAdReport(obj, "domobAdDismiss");
	}
	private void domobAdImpression(Object obj){
		doDomobAdReport(obj, "domobAdImpression");
	}
	private void domobAdLoad(Object obj){
		doDomobAdReport(obj, "domobAdLoad");
		
	}
	Activity activity;
	public DomobAdapter(WeatherConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	/**
	 * On success the listener gets 29 and two -2 values, and the impression is then reported on
	 * the view. Once the activity is finishing nothing is reported, but the timer is still
	 * stopped.
	 */
	final void sendResult(boolean success,ViewGroup adView){
    	shoutdownTimer();
	    if(activity == null || activity.isFinishing()){
    		return;
    	}
	    if(adsMogoCoreListener != null){
	    	if(success == false){
	    		adsMogoCoreListener.requestAdFail(adView);
	    	}else{
	    		adsMogoCoreListener.requestAdSuccess(adView, 29, -2, -2);
	    		domobAdImpression(adView);
	    	}
	    	adsMogoCoreListener = null;
	    }
    }
	
	@Override
	public void clearCache() {
		if(adView != null){
			// The dismissal report runs before the reference is dropped.
			domobAdDismiss(adView);
			adView = null;
		}
		super.clearCache();
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "Domob Finished");
	}

	@Override
	public void handle() {
		try{
			adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
	    	if(adsMogoConfigInterface == null){
	    		return;
	    	}
	    	WeakReference<Activity> refActivity = adsMogoConfigInterface.getActivityReference();
	    	if(refActivity == null){
	    		return;
	    	}
	    	activity = refActivity.get();
	    	if(activity == null){
	    		return;
	    	}
	    	configCenter = adsMogoConfigInterface.getWeatherConfigCenter();
	    	if(configCenter == null){
	    		return;
	    	}
	    	// The key must be a JSON object such as {"PublisherId":"p","PlacementId":"q"}; a
	    	// missing field throws and ends in the catch below as a failure.
	    	JSONObject data = new JSONObject(getRation().key);
	    	PublisherID = data.getString("PublisherId");
	    	PlacementId = data.getString("PlacementId");
	    	switch(configCenter.getAdType()){
            case 2:
					startTimer();
					// Size 0 gives 320x50; size 1 gives 320x50 only when other sizes are allowed
					// and fails otherwise; size 2 gives 728x90; size 3 and any other value keep
					// FLEXIBLE_BANNER.
					String adSize = "FLEXIBLE_BANNER";
					
					if(configCenter.getAdSize() == 0){
						adSize = "320x50";
					}else if(configCenter.getAdSize() == 1){
						if(!adsMogoConfigInterface.getIsOtherSizes()){
							sendResult(false,adView);
							// Returns before any new view is created for this request.
							return;
						}else{
							adSize = "320x50";
						}
					}else if(configCenter.getAdSize() == 2){
						adSize = "728x90";
					}else if(configCenter.getAdSize() == 3){
						adSize = "FLEXIBLE_BANNER";
					}
					
					adView = new DomobAdView(activity, PublisherID, PlacementId);
					adView.a(adSize);
					// The load report is made on the new view before the request below.
					domobAdLoad(adView);
		        	adView.o();

		        	adView.a(new DomobBannerListener(this));
		        	Gender gender = WeatherTargeting.getGender();
		        	// Gender is sent only for FEMALE or MALE; any other value sends nothing.
		        	if(gender == Gender.FEMALE){
		        		adView.b("female");
		        	}else if(gender == Gender.MALE){
		        		adView.b("male");
		        	}
		        	GregorianCalendar birthdayCalendar = WeatherTargeting.getBirthDate();
		        	if(birthdayCalendar != null){
		        		// Formats the birth date as year-month-day with Locale.US, so 5 March 1990
		        		// becomes 1990-03-05.
		        		adView.c(String.format(Locale.US, "%tY-%<tm-%<td", birthdayCalendar));
		        	}
		        	String postalCode = WeatherTargeting.getPostalCode();
		        	// The postal code is skipped when it is null or empty.
		        	if(!TextUtils.isEmpty(postalCode)){
		        		adView.d(postalCode);
		        	}
		            L.i("AdsMOGO SDK", "adViewRequest");
		            adView.q();
		            
				break;
            default:
            	L.e("AdsMOGO SDK","nonsupport type");
            	sendResult(false,null);
            	break;
            
            }
		}catch (Exception e) {
			// Exceptions, JSON parsing errors included, report a failure with no view and drop the
			// listener.
			L.e("AdsMOGO SDK", "domob err" + e);
			if(adsMogoCoreListener!=null){
                adsMogoCoreListener.requestAdFail(null);
            }
			adsMogoCoreListener = null;
		}
		
	}
	

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "domob time out");
		sendResult(false,adView);
	}

}
