/*
 * Reorders the existing page views when the preferred city order changes, without recreating them.
 * It remembers the current page's city, reloads the id list, detaches all child views and re-adds
 * them in the new order. Each view is found by its city's index in the old list. It then moves to
 * the current city's new position.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.view.SlidingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 改变页面顺序
 */
final class PageOrderReceiver extends BroadcastReceiver {
    
    final MainActivitySequence sequence;
    PageOrderReceiver(MainActivitySequence _sequence) {
        super();
        sequence = _sequence;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A copy is needed because preferCityIds is replaced a few lines below.
        final List<String> oldOrders = new ArrayList<String>(sequence.mediator.preferCityIds);
        
        final int currentIndex = sequence.mediator.activityLive.getCurrentPageIndex();
        
        // The current city is captured from the old order before the list is reloaded.
        final String currentCityId = oldOrders.get(currentIndex);
        sequence.mediator.preferCityIds = UserDB.getPreferCityIds(sequence.mediator.ctx);
        final int size = sequence.mediator.preferCityIds.size();
        
        // This is -1 when the current city is no longer in the list.
        final int newCurrentIndex = sequence.mediator.preferCityIds.indexOf(currentCityId);
        
        final List<View> views = new ArrayList<View>();
        
        final SlidingLayout slidingLayout = sequence.mediator.activityLive.slidingLayout;
        final int count = slidingLayout.getChildCount();
        
        // The views are collected before removeAllViews detaches them.
        for(int i = 0; i < count; i++){
            views.add(slidingLayout.getChildAt(i));
        }
        
        sequence.mediator.activityLive.slidingLayout.removeAllViews();
        
        // 重新添加子View
        for(int i = 0; i < size; i++){
            final String cityId = sequence.mediator.preferCityIds.get(i);
            // Every id in the new list must be in the old list. For example, old [A,B,C] and new
            // [C,A,B] re-add views 2, 0 and 1, and a current page of B (index 1) moves to index 2.
            final int index = oldOrders.indexOf(cityId);
            sequence.mediator.activityLive.slidingLayout.addChildView(views.get(index));
        }
        
        // 调整当前城市的页面位置
        sequence.mediator.setCurrentPage(newCurrentIndex);
    }
}
