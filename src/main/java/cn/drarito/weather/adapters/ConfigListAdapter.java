/*
 * Binds SettingActivity ConfigItem entries to rows: a title and a description from resource ids,
 * an optional interval row, and either an icon or a switch image, depending on the item type. Each
 * inflated row gets its own SwitchClickListener, built with this adapter and stored in the row
 * holder. The holder's listener is given the current position on every bind. A callback registered
 * through setOnSwitchClickListener is kept in a package-visible field.
 */
package cn.drarito.weather.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.SettingActivity.ConfigItem;

import java.util.ArrayList;
import java.util.List;

public class ConfigListAdapter extends BaseAdapter {

	private List configList;
	private LayoutInflater mInflater;
	/**
	 * Receives onSwitch calls; it stays null until setOnSwitchClickListener is called.
	 */
	OnSwitchClickListener switchClickListener;
	
	public ConfigListAdapter(Context context){
		mInflater = LayoutInflater.from(context);
		configList = new ArrayList();
	}
	
	@Override
	public int getCount() {
		return configList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return configList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final ConfigViewHolder holder ;
		
		if(convertView == null){
			holder = new ConfigViewHolder(this);
			convertView = mInflater.inflate(R.layout.config_list_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.config_item_title);
			holder.summaryText = (TextView) convertView.findViewById(R.id.config_item_des);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.config_item_img);
			holder.switchImage = (ImageView) convertView.findViewById(R.id.config_item_array);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.rowView = convertView.findViewById(R.id.config_item_interval);
			// One listener per inflated row, kept with the holder and reused whenever that row is
			// recycled.
			holder.clickListener = new SwitchClickListener(this);
		
			convertView.setTag(holder);
		}else{
			holder = (ConfigViewHolder) convertView.getTag();
		}

		ConfigItem item = (ConfigItem) configList.get(position);
		holder.titleText.setText(item.titleID);
		holder.summaryText.setText(item.descriptionID);
		
		
		if(item.showInterval){
			holder.rowView.setVisibility(View.VISIBLE);
		}else{
			holder.rowView.setVisibility(View.GONE);
		}
			
		// This must run on every bind, because otherwise a recycled row's listener would still
		// hold the position of the item it showed before.
		holder.clickListener.setPosition(position);
		// Only iconImage gets the listener, and it is attached before the type check, so it stays
		// attached even when the icon is hidden.
		holder.iconImage.setOnClickListener(holder.clickListener);
		// Type 0 shows item.imgId on iconImage with the list_interval_divider2 background; any
		// other type shows it on switchImage with list_interval_divider and hides iconImage.
		if(item.type == 0){
			holder.divider.setBackgroundResource(R.drawable.list_interval_divider2);
			holder.iconImage.setImageResource(item.imgId);
			holder.switchImage.setVisibility(View.GONE);
			holder.iconImage.setVisibility(View.VISIBLE);
		}else{
			holder.divider.setBackgroundResource(R.drawable.list_interval_divider);
			holder.switchImage.setImageResource(item.imgId);
			holder.switchImage.setVisibility(View.VISIBLE);
			holder.iconImage.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public void setData(List configList){
		// The given list is used as it is, with no copy and no null check, and the list is then
		// redrawn.
		this.configList = configList;
		notifyDataSetChanged();
	}

	public void setOnSwitchClickListener(OnSwitchClickListener clickListener){
		this.switchClickListener = clickListener;
	}

	/**
	 * Called with the row position of the item whose switch was tapped.
	 */
	public interface OnSwitchClickListener {

		public void onSwitch(int position);
	}
}
