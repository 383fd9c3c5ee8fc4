/*
 * Dialog subclass whose hooks are all empty and whose layout id is 0, so it binds and fills
 * nothing.
 */
package cn.drarito.weather.view.dialog;

import android.view.View;

/**
 * 小部件使用说明的弹出框
 * */
public class WidgetHelpDialog extends AbsDialog {

	@Override
	public void initView(View view) {
	}

	@Override
	public int initViewId() {
		return 0;
	}

	@Override
	public void setViewData() {
	}
	
	@Override
	public void setData(Object data) {
		
	}

}
