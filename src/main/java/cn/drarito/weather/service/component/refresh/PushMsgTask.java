/*
 * Fetches official push messages every 20 minutes. After each successful refresh it shows at most
 * one notification, for the newest stored message of the default city. doTask sends the request;
 * on success RefreshCallback posts LOADED, and the base handler then calls handleData. Two stored
 * keys stop repeats: "PUSH_LASTID" holds the last release time seen and "push_msg_id" holds the id
 * last notified.
 */
package cn.drarito.weather.service.component.refresh;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.MsgInfo;
import cn.drarito.weather.api.bata.database.MsgDB;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;
import cn.drarito.weather.util.MyAndroid;

import java.util.List;

/**
 * 拉取官方推送消息
 */
public class PushMsgTask extends RefreshTask {

    public PushMsgTask(Context ctx) {
        super(ctx);
        taskTag = "PUSH_MSG";
        refreshTime = pushMsgRefreshTime;
    }

    @Override
    public void doTask() {
        if (cityId != null) {
            TQTLog.saveLog(ctx, LogType.PUSHLOG, new StringBuffer("cityId=")
                    .append(cityId).append(",重连次数=").append(reconnectCount).toString(), true);
            // Unlike the other tasks, this request takes no city id; cityId only gates the request
            // and appears in the log.
            WeatherApi.getMsg(ctx, callback);
        }
    }

    /*
     * 弹通知
     */
    @Override
    public void handleData() {
        CityInfo city = UserDB.getDefaultCity(ctx);
        MsgDB msgDb = new MsgDB(ctx);
        List<MsgInfo> msgList = msgDb.getMsgInfos(city.getId());
        if (!StringUtils.isEmpty(msgList)) {
            // The current message is the last element of the list that getMsgInfos returns.
            MsgInfo curr=msgList.get(msgList.size()-1);
            String lastReleaseTime=UserDB.getValue(ctx, "PUSH_LASTID");
            String currReleaseTime=String.valueOf(curr.getReleaseTime());
            // Only a release time that differs from the stored one, or a first run with none
            // stored, goes further. The new time is saved before the id check, so a later refresh
            // with the same latest message does nothing.
            if(StringUtils.isEmpty(lastReleaseTime)||!lastReleaseTime.equals(currReleaseTime)){
            	UserDB.setValue(ctx, "PUSH_LASTID", currReleaseTime);
            	String id = curr.getId();
                String title = curr.getTitle();
                String msg = curr.getContent();
                // 同一条消息只弹一次通知
                if (!id.equals(UserDB.getValue(ctx, "push_msg_id")) && !isRecycled) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
                    MyAndroid.makeNotification(ctx, R.drawable.n_logo, title, msg, pendingIntent);
                    // The id is saved only after the notification is built, so a task already
                    // released leaves it unsaved.
                    UserDB.setValue(ctx, "push_msg_id", id);
                }
            }
        }
    }
    
    
}
