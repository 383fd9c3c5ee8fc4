/*
 * Collects usage records for app screens in memory and persists them to SQLite for later upload.
 * login starts a session, installs a screen listener, and queues a login record plus a pending
 * main-page record. onStart and onStop time individual pages, subtracting screen-off time that
 * ScreenStateReporter tracks by writing the package-private timing fields directly. saveReport
 * ends the session: it builds an actor JSON object from the init map and device data, closes the
 * session through loginOut, and writes the actor plus its records through ReportDB. The static
 * uploadData reads every stored actor and posts each one on its own thread. login must run before
 * saveReport.
 */
package cn.drarito.weather.api.report;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.report.help.ScreenListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReportManager {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static ReportManager reportManager = null;
    private final Logger log = Logger.getLogger(ReportManager.class);

    /**
     * Finished records wait here for saveReport, which writes them to the database and then clears
     * the list.
     */
    private List<OperateInfo> operateList = Collections.synchronizedList(new ArrayList<OperateInfo>());

    // 记录已启动的页面
    private List<OperateInfo> startPageList = Collections.synchronizedList(new ArrayList<OperateInfo>());
    // 主界面
    private OperateInfo mainActivityReport = null;
    /**
     * 堆栈最后退出时间
     */
    // 栈退出时间
    long backStackStartTime = -1;
    // 栈退出总时间
    long backStackTotalTime = -1;
    /**
     * The session start is set by login. A null value means no session is running; login checks
     * this to avoid starting twice, and loginOut restores it.
     */
    private Date startTime;
    // 当手机处理休眠状态时开始时间
    long screenOffStart = -1;
    // 当手机处于休眠状态时的总时间
    long screenOffTotal = -1;
    // 当手机处理休眠状态时开始时间
    long pageScreenOffStart = -1;
    // 当手机处于休眠状态时的总时间
    long pageScreenOffTotal = -1;
    // 当主界面退出时，开始时间
    long mainPageBackStartTime = -1;
    // 当主界面退出时，退出总时间
    long mainPageBackTotalTime = -1;

    /**
     * This is the settings map from init. saveReport does nothing while it is null or empty, and
     * reads the token, machineserial, os, osversion and weatherclientversion keys from it.
     */
    private Map parm;

    private ScreenListener screenListener;

    private String address = "";

    private ReportManager() {
    }

    public static ReportManager getReportManager() {
        // Creates the single instance lazily. The lock is taken only while the instance is still
        // null, and the second check stops two threads that both saw null from creating two
        // instances.
        if (reportManager == null) {
            synchronized (ReportManager.class) {
                if (reportManager == null) {
                    reportManager = new ReportManager();
                }
            }
        }
        return reportManager;
    }

    private void loginOut(Activity activity) {
        // Any background intervals still open are folded into their totals first, so all time away
        // up to now is excluded from the duration.
        caculateMainActivityBackTime();
        caculateActivityBackTime();
        OperateInfo ob = new OperateInfo();
        ob.setPage(activity.getClass().getSimpleName());
        // 退出
        ob.setVerb(5);
        ob.setStartTime(new Date());
        ob.setTypeData("");
        ob.setTypeId(0);
        // Session seconds exclude the background, main-page background and screen-off totals. For
        // example, 125,400 ms elapsed with a back-stack total of 20,000, a main-page total of -1
        // and a screen-off total of 5,000 gives 100,401 ms, which rounds to 100.
        int duration = Math.round((System.currentTimeMillis() - startTime.getTime() - backStackTotalTime
                - mainPageBackTotalTime - screenOffTotal) / 1000.0F);
        ob.setDuration(Math.abs(duration));
        operateList.add(ob);
        // 在退出时加入一条首页的主界面离开的信息

        if (mainActivityReport != null) {
            // The main-page record from login is given the whole session's duration rather than a
            // separately timed one.
            mainActivityReport.setDuration(Math.abs(duration));
            operateList.add(mainActivityReport);
        }
        // This relies on login having run, because the screen listener and startTime are both
        // dereferenced in this method. Clearing them and resetting the -1 sentinels lets the next
        // login start a fresh session.
        screenListener.unregisterListener();
        screenListener = null;
        mainActivityReport = null;
        startTime = null;
        screenOffStart = -1;
        screenOffTotal = -1;
        mainPageBackStartTime = -1;
        mainPageBackTotalTime = -1;
        backStackStartTime = -1;
        backStackTotalTime = -1;
    }

    private static void postData(Context context, ReportInfo reportInfo) {
        try {
            // Wraps one stored actor as an actor and operateinfo pair and uploads it on a new
            // thread, so the caller does not wait for the network.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("actor", reportInfo.getActorInfo());
            jsonObj.put("operateinfo", reportInfo.getReportInfo());
            String body = jsonObj.toString();
            if (!StringUtils.isEmpty(body)) {
                new Thread(new ReportUploadTask(body, context, reportInfo)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void uploadData(Context context) {
        ReportDB reportDB = new ReportDB(context);
        // 获取从数据库查询到的所有离线数据
        List<ReportInfo> reportJsons = reportDB.getReportInfos(context);
        Log.d("moon888", "reportJsons.size()=" + reportJsons.size());
        for (int i = 0; i < reportJsons.size(); i++) {
            Log.d("moon888", "reportJsons=" + reportJsons.get(i));
        }
        if (!StringUtils.isEmpty(reportJsons)) {
            for (ReportInfo reportInfo : reportJsons) {
                postData(context, reportInfo);
            }
        }
    }

    // 退出到后台某个页面时计算退出时间
    public void caculateActivityBackTime() {
        if (backStackStartTime != -1) {
            // Adds the time since the app went to the background from a back-stack stop. For
            // example, a start at 50,000 ms and a return at 80,000 adds 30,000; the start is then
            // reset so the interval is not counted twice.
            backStackTotalTime = backStackTotalTime + (System.currentTimeMillis() - backStackStartTime);
            backStackStartTime = -1;
        }

    }

    // 主界面退出到后台某个页面时计算退出时间
    public void caculateMainActivityBackTime() {
        if (mainPageBackStartTime != -1) {
            // Same accumulation for the main page's background interval, which stopMainActivity
            // opens and which resumeMainActivity or loginOut closes.
            mainPageBackTotalTime = mainPageBackTotalTime + (System.currentTimeMillis() - mainPageBackStartTime);
            mainPageBackStartTime = -1;
        }

    }

    public void init(Map parm) {
        this.parm = parm;
    }

    public boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
        // Compares the package of the top task with this app's package. An empty task list is
        // treated as the app being in the foreground.
        if (!list.isEmpty()) {
            ActivityManager.RunningTaskInfo topActivity = list.get(0);
            if (topActivity.topActivity.getPackageName().equals(context.getPackageName())) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // 登陆
    public void login(Activity activity) {
        // Only the first login of a session takes effect; later calls are ignored until loginOut
        // resets startTime. The screen listener is created once and then kept.
        if (startTime == null) {
            if (screenListener == null) {
                screenListener = new ScreenListener(activity);
                screenListener.begin(new ScreenStateReporter(this, activity));
            }
            startTime = new Date();
            OperateInfo ob = new OperateInfo();
            ob.setPage(activity.getClass().getSimpleName());
            ob.setVerb(1);// 1表示用户登錄
            ob.setStartTime(startTime);
            ob.setTypeData("");
            ob.setTypeId(0);
            operateList.add(ob);

            try {
                // 默认主界面已经登录，但是登录没有被计算时长
                mainActivityReport = ob.clone();
                // The copy keeps the login's page and start time but becomes a page visit with
                // type 4. loginOut later gives it the session duration and queues it.
                mainActivityReport.setVerb(2);
                mainActivityReport.setTypeId(4);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        }
    }

    public void onStart(Activity activity) {
        if (activity != null) {
            String pageName = activity.getClass().getSimpleName();
            boolean flag = false;
            // A page already in startPageList, matched by its simple class name, is treated as
            // returning from the background and keeps its original start time and record.
            for (OperateInfo ob : startPageList) {
                if (ob == null) {
                    continue;
                }
                String pageName2 = ob.getPage();
                if (pageName.equals(pageName2)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                // 处理的是后台进来的数据，不做处理
            } else {
                // 重置手机休眠状态时间
                pageScreenOffStart = -1;
                pageScreenOffTotal = -1;
                // The new page record has no duration yet; onStop sets it. Resetting the page
                // screen-off timers first means each page subtracts only the screen-off time
                // during its own visit.
                OperateInfo ob = new OperateInfo();
                ob.setPage(pageName);
                ob.setStartTime(new Date());
                ob.setTypeId(4);
                ob.setTypeData("");
                ob.setVerb(2);// 2表示进入某一个页面
                startPageList.add(ob);
                // 因为这时候从后台进入到前台，要计算它保存时间
                caculateActivityBackTime();
            }
        }
    }

    public void onStop(Activity activity, boolean isBackStack) {
        if (activity != null) {
            String pageName = activity.getClass().getSimpleName();
            OperateInfo needRemover = null;
            // Finds the first started record for this page name and turns its age, minus page
            // screen-off time, into whole seconds. The record is queued only when that rounds
            // above zero. For example, 4,600 ms with no screen-off (-1) gives 4,601, which rounds
            // to 5, while 400 ms rounds to 0 and is dropped.
            for (OperateInfo ob : startPageList) {
                if (ob == null) {
                    continue;
                }
                String pageName2 = ob.getPage();
                if (pageName.equals(pageName2)) {
                    needRemover = ob;
                    long useTime = System.currentTimeMillis() - ob.getStartTime().getTime() - pageScreenOffTotal;
                    int startUseTime = Math.round(useTime / 1000.0F);
                    ob.setDuration(startUseTime);
                    if (startUseTime > 0) {
                        operateList.add(ob);
                    }
                    // 重置
                    pageScreenOffTotal = -1;
                    break;
                }
            }
            if (needRemover != null) {
                // The removal happens after the loop so the list is not changed while it is being
                // iterated, and the page then counts as new on its next onStart.
                startPageList.remove(needRemover);
            }
            if (isBackStack) {
                // Marks when the app went to the background. caculateActivityBackTime closes this
                // interval on the next new-page onStart or at loginOut.
                backStackStartTime = System.currentTimeMillis();
            }
        }
    }

    public void reportError(String errorLog) {
        // Null or empty logs are ignored. Any other log is queued at once as a zero-duration
        // record with verb 99, type 44 and the log as its type data.
        if (errorLog != null && !errorLog.equals("")) {
            OperateInfo ob = new OperateInfo();
            ob.setPage("");
            ob.setVerb(99);
            ob.setStartTime(new Date());
            ob.setTypeId(44);
            ob.setTypeData(errorLog);
            ob.setDuration(0);
            operateList.add(ob);
        }
    }

    public void resumeMainActivity() {
        caculateMainActivityBackTime();
    }

    public void saveReport(Context context) {
        if (parm == null || parm.isEmpty()) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject();
            // A missing token is sent as an empty string, and the other map values are put in as
            // they are.
            String token = (String) parm.get("token");
            if (token == null) {
                token = "";
            }
            jsonObj.put("token", token);
            jsonObj.put("mac", parm.get("machineserial"));
            jsonObj.put("os", parm.get("os"));
            jsonObj.put("osv", parm.get("osversion"));
            jsonObj.put("region", address);
            jsonObj.put("type", context.getPackageName());
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Reads apptype from the application's meta-data. One specific value is replaced with
            // a fixed market label before it is sent as ext.
            String appExt = ai.metaData.getString("apptype");
            appExt = appExt.trim().equalsIgnoreCase("itv_weather") ? "Baidu Market" : appExt;
            jsonObj.put("ext", appExt);
            jsonObj.put("ver", parm.get("weatherclientversion"));
            CityInfo cityInfo = UserDB.getDefaultCity(context);
            String dc = cityInfo == null ? "" : cityInfo.getName_cn();
            jsonObj.put("dc", dc);

            // The first save on this device sends isnew 1 and stores 0 under ReportManager.isnew,
            // so every later save sends 0.
            String isNewFlagValue = UserDB.getValue(context, "ReportManager.isnew");
            if (StringUtils.isEmpty(isNewFlagValue)) {
                jsonObj.put("isnew", 1);
                UserDB.setValue(context, "ReportManager.isnew", "0");
            } else {
                jsonObj.put("isnew", 0);
            }

            jsonObj.put("ip", "");
            jsonObj.put("st", dateFormat.format(new Date()));
            // This needs an Activity context and a running session. loginOut queues the exit and
            // main-page records, so they become part of the list written below. A non-Activity
            // context throws here, the catch logs it, and nothing is stored.
            loginOut((Activity) context);

            ReportDB reportDB = new ReportDB(context);
            List<String> userJsonInfos = new ArrayList<String>();
            for (OperateInfo info : operateList) {
                userJsonInfos.add(info.toJson().toString());
                Log.d("moon000", "userJsonInfos+=" + info.toJson().toString());
            }
            // Writes one actor row plus one row per queued record, and the lists are then cleared
            // for the next session.
            reportDB.insertInfo(context, jsonObj.toString(), userJsonInfos);
            operateList.clear();
            if (startPageList != null) {
                startPageList.clear();
            }
        } catch (Exception e) {
            log.logException(e);
        }
    }

    public void setUserAddress(String address) {
        // This value is sent as region in the actor JSON built by the next saveReport.
        this.address = address;
    }

    public void stopMainActivity(boolean isBackStack) {
        // Only a back-stack stop opens the main-page background interval.
        if (isBackStack) {
            // 如果主界面执行了退出操作，计算主界面的退出时间
            mainPageBackStartTime = System.currentTimeMillis();
        }
    }

}
