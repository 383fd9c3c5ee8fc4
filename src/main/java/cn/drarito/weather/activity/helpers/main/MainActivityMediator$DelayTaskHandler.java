/*
 * Runs delayed start-up work for the main screen and owns the location lookup.
 * delayStartNotificationService schedules one message that, when handled, starts the service named
 * by an intent action and, if the network is up, loads the splash ad and checks for a new version.
 * release cancels that message and stops any location request, and must come before the owning
 * screen goes away.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.drarito.weather.api.util.NetUtil;
import cn.drarito.weather.util.VersionUpdate;
import cn.drarito.weather.util.location.BaiduLocation;

import java.lang.ref.WeakReference;

public class MainActivityMediator$DelayTaskHandler extends Handler
{

  MainActivityMediator mediator;
  private BaiduLocation baiduLocation;
  private Context context;
  final int DELAY_TIME;
  final int MSG;

  public MainActivityMediator$DelayTaskHandler(MainActivityMediator mediator, Context context)
  {
    super();
    baiduLocation = null;
    this.mediator = mediator;
    MSG = 1;
    DELAY_TIME = 4000;
    this.context = context;
  }

  public void delayStartNotificationService()
  {
    // Dropping any pending message first restarts the countdown, so two calls 1 s apart give a
    // single run 4000 ms after the second call.
    removeMessages(MSG);
    sendEmptyMessageDelayed(MSG, DELAY_TIME);
  }

  @Override
  public void handleMessage(Message message)
  {
    // Uses the context field, which release sets to null.
    context.startService(new Intent("cn.drarito.weather.intent.action.service.active"));
    if (NetUtil.checkNet(mediator.ctx))
    {
      MainActiviySplash splash = mediator.ctx.getSplash();
      if (splash != null)
        splash.loadSplashAD();
      VersionUpdate.getInstance().checkVersion(context, VersionUpdate.CheckType.OTHER, null);
    }
  }

  public void location()
  {
    try
    {
      WeakReference weakReference = new WeakReference(mediator.ctx);
      baiduLocation = new BaiduLocation((Context)weakReference.get());
      baiduLocation.startLocation(new LocationReportCallback(this));
      return;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  public void release()
  {
    // Clearing the queued message first keeps handleMessage from running later against the null
    // context set below.
    removeMessages(MSG);
    stopLocation();
    context = null;
  }

  public void stopLocation()
  {
    try
    {
      if (baiduLocation != null)
        baiduLocation.stopLocation();
      // Cleared even when stopLocation ran, so later calls do nothing until location() creates a
      // new instance.
      baiduLocation = null;
      return;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
