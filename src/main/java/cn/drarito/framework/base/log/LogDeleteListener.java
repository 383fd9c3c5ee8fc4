/*
 * Handles the confirm button of the delete dialog: clears the shown text and deletes the file at
 * the activity's selectedIndex.
 */
package cn.drarito.framework.base.log;

import android.content.DialogInterface;

// 删除确认事件
final class LogDeleteListener implements DialogInterface.OnClickListener {
	final LogActivity activity;

	LogDeleteListener(LogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.logView.setText("");
		LogStorage.delete(activity.context, activity.logFiles.get(activity.selectedIndex));
	}
}
