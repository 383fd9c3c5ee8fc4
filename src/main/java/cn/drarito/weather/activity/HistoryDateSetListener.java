/*
 * Applies a date chosen in the DatePicker dialog to the history screen. It acts only when the date
 * differs from the current one and passes CalendarUtil's check, and it refreshes the calendar view
 * before storing the date and updating the display.
 */
package cn.drarito.weather.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class HistoryDateSetListener implements DatePickerDialog.OnDateSetListener {

    final HistoryWeatherActivity activity;

    HistoryDateSetListener(HistoryWeatherActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (year != activity.mYear || monthOfYear != activity.mMonth || dayOfMonth != activity.mDay) {
            Result result = CalendarUtil.checkIsValidate(activity.ctx, year, monthOfYear, dayOfMonth);
            if (result == Result.ISNOTVALIDATE) {
                return;
            }
            activity.calendarView.refreshData(year, monthOfYear, dayOfMonth);
            activity.mYear = year;
            // monthOfYear comes from DatePicker, where January is 0, and is stored unchanged.
            activity.mMonth = monthOfYear;
            activity.mDay = dayOfMonth;

            activity.updateDisplay();
        }
    }
}
