/*
 * Entry object for a splash ad. The constructor adds a container view to the activity and
 * schedules ConfigInitTask, which builds the config center and loads the configuration.
 * isReadyLoadAd then creates one WeatherSplashCore and starts rotation, while isSplashNotGetInfo
 * only tells the listener to close. The scheduler, handler, config center and activity reference
 * are shared with the tasks and the core through package fields or getters. The listener is
 * static, so all instances share it.
 */
package cn.drarito.weather.splash;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.NetworkJudge;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherScreenCalc;
import cn.drarito.weather.util.WeatherSplashMode;
import cn.drarito.weather.util.WeatherUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class WeatherSplash implements WeatherConfigInterface {
   protected WeatherConfigCenter configCenter;
   /**
    * Runs the setup tasks and ConfigSyncTask; clearThread shuts it down.
    */
   final WeatherScheduler scheduler;
   /**
    * Created in the constructor, so it posts to the looper of the thread that built this object.
    * The core posts AdapterRequestTask through it.
    */
   protected final Handler handler;
   private ViewGroup customContainer;
   private WeatherSplashCore core;
   /**
    * Static, so setting it on one instance replaces it for all. A core created later takes
    * whatever value it holds at that moment.
    */
   public static WeatherSplashListener splashListener;
   /**
    * Holds, weakly, the top-level activity found in initSplash, so callers must allow get() to
    * return null.
    */
   private WeakReference activityRef;
   /**
    * True until the first isReadyLoadAd in the process, which uses it to run ConfigSyncTask only
    * once.
    */
   private static boolean firstLoad;
   private ViewGroup container;

   static {
      WeatherSplash.splashListener=null;
      WeatherSplash.firstLoad=true;
   }

   public WeatherSplash(Activity activity, String appId, ViewGroup customContainer, int width, int height, WeatherSplashMode mode) {
      super();
      this.scheduler=new WeatherScheduler();
      this.handler=new Handler();
      // The container is added to the activity before any configuration has loaded.
      this.container=WeatherSplash.createContainer(activity, mode);
      this.customContainer=customContainer;
      this.initSplash(activity, appId, this.container, customContainer, width, height, mode);
   }
   
   public WeatherSplash(Activity activity, String appId, WeatherSplashMode mode) {
      super();
      this.scheduler=new WeatherScheduler();
      this.handler=new Handler();
      this.container=WeatherSplash.createContainer(activity, mode);
      this.initSplash(activity, appId, this.container, null, 0, 0, mode);
   }

   /**
    * FULLSCREEN keeps gravity 17 (center) and height -1 (match parent). TOP and BOTTOM use gravity
    * 48 or 80 and a height of 70% of one screen value: index 1 of getWidthAndHeight when the
    * screen is not horizontal, else index 0. For example, 1920 gives (int)(1920 × 0.7) = 1344. If
    * fewer than two values come back, the height stays -1.
    */
   private static ViewGroup createContainer(Activity activity, WeatherSplashMode mode) {
      ViewGroup v=new FrameLayout(activity);
      int i=17;
      int widthAndHeight[]=WeatherScreenCalc.getWidthAndHeight(activity);
      int j=-1;
      // Top and bottom modes take 70% of the longer screen side
      if(mode.equals(WeatherSplashMode.TOP)) {
         i=48;
         if(widthAndHeight.length>1) {
            if(!WeatherScreenCalc.getScreenIsHorizontal(activity)) {
               j=(int)((float)widthAndHeight[1]*0.7F);
            } else {
               j=(int)((float)widthAndHeight[0]*0.7F);
            }
         }
      }
      else if(mode.equals(WeatherSplashMode.BOTTOM)) {
         i=80;
         if(widthAndHeight.length>1) {
            if(!WeatherScreenCalc.getScreenIsHorizontal(activity)) {
               j=(int)((float)widthAndHeight[1]*0.7F);
            } else {
               j=(int)((float)widthAndHeight[0]*0.7F);
            }
         }
      }
      FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(-1, j);
      params.gravity=i;
      activity.addContentView(v, params);
      return v;
   }

   private void initSplash(Activity activity, String appId, ViewGroup container, ViewGroup customContainer, int width, int height, WeatherSplashMode mode) {
      // Walk up to the top-level parent activity
      Activity topActivity=activity;
      try {
         // isChild is true for an activity embedded in another, so the loop ends at the outermost
         // one. If the walk throws, the activity passed in is used.
         while(topActivity.isChild()) {
            topActivity=topActivity.getParent();
         }
      }
      catch(Exception exception) {
         topActivity=activity;
      }
      // The global WeatherUtil flag records whether this file exists at setup time.
      if(!new File("/sdcard/adwo/entryad").exists()) {
         WeatherUtil.isAdwoSplashSD=false;
      } else {
         WeatherUtil.isAdwoSplashSD=true;
      }
      L.d_developer("AdsMOGO SDK", "Welcome to use MogoSplash SDK 1.5.1\nYour appId is "+appId);
      L.d("AdsMOGO SDK", "Internal version number :325");
      // Held weakly, so this object does not keep the activity alive.
      this.activityRef=new WeakReference(topActivity);
      this.scheduler.schedule(new ConfigInitTask(this, topActivity, appId, container, customContainer, width, height, mode), 0, TimeUnit.SECONDS);
   }

   @Override
   public void addMogoView(ViewGroup group, RelativeLayout.LayoutParams params) {
   }

   /**
    * Static, so it affects every instance: it clears the NetworkJudge tasks and the shared adapter
    * list.
    */
   public static void clear() {
      L.d_developer("AdsMOGO SDK", "cache Is Cleaning");
      NetworkJudge.clearTasks();
      WeatherAdapter.mogoAdapterList.clear();
   }

   /**
    * Shuts down the scheduler shared with the setup and sync tasks.
    */
   public void clearThread() {
      L.d("AdsMOGO SDK", "Thread Is Cleaning");
      if(this.scheduler!=null) {
         this.scheduler.shutdown();
         this.scheduler.shutdownNow();
      }
   }

   @Override
   public WeakReference getActivityReference() {
      return this.activityRef;
   }

   @Override
   public boolean getDownloadIsShowDialog() {
      return false;
   }

   @Override
   public Handler getHandler() {
      return this.handler;
   }

   @Override
   public boolean getIsOtherSizes() {
      return false;
   }

   @Override
   public WeatherScheduler getScheduler() {
      return this.scheduler;
   }

   @Override
   public WeatherConfigCenter getWeatherConfigCenter() {
      return this.configCenter;
   }

   /**
    * Empties both containers and sets them to 8, Android's View.GONE, so they take no layout
    * space. The custom container is null when the short constructor was used.
    */
   public void hideSplash() {
      if(this.container!=null) {
         this.container.removeAllViews();
         this.container.setVisibility(8);
      }
      if(this.customContainer!=null) {
         this.customContainer.removeAllViews();
         this.customContainer.setVisibility(8);
      }
   }

   @Override
   public boolean isGetinfoRefresh() {
      return false;
   }

   @Override
   public void isReadyLoadAd() {
      L.d_developer("AdsMOGO SDK", "getInfo finish");
      if(WeatherSplash.firstLoad) {
         WeatherSplash.firstLoad=false;
         this.scheduler.schedule(new ConfigSyncTask(this), 0, TimeUnit.SECONDS);
      }
      // The core is created once per instance and reused, and each later call restarts rotation on
      // it.
      if(this.core==null) {
         // Takes the static listener as it is now; later changes reach this core only through
         // setWeatherSplashListener.
         this.core=new WeatherSplashCore(this, WeatherSplash.splashListener);
      }
      this.core.startRotate();
   }

   @Override
   public void isSplashNotGetInfo() {
      // No core is created here; the listener is simply told to close.
      L.e("AdsMOGO SDK", "rom and service not configured");
      if(WeatherSplash.splashListener!=null) {
         WeatherSplash.splashListener.onSplashClose();
      }
   }

   @Override
   public void setCloseButtonVisibility(int i) {
   }

   public void setWeatherSplashListener(WeatherSplashListener adsmogoSplashListener) {
      WeatherSplash.splashListener=adsmogoSplashListener;
      // Only fills an empty listener slot, so a listener already set on the core is kept.
      if(this.core!=null && this.core.getListener()==null) {
         this.core.setListener(adsmogoSplashListener);
      }
   }
}
