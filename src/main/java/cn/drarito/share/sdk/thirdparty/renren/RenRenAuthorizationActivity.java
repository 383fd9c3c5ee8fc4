/*
 * Runs the Renren OAuth authorization-code login inside the shared WebView activity. onCreate
 * builds the authorize URL from the app id, the redirect URI and the static Renren.permissions
 * before the base class loads it. shouldOverrideUrl takes the code from redirects that the display
 * rule classifies as 1 and builds the token URL. The next page-finished callback then starts a
 * SessionKeyTask for that code. requestJson performs a blocking GET and parses the body as a JSON
 * object.
 */
package cn.drarito.share.sdk.thirdparty.renren;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import cn.drarito.share.sdk.SharePlatformManager;
import cn.drarito.share.sdk.thirdparty.AuthorizationActivity;
import cn.drarito.share.sdk.thirdparty.renren.auth.DisplayRule;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class RenRenAuthorizationActivity extends AuthorizationActivity {
    /**
     * Passed through SharePlatformManager.server each time a request URL is built.
     */
    static final String GRAPH = "https://graph.renren.com";
    public Renren renren;
    public RenrenAuthorizer authorizer;
    public DisplayRule dialog;

    String accessTokenUrl = null;
    String authCode = null;
    private String appId = "YOUR_RENREN_APP_ID";
    private String redirectUri = "http://graph.renren.com/oauth/login_success.html";
    private String clientSecret = "YOUR_RENREN_APP_SECRET";

    @Override
    public final void onPageLoadStarted(String url) {
    }
    @Override
    protected final void onPageLoadFinished(String url) {
        // Clearing authCode after starting the task keeps later page-finished callbacks from
        // starting another task for the same code.
        if (!TextUtils.isEmpty(authCode)) {
            new SessionKeyTask(this, (byte) 0).execute();
            authCode = null;
        }
    }


    @Override
    protected final boolean shouldOverrideUrl(String url) {
        boolean result = true;
        Log.d("RenRenAuthorizationActivity", "Redirect URL: " + url);
        // Class 1 with a code returns true, so the WebView never loads the redirect. Class 1
        // without a code falls through to class 2 and loads normally. Any other class goes to an
        // external ACTION_VIEW viewer.
        switch (dialog.classify(url)) {
            case 1:
                Bundle b = RenRenSessionUtil.parseUrl(url);
                authCode = b.getString("code");
                if (!TextUtils.isEmpty(authCode)) {
                    // For example, code "abc" yields
                    // .../oauth/token?grant_type=authorization_code&client_id=...&code=abc, with
                    // the parts joined as plain strings.
                    accessTokenUrl = SharePlatformManager.server(GRAPH) + "/oauth/token?grant_type=authorization_code&client_id=" + appId + "&redirect_uri=" + redirectUri + "&client_secret=" + clientSecret + "&code=" + authCode;
                    break;
                }
                // no code in the redirect: let the WebView load it
            case 2:
                result = false;
                break;
            default:
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
        return result;
    }

    @Override
    public final void handleSslError(WebView webView, SslErrorHandler errorHandler) {
        // Cancelling makes any certificate error end the load instead of proceeding.
        errorHandler.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Parcelable renren = intent.getParcelableExtra("mRenRen");
        this.renren = ((Renren) renren);
        this.authorizer = new RenrenAuthorizer(this, this.renren);
        // shouldOverrideUrl classifies redirects with the returned rule, so the rule must exist
        // before the WebView loads anything.
        this.dialog = this.authorizer.authorize();
        CookieSyncManager.createInstance(this);

        Bundle params = new Bundle();
        params.putString("client_id", appId);
        params.putString("redirect_uri", redirectUri);
        params.putString("response_type", "code");
        params.putString("display", "touch");
        String[] permissions = Renren.permissions;
        if ((permissions != null) && (permissions.length > 0)) {
            // Permissions are space-separated, so {"a","b"} becomes "a b"; with no permissions, no
            // scope is sent.
            params.putString("scope", TextUtils.join(" ", permissions));
        }
        String url = SharePlatformManager.server(GRAPH) + "/oauth/authorize?" + RenRenSessionUtil.encodeUrl(params);
        this.authUrl = url;
        // Called last because the base onCreate loads authUrl, which must already be set.
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null when the request throws an I/O or protocol error; otherwise the parsed body is
     * cast to JSONObject.
     */
    static JSONObject requestJson(String url) {
        String result = null;
        // Send a GET request synchronously and read the body as UTF-8.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        InputStreamReader reader = null;
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity entity = httpResponse.getEntity();
            // Buffering reads the whole entity into memory before it is decoded.
            BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
            InputStream inputStream = bufferedHttpEntity.getContent();
            reader = new InputStreamReader(inputStream, "UTF-8");
            StringBuffer sb = new StringBuffer();
            char[] buffer = new char[1024];
            int len = -1;
            // read returns -1 at the end of the stream, which ends the loop; each chunk holds at
            // most 1024 chars.
            for (; (len = reader.read(buffer)) > 0; ) {
                sb.append(buffer, 0, len);
            }
            result = sb.toString();
        } catch (ClientProtocolException cpe) {
            cpe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on both success and failure, so the client's connections are released either
            // way.
            httpClient.getConnectionManager().shutdown();
        }
        if (result == null) {
            return null;
        }
        StringReader string = new StringReader(result);
        JSONObject result1 = (JSONObject) JSONValue.parse(string);
        return result1;
    }
}
