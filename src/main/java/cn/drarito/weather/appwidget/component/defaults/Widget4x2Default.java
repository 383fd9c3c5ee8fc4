/*
 * Wires the default 4x2 layout: one PendingIntent that opens MainActivity is attached to both the
 * add-city view and the background, so a tap on either launches the app, while the time hook
 * writes nothing.
 */
package cn.drarito.weather.appwidget.component.defaults;

import cn.drarito.weather.R;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.appwidget.component.AbsWidget;

import java.util.Calendar;

public class Widget4x2Default extends AbsWidget {


    public Widget4x2Default(Context context) {
        super(context);
    }

    @Override
    public void setPendingIntent(RemoteViews views) {
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, new Intent(ctx, MainActivity.class), 0);
        views.setOnClickPendingIntent(R.id.widget_addcity, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_bg, pendingIntent);
    }

    /**
     * Left empty, so time updates leave this layout unchanged.
     */
    @Override
    public void setWidgetTime(RemoteViews views, Calendar calendar, int hour0, int hour1, int minute0, int minute1) {

    }
}
