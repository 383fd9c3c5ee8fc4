/*
 * Hosts the main weather screen. onCreate migrates stored background ids once, marks the app in
 * use, notes whether any preferred city exists and handles a weather-warning launch intent. It
 * then either builds the MainActivityMediator directly, when coming back from the city manager, or
 * shows the splash page. onResume creates the mediator later if the splash path was taken, and
 * onNewIntent sends later intents to the warning handler and then to handleIntent. The mediator,
 * the splash page and the initNoCity flag are shared by these callbacks, and finishApp tears them
 * down from both the back key and onDestroy.
 */
package cn.drarito.weather.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.helpers.main.MainActivityMediator;
import cn.drarito.weather.activity.helpers.main.MainActiviySplash;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.report.ReportManager;
import cn.drarito.weather.log.BaiduLog;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;
import cn.drarito.weather.util.MyAndroid;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.VersionUpdate;
import cn.drarito.weather.util.WeatherAnnounceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity
{
    /**
     * Time of the last back press that showed the exit toast. A second press within 2500 ms of it
     * quits: a press at 10000 sets it, a press at 12000 gives 2000 < 2500 and calls finishApp,
     * while a press at 13000 would show the toast again.
     */
    long interval = 0;

    /**
     * Drives the main pages. It stays null on the splash path until onResume creates it.
     */
    private MainActivityMediator mediator;
    /**
     * Created by initUI only when no mediator exists yet. Its isShowEnd state decides whether the
     * back key asks for a second press.
     */
    private MainActiviySplash splashPage;

    /** 是否触发过上报（区分气象预警动作触发还是用户正常的启动行为触发） */
    private boolean needToReport = false;

    /**
     * Set in the city branch of finishApp so that the onDestroy call that follows its finish()
     * returns early instead of releasing the mediator again.
     */
    boolean isExited = false;
    /**
     * True when UserDB has no preferred city ids at onCreate. In that case report login, resume
     * and stop calls are skipped and finishApp only calls finish(). Nothing in this class resets
     * it.
     */
    private boolean initNoCity;

    /**
     * 检查app是否被攻击
     */
    private void checkAppAttacked()
    {
        // AttackCheckRunnable runs on its own thread with this activity, so onCreate continues
        // without waiting for it.
        new Thread(new AttackCheckRunnable(this)).start();
    }

    /**
     * 处理数据迁移
     */
    private void dataTransfer()
    {
        try {
            // Any stored value other than "true" (ignoring case) starts importOldData. Exceptions
            // from the migration are swallowed so startup continues.
            String value = UserDB.getValue(this, "hasImport");
            if (!StringUtils.equalsIgnoreCase2(value, "true")) {
                importOldData();
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * 处理气象预警Intent消息
     */
    private void handleAnnounceIntent(Intent intent)
    {
        if (intent == null) {
            return;
        }
        // Only an "action" extra equal to WeatherAnnounceUtil.AnnounceAction starts the warning
        // flow; other intents pass through unchanged.
        String action = intent.getStringExtra("action");
        if (WeatherAnnounceUtil.AnnounceAction.equals(action)) {
            needToReport = true;
            // This can run from onCreate before initUI, so the mediator may have to be created
            // here. initUI then finds it non-null and skips the splash.
            if (mediator == null) {
                mediator = new MainActivityMediator();
                mediator.init(this);
            }
            // A report already in progress is stopped before the new one starts.
            mediator.stopReport();
            mediator.doReport();
        }
    }

    /**
     * 处理其他界面jump过来的消息
     */
    private void handleIntent(Intent intent)
    {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("BUNDLE_KEY");
        // Routing needs both the BUNDLE_KEY bundle and an existing mediator; without either the
        // intent is ignored.
        if (bundle == null || mediator == null) {
            return;
        }
        // The options are checked in order. A city id (the default -1 means absent) switches the
        // page and stops, and the guide flag refreshes the guides and stops. For example,
        // CITY_MAIN_CITYID=5 with KEY_WARNING=true only switches to city 5.
        int cityId = bundle.getInt("CITY_MAIN_CITYID", -1);
        if (cityId != -1) {
            mediator.setCurrentPage(cityId);
            return;

        }
        boolean isGuide = bundle.getBoolean("KEY_GUIDE", false);
        if (isGuide) {
            mediator.refreshSubGuides();
            return;
        }
        // The warning and background flags are independent of each other, so one bundle can
        // trigger both refreshes.
        boolean isWarning = bundle.getBoolean("KEY_WARNING", false);
        if (isWarning) {
            mediator.refreshWarning();
        }
        
        boolean isRefreshBg = bundle.getBoolean("KEY_REFRESH_BG");
        if(isRefreshBg){
        	mediator.setLiveBg();
        }
    }

    /**
     * 导入老版本数据
     */
    private void importOldData()
    {
        // The ids come as one dot-separated string. If it is empty, nothing is migrated.
        SharedPreferences pref = getSharedPreferences("user_bg_ids", MODE_PRIVATE);
        String s = pref.getString("user_bg_ids", null);
        if (StringUtils.isEmpty(s)) {
            return;
        }
        File rootFile = this.getFilesDir();
        String path = rootFile.getAbsolutePath() + File.separator + "photosbg";
        String filePath = path + File.separator;

        File file = new File(filePath);
        // Without the photosbg directory under the files dir there are no images to copy, so the
        // ids are not migrated either.
        if (!file.exists()) {
            return;
        }

        // split takes a regex, so the dot is escaped. "12.34" gives ids 12 and 34, and ".12" gives
        // an empty piece that is skipped. Every id goes into bgidList, but only ids whose file
        // photosbg/<id> exists go into backgroundList.
        String[] bgids = s.split("\\.");
        List<File> backgroundList = new ArrayList<File>();
        List<String> bgidList = new ArrayList<String>();
        for (String bgid : bgids) {
            if (!StringUtils.isEmpty(bgid)) {
                bgidList.add(bgid);

                File f = new File(file.getAbsolutePath() + File.separator + bgid);
                if (f.exists()) {
                    backgroundList.add(f);
                }
            }
        }
        // The ids are saved before the copy, so they stay recorded even if the target directory
        // cannot be made below.
        UserDB.setArrayValue(this, "cn_drarito_weather_custom_background_ids", bgidList);

        //copy photos
        String nPath = rootFile.getAbsolutePath() + "/customCropBackground/";
        File crp = new File(nPath);
        // If customCropBackground cannot be created, the copy is abandoned.
        if (!crp.exists()) {
            if (!crp.mkdirs()) {
                return;
            }
        }

        // The copy runs on its own thread. The task also receives the old preferences and the
        // source directory.
        new Thread(new ImportBackgroundTask(this, backgroundList, nPath, pref, file)).start();
    }

    /**
     * 关闭APP
     */
    public void finishApp()
    {
        // After a full teardown, repeat calls return at once.
        if (isExited) {
            return;
        }

        if (splashPage != null) {
            splashPage.release();
        }
        // APP_USE is reset to false, which onCreate had set to true, before either exit branch.
        UserDB.setValue(MainActivity.this, "APP_USE", "false");
        // With no preferred city, reporting was never logged in, so only finish() runs. No release
        // or report upload happens.
        if (initNoCity) {
            finish();
        }
        else {
            isExited = true;
            mediator.release();
            ResParseUtil.release();
            VersionUpdate.getInstance().setExitFlag();
            Log.d("moon", "finishApp");
            try {
                // Error logs are posted and deleted, and the report state saved, only once the
                // splash has finished showing.
                if (splashPage != null && splashPage.isShowEnd()) {
                    ReportManager.getReportManager().reportError(TQTLog.readLog(this, LogType.ERRORLOG_POST));
                    TQTLog.deleteLog(this, LogType.ERRORLOG_POST);
                    ReportManager.getReportManager().saveReport(MainActivity.this);
                }
                finish();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public MainActivityMediator getMediator()
    {
        return mediator;
    }

    public MainActiviySplash getSplash()
    {
        return splashPage;
    }

    /**
     * From the city manager, the main pages are loaded directly and the intent is routed at once.
     * Otherwise the splash is shown unless a mediator already exists.
     */
    public void initUI()
    {
        //从城市管理页返回，直接加载主页
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_KEY");
        if (bundle != null && "CityManagerActivity".equals(bundle.getString("KEY_PAGEFROM"))) {
            mediator = new MainActivityMediator();
            mediator.init(this);
            handleIntent(getIntent());
        }
        //显示splash
        if (mediator == null) {
            // When the splash is chosen, onResume later calls its delayLoad.
            splashPage = new MainActiviySplash(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Migration and the background check start before the layout is set.
        dataTransfer();
        checkAppAttacked();
        UserDB.setValue(MainActivity.this, "APP_USE", "true");
        setContentView(R.layout.main);
        // An empty preferred-city list puts the activity in no-city mode for its whole life.
        if (StringUtils.isEmpty(UserDB.getPreferCityIds(this))) {
            initNoCity = true;
        }
        if (!initNoCity) {
            ReportManager.getReportManager().login(this);
        }
        // The warning intent is handled before initUI so that a mediator it creates suppresses the
        // splash.
        handleAnnounceIntent(getIntent());
        initUI();
        Log.d("moon", "MainActivity.onCreate");
        //定时检测预警信息
        if (WeatherAnnounceUtil.isAlarmSwitchOn(this)) {
            // Periodic warning checks are scheduled only when the alarm switch is on.
            new WeatherAnnounceUtil(this).timing(false);
        }
    }

    @Override
    protected void onDestroy()
    {
        // isExited makes this a no-op after a back-key finishApp has already done the full
        // teardown.
        finishApp();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first stops a playing report. Otherwise, once the splash is absent or done,
                // it needs two presses within 2500 ms, and while the splash is still showing a
                // single press exits.
                if (mediator.isReporting()) {
                    mediator.stopReport();
                }
                else if (splashPage == null || splashPage.isShowEnd()) {
                    if (System.currentTimeMillis() - interval < 2500) {
                        finishApp();
                    }
                    else {
                        Toast.makeText(this, "再按一次返回键退出中国天气通", Toast.LENGTH_SHORT).show();
                        interval = System.currentTimeMillis();
                    }
                }
                else {
                    finishApp();
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                if (mediator != null) {
                    mediator.handMenuEvent();
                }
                break;
            default:
                // Back and menu always report the event as consumed; other keys return the default
                // handling's result.
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Log.d("moon", "MainActivity.onNewIntent");
        handleAnnounceIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        BaiduLog.onRause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        BaiduLog.onResume(this);
        // A null mediator here means initUI took the splash path. The mediator is created without
        // init and the splash finishes loading, while later resumes go to mediator.onResume.
        if (mediator == null) {
            mediator = new MainActivityMediator();
            splashPage.delayLoad();
        }
        else {
            mediator.onResume();
        }
        // Report callbacks are skipped in no-city mode, matching the skipped login in onCreate.
        if (!initNoCity) {
            ReportManager.getReportManager().resumeMainActivity();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (!initNoCity) {
            // Passes whether the whole app went to the background, not just this screen.
            ReportManager.getReportManager().stopMainActivity(MyAndroid.isAppInBackground(this));
        }
    }

}
