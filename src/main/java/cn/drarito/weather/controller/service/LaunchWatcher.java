package cn.drarito.weather.controller.service;

import android.content.Intent;

final class LaunchWatcher implements Runnable {

    private boolean running;

    private Intent intent;

    private CountService service;

    private long startTime;

    private String packageName;

    public LaunchWatcher(CountService service, Intent intent,
            String packageName, long startTime) {
        this.service = service;
        running = true;
        this.intent = intent;
        this.packageName = packageName;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        while (running) {
            if (service.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName()
                    .equals(packageName)) {
                running = false;
                if (service.flagExtra) {
                    service.sendAduuEvent();
                } else {
                    service.sendActionCount(intent);
                }
                service.startCount--;
                if (service.startCount == 0) {
                    service.stopSelf();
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
