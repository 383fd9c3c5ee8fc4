/*
 * List adapter for the floating window's function menu. It reads FloatingWindowFunction entries
 * from the activity's functionList and binds each one's icon and title into a recycled row. Count
 * and items come straight from that list, and item ids are simply positions.
 */
package cn.drarito.weather.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.weather.R;

final class FloatingFunctionAdapter extends BaseAdapter {

	/** Field activity: current context */
	final FloatingWindowActivity activity;

	FloatingFunctionAdapter(FloatingWindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		int size = activity.functionList.size();
		return size;
	}

	@Override
	public Object getItem(int position) {
		Object obj = activity.functionList.get(position);
		return obj;
	}

	@Override
	public long getItemId(int id) {
		long id2 = id;
		return id2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A row is inflated only when no recycled view is passed in, and the holder stored in its
		// tag saves later findViewById calls.
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = activity.mInflater.inflate(
					R.layout.floatingwindow_dialog_listitem, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_img);
			holder.label = (TextView) convertView
					.findViewById(R.id.item_name);
			convertView.setTag(holder);
		} else {
			holder = ((ItemViewHolder) convertView.getTag());
		}
		// The last entry is highlighted in red
		if (position == activity.functionList.size() - 1) {
			// Example: with 5 entries only position 4 is red. Both branches set a color because a
			// recycled row keeps its old one.
			holder.label.setTextColor(Color.RED);
		} else {
			holder.label.setTextColor(Color.WHITE);
		}
		FloatingWindowFunction function = (FloatingWindowFunction) activity.functionList
				.get(position);
		holder.icon.setImageResource(function.iconRes);
		holder.label.setText(function.title);
		return convertView;
	}
}
