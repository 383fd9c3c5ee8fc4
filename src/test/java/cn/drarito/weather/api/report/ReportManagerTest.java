package cn.drarito.weather.api.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.drarito.weather.activity.SettingActivity;
import cn.drarito.weather.api.ServerPath;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.backend.WeatherBackend;

/** Usage reports: gathered from a screen's start and stop, stored, uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @BeforeClass
    public static void backend() {
        WeatherBackend.start();
    }

    /** Waits until no ReportUploadTask thread runs. */
    static void awaitUploads() throws InterruptedException {
        Thread.sleep(100);
        while (Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(e -> e.getClassName().equals(ReportUploadTask.class.getName())))) {
            Thread.sleep(20);
        }
    }

    @Test
    public void pageTimeIsStoredAndRowsRemovedOnlyAfterUpload() throws Exception {
        Map<String, String> parm = new HashMap<String, String>();
        parm.put("token", "t1");
        parm.put("machineserial", "m1");
        parm.put("os", "android");
        parm.put("osversion", "15");
        parm.put("weatherclientversion", "1.0");
        ReportManager manager = ReportManager.getReportManager();
        manager.init(parm);

        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        Activity activity = screen.get();
        manager.login(activity);
        Thread.sleep(700);
        screen.pause();
        manager.saveReport(activity);

        ReportDB db = new ReportDB(activity);
        List<ReportInfo> stored = db.getReportInfos(activity);
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).getReportInfo().toString().contains("SettingActivity"));

        String submit = ServerPath.getReportUrl().replace("/UserBehaviorService/operateinfo", "");
        try (ServerSocket closed = new ServerSocket(0)) {
            ServerPath.setSubmit("http://127.0.0.1:" + closed.getLocalPort());
        }
        ReportManager.uploadData(activity);
        awaitUploads();
        assertEquals(1, db.getReportInfos(activity).size());

        ServerPath.setSubmit(submit);
        ReportManager.uploadData(activity);
        awaitUploads();
        assertEquals(0, db.getReportInfos(activity).size());
    }

    /** A page timed before login (the city screens on a first start) must not stop the session from being stored. */
    @Test
    public void sessionIsStoredWhenAPageWasTimedBeforeLogin() throws Exception {
        Map<String, String> parm = new HashMap<String, String>();
        parm.put("token", "t1");
        ReportManager manager = ReportManager.getReportManager();
        manager.init(parm);

        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        Activity activity = screen.get();
        Thread.sleep(700);
        screen.pause();
        manager.login(activity);
        manager.saveReport(activity);

        assertEquals(1, new ReportDB(activity).getReportInfos(activity).size());
    }
}
