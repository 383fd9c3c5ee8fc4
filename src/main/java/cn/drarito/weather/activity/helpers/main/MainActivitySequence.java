/*
 * Listens for the city-order broadcast while the main screen is up, handing each one to
 * PageOrderReceiver with this object. The receiver is registered in the constructor through
 * mediator.ctx, so the mediator's activity must be set first; release unregisters it.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class MainActivitySequence
{
    MainActivityMediator mediator;
    BroadcastReceiver sequenceReceiver;

    public MainActivitySequence(MainActivityMediator mediator)
    {
        sequenceReceiver = new PageOrderReceiver(this);
        this.mediator = mediator;
        MainActivityMediator owner = this.mediator;
        owner.ctx.registerReceiver(sequenceReceiver, new IntentFilter("cn.drarito.weather.intent.action.ordercity"));
    }

    public void release()
    {
        try
        {
            if (sequenceReceiver != null)
                mediator.ctx.unregisterReceiver(sequenceReceiver);
        }
        catch (Exception exception)
        {
            // Unregistering a receiver that is not registered throws on Android; the exception is
            // printed and release carries on.
            exception.printStackTrace();
        }
    }
}
