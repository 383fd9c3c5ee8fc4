/*
 * Feeds warning request results back to the load task. Success reloads data from local storage,
 * end posts what 1, and failure posts what 2 carrying whether the error was a network one. Nothing
 * is loaded or posted once the task is recycled.
 */
package cn.drarito.weather.activity;

import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.request.ICallback;

final class WarningLoadCallback extends ICallback.AbsCallback {

    final WarningActivity$WarningAysncLoadTask task;

    WarningLoadCallback(WarningActivity$WarningAysncLoadTask _task) {

        task = _task;
    }

    @Override
    public void end() {
        if (!task.isRecycled) {
            task.sendEmptyMessage(1);
        }
    }

    @Override
    public void success(Object obj) {
        if (!task.isRecycled) {
            task.loadLocalData();
        }
    }

    @Override
    public void failure(Throwable th) {
        th.printStackTrace();
        boolean isNetError = false;
        WeatherApiException e = (WeatherApiException) th;
        // 102: network error
        if (e.getErrorCode() == 102) {
            isNetError = true;
        }
        if (!task.isRecycled) {
            task.sendMessage(task.obtainMessage(2, isNetError));
        }
    }
}
