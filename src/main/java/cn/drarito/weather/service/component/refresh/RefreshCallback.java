package cn.drarito.weather.service.component.refresh;

import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.request.ICallback;
import cn.drarito.weather.util.DateUtil;

import java.util.Date;

/**
 * 网络请求刷新结果回调
 */
final class RefreshCallback extends ICallback.AbsCallback {
    
    final RefreshTask task;

    RefreshCallback(RefreshTask task) {
        this.task = task;
    }

    // 刷新成功
    @Override
    public final void success(Object data) {
        if (!task.isRecycled) {
            // The stamp marks this refresh, so the next delay counts a full cycle from now.
            UserDB.setValue(task.ctx, task.taskTag, DateUtil.yyyy_MM_dd_HH_mm().format(new Date()));
            task.sendEmptyMessage(task.LOADED);
        }
    }

    // 刷新失败
    @Override
    public final void failure(Throwable e) {
        if (!task.isRecycled) {
            // On the fourth failure it stops retrying and sends LOADED, which resets the count and
            // schedules the next load from the last refresh stamp.
            task.reconnectCount++;
            if (task.reconnectCount > 3) {
                task.sendEmptyMessage(task.LOADED);
            } else {
                // This casts without checking the type. Error code 102 retries after 10 seconds,
                // and any other error retries at once.
                if (((WeatherApiException) e).getErrorCode() == 102) {
                    task.sendEmptyMessageDelayed(task.LOAD_NEXT, 1000 * 10);
                } else {
                    task.sendEmptyMessage(task.LOAD_NEXT);
                }
            }
        }
    }

}
