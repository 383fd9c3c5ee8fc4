/*
 * Banner adapter. When handle() runs, it gets the activity and config center from weak references,
 * builds an AdwoAdView for ad type 2 and adds it to the host view. The result comes later from the
 * SDK callbacks, the request timeout, or an early failure in handle(). Each of these paths goes
 * through sendResult, which stops the timer and clears the listener once it has reported, so the
 * core hears at most one outcome. clearCache destroys the view's first WebView child before the
 * base class cleanup.
 */
package cn.drarito.weather.adp.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import com.five.adwoad.AdwoAdView;
import com.five.adwoad.h;

import java.lang.ref.WeakReference;

public class AdwoAdapter extends WeatherAdapter implements com.five.adwoad.c
{
	private Activity activity;
	private WeatherConfigInterface adsMogoConfigInterface;
	private WeatherConfigCenter configCenter ;
	private AdwoAdView adView;
	
	public AdwoAdapter(WeatherConfigInterface adsMogoConfigInterface, Ration ration)
	{
		super(adsMogoConfigInterface, ration);
	}
	/**
	 * The timer is always stopped, even when the activity is finishing and nothing is reported.
	 * Nulling the listener after the first report turns any later call into a no-op, such as a
	 * timeout arriving after onReceiveAd.
	 */
	private void sendResult(boolean success, ViewGroup adView) {
		shoutdownTimer();
		if(activity == null || activity.isFinishing()){
			return;
		}
		if(adsMogoCoreListener != null){
			if(success == false){
				adsMogoCoreListener.requestAdFail(adView);
			}else{
				adsMogoCoreListener.requestAdSuccess(adView, 33);
			}
			adsMogoCoreListener = null;
		}
	}
	@Override
	public void clearCache() {
		try {		
			L.d("AdsMOGO SDK","adwo clear clearCache");
			if(adView != null){
				View wv = null;
				// Only the first WebView child is destroyed, because the loop breaks after it; the
				// view is then emptied and released either way.
				for (int i = 0; i < adView.getChildCount(); i++){
					wv = adView.getChildAt(i);
					if(wv != null && wv instanceof  WebView){
						((WebView)wv).removeAllViews();
						((WebView)wv).destroy();
						L.d("AdsMOGO SDK","adwo clear webview");
						break;
					}
				}
				adView.removeAllViews();
				adView = null;
			}
        } catch (Exception e) {
        	// Teardown errors are only logged, so the base cleanup below still runs.
        	L.e("AdsMOGO SDK","adwo clear webview e:"+ e.getMessage());
        }
		super.clearCache();
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		// Dropping the listener stops later SDK callbacks and timeouts from reaching the core; the
		// view itself is left for clearCache.
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "AdWo finish");
	}

	@Override
	public void handle() {
		// Any of these references may already be cleared; a missing piece returns silently, with
		// no result reported and no timer started.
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
		
		try{
			AdwoAdView.c();
			// Only ad type 2 is served; every other type fails at once.
			switch (configCenter.getAdType()) {
			case 2:
				startTimer();
				AdwoAdView.d();
				adView = new AdwoAdView(activity,
						getRation().key, getRation().testmodel);
				// Only size 0 is accepted unless the host allows other sizes; for example, size 2
				// with getIsOtherSizes() false fails without attaching the view.
				if(!adsMogoConfigInterface.getIsOtherSizes() && configCenter.getAdSize() != 0){
					L.e("AdsMOGO SDK", "adwo nonsupport adsize");
					sendResult(false, null);
				}else{	
					adView.a(this);
				    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
					adsMogoConfigInterface.addMogoView(adView, layout);
				}
			    break;
			default:
				L.e("AdsMOGO SDK", "nonsupport type");
				sendResult(false, null);
				break;
			}
		}catch(Exception e){
			
			// Reports failure with whatever view was built so far, which may still be null.
			sendResult(false, adView);
		}
		
	}

	@Override
	public void onDismissScreen() {
		
	}

	@Override
	public void onFailedToReceiveAd(AdwoAdView view, h error) {
		if(activity != null && !activity.isFinishing()){
			// Reports with the adapter's own view field rather than the callback's view argument,
			// as onReceiveAd does too.
			sendResult(false, adView);
		}
	}

	@Override
	public void onPresentScreen() {
		
	}

	@Override
	public void onReceiveAd(AdwoAdView view) {
		sendResult(true, adView);
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "AdWo Time out");
		sendResult(false, adView);
	}

}
