package cn.drarito.weather.view.dialog;

import android.view.View;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.MsgInfo;
import cn.drarito.weather.util.DateUtil;

import java.util.Date;

/**
 * Shows one message's title, content and release time. setData must receive a MsgInfo.
 */
public class MsgDetailDialog extends AbsDialog {

	TextView tv_detailTile;
	TextView tv_detailTime;
	TextView tv_detailName;
	TextView tv_detailDes;

	Object data;

	@Override
	public void initView(View view) {
		tv_detailTile = (TextView) view.findViewById(R.id.tv_detailTitle);
		tv_detailTime = (TextView) view.findViewById(R.id.tv_detailTime);
		tv_detailName = (TextView) view.findViewById(R.id.tv_detailName);
		tv_detailDes = (TextView) view.findViewById(R.id.tv_detailDes);
	}

	@Override
	public int initViewId() {
		return R.layout.dialog_msg_detail;
	}

	@Override
	public void setViewData() {
		MsgInfo msgInfo = (MsgInfo) data;
		tv_detailTile.setText("详情");
		tv_detailName.setText(msgInfo.getTitle());
		tv_detailDes.setText(msgInfo.getContent());

		StringBuffer buffer = new StringBuffer("发布时间 : ");
		// The release time is read as epoch milliseconds, as the Date constructor expects.
		buffer.append(DateUtil.MM_DDHHmm().format(
				new Date(msgInfo.getReleaseTime())));
		tv_detailTime.setText(buffer.toString());
	}

	@Override
	public void setData(Object data) {
		this.data = data;

	}

}
