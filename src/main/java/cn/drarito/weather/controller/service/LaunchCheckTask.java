package cn.drarito.weather.controller.service;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.L;

final class LaunchCheckTask implements Runnable {

    private boolean running;

    private long startTime;

    private String packageName, url;

    private CountService service;

    public LaunchCheckTask(CountService service, String url,
            String packageName, long startTime) {
        this.service = service;
        running = true;
        this.startTime = startTime;
        this.packageName = packageName;
        this.url = url;
    }

    @Override
    public final void run() {
        while (running) {
            if (service.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName()
                    .equals(packageName)) {
                running = false;
                L.i("AdsMOGO SDK",
                        "rurlSpection ResponseCode is "
                                + new WeatherNetWorkHelper()
                                        .getStatusCodeByGetType(url)
                                + "    "
                                + packageName);

                if (!running) {
                    service.startCount--;
                    if (service.startCount == 0) {
                        service.stopSelf();
                    }
                }
                break;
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
