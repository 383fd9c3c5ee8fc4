/*
 * Carries out commands sent from a banner's web content through AdWebOldSdkListener and turns them
 * into AdBannerController actions. It handles tracking codes, clicks, bookmarks, sensor and blow
 * control, sharing, and opening URLs in WeatherWebView or the system browser. Most methods read
 * controller fields (mData, mAdMateriadl, mContext, mContentView), so these must be set before the
 * content calls in. loadsdkinfo and supports post empty messages 1 and 0 to mBannerHandler. The
 * calendar, picture and share-content callbacks are empty.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.ycm.android.ads.listener.AdWebOldSdkListener;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class BannerWebListener implements AdWebOldSdkListener {
    private AdBannerController controller;

    BannerWebListener(AdBannerController controller) {
        this.controller = controller;
    }

    /**
     * The argument is a decimal track code: "34" sends SendTrack(34). A non-numeric or null string
     * throws NumberFormatException and is only logged.
     */
    public final void actevt(String url) {
        try {
            this.controller.SendTrack(Integer.valueOf(url).intValue());
        } catch (NumberFormatException e) {
            LogUtil.addErrorLog("网页发送消息错误");
        }
    }

    public final void adClick(String url) {
        try {
            // A null or empty URL falls back to the ad's own click URL from mData.
            if (url == null || url.length() <= 0) {
                this.controller.onClickBanner(this.controller.mData.getClickUrl());
                return;
            }
            // The URL arrives percent-encoded, so "a%20b" decodes to "a b". If decoding throws,
            // the click also falls back to mData's click URL.
            String clickUrl = URLDecoder.decode(url, "utf-8");
            this.controller.onClickBanner(clickUrl);
        } catch (UnsupportedEncodingException e) {
            this.controller.onClickBanner(this.controller.mData.getClickUrl());
        }
    }

    public final void addbookmark(String tagname) {
        this.controller.addbaseBookmark(tagname);
    }

    public final void addcalendar(String tagname) {
    }

    public final void addpicture(String tagname) {
    }

    public final void closesensor() {
        this.controller.mContentView.closeSensor();
    }

    public final void closeweb(String tagname) {
        // browserView is static on AdBaseController, so this closes the one shared browser
        // whichever controller opened it. Nulling it makes a repeated call do nothing.
        if (AdBaseController.browserView != null) {
            AdBaseController.browserView.finish();
            AdBaseController.browserView = null;
        }
    }

    public final void endblow() {
        this.controller.mContentView.endblow();
    }

    public final void loadsdkinfo(String info) {
        // The info argument is not read. The command only posts message 1, and it is dropped when
        // no handler is set.
        if (this.controller.mBannerHandler != null) {
            this.controller.mBannerHandler.sendEmptyMessage(1);
        }
    }

    public final void openbysystem(String url) {
        try {
            // The payload is JSON with a "url" field. Bad JSON, or no activity able to handle the
            // view intent, is caught and printed, and nothing opens.
            String path = new JSONObject(url).getString("url");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(path));
            this.controller.mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void opensensor() {
        this.controller.mContentView.openSensor();
    }

    public final void openvideo(String url) {
        // url must not be null, because length() is called before the try. An empty string is
        // ignored.
        if (url.length() > 0) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets startActivity work from a
                // context that is not an Activity.
                intent.addFlags(268435456);
                intent.setDataAndType(Uri.parse(URLDecoder.decode(url, "utf-8")), "video/mp4");
                this.controller.mContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.addErrorLog("播放video错误");
            }
        }
    }

    public final void openweb(String url) {
        try {
            // WeatherWebView receives its listeners and ad entity through static setters, so they
            // have to be set before the activity is started.
            WeatherWebView.setBannerLaunchListener(this.controller.mAdLaunchListener);
            WeatherWebView.setLandingPageListener(this.controller.onLandingPageListener);
            WeatherWebView.setAdEntity(this.controller.mData);
            Intent intent = new Intent();
            intent.addFlags(268435456);
            intent.putExtra("isaXdXcXhXiXnXa", true);
            Bundle b = new Bundle();
            b.putBoolean("isopenweb", true);
            // The decoded URL goes into the extras bundle alongside the open-web flag and the
            // material's transparency setting.
            b.putString("browserurl", URLDecoder.decode(url.toString(), "utf-8"));
            b.putBoolean("istransparent", this.controller.mAdMateriadl.isTrans());
            intent.putExtras(b);
            intent.setClass(this.controller.mContext, WeatherWebView.class);
            this.controller.mContext.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as bad encoding or a missing activity, falls back to a system
            // BROWSABLE view intent built from the raw, undecoded URL.
            LogUtil.addErrorLog("网页地址错误");
            // A null url ends up here through url.toString() throwing, and is dropped.
            if (url == null) {
                return;
            }
            Intent intent2 = new Intent();
            intent2.setAction("android.intent.action.VIEW");
            intent2.addCategory("android.intent.category.BROWSABLE");
            intent2.setData(Uri.parse(url));
            try {
                this.controller.mContext.startActivity(intent2);
            } catch (ActivityNotFoundException ex) {
                // If no app handles the fallback intent either, the failure is only logged.
                LogUtil.addErrorLog("网页地址错误");
            }
        }
    }

    public final void setShareContent(String tagname) {
    }

    public final void share(String tagname) {
        // The tag name is not used; sharing is delegated to the content view.
        this.controller.mContentView.onShareClicked();
    }

    public final void startblow() {
        this.controller.mContentView.startblow();
    }

    public final void supports() {
        if (this.controller.mBannerHandler != null) {
            // Posts message 0, or does nothing when mBannerHandler is null.
            this.controller.mBannerHandler.sendEmptyMessage(0);
        }
    }
}
