/*
 * Chart load callback for DiagramActivity with the same behavior as DiagramLoadCallBack: an empty
 * result stops the refresh animation, and a successful load also shows the update time, redraws
 * the view and resets the back button background.
 */
package cn.drarito.weather.activity;

import cn.drarito.weather.R;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.view.diagrams.DiagramView;

import java.util.Date;

final class DiagramLoadCallBackSimple implements DiagramView.OnLoadCallBack {

	final DiagramActivity activity;

	DiagramLoadCallBackSimple(DiagramActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void empty(DiagramView paramDiagramView, String paramString) {
		if (activity.refreshTask != null) {
			activity.refreshTask.stopRefresh();
		}
	}

	@Override
	public final void success(DiagramView diagramView, String time, Date date) {
		if ((activity.refreshTask != null)
				&& (activity.tv_refreshTime != null)) {
			activity.refreshTask.stopRefresh();
			// DateUtil.getUpdateTime turns the load date into the value handed to
			// checkRefreshTime.
			activity.checkRefreshTime(DateUtil.getUpdateTime(date));
			diagramView.invalidate();
			activity.findViewById(R.id.diagram_btn_back).setBackgroundResource(
					R.drawable.btn_back_selector);
		}
	}
}
