/*
 * Debug screen listing log categories in a Spinner, with buttons to delete one category or all
 * logs. selPos, logItemList and tv_content are package-visible, and LogItemSelectedListener and
 * LogClearDialogListener are each given this activity. getAdmin joins the login, weather and push
 * server addresses from ServerPath into one text.
 */
package cn.drarito.weather.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.api.ServerPath;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;

import java.util.ArrayList;
import java.util.List;

public class LogActivity extends BaseActivity implements View.OnClickListener {

	//一些常用的帮助信息 
	final String getAdmin(){
		// Builds three lines, each a label followed by an address from ServerPath.
		StringBuffer buf=new StringBuffer();		
		buf.append("登录域名:"+ServerPath.login()+"\n");
		buf.append("天气服务接口域名:"+ServerPath.weather()+"\n");
		buf.append("推送消息域名:"+ServerPath.getPush()+"\n");	
		return buf.toString();
	}
	
	List logItemList;
	TextView tv_content;
	
	
	@Override
	int inflateViewId() {
		return R.layout.log_layout;
	}

	@Override
	void initView() {
		Spinner logLevelSpinner = (Spinner) findViewById(R.id.loglist);
		// Order matters: index 6 is the interface-domain entry, not a log, and onClick skips
		// deletion for it.
		logItemList = new ArrayList();
		logItemList.add("错误日志");
		logItemList.add("后台天气实况刷新日志");
		logItemList.add("后台天气预报刷新日志");
		logItemList.add("后台预警推送日志");
		logItemList.add("后台消息推送日志");
		logItemList.add("后台服务运行日志");
		logItemList.add("接口域名");
		logItemList.add("天气实况运行日志");
		logItemList.add("空气质量刷新日志");
		logItemList.add("芒果广告日志");
		ArrayAdapter logAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, logItemList);
		logLevelSpinner.setAdapter(logAdapter);
		logLevelSpinner.setOnItemSelectedListener(new LogItemSelectedListener(this));
		
		findViewById(R.id.delerrorlog).setOnClickListener(this);
		findViewById(R.id.delAll).setOnClickListener(this);
		tv_content = (TextView) findViewById(R.id.t_errorlogtxt);
	}
	
	/**
	 * Defaults to 0, the first entry. It is not updated inside this class.
	 */
	int selPos;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delerrorlog://删除日志
			// Example: selPos 6 shows no confirmation, since that entry has no log to delete.
			if (selPos != 6) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("删除确认");
				builder.setMessage("确认不再保留[" + (String) logItemList.get(selPos) + "]日志?");
				builder.setPositiveButton("删除", new LogClearDialogListener(this));
				builder.setNegativeButton("否", null);
				builder.show();
			}
			break;
			
		case R.id.delAll://删除所有日志
			// Every LogType is deleted whatever the spinner shows, and the text is cleared.
			for (LogType type : LogType.values()) {
				TQTLog.deleteLog(ctx,type);
			}
			tv_content.setText("");
			break;
		}
	}
}
