/*
 * Switches DiagramActivity between its fine forecast, forecast and wind charts when a tab is
 * checked. Only the chosen chart is made visible, and the no-data text appears when that chart has
 * nothing to draw. Only the fine forecast tab also starts a network refresh when its chart lacks
 * data.
 */
package cn.drarito.weather.activity;

import android.widget.RadioGroup;

import cn.drarito.weather.R;
import cn.drarito.weather.view.diagrams.AbsDiagramData;

final class DiagramTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final DiagramActivity activity;

	DiagramTabCheckListener(DiagramActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Visibility codes are the View constants: 0 is VISIBLE, 4 INVISIBLE and 8 GONE. Hiding
		// the text first lets each tab decide afresh.
		activity.nodataTxt.setVisibility(8);
		switch (checkedId) {
		case R.id.cureve_fineforcast:
			// INVISIBLE rather than GONE, so hidden charts keep their place in the layout.
			activity.diagramView.setVisibility(4);
			if (activity.windDiagramView != null) {
				activity.windDiagramView.setVisibility(4);
			}
			if ((activity.fineDiagramView != null)
					&& (!activity.fineDiagramView.isShown())) {
				activity.fineDiagramView.setVisibility(0);
			}
			if (activity.fineDiagramView.isNodata()) {
				AbsDiagramData data = activity.fineDiagramView
						.getDataSource();
				// The no-data text appears only when a data source exists that has not been drawn
				// yet; the refresh below starts either way.
				if ((data != null) && (!data.isDrawed())) {
					activity.nodataTxt.setVisibility(0);
				}

				RefreshHandler.startRefresh(activity.refreshTask);
			}
			return;
		case R.id.cureve_forcast:
			activity.diagramView.setVisibility(0);
			if (activity.fineDiagramView != null) {
				activity.fineDiagramView.setVisibility(4);
			}
			if (activity.windDiagramView != null) {
				activity.windDiagramView.setVisibility(4);
			}
			if (activity.diagramView.isNodata()) {
				activity.nodataTxt.setVisibility(0);
			}
			return;
		case R.id.cureve_wind:
			activity.diagramView.setVisibility(4);
			if (activity.fineDiagramView != null) {
				activity.fineDiagramView.setVisibility(4);
			}
			if ((activity.windDiagramView != null)
					&& (!activity.windDiagramView.isShown())) {
				activity.windDiagramView.setVisibility(0);
			}
			if (activity.windDiagramView.isNodata()) {
				activity.nodataTxt.setVisibility(0);
			}
			return;
		default:
			break;
		}
	}
}
