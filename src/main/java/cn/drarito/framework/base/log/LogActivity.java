/*
 * Shows a full-screen page for browsing and deleting stored log files, built entirely in code: a
 * title, a row with a file picker and a delete button, and a scrolling text area with the chosen
 * file's contents. The list of names is read once from LogStorage in onCreate and kept in
 * logFiles, which LogAdapter, LogSpinnerListener and LogDeleteListener read through their
 * reference to this activity. The spinner listener keeps selectedIndex current, and the delete
 * dialog uses it to pick the file to remove.
 */
package cn.drarito.framework.base.log;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.drarito.framework.base.util.StringUtils;

import java.util.List;

public class LogActivity extends Activity implements View.OnClickListener {
	/**
	 * Fields are package-visible so the adapter and listeners can read and update them directly.
	 */
	Context context = this;
	TextView logView;
	Button deleteButton;
	List<String> logFiles;
	int selectedIndex;// 当前选中的日志文件
	float density;
	final String title = "日志管理页面";

	/**
	 * Converts density-independent units to pixels by truncating; at density 1.5, dp(45) gives 67.
	 */
	public final int dp(int value) {
		return (int) (value * density);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both window settings must come before setContentView, which Android requires for
		// requestWindowFeature.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示程序的标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//不显示系统的标题栏

		// 像素密度，根据不同分辨率，使同样大小的控件占据的空间大小基本一致
		density = getResources().getDisplayMetrics().density;
		// 填满父容器
		ViewGroup.LayoutParams VIEW_FILL_PARENT = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 高度为wrap_content
		ViewGroup.LayoutParams VIEW_MATCH_CONTENT = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// 布局用的layout
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(VIEW_FILL_PARENT);
		contentLayout.setBackgroundColor(Color.WHITE);

		// 上部的功能区，包含下拉用和删除按钮
		LinearLayout sub = new LinearLayout(this);
		sub.setOrientation(LinearLayout.HORIZONTAL);
		sub.setLayoutParams(VIEW_MATCH_CONTENT);
		sub.setGravity(Gravity.CENTER_VERTICAL);

		// 标题
		TextView titleTextView = new TextView(this);
		titleTextView.setLayoutParams(VIEW_MATCH_CONTENT);
		titleTextView.setBackgroundColor(Color.GRAY);
		titleTextView.setTextColor(Color.WHITE);
		titleTextView.setGravity(Gravity.CENTER);
		// dp relies on density, which is assigned above, so that assignment must stay ahead of any
		// sizing.
		titleTextView.setMinHeight(dp(45));
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titleTextView.setText(title);

		// 左边的下拉框，占7/10个屏幕
		Spinner spinner = new Spinner(this);
		// Zero width with weights 7 and 3 splits the row 70/30 between spinner and button; the
		// height is 50 dp.
		LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(0, (int) (50 * density));
		spinnerParams.weight = 7;
		spinner.setLayoutParams(spinnerParams);
		// logFiles must be assigned before the adapter is built, because the adapter's count reads
		// this list.
		logFiles = LogStorage.getFileNames(this);
		LogAdapter adapter = new LogAdapter(this);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new LogSpinnerListener(this));
		sub.addView(spinner);

		// 右边的删除按钮，占3/10个屏幕
		deleteButton = new Button(this);
		deleteButton.setText("删除");
		deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		deleteButton.setTextColor(Color.BLACK);
		deleteButton.setGravity(Gravity.CENTER);
		deleteButton.setOnClickListener(this);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		buttonParams.weight = 3;
		deleteButton.setLayoutParams(buttonParams);
		sub.addView(deleteButton);

		// 具体日志内容的显示
		ScrollView scrollView = new ScrollView(this);
		scrollView.setLayoutParams(VIEW_FILL_PARENT);// 占领所有屏幕
		logView = new TextView(this);
		logView.setTextColor(Color.BLACK);
		logView.setLayoutParams(VIEW_MATCH_CONTENT);
		// The first file is shown up front; with no stored names the text area stays empty.
		if (!StringUtils.isEmpty(logFiles)) {
			logView.setText(LogStorage.read(context, logFiles.get(0)));
		}
		scrollView.addView(logView);

		// 上部是功能区，下部是具体日志内容，占领所有屏幕
		contentLayout.addView(titleTextView);
		contentLayout.addView(sub);
		contentLayout.addView(scrollView);
		setContentView(contentLayout);

	}

	@Override
	public void onClick(View v) {// 删除按钮点击事件
		if (v == deleteButton) {
			// With no files there is nothing to confirm, so a toast is shown instead, limited by
			// ToastUtils to one per 2.5 seconds.
			if (!StringUtils.isEmpty(logFiles)) {
				// 需要弹出确认对话框
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("删除确认");
				// selectedIndex names the file in both the prompt and the deletion, so the two
				// match.
				dialog.setMessage("确认删除[" + logFiles.get(selectedIndex) + "]日志?");
				dialog.setPositiveButton("是", new LogDeleteListener(this));
				dialog.setNegativeButton("否", null);
				dialog.show();
			} else {
				ToastUtils.show2(this, "暂无日志文件");
			}
		}
	}

}
