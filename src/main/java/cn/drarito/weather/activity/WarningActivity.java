/*
 * Shows weather warnings for the current city or for all cities, chosen with a radio group, and
 * lets the user refresh them. initView records the launch source from the "flag" extra, wires the
 * views, starts in CURRENT mode and asks a WarningActivity$WarningAysncLoadTask to load local
 * data. That task sets adapter and reads loadType, mListView and refreshView through package
 * access. Both the back key and the back button go to MainActivity, and finish clears fromPageflag
 * and releases the task.
 */
package cn.drarito.weather.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.adapters.WarningListAdapter;
import cn.drarito.weather.util.ResParseUtil;

/**
 * 天气预警activity
 */
public class WarningActivity extends BaseActivity implements View.OnClickListener {
	public static final String FROM_FLOATINGWINDOW = "floatingwindow";
	public static final String FROM_NOTIFICATION = "notification";
	ListView mListView;
	WarningListAdapter adapter;
	WarningActivity$WarningAysncLoadTask aysncLoadTask;
	WarningLoadType loadType;
	View refreshView;
	/** 用于判断从哪打开的， 用于点击返回是否跳转 **/
	static String fromPageflag;

	private void startMainActivity() {
		// KEY_WARNING is true when no source flag was given, and false when the screen was opened
		// from the notification or the floating window.
		boolean is = StringUtils.isEmpty(fromPageflag);
		Bundle data = new Bundle();
		data.putBoolean("KEY_WARNING", is);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("BUNDLE_KEY", data);
		startActivity(intent);
		finish();
		rightAnimateToRight();
	}

	@Override
	public void finish() {
		super.finish();
		// fromPageflag is static, so it is reset here to keep it from carrying into the next
		// launch; release stops late results from touching this activity.
		fromPageflag = null;
		if (aysncLoadTask != null) {
			aysncLoadTask.release();
		}
		aysncLoadTask = null;
	}

	@Override
	int inflateViewId() {
		return R.layout.warning_layout;
	}

	@Override
	void initView() {
		fromPageflag = getIntent().getStringExtra("flag");
		findViewById(R.id.activity_warning_layout).setBackgroundDrawable(
				new BitmapDrawable(ResParseUtil.getBg(this)));
		refreshView = findViewById(R.id.warning_refresh);
		refreshView.setOnClickListener(this);
		View back = findViewById(R.id.warning_back);
		back.setOnClickListener(this);
		RadioGroup group = (RadioGroup) findViewById(R.id.warning_group);
		group.setOnCheckedChangeListener(new WarningCheckedChangeListener(this));
		mListView = (ListView) findViewById(R.id.warning_list);
		mListView.setOnItemClickListener(new WarningItemClickListener(this));
		loadType = WarningLoadType.CURRENT;
		aysncLoadTask = new WarningActivity$WarningAysncLoadTask(this);
		aysncLoadTask.loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.warning_back:
			startMainActivity();
			break;
		case R.id.warning_refresh:
			aysncLoadTask.refreshWarning();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startMainActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
