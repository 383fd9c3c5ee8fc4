/*
 * When report playback ends, the report button is given its normal image back and the helper's
 * isReporting flag is cleared.
 */
package cn.drarito.weather.activity.helpers.main;

import cn.drarito.weather.R;
import cn.drarito.weather.util.OnReportEndListener;

/**
 * 播报完毕监听器
 */
final class ReportEndListener implements OnReportEndListener {
    
    final MainActivityUIHelper helper;
    ReportEndListener(MainActivityUIHelper _helper) {
        helper = _helper;
    }
    
    @Override
    public final void onEnd() {
        helper.imageViewReport.setImageResource(R.drawable.btn_report_selector);
        helper.isReporting = false;
    }
}
