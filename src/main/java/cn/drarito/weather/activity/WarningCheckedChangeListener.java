/*
 * Switches the warning list between current and all warnings from the radio group by setting
 * loadType and then reloading; any other checked id is ignored.
 */
package cn.drarito.weather.activity;

import android.widget.RadioGroup;

import cn.drarito.weather.R;

final class WarningCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    
    final WarningActivity activity;
    
    WarningCheckedChangeListener(WarningActivity _activity) {
        
        activity = _activity;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int radiogId) {
        switch (radiogId) {
        case R.id.warning_current:
            // loadType is set before loadData, so the reload uses the new mode.
            activity.loadType = WarningLoadType.CURRENT;
            activity.aysncLoadTask.loadData();
            break;
        case R.id.warning_all:
            activity.loadType = WarningLoadType.ALL;
            activity.aysncLoadTask.loadData();
            break;
        default:
            break;
        }
    }
}
