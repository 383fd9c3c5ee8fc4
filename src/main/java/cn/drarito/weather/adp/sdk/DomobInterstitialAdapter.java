/*
 * Interstitial adapter for ad type 128. It parses a publisher id and a placement id from the
 * ration key, creates the SDK interstitial object once and reuses it on later handle() calls, and
 * gives a DomobInterstitialListener this adapter. A loaded ad is reported through the
 * package-private sendReadyed; timeouts and unsupported types are reported as failed requests.
 * showInterstitialAd() needs an earlier handle(), because it uses the stored config interface and
 * ad object, and it reports the impression by reflection after the SDK call.
 */
package cn.drarito.weather.adp.sdk;

import android.app.Activity;

import cn.domob.android.ads.z;
import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class DomobInterstitialAdapter extends WeatherAdapter{
	
	private WeatherConfigInterface adsMogoConfigInterface;
	private WeatherConfigCenter configCenter;
	private String PublisherID;
	private String PlacementId;

	public DomobInterstitialAdapter(WeatherConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
		
	}
	
	/**
	 * Created on the first type-128 request and kept for later ones.
	 */
	z intAD = null;
	// Calls the ad object's no-argument reporting method by name via reflection
	final  void doDomobAdReport(Object obj, String methodName){
    	try {	        	
        	// Lookup covers only methods declared on the object's own class, and every error is
        	// swallowed.
        	Method m = obj.getClass().getDeclaredMethod(methodName, new Class[]{});
        	m.setAccessible(true);
        	m.invoke(obj, new Object[]{});
		} catch (Exception e) {
		}
    }
	void domobAdDismiss(Object obj){
		doDomobAdReport(obj, "domobAdDismiss");
	}
	private void domobAdImpression(Object obj){
		doDomobAdReport(obj, "domobAdImpression");
	}
	private void domobAdLoad(Object obj){
		doDomobAdReport(obj, "domobAdLoad");
		
	}
	/**
	 * Package-private so a listener in this package can report a loaded ad; it is the only place
	 * in this class that reports success.
	 */
	void sendReadyed(){
        sendInterstitialRequestResult(true);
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
	    	Activity activity = refActivity.get();
	    	if(activity == null){
	    		return;
	    	}
	    	configCenter = adsMogoConfigInterface.getWeatherConfigCenter();
	    	if(configCenter == null){
	    		return;
	    	}
	    	// The key must be JSON with PublisherId and PlacementId strings, otherwise the catch
	    	// below reports failure.
	    	JSONObject data = new JSONObject(getRation().key);
	    	PublisherID = data.getString("PublisherId");
	    	PlacementId = data.getString("PlacementId");
	    	switch(configCenter.getAdType()){
            case 128:
					// Falls back to the ordinary request timer if starting the full-screen timer
					// throws.
					try{
						startFullTimer();
					}catch(Exception e){
						startTimer();
					}
					if(intAD == null){
					// Interstitials always use the fixed 300x250 size string.
					intAD = new z(activity, PublisherID, PlacementId, "300x250");
					}
					// Load is reported on every request, including when the object is reused.
					domobAdLoad(intAD);
					intAD.a(new DomobInterstitialListener(this));
					intAD.a();
				break;
            default:
            	L.e("AdsMOGO SDK","nonsupport type");
            	sendInterstitialRequestResult(false);
            	break;
            
            }
		}catch (Exception e) {
			// Setup errors report requestAdFail rather than an interstitial request result.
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
		sendInterstitialRequestResult(false);
	}
	@Override
	public void showInterstitialAd() {
		WeakReference<Activity> refActivity = adsMogoConfigInterface.getActivityReference();
		if(refActivity == null){
			return;
		}
		Activity activity = refActivity.get();
		// Nothing is shown and nothing is reported if the activity is gone or finishing.
		if(activity == null || activity.isFinishing()){
			return;
		}
		super.showInterstitialAd();
		L.d("AdsMOGO SDK", "Domob InterstitialAd Success");
		intAD.a(activity);
		// Show success is reported right after the SDK call; the impression is then reported by
		// calling the reflective helper directly.
		sendInterstitialShowSucceed();
		doDomobAdReport(intAD, "domobAdImpression");
		
	}

}
