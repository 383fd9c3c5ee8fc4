/*
 * Runs on the worker thread that RefreshTask.loadData starts. It reads the default city from the
 * user database, stores its id on the task and then calls the task's doTask. With no default city
 * nothing is requested and no message is posted.
 */
package cn.drarito.weather.service.component.refresh;

import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.UserDB;

/**
 * 获取城市
 */
final class CityLoader implements Runnable{
    
    final RefreshTask task;
    
    CityLoader(RefreshTask task){
        this.task=task;
    }
    
    /*
     * 获取城市
     */
    @Override
    public final void run() {
        CityInfo city = UserDB.getDefaultCity(task.ctx);
        if (city != null) {
            task.cityId = city.getId();
            task.doTask();
        }
    }
}
