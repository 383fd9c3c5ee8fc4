package cn.drarito.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.share.sdk.PreferencesUtil;
import cn.drarito.share.sdk.SharePlatformManager;
import cn.drarito.share.sdk.platform.SharePlatform;
import cn.drarito.share.sdk.target.ShareTarget;
import cn.drarito.share.sdk.thirdparty.renren.RenRenAuthorizationActivity;
import cn.drarito.share.sdk.thirdparty.renren.Renren;
import cn.drarito.share.sdk.thirdparty.renren.RenrenAuthorizer;
import cn.drarito.share.sdk.thirdparty.sina.SinaWeiboSdk;
import cn.drarito.weather.R;

import com.b.a.oauth.OAuthUtils;
import com.b.a.oauth.SignerFactory;
import com.b.a.oauth.Token;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stub.share.ShareServer;

/** Sign-in screens against the stand-in sign-in pages, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInTest {
	@BeforeClass
	public static void server() {
		ShareServer.start();
	}

	/** What the WebView does with the sign-in page: the stand-in answers with a redirect. */
	static String redirectOf(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setInstanceFollowRedirects(false);
		assertEquals(302, conn.getResponseCode());
		return conn.getHeaderField("Location");
	}

	static <T extends Activity> T signInScreen(Activity host, Class<T> type) {
		Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	@Test
	public void renrenSignInStoresTokensAndPhotoUploadUsesThem() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SharePlatform renren = SharePlatformManager.getInstance(host).getPlatform(ShareTarget.RenRen);
		assertFalse(renren.isAuthorized());
		renren.authorize();
		RenRenAuthorizationActivity screen = signInScreen(host, RenRenAuthorizationActivity.class);
		WebView web = (WebView) screen.findViewById(R.id.webView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		String redirect = redirectOf(shadowOf(web).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(web, redirect));
		client.onPageFinished(web, redirect);
		for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ShadowActivity shadow = shadowOf(screen);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(ShareTarget.RenRen.key, shadow.getResultIntent().getStringExtra("platform"));
		assertNotNull(PreferencesUtil.getString(screen, "renren.sessionkey"));
		assertTrue(String.valueOf(PreferencesUtil.getString(screen, "renren.refreshtoken")).startsWith("refresh-"));
		assertTrue(String.valueOf(PreferencesUtil.getString(screen, "renren.secret")).startsWith("secret-"));
		assertEquals("1001", PreferencesUtil.getString(screen, "renren_uid"));

		File photo = new File(host.getFilesDir(), "photo.png");
		new FileOutputStream(photo).write(new byte[] { 1, 2, 3 });
		assertEquals("", renren.share("weather", photo.getPath()));
		assertEquals(Integer.valueOf(1), ShareServer.posts.get("/v2/photo/upload"));
	}

	@Test
	public void redirectParameters() {
		Bundle b = SinaWeiboSdk.parseUrl("https://api.weibo.com/oauth2/default.html?state=a%20b"
				+ "#access_token=2.00ab%2Bc&expires_in=3600&uid=1001");
		assertEquals("a b", b.getString("state"));
		assertEquals("2.00ab+c", b.getString("access_token"));
		assertEquals("3600", b.getString("expires_in"));
		assertEquals(null, b.getString("error"));
		assertEquals("access_denied",
				SinaWeiboSdk.parseUrl("https://api.weibo.com/oauth2/default.html?error=access_denied&error_code=21330")
						.getString("error"));

		// Renren: the redirect ends sign-in, Renren's own pages load, others go to the browser
		Activity host = Robolectric.buildActivity(Activity.class).get();
		RenrenAuthorizer authorizer = new RenrenAuthorizer(host, new Renren());
		assertEquals(1, authorizer.authorize().classify("http://graph.renren.com/oauth/login_success.html?code=x"));
		assertEquals(2, authorizer.authorize().classify("https://graph.renren.com/login?display=touch"));
		assertEquals(0, authorizer.authorize().classify("http://example.com/help"));
	}

	@Test
	public void oauthSignatureOfKnownBase() throws Exception {
		String base = OAuthUtils.signatureBase("POST", "/v2/feed/put", "1700000000", "abcdefgh", "UTF-8", "client1");
		assertEquals("POST\n/v2/feed/put\nabcdefgh\nUTF-8\nclient1\n80\n1700000000\n", base);
		assertEquals("XPWhjLozqr0KtLgsXKDWM96WvfQ=",
				new SignerFactory().create("HMAC-SHA-1", new Token("secret")).sign(base));
	}
}
