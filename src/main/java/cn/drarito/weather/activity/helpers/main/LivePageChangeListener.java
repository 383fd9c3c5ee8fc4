/*
 * Delays reactions to page changes of the live SlidingLayout through the MainActivityLive handler.
 * A page change first calls removeShowMessage and then posts message 1 carrying the page index
 * after 500 ms. A scroll start only calls removeShowMessage.
 */
package cn.drarito.weather.activity.helpers.main;

import android.os.Message;

import cn.drarito.weather.view.SlidingLayout;

final class LivePageChangeListener implements SlidingLayout.OnPageChangeListener {

    final MainActivityLive live;

    LivePageChangeListener(MainActivityLive mainactivitylive) {
        super();
        this.live = mainactivitylive;
    }

    @Override
    public final void onPageChange(int pageIndex) {

        // 如果正要隐藏详情的消息还没执行，需要先抹去
        this.live.removeShowMessage();
        // what is 1 and obj is the boxed page index. For example, settling on page 2 posts Integer
        // 2, which is handled half a second later unless removeShowMessage runs first.
        Message msg = this.live.obtainMessage(1, Integer.valueOf(pageIndex));
        this.live.sendMessageDelayed(msg, 500L);
    }

    @Override
    public final void onPageChangeStartScroll() {
        // 如果正要隐藏详情的消息还没执行，需要先抹去
        this.live.removeShowMessage();

    }

}
