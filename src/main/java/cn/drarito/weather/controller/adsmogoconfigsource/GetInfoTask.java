package cn.drarito.weather.controller.adsmogoconfigsource;

import cn.drarito.weather.util.L;

import java.util.TimerTask;

final class GetInfoTask extends TimerTask {

    private ConfigSource outer = null;

    GetInfoTask(ConfigSource configSource) {
        super();
        outer = configSource;
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK", "getInfoStart");
        if (outer.configInterface != null && outer.configInterface.isGetinfoRefresh()) {
            outer.loadConfig();
        } else {
            outer.destroyGetInfoTimer();
        }
    }
}
