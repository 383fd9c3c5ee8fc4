/*
 * Wraps activityBg.setLiveBg() in a Runnable so setting the live background can be scheduled as a
 * task.
 */
package cn.drarito.weather.activity.helpers.main;

/**
 * 设置背景图的任务
 */
final class LiveBgTask implements Runnable{
    
    final MainActivityMediator mediator;
    LiveBgTask(MainActivityMediator _mediator) {
        mediator = _mediator;
    }

    @Override
    public final void run() {
        mediator.activityBg.setLiveBg();
    }
}
