/*
 * Moves the history screen to a tapped calendar date. Dates that CalendarUtil rejects are ignored;
 * otherwise the activity's year, month and day are set, and the display and the day image are
 * refreshed.
 */
package cn.drarito.weather.activity;

import cn.drarito.weather.view.CalendarView.OnDateClickListener;

final class HistoryDateClickListener implements OnDateClickListener {

    final HistoryWeatherActivity activity;

    HistoryDateClickListener(HistoryWeatherActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onDateClick(int year, int month, int day) {
        Result result = CalendarUtil.checkIsValidate(activity.ctx, year, month, day);
        if (result == Result.ISNOTVALIDATE) {
            return;
        }
        activity.mYear = year;
        activity.mMonth = month;
        activity.mDay = day;
        activity.updateDisplay();
        activity.setDataImg(day);
    }
}
