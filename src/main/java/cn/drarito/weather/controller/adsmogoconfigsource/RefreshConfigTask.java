package cn.drarito.weather.controller.adsmogoconfigsource;

import cn.drarito.weather.controller.adsmogoconfigsource.source.RamConfigSource;
import cn.drarito.weather.controller.adsmogoconfigsource.source.RomConfigSource;
import cn.drarito.weather.controller.adsmogoconfigsource.source.ServiceConfigSource;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherCrashHandler;
import cn.drarito.weather.util.WeatherUtil;

import java.util.Timer;

final class RefreshConfigTask implements Runnable {
    final ConfigSource outer;

    RefreshConfigTask(ConfigSource adsMogoConfigSource) {
        this.outer = adsMogoConfigSource;
    }

    @Override
    public final void run() {

        if (outer.configInterface == null) {
            L.e("AdsMOGO SDK", "WeatherConfigSource refreshConfig adsMogoConfigInterface is null");
            return;
        }
        outer.configCenter = outer.configInterface.getWeatherConfigCenter();
        if (outer.configCenter == null) {
            L.e("AdsMOGO SDK", "configCenter is null");
            return;
        }
        if (outer.configCenter.isExpressMode()) {
            L.i("AdsMOGO SDK", "ad is expressModel");
            outer.expressHead = new RamConfigSource(outer.configInterface);
            outer.expressSecond = new RomConfigSource(outer.configInterface);
            outer.expressThird = new ServiceConfigSource(outer.configInterface);
            outer.finalStep = new OfflineConfigSource(outer.configInterface);

            outer.expressHead.nextHandler = outer.expressSecond;
            outer.expressSecond.nextHandler = outer.expressThird;
            outer.expressThird.nextHandler = outer.finalStep;

            outer.expressHead.loadConfig();

        } else {
            L.i("AdsMOGO SDK", "ad not is expressModel");
            outer.normalHead = new cn.drarito.weather.controller.adsmogoconfigsource.refresh.RamConfigSource(outer.configInterface);
            outer.normalSecond = new cn.drarito.weather.controller.adsmogoconfigsource.refresh.RomConfigSource(outer.configInterface);
            outer.normalThird = new cn.drarito.weather.controller.adsmogoconfigsource.refresh.ServiceConfigSource(outer.configInterface);
            outer.finalStep = new OfflineConfigSource(outer.configInterface);

            outer.normalHead.nextHandler = outer.normalSecond;
            outer.normalSecond.nextHandler = outer.normalThird;
            outer.normalThird.nextHandler = outer.finalStep;

            outer.normalHead.loadConfig();
        }
        if (outer.configCenter.getAdType() == 32 && WeatherUtil.adsEnabled) {
            outer.splashTimerTask = new SplashConfigTask(this);
            outer.configTimer.schedule(outer.splashTimerTask, 1000L);
        } else {
            L.i("AdsMOGO SDK", "get config ok");
            L.i("AdsMOGO SDK", "configList size:" + outer.configCenter.adsMogoConfigDataList.getCount());

            if (outer.configCenter.adsMogoConfigDataList.getCount() > 0) {
                outer.destroyGetInfoTimer();
                outer.configInterface.isReadyLoadAd();
                L.d("AdsMOGO SDK", "crash cl:" + outer.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
                if (outer.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl) {
                    WeatherCrashHandler.getInstance(outer.activity.getApplicationContext(), outer.configCenter.getAppid());
                }
            } else {
                if (outer.configCenter.getAdType() != 32) {
                    L.d("AdsMOGO SDK", "startGetInfoTimer");
                    if (outer.configInterface != null) {
                        if (outer.configInterface.isGetinfoRefresh()) {
                            outer.destroyGetInfoTimer();
                            outer.getInfoTimer = new Timer();
                            outer.getInfoTimer.schedule(new GetInfoTask(outer), 60000L);
                        } else {
                            outer.destroyGetInfoTimer();
                        }
                    }
                } else {
                    // 闪屏逻辑
                    outer.configInterface.isSplashNotGetInfo();
                }
            }
        }

    }
}
