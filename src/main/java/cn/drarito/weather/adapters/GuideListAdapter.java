/*
 * Shows GuideInfo rows. Each row has an icon resolved from the guide id, the guide's name, a hint
 * that falls back to a fixed placeholder, a default tag for guides whose ids appear in
 * subGuideIds, and a background that can switch to an edit style. setData replaces all three
 * pieces of state together and then notifies the list. guideList is kept non-null by
 * enableNotNull, but subGuideIds is read on every getView, so rows can only be drawn once setData
 * has supplied it.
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
import cn.drarito.weather.api.bata.GuideInfo;
import cn.drarito.weather.util.ResParseUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideListAdapter extends BaseAdapter {

	private List guideList;
	/**
	 * When true, guides whose ids are absent from subGuideIds get the edit background.
	 */
	private boolean isShowControllBanner ;
	private List subGuideIds;
	private LayoutInflater mInflater;

	public GuideListAdapter(Context context){
		mInflater = LayoutInflater.from(context);
		enableNotNull();
	}
	
	/**
	 * Called from both the constructor and setData, so getCount and getItem never see a null list.
	 */
	private void enableNotNull(){
		if(guideList==null){
			guideList = new ArrayList();
		}
	}
	
	@Override
	public int getCount() {
		return guideList.size();
	}

	@Override
	public Object getItem(int position) {
		return guideList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final GuideViewHolder holder;
		if(convertView == null){
			
			holder = new GuideViewHolder();
			
			convertView = mInflater.inflate(R.layout.guide_list_item, null);
			
			holder.iv_guideIcon = (ImageView) convertView.findViewById(R.id.guide_item_icon);
			holder.contentBanner = convertView.findViewById(R.id.contentBanner);
			holder.defaultTag = (ImageView) convertView.findViewById(R.id.guide_item_setdef);
			holder.tv_guideName = (TextView) convertView.findViewById(R.id.guide_item_name);
			holder.tv_hint = (TextView) convertView.findViewById(R.id.guide_item_hint);
			
			convertView.setTag(holder);
		}else{
			holder = (GuideViewHolder) convertView.getTag();
		}
		
		GuideInfo guideInfo = (GuideInfo) guideList.get(position);
		// The bound GuideInfo is kept on the holder, so code that holds the row view can reach its
		// data through the view tag.
		holder.data = guideInfo;
		holder.iv_guideIcon.setImageResource(ResParseUtil.getGuideDrawable(guideInfo.getId()));
		
		holder.tv_guideName.setText(guideInfo.getName());
		
		String hint = guideInfo.getHint() ;
		// An empty hint is replaced with the fixed placeholder text, so the hint line is never
		// blank.
		if(StringUtils.isEmpty(hint)){
			hint  = "暂无";
		}
		holder.tv_hint.setText(hint);
		
		if(subGuideIds.contains(guideInfo.getId())){
			holder.defaultTag.setVisibility(View.VISIBLE);
		}else{
			holder.defaultTag.setVisibility(View.GONE);
		}
		// Example: with isShowControllBanner true, a guide whose id is not in subGuideIds gets
		// guide_item_bg_edit; a listed guide, or any guide when the flag is false, gets
		// guide_item_bg30.
		if(isShowControllBanner && ! subGuideIds.contains(guideInfo.getId())){
			holder.contentBanner.setBackgroundResource(R.drawable.guide_item_bg_edit);
		}else{
			holder.contentBanner.setBackgroundResource(R.drawable.guide_item_bg30);
		}
		return convertView;
		
	}

	public void setData(List guideList , List subGuideIds ,boolean isShowControllBanner){
		
		this.isShowControllBanner = isShowControllBanner;
		this.subGuideIds = subGuideIds;
		this.guideList = guideList;
		enableNotNull();
		notifyDataSetChanged();
	}

	/**
	 * Row views plus the GuideInfo currently bound to that row.
	 */
	public class GuideViewHolder {

		public GuideInfo data;
		public ImageView iv_guideIcon;
		public ImageView defaultTag;
		public View contentBanner; 
		public TextView tv_guideName;
		public TextView tv_hint;
	}
	
}
