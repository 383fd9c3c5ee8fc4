/*
 * Binds each string of a resource array to a single-text row; getItem returns the same string that
 * the row at that position displays.
 */
package cn.drarito.weather.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.drarito.weather.R;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed navigation entries from R.array.navigate_array. They are loaded once and never change for
 * the adapter's life.
 */
public class NavigateaListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List navigateList;
	public NavigateaListAdapter(Context context){
		inflater = LayoutInflater.from(context);
		// Arrays.asList returns a fixed-size list backed by the array, so add or remove on
		// navigateList would throw UnsupportedOperationException.
		navigateList = Arrays.asList(context.getResources().getStringArray(R.array.navigate_array));
	}

	@Override
	public int getCount() {
		return navigateList.size();
	}

	@Override
	public Object getItem(int position) {
		return navigateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		NavigateViewHolder holder ;
		
		if(convertView == null){
			// The holder is stored in the view's tag, so a recycled row skips both inflating and
			// the findViewById lookup.
			holder = new NavigateViewHolder(this);
			convertView = inflater.inflate(R.layout.navigate_list_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.navigate_list_item_name);
			convertView.setTag(holder);
		}else{
			holder = (NavigateViewHolder) convertView.getTag();
		}
		// The cast is needed because navigateList is a raw List whose elements are typed as
		// Object.
		holder.textView.setText((CharSequence)navigateList.get(position));
		return convertView;
	}

}
