package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.database.UserDB;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.WeatherBackend;

/** Settings and feedback, from the settings screen as the menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void backend() {
        WeatherBackend.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchIsStoredAndCoreServiceToldAndRowsOpenTheirScreens() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        await(() -> settings.adapter != null);
        ListView list = settings.findViewById(R.id.setting_list);
        assertEquals(8, list.getAdapter().getCount());

        // row 3 is auto refresh: on until stored "false"
        View row = list.getAdapter().getView(3, null, list);
        row.findViewById(R.id.config_item_img).performClick();
        assertEquals("false", UserDB.getValue(settings, "KEY_AUTOREFRESH"));
        Intent told = shadowOf(settings.getApplication()).getNextStartedService();
        assertEquals("cn.drarito.weather.intent.action.service.autoupdate_weather", told.getAction());

        // row 4 is the floating window: its switch tells FloatWindowService
        list.getAdapter().getView(4, null, list).findViewById(R.id.config_item_img).performClick();
        assertEquals("false", UserDB.getValue(settings, "KEY_FLOATINGWINDOW"));
        assertEquals("cn.drarito.weather.intent.action.service.floaingwindow",
                shadowOf(settings.getApplication()).getNextStartedService().getAction());

        list.performItemClick(row, 6, 6);
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(row, 7, 7);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("V1.0", ((TextView) aboutActivity.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void versionCheckSaysWhenThereIsNoNewerVersion() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        await(() -> settings.adapter != null);
        ((ListView) settings.findViewById(R.id.setting_list)).performItemClick(null, 5, 5);
        String latest = settings.getString(R.string.version_lastest);
        await(() -> latest.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsPostedAndTheContactKept() throws Exception {
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_address)).setText("qq 10001");
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("预报很准");
        feedback.findViewById(R.id.feedback_commit).performClick();
        await(() -> "发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("qq 10001", UserDB.getValue(feedback, "KEY_FEEDBACK"));
    }

    @Test
    public void feedbackChecksItsLimits() {
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        EditText contact = feedback.findViewById(R.id.feedback_address);
        EditText content = feedback.findViewById(R.id.feedback_content);
        View commit = feedback.findViewById(R.id.feedback_commit);

        commit.performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNotNull(content.getAnimation());

        contact.setText(new String(new char[51]).replace('\0', '1'));
        content.setText("好");
        commit.performClick();
        assertEquals("联系方式不能超过50字符", ShadowToast.getTextOfLatestToast());

        contact.setText("");
        content.setText(new String(new char[501]).replace('\0', '字'));
        commit.performClick();
        assertEquals("反馈内容不能超过500字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWithoutNetworkSaysSo() throws Exception {
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        ConnectivityManager cm = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("预报很准");
        feedback.findViewById(R.id.feedback_commit).performClick();
        String expected = feedback.getString(R.string.net_noconnect);
        await(() -> expected.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
