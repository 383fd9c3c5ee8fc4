/*
 * Shows message rows with a title, content and a formatted release time. setData swaps in a new
 * list, enableNotNull keeps that list non-null, and the list is then redrawn.
 */
package cn.drarito.weather.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.MsgInfo;
import cn.drarito.weather.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * One formatter is created per adapter and reused for every row; SimpleDateFormat is not
	 * thread-safe, so it is only suited to single-thread use such as binding rows.
	 */
	private SimpleDateFormat mm_DDHHmm = DateUtil.MM_DDHHmm();
	private List msgInfoList;
	
	public MsgListAdapter(Context context){
		mInflater = LayoutInflater.from(context);
		enableNotNull();
	}
	
	/**
	 * Called from both the constructor and setData, so a null list becomes an empty one and
	 * getCount returns 0.
	 */
	private void enableNotNull(){
		if(msgInfoList == null){
			msgInfoList = new ArrayList();
		}
	}
	@Override
	public int getCount() {
		return msgInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final MsgViewHolder holder ;
		if(convertView == null){
			holder = new MsgViewHolder(this);
			convertView = mInflater.inflate(R.layout.msg_list_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.msg_item_title);
			holder.timeText = (TextView) convertView.findViewById(R.id.msg_item_rtime);
			holder.contentText = (TextView) convertView.findViewById(R.id.msg_item_content);
			convertView.setTag(holder);
		}else{
			holder = (MsgViewHolder) convertView.getTag();
		}
		MsgInfo msgInfo = (MsgInfo) msgInfoList.get(position);
		
		holder.titleText.setText(msgInfo.getTitle());
		holder.contentText.setText(msgInfo.getContent());
		
		// Date(long) treats getReleaseTime as milliseconds since the epoch, and the formatted text
		// is shown after a fixed label.
		String content = "发布时间  :  " + mm_DDHHmm.format(new Date(msgInfo.getReleaseTime()));
		holder.timeText.setText(content);
		
		return convertView;
	}

	public void setData(List msgInfoList){
		this.msgInfoList = msgInfoList;
		enableNotNull();
		notifyDataSetChanged();
	}
	
}
