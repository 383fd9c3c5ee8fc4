/*
 * HandlerThread used as its own Handler.Callback. Each message's what is a track type, and the
 * controller sends it first through sendServerTrack and then through sendThdTrack, off the
 * caller's thread.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.drarito.weather.ycm.android.ads.util.LogUtil;

final class TrackHandlerThread extends HandlerThread implements Handler.Callback {
    private AdBaseController controller;

    public TrackHandlerThread(AdBaseController controller, String str) {
        super(str);
        this.controller = controller;
    }

    public final boolean handleMessage(Message msg) {
        int type = msg.what;
        LogUtil.addLog("AdBaseController sendTrack type=" + type);
        this.controller.sendServerTrack(type);
        this.controller.sendThdTrack(type);
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
