/*
 * Opens the main screen from the guide pager only after the last page, position 3, has come to
 * rest and then reported a further settled scroll.
 */
package cn.drarito.weather.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class GuidePageChangeListener implements OnPageChangeListener {

    final GuidePageActivity activity;

    GuidePageChangeListener(GuidePageActivity _activity) {

        activity = _activity;
    }

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Trace starting from isFirst false: the first settled callback at page 3 only sets
		// isFirst to true. The next one starts the main screen and sets isExit, which blocks any
		// repeat. A scroll reported at any other page resets isFirst.
		if (position == 3 && positionOffset == 0 && positionOffsetPixels == 0) {
			if (activity.isFirst && !activity.isExit) {
				//进入主界面
				activity.startActivity();
				activity.isFirst = false;
				activity.isExit = true;
			}
			if (activity.isFirst == false) {
				activity.isFirst = true;
				return;
			}
		}
		if (position != 3) {
			activity.isFirst = false;
		}
	}

	@Override
	public void onPageSelected(int position) {

	}
	
}
