package cn.drarito.weather.controller.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.L;

import java.util.List;

final class InstallCheckTask implements Runnable {

    private boolean running;

    private String url, packageName;

    private long startTime;

    private CountService service;

    public InstallCheckTask(CountService service, String url,
            String packageName, long startTime) {
        this.service = service;
        running = true;
        this.url = url;
        this.packageName = packageName;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        while (running) {
            try {
                List<PackageInfo> packageInfos = service.packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
                for (PackageInfo packageInfo : packageInfos) {
                    if (packageInfo.packageName.equals(packageName)) {
                        L.i("AdsMOGO SDK",
                                "iurlSpection ResponseCode is "
                                        + new WeatherNetWorkHelper()
                                                .getStatusCodeByGetType(url)
                                        + "    "
                                        + packageName);
                        running = false;
                        return;
                    }
                }
            } catch (Exception e) {
                L.e("AdsMOGO SDK",
                        "Install_runnable Exception e:" + e.getMessage());
                running = false;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            if (System.currentTimeMillis() - startTime > 30 * 60 * 1000) {
                running = false;
                service.stopSelf();
                break;
            }
        }
    }

}
