/*
 * Supplies list rows for city results. Each row shows a CityInfo's name, a province label prefixed
 * with "-" whose suffix is chosen from the province name, and a tag icon when the city's id is
 * among the preferred city ids. The preferred ids are read from UserDB once, in the constructor,
 * so later changes there are not seen by this adapter. setData replaces the rows, never leaves the
 * list null, and asks the list to redraw.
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

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter{

	/**
	 * Snapshot of the preferred city ids; it may be null, which checkIsSub treats as no match.
	 */
	List preferCityIds;
	LayoutInflater mInflater;
	List mGeoInfos;
	
	public CityListAdapter(Context context) {
		preferCityIds = UserDB.getPreferCityIds(context);
		mInflater = LayoutInflater.from(context);
		mGeoInfos = new ArrayList();
	}

	public boolean checkIsSub(CityInfo cityInfo)
	{
		// Matching goes through List.contains, so it depends on equals of whatever type getId
		// returns.
		return preferCityIds != null && preferCityIds.contains(cityInfo.getId());
	}
	
	@Override
	public int getCount() {
		return mGeoInfos.size();
	}

	public List getData(){
		return mGeoInfos;
	}
	
	@Override
	public Object getItem(int arg0) {
		return mGeoInfos.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		CityInfo cityInfo = (CityInfo) mGeoInfos.get(position);
		final CityListViewHolder holder ;
		// A recycled row already carries its holder in its tag, so inflating and the findViewById
		// lookups happen only for new rows.
		if(convertView == null){
			holder = new CityListViewHolder(this);
			convertView = mInflater.inflate(R.layout.city_list_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.city_name);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_subTag);
			holder.summaryText = (TextView) convertView.findViewById(R.id.province_name);
			holder.detailText = (TextView)convertView.findViewById(R.id.cursor);
			convertView.setTag(holder);
		}else{
			holder = (CityListViewHolder) convertView.getTag();
		}
		holder.nameText.setText(cityInfo.getName_cn());
		
		
		String perfection = cityInfo.getProv_cn() ;
		// When the city name equals its province name, 市 is always appended; otherwise the
		// province name picks the suffix in the chain below.
		if(!cityInfo.getName_cn().equals(perfection)){
		
			//北京  上海 天津 重庆 - [市]
			if(StringUtils.equalsIgnoreCase2("北京", perfection)){
				perfection += "市";
			}else if(StringUtils.equalsIgnoreCase2("上海", perfection)){
				perfection += "市";
			}else if(StringUtils.equalsIgnoreCase2("重庆", perfection)){
				perfection += "市";
			}else if(StringUtils.equalsIgnoreCase2("天津", perfection)){
				perfection += "市";
			}else if(StringUtils.equalsIgnoreCase2("内蒙古", perfection)){
				perfection += "";
			}else if(StringUtils.equalsIgnoreCase2("西藏", perfection)){
				perfection += "";
			}else if(StringUtils.equalsIgnoreCase2("新疆", perfection)){
				perfection += "";
			}else if(StringUtils.equalsIgnoreCase2("宁夏", perfection)){
				perfection += "";
			}else if(StringUtils.equalsIgnoreCase2("广西", perfection)){
				perfection += "";
			}else if(StringUtils.equalsIgnoreCase2("香港", perfection)){
				perfection += "";
			}else if(StringUtils.equalsIgnoreCase2("澳门", perfection)){
				perfection += "";
			}
			else if(StringUtils.equalsIgnoreCase2("台湾", perfection)){
				perfection += "";
			}
			else{
				perfection += "省";
			}
		}else{
			perfection += "市";
		}
		// Example: province 江苏 with a different city name displays "-江苏省"; province 北京 with a
		// different city name displays "-北京市".
		holder.summaryText.setText("-"+perfection);
		// The tag icon's visibility is set on every bind because a recycled row may still show the
		// icon from its previous city.
		setDrawable(holder, position);
		return convertView;
	}

	public void setData(List cityInfos){
		// A null list is replaced with an empty one so getCount and getItem never have to deal
		// with null.
		mGeoInfos = cityInfos;
		if(mGeoInfos == null){
			mGeoInfos = new ArrayList();
		}
		notifyDataSetChanged();
	}
	
	public void setDrawable(CityListViewHolder holder , int position){
		CityInfo cityInfo = (CityInfo) mGeoInfos.get(position);
		if(cityInfo != null){
			holder.iconImage.setVisibility(View.GONE);
			if(checkIsSub(cityInfo)){
				holder.iconImage.setVisibility(View.VISIBLE);
			}
		}
	}
}
