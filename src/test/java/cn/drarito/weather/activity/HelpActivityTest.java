package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.drarito.weather.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HelpActivityTest {

	/** The help page loads in its web view, shows the progress until 100% and toasts a load error. */
	@Test
	public void loadsHelpPageWithProgress() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)).setup().get();
		WebView web = (WebView) help.findViewById(R.id.help_web);
		assertEquals("", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals("数据已加载 40%", ((TextView) help.findViewById(R.id.help_progress_txt)).getText().toString());
		assertEquals(View.VISIBLE, help.findViewById(R.id.help_progressbar).getVisibility());

		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "");
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, help.findViewById(R.id.help_progressbar).getVisibility());
		assertEquals("网络连接 失败", ShadowToast.getTextOfLatestToast());
	}
}
