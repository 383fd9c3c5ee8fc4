/*
 * Runs the ApkDefend check on the main activity; if it returns true and the activity has not
 * exited, it finishes the activity and kills the app's own process, so nothing after that runs.
 */
package cn.drarito.weather.activity;

import cn.drarito.weather.util.ApkDefend;

final class AttackCheckRunnable implements Runnable {

    final MainActivity activity;

    AttackCheckRunnable(MainActivity _activity) {

        activity = _activity;
    }

    @Override
    public void run() {
        boolean attacked = ApkDefend.isAttacked(activity);
        if (!activity.isExited && attacked) {
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
