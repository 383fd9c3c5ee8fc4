/*
 * Lists app-widget styles as WidgetBean rows, each with a thumbnail chosen by version, the style
 * name and a choose button. A bean in use shows the in-use tag and a disabled "使用中" button; the
 * others show an enabled "选择" button wired to the holder's WidgetClickListener. The button's tag
 * always holds the bean of its current row, and refreshData replaces the list and redraws.
 */
package cn.drarito.weather.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.AppWidgetManageActivity.WidgetBean;
import cn.drarito.weather.util.ResParseUtil;

import java.util.ArrayList;
import java.util.List;

public class WidgetListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List widgetList;
	/**
	 * Callback stored for a chosen widget; each WidgetClickListener is built with this adapter
	 * instance.
	 */
	WidgetChooseListener chooseListener;
	public WidgetListAdapter(Context context){
		mInflater=LayoutInflater.from(context);
		widgetList=new ArrayList();
	}
	
	@Override
	public int getCount() {
		return widgetList.size();
	}

	@Override
	public Object getItem(int position) {
		return widgetList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		WidgetViewHolder holder=null;
		if(convertView==null){
			holder=new WidgetViewHolder();
			convertView=mInflater.inflate(R.layout.appwidget_list_item, null);
			holder.mWidgetView=(ImageView) convertView.findViewById(R.id.widget_item_img);
			holder.mUsedTag=(ImageView) convertView.findViewById(R.id.widget_item_tag);
			holder.mStyletxt=(TextView) convertView.findViewById(R.id.widget_item_style);
			holder.mMadeByTxt=(TextView) convertView.findViewById(R.id.widget_item_madeby);
			holder.mChooseBtn=(Button) convertView.findViewById(R.id.widget_item_choose);
			// One listener per holder; it is attached below only to the buttons of rows not in
			// use.
			holder.clickListener=new WidgetClickListener(this);
			convertView.setTag(holder);
		}else{
			holder=(WidgetViewHolder) convertView.getTag();
		}
		
		WidgetBean bean=(WidgetBean) widgetList.get(position);
		holder.mWidgetView.setImageResource(ResParseUtil.getWidgetThumbnailRes(bean.version));
		// Both branches set background, text and enabled state because a recycled row may have
		// shown the other case; in the used branch any earlier listener stays attached, but the
		// disabled button takes no clicks.
		if(bean.isUsed){
			holder.mUsedTag.setVisibility(View.VISIBLE);
			holder.mChooseBtn.setBackgroundResource(R.drawable.btn_pre);
			holder.mChooseBtn.setText("使用中");
			holder.mChooseBtn.setEnabled(false);
		} else {
			holder.mUsedTag.setVisibility(View.GONE);
			holder.mChooseBtn.setBackgroundResource(R.drawable.btn_selector);
			holder.mChooseBtn.setText("选择");
			holder.mChooseBtn.setEnabled(true);
			holder.mChooseBtn.setOnClickListener(holder.clickListener);
		}
		// Tagging the button with its bean lets the shared listener tell which row was pressed
		// without needing a position.
		holder.mChooseBtn.setTag(bean);
		holder.mStyletxt.setText(bean.name);
		return convertView;
	}
	
	public void refreshData(List widgetList) {
		// The list is stored as given, then the rows are rebuilt.
		this.widgetList = widgetList;
		notifyDataSetChanged();
	}
	
	public void setOnWidgetChooseListener(WidgetChooseListener chooseListener) {
		this.chooseListener = chooseListener;
	}

	public interface WidgetChooseListener {
		public void change(WidgetBean bean);
	}

	public class WidgetViewHolder {

		public ImageView mWidgetView;//天气插件图
		public ImageView mUsedTag;//使用中标签
		public TextView mStyletxt;//样式标签
		public TextView mMadeByTxt;//设计人
		public Button mChooseBtn;//选择按钮
		public WidgetClickListener clickListener;

	}

}
