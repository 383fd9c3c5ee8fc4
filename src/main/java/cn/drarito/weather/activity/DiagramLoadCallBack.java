/*
 * Load callback for a DiagramActivity chart: it stops the refresh animation when loading ends
 * empty, and on success it also updates the refresh time, redraws the chart and resets the back
 * button background.
 */
package cn.drarito.weather.activity;

import cn.drarito.weather.R;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.view.diagrams.DiagramView;

import java.util.Date;

final class DiagramLoadCallBack implements DiagramView.OnLoadCallBack {

	final DiagramActivity activity;

	DiagramLoadCallBack(DiagramActivity activity) {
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
		// Success work is skipped when the refresh task or refresh-time view is not set yet, and
		// the animation then keeps running.
		if ((activity.refreshTask != null)
				&& (activity.tv_refreshTime != null)) {
			activity.refreshTask.stopRefresh();
			activity.checkRefreshTime(DateUtil.getUpdateTime(date));
			diagramView.invalidate();
			activity.findViewById(R.id.diagram_btn_back).setBackgroundResource(
					R.drawable.btn_back_selector);
		}
	}
}
