package cn.drarito.weather.controller.service;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.L;

final class UrlCheckTask implements Runnable {

    private String url, pkgName;

    public UrlCheckTask(String url, String pkgName) {
        this.pkgName = pkgName;
        this.url = url;
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK",
                "durlSpection ResponseCode is "
                        + new WeatherNetWorkHelper().getStatusCodeByGetType(url)
                        + "  " + pkgName);
    }
}
