/*
 * Loads the 4x1 or 4x2 widget list in AppWidgetManageActivity when the matching size tab is
 * checked; any other id is ignored.
 */
package cn.drarito.weather.activity;

import android.widget.RadioGroup;

import cn.drarito.weather.R;

final class WidgetTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final AppWidgetManageActivity activity;

	WidgetTypeCheckListener(AppWidgetManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup paramRadioGroup,
			int paramInt) {
		switch (paramInt) {
		case R.id.widget4x1:
			activity.getWidget4x1();
			break;
		case R.id.widget4x2:
			activity.getWidget4x2();
			break;
		default:
			break;
		}

	}
}
