/*
 * On each spinner selection, stores the position in the activity's selectedIndex for the delete
 * dialog, and shows that file's contents.
 */
package cn.drarito.framework.base.log;

import android.view.View;
import android.widget.AdapterView;

// 选中事件
final class LogSpinnerListener implements AdapterView.OnItemSelectedListener {

	final LogActivity activity;

	LogSpinnerListener(LogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int which, long id) {
		activity.selectedIndex = which;
		// read returns null when the file is missing or unreadable.
		String content = LogStorage.read(activity.context, activity.logFiles.get(which));
		activity.logView.setText(content);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
