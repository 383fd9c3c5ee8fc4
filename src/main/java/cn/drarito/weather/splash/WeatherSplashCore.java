/*
 * Drives one splash ad session. It picks rations from a RationManager, has AdapterRequestTask
 * build and start an adapter on the splash handler, and acts as that adapter's core and splash
 * listener. A failed request restarts dispatch through a one-shot Timer, so rations are tried one
 * after another until one succeeds or none are left. The exposure, blank and click reports write
 * the app id, nid and type into the shared adsCount, then start a counting thread that reads it.
 */
package cn.drarito.weather.splash;

import android.content.Context;
import android.view.ViewGroup;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.RationManager;
import cn.drarito.weather.controller.count.AdsCount;
import cn.drarito.weather.controller.listener.WeatherCoreListener;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class WeatherSplashCore implements WeatherCoreListener, WeatherSplashListener {
   WeatherSplash splash;
   /**
    * Index that makes dispatchRation ask for a rotation. It is set to 1 here and passed by
    * startRotate, while RotateTimerTask passes 0.
    */
   private int rotateType;
   String currentAdKey;
   /**
    * Insertion-ordered map from adapter key to a WeakReference to the adapter. AdapterRequestTask
    * treats its last key as the previous adapter.
    */
   LinkedHashMap adapterMap;
   private Timer rotateTimer;
   private RationManager rationManager;
   private WeatherSplashListener listener;
   /**
    * Key of the adapter that last reported success; onSplashSucceed reports exposure for it.
    */
   private String lastSucceedKey;
   /**
    * Shared counter written by the report methods and by AdapterRequestTask, and read by the
    * counting threads.
    */
   AdsCount adsCount;
   /**
    * Lets countClick report only one click per successful request; requestAdSuccess resets it.
    */
   private boolean clickReported;

   public WeatherSplashCore(WeatherSplash adsmogoSplash, WeatherSplashListener adsmogoSplashListener) {
      super();
      this.rotateType=1;
      this.clickReported=false;
      this.splash=adsmogoSplash;
      this.listener=adsmogoSplashListener;
      this.rationManager=new RationManager(adsmogoSplash.getWeatherConfigCenter());
      this.adsCount=new AdsCount((Context)adsmogoSplash.getActivityReference().get());
      this.adapterMap=new LinkedHashMap();
   }

   /**
    * With no ration manager or no valid rations, it reports an error and closes. Otherwise zRotate
    * is true only when index equals rotateType: startRotate passes 1 and gets nextRation(true),
    * while RotateTimerTask passes 0 and gets nextRation(false).
    */
   void dispatchRation(int index) {
      boolean zRotate=false;
      Ration ration=null;
      if(this.rationManager==null) {
         L.e("AdsMOGO SDK", "splash core rationManager is null");
         if(this.listener!=null) {
            this.listener.onSplashError("Gets the configuration failed msg : rationManager is null");
            this.listener.onSplashClose();
         }
      }
      else if(!this.rationManager.hasValidRations()) {
         L.e("AdsMOGO SDK", "splash Sum of ration weights is 0 - no ads to be shown");
         if(this.listener!=null) {
            this.listener.onSplashError("Gets the configuration failed msg : no ads");
            this.listener.onSplashClose();
         }
      }
      else {
         if(index==this.rotateType) {
            zRotate=true;
         }
         try {
            ration=this.rationManager.nextRation(zRotate);
         }
         catch(Exception exception) {
            L.e("AdsMOGO SDK", "full core getNextRation err:" + exception);
            ration=null;
         }
         L.i("AdsMOGO SDK", "private void core ration -->" + ration);
         if(ration!=null) {
            this.splash.handler.post(new AdapterRequestTask(this, ration));
         }
         else {
            L.e("AdsMOGO SDK", "adsmogosplashcore ration is null");
            // When no ration is left, the adapter requested last is reported as blank before the
            // listener gets the error and the close. Each link is checked because the entry or its
            // reference may be gone.
            if(this.splash != null) {
               Context context=(Context)this.splash.getActivityReference().get();
               WeakReference weakReference=(WeakReference)this.adapterMap.get(this.currentAdKey);
               if(weakReference!=null&&weakReference.get()!=null&&((WeatherAdapter)weakReference.get()).getRation()!=null&&context!=null) {
                  this.reportBlank(context, ((WeatherAdapter)weakReference.get()).getRation());
               }
            }
            if(this.listener!=null) {
               this.listener.onSplashError("Gets the configuration failed msg : ration is null");
               this.listener.onSplashClose();
            }
         }
      }
   }

   @Override
   public void ErrorPlayEnd() {
      L.d("AdsMOGO SDK", "ErrorPlayEnd");
      try {
         if(this.splash !=null) {
            // A missing map entry or a cleared reference throws here and is only logged, so the
            // close below still happens.
            this.reportBlank((Context)this.splash.getActivityReference().get(), ((WeatherAdapter)((WeakReference)this.adapterMap.get(this.currentAdKey)).get()).getRation());
         }
      }
      catch(Exception e) {
         L.d("AdsMOGO SDK", "ErrorPlayEnd Exception :" + e.getMessage());
      }
      if(this.listener!=null) {
         this.listener.onSplashClose();
      }
   }

   /**
    * Called by WeatherSplash.isReadyLoadAd; errors are logged rather than passed back to the
    * caller.
    */
   public final void startRotate() {
      L.d_developer("AdsMOGO SDK", "core startRotate");
      try {
         this.dispatchRation(this.rotateType);
      }
      catch(Exception e) {
         L.e("AdsMOGO SDK", "splash Core core err:" + e);
      }
   }

/**
 * A null ration is logged and sends nothing. The context may be null when the splash or the
 * activity is gone.
 */
public final void reportExposure(Context context, Ration ration)
{
if (ration == null)
{
    L.e("AdsMOGO SDK", "Shlash send Exmet ration is null ");
    return;
}
L.i("AdsMOGO SDK", "Shlash send Exmet type:" + ration.type);
try
{
    adsCount.setAid(splash.configCenter.getAppid());
    adsCount.setNid(ration.nid);
    adsCount.setType((new StringBuilder()).append(ration.type).toString());
    (new Thread(new ExmetCountTask(this, context))).start();
}
catch (Exception e)
{
    L.e("AdsMOGO SDK", (new StringBuilder("Exception e:")).append(e.getMessage()).toString());
}
}

/**
 * Same pattern as reportExposure, but sent through BlankCountTask. It is called when no ration is
 * left or playback ends with an error.
 */
private void reportBlank(Context context, Ration ration)
{
if (ration == null)
{
    L.e("AdsMOGO SDK", "Shlash send countBlk ration is null ");
    return;
}
L.i("AdsMOGO SDK", (new StringBuilder("Shlash send countBlk type:")).append(ration.type).toString());
try
{
    adsCount.setAid(splash.configCenter.getAppid());
    adsCount.setNid(ration.nid);
    adsCount.setType((new StringBuilder()).append(ration.type).toString());
    (new Thread(new BlankCountTask(this, context))).start();
}
catch (Exception e)
{
    L.e("AdsMOGO SDK", (new StringBuilder("Exception e:")).append(e.getMessage()).toString());
}
}

/**
 * Like the other report methods, but it also stores the ration's tag as the action tag before
 * ClickCountTask sends it.
 */
public final void reportClick(Ration ration, Context context)
{
    if (ration == null)
    {
        L.e("AdsMOGO SDK", "Shlash send CountClick ration is null ");
        return;
    }
    try
    {
        adsCount.setAid(splash.configCenter.getAppid());
        adsCount.setNid(ration.nid);
        adsCount.setType((new StringBuilder()).append(ration.type).toString());
        adsCount.setActionTag(ration.tag);
        (new Thread(new ClickCountTask(this, context))).start();
    }
    catch (Exception e)
    {
        L.e("AdsMOGO SDK", (new StringBuilder("Exception e:")).append(e.getMessage()).toString());
    }
}

    public final void setListener(WeatherSplashListener listener)
    {
        this.listener = listener;
    }

    public final WeatherSplashListener getListener()
    {
        return listener;
    }

    /**
     * Every click goes to the listener as a real click. onSplashClickAd and the click report
     * happen only on the first click after each successful request. Without a splash, the flag is
     * still set but nothing is sent.
     */
    public void countClick(Ration ration)
    {
        if (listener != null)
        {
            listener.onSplashRealClickAd(ration.name);
        }
        // The click is only counted once per successful ad
        if (!clickReported)
        {
            clickReported = true;
            if (listener != null)
            {
                listener.onSplashClickAd(ration.name);
            }
            if (splash != null)
            {
                Context context = (Context)splash.getActivityReference().get();
                (new Thread(new ClickTask(this, ration, context))).start();
                return;
            }
        }
    }

    @Override
    public void onSplashClickAd(String adName)
    {
        if (listener != null)
        {
            listener.onSplashClickAd(adName);
        }
    }

    @Override
    public void onSplashClose()
    {
        if (listener != null)
        {
            listener.onSplashClose();
        }
    }

    @Override
    public void onSplashError(String message)
    {
        if (listener != null)
        {
            listener.onSplashError(message);
        }
    }

    @Override
    public void onSplashRealClickAd(String adName)
    {
        if (listener != null)
        {
            listener.onSplashRealClickAd(adName);
        }
    }

    @Override
    public void onSplashSucceed()
    {
        // lastSucceedKey is null until requestAdSuccess runs. In that case no exposure is sent,
        // but the listener is still told.
        if (lastSucceedKey != null)
        {
            WeakReference reference = (WeakReference)adapterMap.get(lastSucceedKey);
            Context context = null;
            if (splash != null)
            {
                context = (Context)splash.getActivityReference().get();
            }
            if (reference != null && reference.get() != null)
            {
                reportExposure(context, ((WeatherAdapter)reference.get()).getRation());
            }
        }
        if (listener != null)
        {
            listener.onSplashSucceed();
        }
    }

    @Override
    public void playEnd()
    {
        if (listener != null)
        {
            listener.onSplashClose();
        }
    }

    @Override
    public void requestAdFail(ViewGroup group)
    {
        // Cancels any earlier retry timer, then runs one RotateTimerTask at once on a new Timer.
        // That timer then cancels itself so its thread ends.
        if (rotateTimer != null)
        {
            rotateTimer.cancel();
        }
        final Timer timer = new Timer();
        rotateTimer = timer;
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    new RotateTimerTask(WeatherSplashCore.this).run();
                }
                finally
                {
                    timer.cancel();
                }
            }
        }, 0L);
    }

    @Override
    public void requestAdSuccess(ViewGroup group, int adType)
    {
        // Each success allows one more click report and marks the current adapter as the one whose
        // exposure gets reported.
        clickReported = false;
        lastSucceedKey = currentAdKey;
        // For this type set, which AdapterRequestTask also handles specially, the listener is told
        // directly and onSplashSucceed's exposure report is skipped.
        if (9 == adType || 27 == adType || 45 == adType || 48 == adType || 54 == adType || 2000 == adType)
        {
            L.e("AdsMOGO SDK", "mogo");
            if (listener != null)
            {
                listener.onSplashSucceed();
            }
            return;
        }
        onSplashSucceed();
    }

    @Override
    public void requestAdSuccess(ViewGroup group, int i, int j, int k)
    {
    }

}
