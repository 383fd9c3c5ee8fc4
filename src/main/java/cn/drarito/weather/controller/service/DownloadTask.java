package cn.drarito.weather.controller.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import java.io.File;

final class DownloadTask implements Runnable {

    private Notification notification;

    private PendingIntent pendingIntent;

    private int notifyId;

    private File apkFile;

    private File dir;

    private String apkName;

    private String title;

    private String downloadUrl;

    private String rurl;

    private String iurl;

    private String pkgName;

    private Message message;

    private UpdateService service;

    private int mode;

    private Intent startIntent;

    public DownloadTask(UpdateService service, int mode,
            Notification notification, PendingIntent pendingIntent,
            int notifyId, File apkFile, File dir, String apkName, String title,
            String downloadUrl, String rurl, String iurl, String pkgName) {
        this.service = service;
        message = this.service.updateHandler.obtainMessage();
        this.notification = notification;
        this.pendingIntent = pendingIntent;
        this.notifyId = notifyId;
        this.apkFile = apkFile;
        this.dir = dir;
        this.apkName = apkName;
        this.title = title;
        this.downloadUrl = downloadUrl;
        this.rurl = rurl;
        this.iurl = iurl;
        this.pkgName = pkgName;
        this.mode = mode;
        this.startIntent = service.startIntent;
    }

    @Override
    public final void run() {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.title = title;
        downloadInfo.notification = notification;
        downloadInfo.file = apkFile;
        downloadInfo.setDownloadUrl(downloadUrl);
        downloadInfo.setRurl(rurl);
        downloadInfo.setIurl(iurl);
        downloadInfo.setPkgName(pkgName);
        downloadInfo.setMode(mode);
        downloadInfo.startIntent = startIntent;
        message.what = 0;
        message.obj = downloadInfo;
        message.arg1 = notifyId;
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!apkFile.exists()) {
                apkFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 1;
            Bundle data = new Bundle();
            data.putString("faild", "\"" + title + "\"下载失败，您的SD卡存在异常。");
            message.setData(data);
            service.updateHandler.sendMessage(message);
            return;
        }

        try {
            long len = service.downloadFile(apkName, apkFile, notification,
                    notifyId, pendingIntent, title);

            if (len > 0) {
                service.updateHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();

            message.what = 1;
            Bundle data = new Bundle();
            data.putString("faild", "\"" + title + "\"下载失败，请确认您的网络连接是否正常。");
            message.setData(data);
            service.updateHandler.sendMessage(message);
        }
    }
}
