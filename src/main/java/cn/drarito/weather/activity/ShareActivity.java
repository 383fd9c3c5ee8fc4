/*
 * Shows the saved weather screenshot and shares it. Each button goes to WeChat, Sina or Tencent
 * Weibo, or an MMS intent. Weibo shares need sign-in first, and the sign-in result comes back
 * through onActivityResult, which resumes the share. The actual upload runs in ShareTask behind a
 * loading dialog. mPlatform carries the chosen platform from handlerShare to the task.
 */
package cn.drarito.weather.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.share.sdk.SharePlatformManager;
import cn.drarito.share.sdk.platform.SharePlatform;
import cn.drarito.share.sdk.platform.impl.WeChatPlatform;
import cn.drarito.share.sdk.target.ShareTarget;
import cn.drarito.weather.R;
import cn.drarito.weather.util.FileUtil;
import cn.drarito.weather.view.LoadingView;

import java.io.File;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImageView = null;
    private LinearLayout mGroup = null;
    ShareTask mShareTask = null;

    private SharePlatformManager mShareSDK = null;
    LoadingView mLoadingView = null;
    SharePlatform mPlatform;

    /**
     * Given to the loading dialog each time a share task starts.
     */
    DialogInterface.OnCancelListener onCancelListener = new ShareCancelListener(this);

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Both a null intent and missing extras give a null platform, and then nothing happens.
	Bundle extras = data == null ? null : data.getExtras();
	String platform = extras == null ? null : extras.getString("platform");

	// Signed in: the share that asked for the sign-in goes on.
	if (StringUtils.equalsIgnoreCase2(platform, ShareTarget.SinaWeibo.key)) {
	    doShare();
	} else if (StringUtils.equalsIgnoreCase2(platform, ShareTarget.TencentWeibo.key)) {
	    doShare();
	}
    };

    private void weixinShare(ShareTarget target) {
	// WeChat shares the image directly, without ShareTask. Nothing is sent if the WeChat app is
	// not installed.
	WeChatPlatform wechat = mShareSDK.getWeChatPlatform();
	if (!wechat.isInstalled()) {
	    Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
	    return;
	}
	Bitmap shareImage = FileUtil.loadBitmapPrivate(this, getCurrentBitmapName());
	if (target == ShareTarget.WXFriend) {
	    // Friend shares use shareImageWithResult, and timeline shares use shareImage.
	    wechat.shareImageWithResult(shareImage);
	} else if (target == ShareTarget.WXTimeLine) {
	    wechat.shareImage(shareImage);
	}
    }

    private void handlerShare(ShareTarget target) {
	// The platform is stored first, so a share that resumes after sign-in uses the same target.
	mPlatform = mShareSDK.getPlatform(target);
	if (mPlatform.isAuthorized()) {
	    doShare();
	} else {
	    mPlatform.authorize();
	}
    }

    /**
     * Needs mPlatform set by handlerShare. A share that is still running makes this call do
     * nothing, so taps and sign-in results cannot start two uploads.
     */
    private void doShare() {
	assert (mPlatform != null);

	if (mShareTask != null && mShareTask.getStatus() == AsyncTask.Status.RUNNING) {
	    return;
	}
	mShareTask = new ShareTask();
	mShareTask.execute();
    }

    public class ShareTask extends AsyncTask<String, Void, String> {

	/**
	 * Runs off the main thread; the platform's returned string is shown as the toast text.
	 */
	protected String doInBackground(String... params) {
	    String title = "晴空助手";
	    String shareFilePath = getShareFilePath();
	    String retVal = mPlatform.share(title, shareFilePath);
	    return retVal;
	}

	protected void onPostExecute(String result) {
	    super.onPostExecute(result);
	    mLoadingView.dismiss();
	    // A reply containing "token_expired" signs the platform out and starts a new sign-in,
	    // whose result comes back through onActivityResult.
	    if (result.contains("token_expired")) {
		/* 重新授权 */
		mPlatform.logout();
		mPlatform.authorize();
	    }
	    // An empty reply counts as success, and any other reply is shown as the message.
	    if (TextUtils.isEmpty(result)) {
		result = "分享成功";
	    }
	    Toast.makeText(ShareActivity.this, result, Toast.LENGTH_SHORT).show();
	};

	protected void onPreExecute() {
	    super.onPreExecute();
	    // The dialog is shown before the upload starts, and onPostExecute dismisses it.
	    mLoadingView.show();
	    mLoadingView.setOnCancelListener(onCancelListener);
	};
    }

    @Override
    void initView() {
	mLoadingView = new LoadingView(this);
	mImageView = (ImageView) findViewById(R.id.layout_share_view);
	mGroup = (LinearLayout) findViewById(R.id.share_controller_banner);
	addListener();
	loadScreenShotBitmap();
    }

    private void loadScreenShotBitmap() {
	Bitmap bitmap = FileUtil.loadScreenShotPirvate(this, getCurrentBitmapName());
	mImageView.setImageBitmap(bitmap);
    }

    /**
     * The same fixed file name is used to load the preview and to locate the file for each share
     * path.
     */
    public String getCurrentBitmapName() {
	return "currentScreenShotWeather.png";
    }

    private void addListener() {
	// Every child of the banner must be an ImageButton, because each one is cast and gets this
	// activity as its listener.
	for (int i = 0; i < mGroup.getChildCount(); i++) {
	    ImageButton imageButton = (ImageButton) mGroup.getChildAt(i);
	    imageButton.setOnClickListener(this);
	}
	findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	switch (id) {
	case R.id.action_wx_timeline_share:
	    weixinShare(ShareTarget.WXTimeLine);
	    break;
	case R.id.action_wx_friend_share:
	    weixinShare(ShareTarget.WXFriend);
	    break;
	case R.id.action_sinaweibo_share:
	    handlerShare(ShareTarget.SinaWeibo);
	    break;
	case R.id.action_tencentweibo_share:
	    handlerShare(ShareTarget.TencentWeibo);
	    break;
	case R.id.action_sms_share:
	    sendMMS();
	    break;
	case R.id.btn_back:
	    this.finish();
	    this.rightAnimateToRight();
	    break;
	default:
	    break;
	}
    }

    /**
     * 发送短信
     */
    public void sendSMS(String smsBody) {
	Intent it = new Intent();
	it.setAction(Intent.ACTION_VIEW);
	// The later setAction replaces the earlier one, so the intent goes out as ACTION_SENDTO to the
	// empty smsto: address.
	it.setAction(Intent.ACTION_SENDTO);
	it.addCategory(Intent.CATEGORY_BROWSABLE);
	it.putExtra("sms_body", smsBody);
	it.setData(Uri.parse("smsto:"));
	startActivity(it);
    }

    /**
     * 发送彩信
     */
    public void sendMMS() {

	if (!FileUtil.sdAvailable()) {
	    Toast.makeText(this, "sd卡不可用", Toast.LENGTH_SHORT).show();
	    return;
	}
	// MMS attaches the copy returned by getScreenShotFile, which is why external storage is
	// checked first. The other shares use the private copy from getShareFilePath.
	Uri uri = Uri.fromFile(FileUtil.getScreenShotFile(getCurrentBitmapName()));
	Intent intent = new Intent(Intent.ACTION_SEND);
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	intent.putExtra(Intent.EXTRA_STREAM, uri);
	intent.setType("image/*");
	intent.putExtra("sms_body", "晴空助手  http://app.forecast.example/");
	startActivity(intent);
    }

    @Override
    int inflateViewId() {
	return R.layout.share_layout;
    }

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The manager is fetched again in onResume for the same reason.
	mShareSDK = SharePlatformManager.getInstance(this);
    }

    protected void onResume() {
	super.onResume();
	// Back in front (after WeChat, say), this screen is again the one sign-in results return to.
	mShareSDK = SharePlatformManager.getInstance(this);
    }

    /**
     * Absolute path of the private screenshot copy, read by ShareTask off the main thread.
     */
    final String getShareFilePath() {
	String name = getCurrentBitmapName();
	File file = FileUtil.getScreenShotPrivate(this, name);
	return file.getAbsolutePath();
    }

}
