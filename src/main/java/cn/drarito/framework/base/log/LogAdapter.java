/*
 * Feeds the activity's logFiles list to the spinner, one text row per file name, reusing row views
 * through a ViewHolder stored as each view's tag.
 */
package cn.drarito.framework.base.log;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class LogAdapter extends BaseAdapter {

	final LogActivity activity;

	LogAdapter(LogActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.logFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.logFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View tmp = convertView;
		// A new row gets its styling and holder once; a recycled row takes the holder from its
		// tag, so only the text changes per position.
		if (tmp == null) {
			holder = new ViewHolder(this);
			TextView view = new TextView(activity.context);
			tmp = view;
			view.setTextColor(Color.BLACK);
			view.setPadding(activity.dp(10), activity.dp(5), 0, activity.dp(5));// 10个dp的左面内边距
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			view.setGravity(Gravity.CENTER_VERTICAL);
			holder.textView = view;
			tmp.setTag(holder);
		} else {
			holder = (ViewHolder) tmp.getTag();
		}

		String item = (String) getItem(position);
		holder.textView.setText(item);
		return tmp;
	}
}
