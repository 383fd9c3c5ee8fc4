package cn.drarito.weather.controller.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.drarito.weather.util.VersionUpdate;
import cn.drarito.weather.util.WeatherUtilTool;

final class UpdateHandler extends Handler {

    private UpdateService service;

    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
        String title = downloadInfo.title;
        Notification notification = downloadInfo.notification;
        String durl = downloadInfo.getDownloadUrl();
        String rurl = downloadInfo.getRurl();
        String iurl = downloadInfo.getIurl();
        String pkg = downloadInfo.getPkgName();
        switch (msg.what) {
        case 0:
            Uri uri = Uri.fromFile(downloadInfo.file);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // 设置Intent的data和Type属性
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            PendingIntent pi = PendingIntent.getActivity(service, 0, intent, 0);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.audioStreamType = -1;
            notification.icon = android.R.drawable.stat_sys_download_done;
            VersionUpdate.setLatestEventInfo(notification, title, "下载完成,点击安装",
                    pi);
            service.notificationManager.notify(msg.arg1, notification);

            service.handleDownloadedFile(downloadInfo.file, downloadInfo.getMode());

            if (!TextUtils.isEmpty(durl)) {
                new Thread(new UrlCheckTask(durl, pkg)).start();
            }

            if (!TextUtils.isEmpty(iurl) || !TextUtils.isEmpty(rurl)
                    || !TextUtils.isEmpty(pkg)) {
                Intent mintent = new Intent(service, CountService.class);
                mintent.putExtra("rurl", rurl);
                mintent.putExtra("iurl", iurl);
                mintent.putExtra("pkg", pkg);
                mintent.putExtra("package_time",
                        System.currentTimeMillis());
                service.startService(mintent);
            }
            if (downloadInfo.startIntent != null
                    && downloadInfo.startIntent
                            .getBooleanExtra("isAXdXuXu", false)) {
                String packageName = WeatherUtilTool.getApkPackageName(service,
                        downloadInfo.file.getPath());
                Intent mintent = new Intent(service, CountService.class);
                mintent.putExtra("package_name", packageName);
                mintent.putExtra("package_time",
                        System.currentTimeMillis());
                mintent.putExtra("isAXdXuXu", true);
                mintent.putExtra("uuid",
                        downloadInfo.startIntent.getStringExtra("uuid"));
                mintent.putExtra("reqid",
                        downloadInfo.startIntent.getStringExtra("reqid"));
                mintent.putExtra("adid",
                        downloadInfo.startIntent.getStringExtra("adid"));
                service.startService(mintent);
            }
            service.startCount--;
            if (service.startCount == 0) {
                service.stopService(service.restartIntent);
            }
            break;
        case 1:
            String faildMsg = msg.getData().getString("faild");
            Toast.makeText(service, faildMsg, Toast.LENGTH_SHORT).show();
            Intent nintent = new Intent();
            PendingIntent npi = PendingIntent.getActivity(service, 0,
                    nintent, PendingIntent.FLAG_IMMUTABLE);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.audioStreamType = -1;
            notification.icon = android.R.drawable.stat_sys_download_done;
            VersionUpdate.setLatestEventInfo(notification, title, faildMsg, npi);
            service.notificationManager.notify(msg.arg1, notification);

            service.startCount--;
            if (service.startCount == 0) {
                service.stopService(service.restartIntent);
            }
            break;
        default:
            service.startCount--;
            if (service.startCount == 0) {
                service.stopService(service.restartIntent);
            }
            break;
        }
    }
}
