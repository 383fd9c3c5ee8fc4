/*
 * Passes taps on the horizontal forecast list to the mediator's showOrHideForcastDetail. Only the
 * tapped position is used; the view and id arguments are ignored.
 */
package cn.drarito.weather.activity.helpers.main;

import android.view.View;

import cn.drarito.weather.view.HorizontialListView;
import cn.drarito.weather.view.HorizontialListView$OnHorizontalItemClickListener;

final class ForcastItemClickListener
    implements HorizontialListView$OnHorizontalItemClickListener {

    final MainActivityForcast forcast;

    ForcastItemClickListener(MainActivityForcast mainactivityforcast) {
        this.forcast = mainactivityforcast;
    }

    @Override
    public final void onItemClick(HorizontialListView parent, View view, int index, int id) {
        this.forcast.mediator.showOrHideForcastDetail(index);
    }

}
