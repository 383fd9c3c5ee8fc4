/*
 * Confirms clearing a log. It dismisses the dialog, empties the shown text, and deletes the log
 * whose type matches the spinner position that LogItemSelectedListener stored in selPos.
 */
package cn.drarito.weather.activity;

import android.content.DialogInterface;

import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;

final class LogClearDialogListener implements DialogInterface.OnClickListener {
    
	final LogActivity activity;
	
	LogClearDialogListener(LogActivity _activity) {
		
		activity = _activity;
	}
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.tv_content.setText("");
        // Positions map to log types in the same order as in LogItemSelectedListener, so the two
        // switches must stay in step.
        switch (activity.selPos) {
        
        case 0:
        	TQTLog.deleteLog(activity.ctx, LogType.ERRORLOG);
        	break;
        	
        case 1:
        	TQTLog.deleteLog(activity.ctx, LogType.LIVELOG);
        	break;
        	
        case 2:
        	TQTLog.deleteLog(activity.ctx, LogType.WEATHERLOG);
        	break;

        case 3:
        	TQTLog.deleteLog(activity.ctx, LogType.WARNINGLOG);
            break;
           
        case 4:
            TQTLog.deleteLog(activity.ctx, LogType.PUSHLOG);
            break;

        case 5:
            TQTLog.deleteLog(activity.ctx, LogType.CORESERVICE);
            break;

        // Position 6 shows getAdmin() output rather than a log, so it has no case here and only
        // the text view is cleared.
        case 7:
            TQTLog.deleteLog(activity.ctx, LogType.LIVE_RUNNING);
            break;

        case 8:
            TQTLog.deleteLog(activity.ctx, LogType.AQILOG);
            break;
            
        case 9:
            TQTLog.deleteLog(activity.ctx, LogType.MOGOAD);
            break;

        default:
        	break;
        
        }
    }
}
