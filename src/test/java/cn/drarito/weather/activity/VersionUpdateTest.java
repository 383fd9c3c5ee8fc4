package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.controller.service.UpdateService;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.WeatherBackend;

/** Version update from the settings row: checking, offer, download, install, install offer; UpdateService. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    @BeforeClass
    public static void backend() {
        System.setProperty("weather.latestversion", "2.0"); // this app is 1.0
        WeatherBackend.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    static String shownText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView des = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_des);
        return des == null ? "" : des.getText().toString();
    }

    @Test
    public void newerVersionIsOfferedDownloadedThenInstalled() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        await(() -> settings.adapter != null);
        PackageManager pm = settings.getPackageManager();
        Signature own = new Signature("30820122");
        shadowOf(pm).getInternalMutablePackageInfo(settings.getPackageName()).signatures = new Signature[] {own};
        File apk = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory().getPath() + "/itv/newweather/version/apk",
                        "itv_weather20140918.apk")
                : new File(settings.getFilesDir(), "itv_weather20140918.apk");
        PackageInfo archive = new PackageInfo();
        archive.signatures = new Signature[] {own};
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        ListView list = settings.findViewById(R.id.setting_list);
        list.performItemClick(null, 5, 5);
        assertEquals(settings.getString(R.string.version_checking), shownText());
        await(() -> "2.0".equals(shownText()));
        assertEquals("2.0", shownText());

        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_btn_sure).performClick();
        assertEquals(settings.getString(R.string.msg_is_loading), ShadowToast.getTextOfLatestToast());
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(Uri.fromFile(apk), install[0].getData());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(apk.length() > 0);

        // the next check finds the package downloaded and offers to install it
        list.performItemClick(null, 5, 5);
        await(() -> settings.getString(R.string.update_alert).equals(shownText()));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_btn_sure).performClick();
        assertEquals(Uri.fromFile(apk), shadowOf(settings).getNextStartedActivity().getData());
    }

    @Test
    public void updateServiceDownloadsWithItsNotificationThenInstalls() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // it saves to the SD card
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class);
        start.putExtra("mogo_title", "天气");
        start.putExtra("mogo_link", WeatherBackend.start() + "/apk/weather-2.0.apk");
        start.putExtra("promptInstall", 2);
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(service).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(install[0].getData().getPath()).length() > 0);
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("下载完成,点击安装", shadowOf(nm).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Two downloads at once: the ad download's own start request names its count, not the later one's. */
    @Test
    public void eachDownloadIsCountedWithItsOwnRequest() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent ad = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class);
        ad.putExtra("mogo_link", WeatherBackend.start() + "/apk/weather-2.0.apk?ad");
        ad.putExtra("isAXdXuXu", true);
        ad.putExtra("reqid", "r1");
        Intent other = new Intent(ad).putExtra("mogo_link", WeatherBackend.start() + "/apk/weather-2.0.apk?other");
        other.removeExtra("isAXdXuXu");
        UpdateService service = Robolectric.buildService(UpdateService.class, ad).create().startCommand(0, 1).get();
        service.onStart(other, 2);
        Intent[] count = new Intent[1];
        await(() -> (count[0] = shadowOf(service).getNextStartedService()) != null && count[0].hasExtra("isAXdXuXu"));
        assertEquals("r1", count[0].getStringExtra("reqid"));
    }
}

