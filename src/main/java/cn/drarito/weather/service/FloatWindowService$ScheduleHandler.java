/*
 * Polls every 500 ms on the thread it was created on, and shows the floating window only while a
 * home launcher is in front and showable is true. On other ticks it removes the window. Each tick
 * also makes sure CoreService is still running, then queues the next tick, so the loop runs until
 * FloatWindowService removes message MSG. Home launcher package names are queried once and cached,
 * and they are filled again only if the cache is empty.
 */
package cn.drarito.weather.service;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;

import cn.drarito.framework.base.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloatWindowService$ScheduleHandler extends Handler
{

    @Override
    public void handleMessage(Message message)
    {
        // showable is cleared by ScreenOffReceiver and set again by FloatWindowService.onStart, so
        // after the screen goes off the window stays hidden until the service is started again.
        if(isHome() && showable)
            service.addView();
        else
            service.removeView();
        service.checkCoreServiceIsRunning();
        sendEmptyMessageDelayed(MSG, delayTime);
    }

    private void getHomes()
    {
        // The list is cleared before it is filled, so calling this again never adds the same names
        // twice.
        HomeNames.clear();
        PackageManager packageManager = service.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for(ResolveInfo resolve : resolveInfo)
            HomeNames.add(resolve.activityInfo.packageName);
    }

    // 判断当前前台是否为桌面
    private boolean isHome()
    {
        // Only the top task is asked for, and its top activity's package is compared with the
        // cached launcher packages.
        List<ActivityManager.RunningTaskInfo> runningTasks = service.activityManager.getRunningTasks(1);
        if(StringUtils.isEmpty(HomeNames))
            getHomes();
        return HomeNames.contains(runningTasks.get(0).topActivity.getPackageName());
    }

    final FloatWindowService service;
    final int MSG = 1;
    final long delayTime = 500L;
    boolean showable;
    List HomeNames;

    public FloatWindowService$ScheduleHandler(FloatWindowService floatwindowservice)
    {
        super();
        service = floatwindowservice;
        showable = true;
        HomeNames = Collections.synchronizedList(new ArrayList());
    }
}
