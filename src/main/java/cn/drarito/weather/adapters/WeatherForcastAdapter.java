/*
 * Shows a daily forecast in which each row combines two consecutive MeteInfo entries, using the
 * first as the morning and the second as the afternoon. getView merges the two weather names, puts
 * the morning temperature above the afternoon one, labels the first two rows 今天 and 明天 and later
 * rows by weekday, and picks the icon from the morning phenomenon code. Each row's root view
 * carries a ForecastItemClickListener that is given its position on every bind, and refresh clears
 * the highlight on oldView.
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
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherUtils;
import cn.drarito.weather.view.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

public class WeatherForcastAdapter extends BaseAdapter {

	private List dataList;
	private LayoutInflater mInflater;
	
	HorizontialListView listView;
	public  WeatherForcastAdapter(Context context){
		mInflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Two entries make one day, so 7 entries give 3 rows and the last entry is never shown.
		return dataList.size() / 2;
	}

	@Override
	public Object getItem(int position) {
		
		return position;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 上次点击的view */
	View oldView;
	/**
	 * Stays -1 until a clicked row is recorded.
	 */
	int oldPosition = -1;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ForecastViewHolder holder=null;
		if(convertView==null){
			holder=new ForecastViewHolder(this);
			convertView=mInflater.inflate(R.layout.forcast_list_item, null);
			holder.root = convertView.findViewById(R.id.forcast_item_container);
			holder.title=(TextView) convertView.findViewById(R.id.forcast_item_date);
			holder.icon=(ImageView) convertView.findViewById(R.id.forcast_item_img);
			holder.subtitle=(TextView) convertView.findViewById(R.id.forcast_item_temp);
			holder.temperature=(TextView) convertView.findViewById(R.id.forcast_item_weather);
			holder.selectedMark = convertView.findViewById(R.id.forcast_item_checked_icon);
			holder.clickListener = new ForecastItemClickListener(this);
			// The holder is also tagged on the root view, which is the click target, so the root
			// alone is enough to reach the holder.
			holder.root.setTag(holder);
			convertView.setTag(holder);
		}else{
			holder=(ForecastViewHolder) convertView.getTag();
		}
		
		// Each holder has one listener, which is pointed at the current position on every bind
		// because rows are recycled.
		holder.clickListener.setPosition(position);
		holder.root.setOnClickListener(holder.clickListener);
		MeteInfo amInfo=(MeteInfo) dataList.get(position*2);
		MeteInfo pmInfo=(MeteInfo) dataList.get(position*2+1);
		//设置当期预报
		String wh=WeatherUtils.getWeather(amInfo.getPhen());
		String wl=WeatherUtils.getWeather(pmInfo.getPhen());
		// When a name is missing or both are the same, one name is shown, the morning's if
		// present; otherwise e.g. 晴 and 多云 give "晴转多云".
		if(StringUtils.isEmpty(wh) || StringUtils.isEmpty(wl) || wh.equals(wl)){
			holder.temperature.setText(StringUtils.isEmpty(wh) ? wl : wh);
		}else{
			holder.temperature.setText(wh+"转"+wl);
		}
		//设置星期：今天，明天
		if(position==0){
			holder.title.setText("今天");
		}else if(position==1){
			holder.title.setText("明天");
		}else{
			holder.title.setText(DateUtil.getWeekDay(amInfo.getTime()));
		}
		//设置当日最高最低
		Integer hight=pmInfo.getTemp();
		Integer low=amInfo.getTemp();
		String tp="";
		if(low!=null){
			// A morning value of 12 and afternoon value of 20 show "12°\n20°"; a missing value is
			// left out.
			tp=tp+low+"°\n";
		}
		if(hight!=null){
			tp=tp+hight+"°";
		}
		holder.subtitle.setText(tp);
		//设置图标
		Integer phen=amInfo.getPhen();
		if(phen!=null){
			int imgResId=ResParseUtil.getWeatherDayDrawable(phen);
			holder.icon.setImageResource(imgResId);
		}else{
			holder.icon.setImageResource(R.drawable.weather_drawable_none);
		}
		
		return convertView;
	}

	public void setData(List list) {
		// A list that StringUtils judges empty is swapped for a new ArrayList;
		// notifyDataSetChanged is not called here, so callers must redraw the list themselves.
		if(StringUtils.isEmpty(list)){
			list=new ArrayList();
		}
		dataList=list;
	}

	public void setListView(HorizontialListView listView) {
		this.listView=listView;
	}
	
	public void refresh(){
			try {
				// Restores the default background and hides the check mark on the previously
				// clicked row; any failure is only logged.
				if (oldView != null) {
	                oldView.setBackgroundResource(R.drawable.live_bg_selector);
	                ForecastViewHolder holder = (ForecastViewHolder) oldView.getTag();
	                holder.selectedMark.setVisibility(View.GONE);
	            }
			} catch (Exception e) {
				e.printStackTrace();
			}
            
	}

}
