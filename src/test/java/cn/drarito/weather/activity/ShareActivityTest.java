package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import cn.drarito.share.sdk.PreferencesUtil;
import cn.drarito.share.sdk.SharePlatformManager;
import cn.drarito.share.sdk.thirdparty.sina.SinaAuthenticationActivity;
import cn.drarito.weather.R;
import cn.drarito.weather.util.FileUtil;
import cn.drarito.weather.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.share.ShareServer;

/** The weather-screenshot share screen: WeChat, Weibo with sign-in, MMS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareActivityTest {
	ActivityController<ShareActivity> screen;
	ShareActivity share;

	@BeforeClass
	public static void server() {
		ShareServer.start();
	}

	@Before
	public void screenshot() throws Exception {
		// one manager a process: a fresh one for each test's application
		Field instance = SharePlatformManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Activity app = Robolectric.buildActivity(Activity.class).get();
		FileUtil.bitmapCachePrivate(app, "currentScreenShotWeather.png", Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
		screen = Robolectric.buildActivity(ShareActivity.class).setup();
		share = screen.get();
	}

	void waitForToast() throws InterruptedException {
		for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void weChatFriendShareIsAnsweredThroughWXEntryActivity() {
		share.findViewById(R.id.action_wx_friend_share).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.last();
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(40, req.message.mediaObject.bitmap.getWidth());
		Intent reply = shadowOf(share.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).create().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void weiboShareSignsInFirstThenShares() throws Exception {
		share.findViewById(R.id.action_sinaweibo_share).performClick();
		Intent signIn = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals(SinaAuthenticationActivity.class.getName(), signIn.getComponent().getClassName());
		SinaAuthenticationActivity screen = Robolectric.buildActivity(SinaAuthenticationActivity.class, signIn).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.webView);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		page.setInstanceFollowRedirects(false);
		shadowOf(web).getWebViewClient().onPageFinished(web, page.getHeaderField("Location"));
		assertTrue(screen.isFinishing());
		assertNotNull(PreferencesUtil.getString(share, "com.weibo.android.o2.token"));

		ShadowToast.reset();
		shadowOf(share).receiveResult(signIn, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		waitForToast();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(1), ShareServer.posts.get("/2/statuses/upload.json"));
	}

	@Test
	public void weiboAfterAWeChatShareSignsInForThisScreen() throws Exception {
		share.findViewById(R.id.action_wx_friend_share).performClick();
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(share.getApplication()).getNextStartedActivity()).create();
		screen.pause().resume();
		// sign-in starts from, and answers to, this screen rather than the finished WXEntryActivity
		assertSame(share, manager().getContext());
		share.findViewById(R.id.action_sinaweibo_share).performClick();
		assertEquals(SinaAuthenticationActivity.class.getName(),
				shadowOf(share).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	static SharePlatformManager manager() throws Exception {
		Field instance = SharePlatformManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		return (SharePlatformManager) instance.get(null);
	}

	@Test
	public void expiredTokenLeadsBackToSignIn() throws Exception {
		PreferencesUtil.putString(share, "com.weibo.android.o2.token", "sina-expired");
		share.findViewById(R.id.action_sinaweibo_share).performClick();
		waitForToast();
		assertEquals("token_expired", ShadowToast.getTextOfLatestToast());
		assertEquals(null, PreferencesUtil.getString(share, "com.weibo.android.o2.token"));
		assertEquals(SinaAuthenticationActivity.class.getName(),
				shadowOf(share).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void mmsSendsTheScreenshotFile() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		share.findViewById(R.id.action_sms_share).performClick();
		Intent send = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(FileUtil.getScreenShotFile("currentScreenShotWeather.png")),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
