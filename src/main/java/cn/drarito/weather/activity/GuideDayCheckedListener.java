/*
 * Maps the checked radio button to GuideActivity's day index 0, 1 or 2, storing the previous index
 * first, then asks the guide load task to rebuild its adapter.
 */
package cn.drarito.weather.activity;

import android.widget.RadioGroup;

import cn.drarito.weather.R;

/**
 * 选择选择不同的日期观察事件
 */
final class GuideDayCheckedListener implements RadioGroup.OnCheckedChangeListener{
	
	final GuideActivity outerActivity;
	
	GuideDayCheckedListener(GuideActivity activity){
		this.outerActivity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup groupView, int chekedId) {
		// This copy happens before the switch, so an unknown id leaves dayIndex as it was but
		// still makes lastDayIndex equal to it.
		outerActivity.lastDayIndex = outerActivity.dayIndex;
		switch (chekedId) {
		case R.id.guide_one:
			outerActivity.dayIndex = 0;
			break;
		case R.id.guide_sec:
			outerActivity.dayIndex = 1;
			break;
		case R.id.guide_thr:
			outerActivity.dayIndex = 2;
			break;
		default:
			break;
		}
		outerActivity.guideLoadTask.setAdapter();
	}

}
