/*
 * Refreshes the message list off the UI thread and applies the result on the thread that created
 * this Handler. refresh() disables and spins the refresh button, then starts a thread running
 * run(), which passes a MsgRefreshCallback to WeatherApi.getMsg. handleMessage stops the
 * animation, re-enables the button, and then either reloads the list or shows a connection or
 * failure toast. The activity is held through a WeakReference, and release() marks the task
 * recycled and drops pending messages so that late results are ignored.
 */
package cn.drarito.weather.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cn.drarito.weather.R;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.util.MyToast;

import java.lang.ref.WeakReference;

public class MsgRefreshTask extends Handler implements Runnable
{
    /**
     * Set by release(). After that getActivity returns null, so handleMessage and refresh do
     * nothing.
     */
    boolean isRecycled;
    /**
     * True from the start of refresh() until a result message is handled, which blocks overlapping
     * requests.
     */
    boolean isRefresh;

    /**
     * Loaded on the first refresh and reused afterwards.
     */
    Animation rotateAnim;
    /**
     * These are the message what codes for handleMessage. A LOADINGFAIL message carries a Boolean
     * in obj.
     */
    final int LOADSUCCESS = 1;
    final int LOADINGFAIL = 2;

    WeakReference weakReference;

    public MsgRefreshTask(MsgActivity msgActivity)
    {
        weakReference = new WeakReference(msgActivity);

    }

    public MsgActivity getActivity()
    {
        if (isRecycled || weakReference == null) {
            return null;
        }
        return (MsgActivity) weakReference.get();
    }

    @Override
    public void handleMessage(Message msg)
    {
        MsgActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        isRefresh = false;
        activity.refreshView.clearAnimation();
        activity.refreshView.setEnabled(true);
        switch (msg.what) {
            case LOADSUCCESS:
                activity.setData(activity);
                break;
            case LOADINGFAIL:
                // obj must be a Boolean, since it is unboxed directly.
                boolean isNet = (Boolean) msg.obj;
                // True (code 102) means no connection.
                MyToast.show(activity, isNet ? R.string.net_noconnect : R.string.toast_refresh_fail, Toast.LENGTH_SHORT);
                break;
        }

    }

    public void refresh()
    {
        if (isRefresh) {
            return;
        }
        MsgActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.refreshView.setEnabled(false);
        if (rotateAnim == null) {
            rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        }
        activity.refreshView.startAnimation(rotateAnim);
        Thread thread = new Thread(this);
        thread.start();
        // While this is true, further refresh calls return at the top.
        isRefresh = true;
    }

    public void release()
    {
        isRecycled = true;
        // Pending results are removed so that no message reaches a closed activity.
        this.removeMessages(LOADSUCCESS);
        this.removeMessages(LOADINGFAIL);
        MsgActivity activity = (MsgActivity) weakReference.get();
        activity.refreshView.clearAnimation();
        rotateAnim = null;
        weakReference = null;
    }

    @Override
    public void run()
    {
        // The field is read once into a local because release() may set it to null while this
        // thread runs.
        WeakReference ref = weakReference;
        Context context = ref == null ? null : (Context) ref.get();
        if (context == null) {
            return;
        }
        WeatherApi.getMsg(context, new MsgRefreshCallback(this));

    }
}
