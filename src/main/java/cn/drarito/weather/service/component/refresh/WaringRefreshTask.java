/*
 * Refreshes weather warnings for the default city every 20 minutes. After each successful refresh
 * it may notify the user and then records the warnings as viewed. Warnings are read back from
 * WeatherDB for the default city, not taken from the callback's data. At most one notification is
 * raised, for the newest warning when it is not yet read. Then every unread warning's id is added
 * to the viewed list in UserDB, and the whole list is written to the push log.
 */
package cn.drarito.weather.service.component.refresh;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.WarningActivity;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.PushLog;
import cn.drarito.weather.log.TQTLog;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.MyAndroid;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherUtils;

import java.util.List;

/**
 * 预警刷新
 */
public class WaringRefreshTask extends RefreshTask {
    public WaringRefreshTask(Context ctx) {
        super(ctx);
        taskTag = "PUSH_WARNING";
        refreshTime=warningRefreshTime;
    }

    /* 
     * @see cn.drarito.weather.service.component.refresh.RefreshTask#doTask()
     */
    @Override
    public void doTask() {
        if (cityId != null) {
            TQTLog.saveLog(ctx, LogType.WARNINGLOG, new StringBuffer("cityId=").append(cityId).append(",重连次数=").append(reconnectCount).toString(), false);
            WeatherApi.refreshWarningData(ctx, cityId, callback);
        }
    }

    /* 
     * 管理本地保存的预警及通知
     */
    @Override
    public void handleData() {
        CityInfo city = UserDB.getDefaultCity(ctx);
        // The refresh has already stored its result locally, so the list is read from the
        // database.
        List<WarningInfo> warningList = WeatherDB.getWarning(ctx, city.getId());
        if (!StringUtils.isEmpty(warningList)) {
            TQTLog.saveLog(ctx, LogType.WARNINGLOG, new StringBuffer("获取到").append(warningList.size()).append("条预警").toString(), false);
            // 根据时间  获取最新的一条预警  如果还未进行过推送 就进行通知推荐
            WarningInfo warningInfo = WeatherUtils.getWarningInfoByReleaseTime(warningList);
            // The count logged is 0 or 1, because getWarningInfoByReleaseTime returns a single
            // warning or null.
            TQTLog.saveLog(ctx, LogType.WARNINGLOG, new StringBuffer(",其中").append(warningInfo == null ? 0 : 1).append("条预警可以弹通知。").toString(), false);
            // Only the single newest unread warning can raise a notification.
            if (warningInfo != null && !warningInfo.isRead()) {
                // The icon key is the type code followed by the level code as one string. A result
                // of -1 falls back to the app logo.
                int resId = ResParseUtil.getWarningDrawable(new StringBuilder(String.valueOf(warningInfo.getTypeCode())).append(warningInfo
                        .getLevelCode()).toString());
                if (resId == -1) {
                    resId = R.drawable.n_logo;
                }
                String title = new StringBuilder(String.valueOf(warningInfo.getReleaseProv())).append(warningInfo.getReleaseDistrict()).toString();
                // The text reads province and district, then "发布", the type title, the level title
                // and "预警".
                String text = new StringBuilder(title).append("发布").append(warningInfo.getTypeTitle()).append(warningInfo.getLevelTitle())
                        .append("预警").toString();
                String msg = new StringBuilder("发布时间  :  ").append(DateUtil.MM_DDHHmm().format(warningInfo.getReleaseTime())).toString();
                Intent intent = new Intent(ctx, WarningActivity.class);
                // The "flag" extra is set to "notification" on the intent that WarningActivity
                // receives.
                intent.putExtra("flag", "notification");
                PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
                MyAndroid.makeNotification(ctx, resId, text, msg, pendingIntent);
            }
            // Every unread warning is marked, not only the one that was notified.
            for (WarningInfo info : warningList) {
                if (!info.isRead()) {
                    UserDB.addViewedWarings(ctx, info.getId());
                }
            }
            // The full viewed list from UserDB is appended to the push log.
            PushLog.logViewedWarning(ctx, UserDB.getViewedWarnings(ctx), true);
        } else {
            TQTLog.saveLog(ctx, LogType.WARNINGLOG, "获取到0条预警", true);
        }

    }
}
