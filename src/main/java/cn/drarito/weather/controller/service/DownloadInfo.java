package cn.drarito.weather.controller.service;

import android.app.Notification;
import android.content.Intent;

import java.io.File;

final class DownloadInfo {

    Notification notification;

    File file;

    String title;

    Intent startIntent;

    private String downloadUrl;

    private String rurl;

    private String iurl;

    private String pkgName;

    private int mode = 0;

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    public final String getIurl() {
        return iurl;
    }

    public final void setIurl(String iurl) {
        this.iurl = iurl;
    }

    public final String getRurl() {
        return rurl;
    }

    public final void setRurl(String rurl) {
        this.rurl = rurl;
    }

    public final String getPkgName() {
        return pkgName;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final int getMode() {
        return mode;
    }
}
