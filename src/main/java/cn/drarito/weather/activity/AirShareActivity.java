/*
 * Shows the current city's air quality (dial, AQI number, level, primary pollutant and an
 * AQI-based background) and shares a screenshot of the shareLayout view. Every share first hides
 * the row of platform buttons so the capture leaves it out; revertScreen, called by ShareTask and
 * onResume, shows the row again. The two Weibo targets go through handlerShare: an authorized
 * platform runs AirShareActivity$ShareTask at once, otherwise sign-in starts and onActivityResult
 * resumes the share. ShareTask and the WeChat path read the private copy from
 * saveCurrentShareFile, while sendMMS writes its own file under the screenShot folder.
 */
package cn.drarito.weather.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.share.sdk.SharePlatformManager;
import cn.drarito.share.sdk.platform.SharePlatform;
import cn.drarito.share.sdk.platform.impl.WeChatPlatform;
import cn.drarito.share.sdk.target.ShareTarget;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.AirQualityInfo;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.util.BitmapUtil;
import cn.drarito.weather.util.FileUtil;
import cn.drarito.weather.view.AirQualityView;
import cn.drarito.weather.view.LoadingView;

import java.io.File;

public class AirShareActivity extends BaseActivity
        implements View.OnClickListener {
    private TextView mAQI;
    private AirQualityView mCompassView;
    private TextView mFirstLeveL;
    private TextView mLeveL;
    /**
     * Platform chosen by the last handlerShare call; ShareTask reads it in both doInBackground and
     * onPostExecute.
     */
    SharePlatform mPlatform;
    /**
     * Row of share buttons, hidden during every capture so it stays out of the screenshot.
     */
    LinearLayout mGroup = null;
    /**
     * Kept so doShare can refuse to start a second share while one is RUNNING.
     */
    AirShareActivity$ShareTask mShareTask = null;
    private SharePlatformManager mShareSDK = null;
    LoadingView mLoadingView = null;
    DialogInterface.OnCancelListener onCancelListener = new AirShareCancelListener(
            this);
    private ImageView mImageView = null;

    private void addListener() {
        // Every child of the row is cast to ImageButton, so any other view type there would throw
        // ClassCastException.
        for (int i = 0; i < mGroup.getChildCount(); i++) {
            ((ImageButton) mGroup.getChildAt(i)).setOnClickListener(this);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    private void doShare() {
        assert mPlatform != null;
        // An AsyncTask can run only once, so each share builds a new task; while one is still
        // running, this call does nothing.
        if ((mShareTask != null)
                && (mShareTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        fullScreen();
        this.mShareTask = new AirShareActivity$ShareTask(this);
        this.mShareTask.execute(new String[0]);
    }

    private void fullScreen() {
        mGroup.setVisibility(View.GONE);
    }

    private int getBackgrounByAQI(int paramInt) {
        // AQI 0 to 100 gives bg_good, 101 to 200 gives bg_medium and anything above 200 gives
        // bg_bad. Negatives also fall to bg_medium: -5 fails the first range and then passes the
        // second test because -5 <= 100.
        if ((paramInt < 0) || (paramInt > 100)) {
            if ((paramInt <= 100) || (paramInt > 200)) {
                if (paramInt > 200) {
                    return R.drawable.bg_bad;
                }
                return R.drawable.bg_medium;
            }
            return R.drawable.bg_medium;
        }
        return R.drawable.bg_good;
    }

    private File getMMSShareFile() {
        fullScreen();
        Bitmap localBitmap = BitmapUtil.shotView(findViewById(R.id.shareLayout));
        File localFile;
        // A null capture writes nothing. Otherwise the bitmap goes to the screenShot folder, and
        // that file, not the private copy ShareTask uses, is returned.
        if (localBitmap == null) {
            localFile = new File("");
        } else {
            FileUtil.bitmapCacheOnDisc("/itv/newweather/screenShot/", getCurrentBitmapName(), localBitmap);
            localFile = FileUtil.getScreenShotFile(getCurrentBitmapName());
        }
        return localFile;
    }

    /**
     * Absolute path of the private copy written by saveCurrentShareFile, which ShareTask hands to
     * the platform.
     */
    final String getShareFilePath() {
        return FileUtil.getScreenShotPrivate(this,
                getCurrentBitmapName()).getAbsolutePath();
    }

    private void handlerShare(ShareTarget target) {
        this.mPlatform = this.mShareSDK.getPlatform(target);
        // An unauthorized platform starts sign-in instead; for the two Weibo targets,
        // onActivityResult later calls doShare.
        if (this.mPlatform.isAuthorized()) {
            doShare();
            return;
        }
        this.mPlatform.authorize();
    }

    private void initAirInfo() {
        CityInfo cityInfo = UserDB.getCurrentCity(this);
        AirQualityInfo airQualityInfo = WeatherDB.getAirQualityInfo(ctx, cityInfo.getId());
        String aqi = airQualityInfo.getAqi();
        // A null or empty AQI becomes "0", which selects bg_good; a non-numeric value makes
        // parseInt throw NumberFormatException.
        aqi = aqi == null || aqi.length() <= 0 ? "0" : aqi;
        // As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
        this.mCompassView.setTxTColor(-1);
        this.mCompassView.setAQI(Integer.parseInt(aqi));
        final int bg = getBackgrounByAQI(Integer.parseInt(aqi));
        this.mImageView.setBackgroundResource(bg);
        final String level = airQualityInfo.getLevel();

        int one = ctx.getResources().getDimensionPixelSize(R.dimen.tv43_height);
        int two = ctx.getResources().getDimensionPixelSize(R.dimen.tv51_height);
        int three = ctx.getResources().getDimensionPixelSize(R.dimen.tv17_height);
        int four = ctx.getResources().getDimensionPixelSize(R.dimen.tv22_height);

        // A three-digit AQI such as "152" gets text size 43 and the tv43/tv17 top paddings;
        // shorter values use tv51/tv22.
        if(aqi.length() == 3) {
            mAQI.setTextSize(43f);
            this.mLeveL.setPadding(0, one, 0, 0);
            this.mFirstLeveL.setPadding(0, three, 0, 0);
        }else {
            this.mLeveL.setPadding(0, two, 0, 0);
            this.mFirstLeveL.setPadding(0, four, 0, 0);
        }
        this.mAQI.setText(aqi);
        this.mLeveL.setText("["+cityInfo.getName_cn()+"]  "+level);

        // the pollutant with the highest value is shown as the primary one
        String f = "";
        int maxValue = 0;
        String pm25 = airQualityInfo.getPm25();

        // pm25 sets the baseline whenever present, even at 0. Later pollutants replace it only
        // when strictly larger, so a tie keeps the earlier one. For example, pm25 35, pm10 80, liu
        // 12 and dan 90 pick the dan name because 90 > 80. If every value is empty, the label ends
        // with no name.
        if (!StringUtils.isEmpty(pm25)) {
            final int temp = Integer.valueOf(pm25);
            f = "细颗粒物";
            maxValue = temp;
        }
        String pm10 = airQualityInfo.getPm10();
        if (!StringUtils.isEmpty(pm10)) {
            final int temp = Integer.valueOf(pm10);
            if (temp > maxValue) {
                f = "可吸入颗粒物";
                maxValue = temp;
            }
        }
        String liu = airQualityInfo.getLiu();
        if (!StringUtils.isEmpty(liu)) {
            final int temp = Integer.valueOf(liu);
            if (temp > maxValue) {
                f = "二氧化硫";
                maxValue = temp;
            }
        }
        String dan = airQualityInfo.getDan();
        if (!StringUtils.isEmpty(dan)) {
            final int temp = Integer.valueOf(dan);
            if (temp > maxValue) {
                f = "二氧化氮";
            }
        }
        mFirstLeveL.setText("首要污染物"+"  :  "+f);
    }

    final void revertScreen() {
        // Undoes fullScreen; it is called after every ShareTask run and on each onResume.
        if (this.mGroup != null)
            mGroup.setVisibility(View.VISIBLE);
    }

    final void saveCurrentShareFile() {
        // On a null capture nothing is written, so readers get whatever an earlier capture left,
        // if anything.
        Bitmap bitmap = BitmapUtil.shotView(findViewById(R.id.shareLayout));
        if(bitmap != null)
        FileUtil.bitmapCachePrivate(this, getCurrentBitmapName(), bitmap);
    }

    private void weixinShare(ShareTarget target) {
        final WeChatPlatform wxPlatform = this.mShareSDK.getWeChatPlatform();
        // Without the WeChat app only a toast appears, and the buttons stay visible.
        if (!wxPlatform.isInstalled()) {
            Toast.makeText(this, "请先安装微信客户端", 0).show();
            return;
        }
        fullScreen();
        saveCurrentShareFile();
        // Reads back the private file just written; the row stays hidden until onResume reverts
        // it.
        Bitmap bitmap = FileUtil.loadBitmapPrivate(this,
                getCurrentBitmapName());
        // WXFriend uses shareImageWithResult and WXTimeLine uses shareImage; any other target
        // shares nothing.
        if (target == ShareTarget.WXFriend) {
            wxPlatform.shareImageWithResult(bitmap);
        } else if (target == ShareTarget.WXTimeLine) {
            wxPlatform.shareImage(bitmap);
        }
    }

    public String getCurrentBitmapName() {
        // One fixed name is used for both the private copy and the screenShot file.
        return "currentScreenShotAir.png";
    }

    int inflateViewId() {
        return R.layout.activity_air_share;
    }

    void initView() {
        mLoadingView = new LoadingView(this);
        mImageView = (ImageView) findViewById(R.id.bgTemperatrue);
        mGroup = (LinearLayout) findViewById(R.id.share_platforms);
        this.mCompassView = (AirQualityView) findViewById(R.id.compassview);
        this.mAQI = (TextView) findViewById(R.id.air_aqi);
        this.mLeveL = (TextView) findViewById(R.id.air_level);
        this.mFirstLeveL = (TextView) findViewById(R.id.air_firstlevel);
        // The views above must be found first, since initAirInfo writes into them.
        initAirInfo();
        addListener();
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent paramIntent) {
        Bundle localBundle;
        // requestCode and resultCode are ignored and only the "platform" extra decides; a missing
        // intent or missing extras leave it null, so no share starts.
        if (paramIntent == null) {
            localBundle = null;
        } else {
            localBundle = paramIntent.getExtras();
        }
        Object localObject = null;
        if (localBundle != null) {
            localObject = localBundle.getString("platform");
        }
        // Signed in: the share that asked for the sign-in goes on.
        if (StringUtils.equalsIgnoreCase2((String) localObject,
                ShareTarget.SinaWeibo.key)) {
            doShare();
        } else if (StringUtils.equalsIgnoreCase2((String) localObject,
                ShareTarget.TencentWeibo.key)) {
            doShare();
        }
    }

    public void onClick(View paramView) {
        // Weibo buttons go through the sign-in check, WeChat buttons through the installed check,
        // and action_share builds the MMS intent directly.
        switch (paramView.getId()) {
            case R.id.share_sina:
                handlerShare(ShareTarget.SinaWeibo);
                break;
            case R.id.share_tencent:
                handlerShare(ShareTarget.TencentWeibo);
                break;
            case R.id.action_share:
                sendMMS();
                break;
            case R.id.action_wechatmoments:
                weixinShare(ShareTarget.WXTimeLine);
                break;
            case R.id.action_wechat:
                weixinShare(ShareTarget.WXFriend);
                break;
            case R.id.btn_back:
                finish();
                rightAnimateToRight();

        }
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // mShareSDK must be set here, before any click reaches handlerShare or weixinShare.
        this.mShareSDK = SharePlatformManager.getInstance(this);
    }

    protected void onResume() {
        super.onResume();
        // Shows the button row again, which WeChat and MMS shares leave hidden when another app
        // takes over.
        revertScreen();
        // Back in front (after WeChat, say), this screen is again the one sign-in results return to.
        this.mShareSDK = SharePlatformManager.getInstance(this);
    }

    public void sendMMS() {
        final Uri localUri = Uri.fromFile(getMMSShareFile());
        Intent localIntent = new Intent("android.intent.action.SEND");
        localIntent.putExtra("android.intent.extra.STREAM", localUri);
        localIntent.putExtra("sms_body", "中国天气通  http://app.skycast.example/");
        localIntent.setType("image/*");
        startActivity(localIntent);
    }

    public void sendSMS(String paramString) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.VIEW");
        // The second setAction replaces the first, so the intent is SENDTO to "smsto:" with no
        // number and the given text as the body.
        localIntent.setAction("android.intent.action.SENDTO");
        localIntent.addCategory("android.intent.category.BROWSABLE");
        localIntent.putExtra("sms_body", paramString);
        localIntent.setData(Uri.parse("smsto:"));
        startActivity(localIntent);
    }
}
