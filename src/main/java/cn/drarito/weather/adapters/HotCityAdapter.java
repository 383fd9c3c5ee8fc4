/*
 * Fills a grid with hot city names taken from a string array resource, and marks each name the
 * user already has as a preferred city. The preferred CityInfo list is read from UserDB once, in
 * the constructor. getView binds the name, then setDrawable chooses the two marker icons. Matching
 * is exact equality between getName_cn and the array string.
 */
package cn.drarito.weather.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.UserDB;

import java.util.Iterator;
import java.util.List;

/**
 * Hot-city grid from R.array.hot_citys_ch. Position 0 is always treated as the location city.
 */
public class HotCityAdapter extends BaseAdapter {

	private String[] hotCitys;
	/**
	 * Snapshot of the preferred cities; it is not refreshed after construction.
	 */
	private List preferCitys;
	private LayoutInflater mInflater;
	

	public HotCityAdapter(Context context){
		preferCitys = UserDB.getPreferCity(context);
		mInflater = LayoutInflater.from(context);
		hotCitys = context.getResources().getStringArray(R.array.hot_citys_ch);
	}
	
	/**
	 * Returns true at the first CityInfo whose getName_cn equals cityName, and false when the list
	 * is empty or nothing matches.
	 */
	public boolean checkIsSub(Context context,String cityName){
		Iterator it = preferCitys.iterator();
		while (it.hasNext()) {
			CityInfo data = (CityInfo) it.next();
			if(data.getName_cn().equals(cityName)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int getCount() {
		return hotCitys.length;
	}

	public String[] getHotCitys() {
		return hotCitys;
	}

	@Override
	public Object getItem(int position) {
		
		return hotCitys[position];
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder ;
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.hotcity_item, null);
			
			holder.iv_locTag = (ImageView) convertView.findViewById(R.id.iv_loccityTag);
			holder.tv_cityName = (TextView) convertView.findViewById(R.id.tv_item);
			holder.iv_subTag = (ImageView) convertView.findViewById(R.id.iv_subTag);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String cityName = (String) getItem(position);
		
		holder.tv_cityName.setText(cityName.toString());
		setDrawable(holder,position);
		
		return convertView;
	}

	// 设置辅助图标
	public void setDrawable(ViewHolder holder,int position){
		
		// Both markers are reset first, because a recycled cell may still carry markers from
		// another position.
		holder.iv_locTag.setVisibility(View.INVISIBLE);
		holder.iv_subTag.setVisibility(View.INVISIBLE);
		
		if(position == 0){ // 表示为定位城市
			
			holder.iv_locTag.setVisibility(View.VISIBLE);
			
			// For the first cell, the subscribed marker depends only on whether UserDB holds a
			// non-empty location city, not on the preferred list.
			String info = UserDB.getLocationCity(holder.iv_locTag.getContext());
			
			if(!StringUtils.isEmpty(info)){
				
				holder.iv_subTag.setVisibility(View.VISIBLE);
			}
			
		}else{
			// For every other cell, the first preferred city whose name equals this cell's string
			// shows the marker and ends the scan; with no match, both markers stay invisible.
			Iterator it = preferCitys.iterator();
			while (it.hasNext()) {
				CityInfo data = (CityInfo) it.next();
				if(data.getName_cn().equals(hotCitys[position])){
					holder.iv_subTag.setVisibility(View.VISIBLE);
					return ;
				}
			}
		}
		
	}

	/**
	 * Cached views of a grid cell, stored in the cell's tag.
	 */
	public class ViewHolder {

		public TextView tv_cityName;
		public ImageView iv_locTag;
		public ImageView iv_subTag;
	}
}
