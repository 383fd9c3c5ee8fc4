/*
 * Interstitial adapter that loads an ad for type 128 in handle() and shows it later in
 * showInterstitialAd(). handle() gets the activity and config center from weak references, starts
 * the full-screen timer and builds the SDK object, passing this adapter, which implements the
 * callback interface. Load completion, load failure and timeout are reported through
 * sendInterstitialRequestResult, and dismissal is reported as a close. showInterstitialAd() must
 * follow handle(), because it uses the config interface and ad object that handle() stores.
 */
package cn.drarito.weather.adp.sdk;

import android.app.Activity;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.itl.WeatherInterstitialCore;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import com.five.adwoad.AdwoAdView;
import com.five.adwoad.b;
import com.five.adwoad.h;
import com.five.adwoad.j;

import java.lang.ref.WeakReference;

public class AdwoInterstitialAdapter extends WeatherAdapter implements j{
	/**
	 * Static, so a value set through these setters is shared by every instance.
	 */
	private static ADWODesireAdTYPE adwoDisplayerType;
	private static ADWODesireAdForm adwoDisplayerForm;
	private WeatherConfigInterface adsMogoConfigInterface;
	private WeatherConfigCenter configCenter ;
	private b ad;
	final int SPLASH_AD_REQUEST = 10;
	public AdwoInterstitialAdapter(WeatherConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
		
	}

	public static void setAdwoDisplayerForm(ADWODesireAdForm format) {
		AdwoInterstitialAdapter.adwoDisplayerForm = format;
	}
	public static void setAdwoDisplayerType(ADWODesireAdTYPE type) {
		AdwoInterstitialAdapter.adwoDisplayerType = type;
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "AdWo finish");
	}
	

	@Override
	public void handle() {
		// Any cleared reference or missing config returns silently, with nothing reported.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if(adsMogoConfigInterface == null){
			return;
		}
		WeakReference<Activity> refActivity = adsMogoConfigInterface.getActivityReference();
		if(refActivity == null){
			return;
		}
		final Activity activity = refActivity.get();
		if(activity == null){
			return;
		}
		configCenter = adsMogoConfigInterface.getWeatherConfigCenter();
		if(configCenter == null){
			return;
		}
		try{
			AdwoAdView.c();
			switch (configCenter.getAdType()) {
			case 128:
				// Falls back to the ordinary request timer if starting the full-screen timer
				// throws.
				try{
					startFullTimer();
				}catch(Exception e){
					startTimer();
				}
				ad = new b(activity,
						getRation().key, getRation().testmodel,this);
				ad.a((byte)0);
				ad.a();
				ad.b();
				
				L.d("FullScreenActivity","onCreate");
			    break;
			default:
				L.e("AdsMOGO SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
				break;
			}
		}catch(Exception e){
			// Any exception during setup is reported as a failed request.
			sendInterstitialRequestResult(false);
		}
		
	}
	
	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "AdWo Time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onAdDismiss() {
		L.i("AdsMOGO SDK", "adwo onAdDismiss");
		sendInterstitialCloseed(false);
	}

	@Override
	public void onFailedToReceiveAd(h error) {
		// The error code goes only to the log; the same failure is sent for every code.
		L.d("AdsMOGO SDK", "AdWo failure, code is " + error.a());
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onLoadAdComplete() {
		L.i("AdsMOGO SDK", "adwo onLoadAdComplete");
		// Only load completion counts as success; onReceiveAd below only logs.
		sendInterstitialRequestResult(true);
	}

	@Override
	public void onReceiveAd() {
		L.d_developer("AdsMOGO SDK", "AdWo onReceiveAd");
	}
	@Override
	public void showInterstitialAd() {
		// The activity must still exist and not be finishing, otherwise nothing is shown and
		// nothing is reported.
		WeakReference<Activity> refActivity = adsMogoConfigInterface.getActivityReference();
		if(refActivity == null){
			return;
		}
		Activity activity = refActivity.get();
		if(activity == null || activity.isFinishing()){
			return;
		}
		super.showInterstitialAd();
		WeatherInterstitialCore core = adsMogoInterstitialCoreReference.get();
		// With no core, or no view from it, the show attempt is reported as a failed request
		// instead.
		if(core == null || core.onInterstitialGetView() == null){
			sendInterstitialRequestResult(false);
			return;
		}
		ad.c();
		// Show success is reported right after the SDK call, without waiting for a callback.
		sendInterstitialShowSucceed();
	}
	public static enum ADWODesireAdTYPE {
		ADWO_FS_TYPE_ALL,ADWO_FS_TYPE_APP_FUN,ADWO_FS_TYPE_NO_APP_FUN
  };
  public static enum ADWODesireAdForm {
		ADWO_FS_INTERCEPT,ADWO_FS_ENTRY, ADWO_FS_TRANSPOSITION
  };

}
