/*
 * Turns the result of the refresh request into messages for MsgRefreshTask. Success posts what 1;
 * failure posts what 2 with a Boolean telling whether the error was a network one.
 */
package cn.drarito.weather.activity;

import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.request.ICallback;

final class MsgRefreshCallback extends ICallback.AbsCallback {

    final MsgRefreshTask task;

    MsgRefreshCallback(MsgRefreshTask _task) {

        task = _task;
    }

    @Override
    public void end() {
    }

    @Override
    public void failure(Throwable th) {
        th.printStackTrace();
        // Nothing is posted once the task has no activity, and failure also skips posting after
        // the task is recycled. Example: code 102, with an activity present and the task not
        // recycled, posts obtainMessage(2, true); any other code posts false.
        if (task.getActivity() != null) {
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

    @Override
    public void loading() {
    }

    @Override
    public void success(Object obj) {
        if (task.getActivity() != null) {
            task.sendEmptyMessage(1);
        }
    }
}
