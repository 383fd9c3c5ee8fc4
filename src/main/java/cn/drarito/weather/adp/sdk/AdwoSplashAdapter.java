/*
 * Splash adapter that requests a full-screen ad in handle() and calls display.c() as soon as
 * loading completes. It reports to the core listener through three helpers: a failed load or a
 * timeout ends in ErrorPlayEnd, a completed load in requestAdSuccess, and dismissal in playEnd.
 * The SDK object is kept in display so that finish() and requestTimeOut() can release it and null
 * it. DeleteFile is a standalone recursive delete that works only on the File passed in.
 */
package cn.drarito.weather.adp.sdk;

import android.app.Activity;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import com.five.adwoad.AdwoAdView;
import com.five.adwoad.b;
import com.five.adwoad.h;
import com.five.adwoad.j;

import java.io.File;
import java.lang.ref.WeakReference;

public class AdwoSplashAdapter extends WeatherAdapter implements j{
	private Activity activity;
	private WeatherConfigInterface adsMogoConfigInterface;
	private WeatherConfigCenter configCenter ;
	/**
	 * Reset to false at the start of every handle() call.
	 */
	boolean isSucces = false;
	private b display;
	public AdwoSplashAdapter(WeatherConfigInterface adsMogoConfigInterface, Ration ration)
	{
		super(adsMogoConfigInterface, ration);
		
	}
	/**
	 * Deletes a file, or deletes a directory after removing its contents depth-first; a path that
	 * does not exist is left alone. A null result from listFiles() is treated like an empty
	 * directory.
	 */
	public void DeleteFile(File file) {
		if (file.exists() == false) {
		} else {
			if (file.isFile()) {
				file.delete();
				return;
			}
			if (file.isDirectory()) {
				File[] childFile = file.listFiles();
				if (childFile == null || childFile.length == 0) {
					file.delete();
					return;
				}
				for (File f : childFile) {
					DeleteFile(f);
				}
				file.delete();
			}
		}
	}
	@Override
	public Ration click() {
		// Returns null, unlike the banner and interstitial adapters, which return their ration.
		return null;
	}
	
	@Override
	public void finish() {
		L.d("AdsMOGO SDK","adwoSplash finish");
		// The null check lets finish() run more than once while releasing the SDK object only
		// once.
		if(display != null){
			display.d();
			display = null;
		}
		if(adsMogoCoreListener != null){
			adsMogoCoreListener = null;
		}
		
	}
	@Override
	public void handle() {
		L.d("AdsMOGO SDK","adwo splash handle");
		try{
			isSucces = false;

            // Any cleared reference or missing config returns inside the try, so nothing is
            // reported.
            adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
            if (adsMogoConfigInterface == null) {
                    return;
            }
            WeakReference<Activity> refActivity = adsMogoConfigInterface.getActivityReference();
            if (refActivity == null) {
                    return;
            }
            activity = refActivity.get();
            if (activity == null) {
                    return;
            }
            configCenter = adsMogoConfigInterface.getWeatherConfigCenter();
            if (configCenter == null) {
                    return;
            }
			// Splash requests use their own timer, started before the SDK object is created.
			startSplashTimer();
			AdwoAdView.c();
			display = new b(activity, getRation().key, getRation().testmodel, this);
			display.a((byte)1);
			display.a();
			display.b();
			
		}catch(Exception e){
			// Setup errors stop the timer and report a plain request failure, not the ErrorPlayEnd
			// used for load failures.
			L.e("AdsMOGO SDK", "adwo splash err" + e);
			shoutdownTimer();
			if(adsMogoCoreListener!=null){
                adsMogoCoreListener.requestAdFail(null);
            }
			adsMogoCoreListener = null;
		}
		
	}
	@Override
	public void onAdDismiss() {
		
		L.d("AdsMOGO SDK", "adwo splash onSplashDismiss");
		sendPlayEnd();
	}
	@Override
	public void onFailedToReceiveAd(h error) {
		L.e("AdsMOGO SDK", "adwo splash onFailedToReceiveAd: "+ error);
		sendResult(false);
	}
	@Override
	public void onLoadAdComplete() {
		L.d_developer("AdsMOGO SDK", "adwo splash onLoadAdComplete");
		shoutdownTimer();
		// display was set in handle() before the request, so it is present when this callback
		// arrives; the call comes before success is reported.
		display.c();
		sendResult(true);
	}
	@Override
	public void onReceiveAd() {
		L.i("AdsMOGO SDK", "adwo splash onReceiveAd");
		
	}
	  @Override
	  public void requestTimeOut() {
	        // The base timeout handling runs first, then the SDK object is released and the error
	        // end is sent.
	        super.requestTimeOut();
	        L.e("AdsMOGO SDK", "AdWo splash Time out");
	        if(display != null){
				display.d();
				display = null;
			}
	        sendErrorPlayEnd();
	      
	  }
	  public void sendErrorPlayEnd() {
	        
	        try{
	            // Listener exceptions are only logged, and the listener is dropped in every case,
	            // so the error end is sent at most once.
	            if(adsMogoCoreListener != null){
	                 adsMogoCoreListener.ErrorPlayEnd();
	            }
	        }catch(Exception e){
	            L.e("AdsMOGO SDK", "aduu splash "+e.getMessage());
	        }
	        adsMogoCoreListener = null;
	    }
	
	  public void sendPlayEnd() {
		  shoutdownTimer();
	      // A second call finds the listener null and sends nothing.
	      if(adsMogoCoreListener != null){
	            adsMogoCoreListener.playEnd();
	            adsMogoCoreListener = null;
	      }
	      
	 }
	  public void sendResult(boolean success) {
	    		
		    shoutdownTimer();
	        if(adsMogoCoreListener != null){
	            // A failure becomes ErrorPlayEnd rather than requestAdFail; the timer is stopped
	            // first in both cases.
	            if(success == false){
	            	sendErrorPlayEnd();
	            }else{
	               // The listener is kept after success because the later playEnd from onAdDismiss
	               // still needs it.
	               adsMogoCoreListener.requestAdSuccess(null, 33);
	            }
	        }
 }
}
