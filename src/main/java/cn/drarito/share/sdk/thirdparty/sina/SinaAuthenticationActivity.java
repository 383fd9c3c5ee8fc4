/*
 * Shows the authorization web page and reads the token from the redirect URL once it finishes
 * loading. On success it saves the token, uid and expires_in to preferences, gives SinaManager an
 * AccessToken with an absolute expiry, and finishes with RESULT_OK.
 */
package cn.drarito.share.sdk.thirdparty.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Toast;

import cn.drarito.share.sdk.PreferencesUtil;
import cn.drarito.weather.R;
import cn.drarito.share.sdk.target.ShareTarget;
import cn.drarito.share.sdk.thirdparty.AuthorizationActivity;

/**
 * 这个页面主要显示一个WebView页面，用户可以在此页面上进行授权操作
 * 
 */
public class SinaAuthenticationActivity extends AuthorizationActivity {
    private SinaManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        manager = SinaManager.getInstance();
        // Must run before onPageLoadFinished calls CookieSyncManager.getInstance(), which needs an
        // existing instance.
        CookieSyncManager.createInstance(this);
    }

	@Override
	protected final boolean shouldOverrideUrl(String url) {
		// The WebView follows every link and redirect; the redirect carrying the token is read
		// when it finishes loading.
		return false;
	}

	@Override
	public final void handleSslError(WebView view, SslErrorHandler handler) {
		// Cancelling stops loading any page whose certificate check fails, so authorization does
		// not continue on that page.
		handler.cancel();
	}

	@Override
	public final void onPageLoadStarted(String url) {
		System.out.println("111");
	}

	@Override
	protected final void onPageLoadFinished(String url ) {
		// Both names must appear in the URL; every other page load is ignored.
		if (url.contains("access_token") && url.contains("expires_in")) {
			Bundle bundle = SinaWeiboSdk.parseUrl(url);
			String str_Error = bundle.getString("error");
			String str_ErrorCode = bundle.getString("error_code");
			if ((str_Error == null) && (str_ErrorCode == null)) {
				CookieSyncManager.getInstance().sync();
				String str_AccessToken = bundle.getString("access_token");
				String str_ExpiresIn = bundle.getString("expires_in");
				PreferencesUtil.putString(this,"com.weibo.android.o2.token",str_AccessToken);
				PreferencesUtil.putString(this,"com.weibo.android.uid",bundle.getString("uid"));
				PreferencesUtil.putString(this,"com.weibo.android.EXPIRESIN",str_ExpiresIn);
                AccessToken accessToken = new AccessToken();
                accessToken.setToken(str_AccessToken);
                // A missing or "0" expires_in leaves expiresAt at 0; otherwise the seconds become
                // an absolute time, e.g. 3600 at time T gives T + 3,600,000 ms. Multiplying by
                // 1000L does the product in long, so it cannot overflow int.
                if((str_ExpiresIn!=null)&&!(str_ExpiresIn.equals("0"))){
                	long currentTimeMillis = System.currentTimeMillis();
                    accessToken.setExpiresAt(currentTimeMillis
                            + (Integer.parseInt(str_ExpiresIn) * 1000L));
                }
				manager.setAccessToken(accessToken);
				// Returns the launching intent with the SinaWeibo platform key as the result data.
				Intent intent = this.getIntent();
				intent.putExtra("platform",ShareTarget.SinaWeibo.key);
				setResult(Activity.RESULT_OK,intent);
				finish();
				this.overridePendingTransition(R.anim.translate_out_left,R.anim.translate_from_right);
				Toast.makeText(this,"绑定成功",Toast.LENGTH_SHORT).show();
			} else if ("access_denied".equals(str_Error)) {
				// Denial and other errors only show a toast; the activity stays open and no token
				// is saved.
				Toast.makeText(this,"用户或授权服务器拒绝授予数据访问权限",Toast.LENGTH_SHORT).show();
				return;
			}else{
				Toast.makeText(this,"绑定失败",Toast.LENGTH_SHORT).show();
			}
		}
	}

	
}
