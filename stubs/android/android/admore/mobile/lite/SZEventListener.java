// Stand-in for the AdMore lite SDK (android.admore.mobile.lite), not the real SDK: the event
// listener of an ad web view. Each event method does nothing until a subclass overrides it;
// completeAction marks the event handled.
package android.admore.mobile.lite;

import android.content.Context;
import android.webkit.WebView;

public class SZEventListener {
	protected Context context;
	protected WebView webView;
	private boolean actionCompleted;

	public SZEventListener(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}

	public void completeAction() {
		actionCompleted = true;
	}

	public void downloadApp(String url, String packageName, String id) {
	}

	public void sendSMS(String number, String message) {
	}

	public void sendMail(String address, String subject, String content) {
	}

	public void makeCall(String number) {
	}

	public void openExternalBrowser(String url) {
	}

	public void openInnerBrowser(String url) {
	}

	public void launchApp(String packageName, String activity) {
	}

	public void launchWeiboApp(boolean installed, String url) {
	}
}
