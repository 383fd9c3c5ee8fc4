package cn.drarito.weather.controller.adsmogoconfigsource;

import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherCrashHandler;

import java.util.TimerTask;

final class SplashConfigTask extends TimerTask {

    private RefreshConfigTask outer = null;

    SplashConfigTask(RefreshConfigTask adsMogoConfigTask) {
        super();
        outer = adsMogoConfigTask;
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK", "get splash config ok");
        L.d("AdsMOGO SDK", "configList size:" + outer.outer.configCenter.adsMogoConfigDataList.getCount());

        if (outer.outer.configCenter.adsMogoConfigDataList.getCount() > 0) {
            outer.outer.destroyGetInfoTimer();
            outer.outer.configInterface.isReadyLoadAd();
            L.d("AdsMOGO SDK", "crash cl:" + outer.outer.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
            if (outer.outer.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl) {
                WeatherCrashHandler.getInstance(outer.outer.activity.getApplicationContext(), outer.outer.configCenter.getAppid());
            }
        } else {

            // 闪屏逻辑
            outer.outer.configInterface.isSplashNotGetInfo();

        }
        outer.outer.configTimer.cancel();
    }

}
