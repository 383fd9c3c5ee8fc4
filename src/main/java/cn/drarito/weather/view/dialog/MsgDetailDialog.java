/*
 * Shows a MsgInfo's title, content and release time under a fixed heading; setData must supply a
 * MsgInfo before showing, since setViewData casts it unchecked.
 */
package cn.drarito.weather.view.dialog;

import android.view.View;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.MsgInfo;
import cn.drarito.weather.util.DateUtil;

import java.util.Date;

public class MsgDetailDialog extends AbsDialog {

	TextView tv_detailTile;
	TextView tv_detailTime;
	TextView tv_detailName;
	TextView tv_detailDes;

	Object data;

	@Override
	public void initView(View view) {
		tv_detailTile = (TextView) view.findViewById(R.id.detail_title_name);
		tv_detailTime = (TextView) view.findViewById(R.id.detail_title_time);
		tv_detailName = (TextView) view.findViewById(R.id.detail_item_name);
		tv_detailDes = (TextView) view.findViewById(R.id.detail_item_des);
	}

	@Override
	public int initViewId() {
		return R.layout.msg_detail_dialog;
	}

	@Override
	public void setViewData() {
		MsgInfo msgInfo = (MsgInfo) data;
		tv_detailTile.setText("详情");
		tv_detailName.setText(msgInfo.getTitle());
		tv_detailDes.setText(msgInfo.getContent());

		StringBuffer buffer = new StringBuffer("发布时间 : ");
		// The release time is taken as milliseconds since the epoch for the Date, then formatted
		// with DateUtil.MM_DDHHmm after the prefix.
		buffer.append(DateUtil.MM_DDHHmm().format(
				new Date(msgInfo.getReleaseTime())));
		tv_detailTime.setText(buffer.toString());
	}

	@Override
	public void setData(Object data) {
		this.data = data;

	}

}
