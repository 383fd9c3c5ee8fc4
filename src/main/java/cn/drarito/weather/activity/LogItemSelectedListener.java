/*
 * Shows the log chosen in the spinner. The position picks a TQTLog log type, that log's text is
 * read into the activity's text view, and the position is kept in selPos for the clear action.
 */
package cn.drarito.weather.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;

final class LogItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final LogActivity activity;

    LogItemSelectedListener(LogActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // selPos is recorded before the switch, so LogClearDialogListener sees the latest choice
        // even for positions that have no case.
        activity.selPos = position;
        switch (position) {

        case 0:
            activity.tv_content.setText(TQTLog.readLog(activity.ctx, LogType.ERRORLOG));
            break;

        case 1:
            activity.tv_content.setText(TQTLog.readLog(activity.ctx, LogType.LIVELOG));
            break;

        case 2:
            activity.tv_content.setText(TQTLog.readLog(activity.ctx, LogType.WEATHERLOG));
            break;

        case 3:
            activity.tv_content.setText(TQTLog.readLog(activity.ctx, LogType.WARNINGLOG));
            break;

        case 4:
            activity.tv_content.setText(TQTLog.readLog(activity.ctx, LogType.PUSHLOG));
            break;

        case 5:
            activity.tv_content.setText(TQTLog.readLog(activity.ctx, LogType.CORESERVICE));
            break;
            
        // Position 6 is the one entry that does not read a log; it shows the text returned by the
        // activity's getAdmin().
        case 6:
            activity.tv_content.setText(activity.getAdmin());
            break;
            
        case 7:
            activity.tv_content.setText(TQTLog.readLog(activity.ctx, LogType.LIVE_RUNNING));
            break;

        case 8:
            activity.tv_content.setText(TQTLog.readLog(activity.ctx, LogType.AQILOG));
            break;
            
        case 9:
            activity.tv_content.setText(TQTLog.readLog(activity.ctx, LogType.MOGOAD));
            break;

        // For a position above 9, the text view keeps whatever it showed before.
        default:
            break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
