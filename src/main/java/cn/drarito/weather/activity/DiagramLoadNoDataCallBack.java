/*
 * Chart load callback for DiagramActivity that differs from DiagramLoadCallBack only in hiding the
 * no-data text after a successful load, so the message the tab listener may have shown goes away
 * once data arrives.
 */
package cn.drarito.weather.activity;

import android.view.View;

import cn.drarito.weather.R;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.view.diagrams.DiagramView;

import java.util.Date;

final class DiagramLoadNoDataCallBack implements DiagramView.OnLoadCallBack {

	final DiagramActivity activity;

	DiagramLoadNoDataCallBack(DiagramActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void empty(DiagramView paramDiagramView, String paramString) {
		// An empty result leaves nodataTxt as it is and only stops the refresh animation.
		if (activity.refreshTask != null) {
			activity.refreshTask.stopRefresh();
		}
	}

	@Override
	public final void success(DiagramView diagramView, String time, Date date) {
		if ((activity.refreshTask != null)
				&& (activity.tv_refreshTime != null)) {
			activity.refreshTask.stopRefresh();
			activity.nodataTxt.setVisibility(View.GONE);
			activity.checkRefreshTime(DateUtil.getUpdateTime(date));
			diagramView.invalidate();
			activity.findViewById(R.id.diagram_btn_back).setBackgroundResource(
					R.drawable.btn_back_selector);
		}
	}
}
