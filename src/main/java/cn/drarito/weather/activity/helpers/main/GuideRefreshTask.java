/*
 * Wraps a call to activityLive.refreshGuide() in a Runnable so the guide refresh can be scheduled
 * as a task.
 */
package cn.drarito.weather.activity.helpers.main;

/**
 * 刷新生活指数的任务
 */
final class GuideRefreshTask implements Runnable {
    
    final MainActivityMediator mediator;
    GuideRefreshTask(MainActivityMediator _mediator) {
        mediator = _mediator;
    }
    
    @Override
    public final void run() {
        mediator.activityLive.refreshGuide();
    }
}
