package cn.drarito.weather.controller.adsmogoconfigsource;

import android.app.Activity;

import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.NetworkJudge;
import cn.drarito.weather.util.NetworkJudgeCallback;
import cn.drarito.weather.util.WeatherScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ConfigSource implements NetworkJudgeCallback {

    protected WeatherConfigInterface configInterface = null;
    public ConfigSource nextHandler;
    Timer configTimer = new Timer();
    TimerTask splashTimerTask = null;

    ConfigSource normalHead;
    ConfigSource normalSecond;
    ConfigSource normalThird;
    ConfigSource expressHead;
    ConfigSource expressSecond;
    ConfigSource expressThird;
    ConfigSource finalStep;

    Activity activity;

    WeatherConfigCenter configCenter;
    Timer getInfoTimer;


    public ConfigSource(WeatherConfigInterface adsMogoConfigInterface) {
        this.configInterface = adsMogoConfigInterface;
    }

    final void destroyGetInfoTimer() {
        L.d("AdsMOGO SDK", "destroyGetInfoTimer");
        if (getInfoTimer != null) {
            try {
                getInfoTimer.cancel();
            } catch (Exception e) {
            }
            getInfoTimer = null;
        }
    }

    public void loadConfig() {
        if (configInterface != null) {
            WeakReference activityReference = configInterface.getActivityReference();
            if (activityReference == null) {
                L.e("AdsMOGO SDK", "weakReference is null");
                return;
            }
            activity = (Activity) activityReference.get();
            if (activity == null) {
                L.e("AdsMOGO SDK", "activity is null");
                return;
            }
            configCenter = configInterface.getWeatherConfigCenter();
            // ad type 32 is the splash ad
            if (configCenter.getAdType() == 32) {
                onNetworkJudged();
                return;
            }
            NetworkJudge nj = new NetworkJudge();
            nj.judgeNetwork(this, activity);
            return;
        }
        L.e("AdsMOGO SDK", "adsMogoConfigInterface is null");
    }

    @Override
    public final void onNetworkJudged() {
        WeatherScheduler scheduler = configInterface.getScheduler();
        if (scheduler == null) {
            L.e("AdsMOGO SDK", "scheduler is null");
            return;
        }
        scheduler.schedule(new RefreshConfigTask(this), 0L, TimeUnit.SECONDS);
    }
}
