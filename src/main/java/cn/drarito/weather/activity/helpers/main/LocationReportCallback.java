/*
 * Receives a location result for the mediator's delay-task handler. On success, and only if
 * Application.isUse reports true for the mediator context, it hands the address to ReportManager.
 */
package cn.drarito.weather.activity.helpers.main;

import cn.drarito.weather.Application;
import cn.drarito.weather.api.report.ReportManager;
import cn.drarito.weather.util.location.BaiduLocation.LocationCallBack;

/**
 * 如果定位成功，馬上上报
 */
final class LocationReportCallback implements LocationCallBack {

    final MainActivityMediator$DelayTaskHandler handler;
    LocationReportCallback(MainActivityMediator$DelayTaskHandler _handler) {
        handler = _handler;
    }
    
    @Override
    public final void success(String longitude, String latitude, String address) {
        if(Application.isUse(handler.mediator.ctx)) {
            ReportManager manager = ReportManager.getReportManager();
            manager.setUserAddress(address);
        }
        // Location is stopped after both success and failure, so one fix ends the request.
        handler.stopLocation();
    }
    
    @Override
    public final void start() {}
    
    @Override
    public final void fail() {
        handler.stopLocation();
    }
}
