/*
 * Modal loading dialog with a themed layout and a changeable tip text, which a touch outside it
 * does not dismiss.
 */
package cn.drarito.weather.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.drarito.weather.R;

/**
 * 加载动画
 */
public class LoadingView extends Dialog{

	private TextView mTip;

	public LoadingView(Context context) {
		super(context, R.style.Theme_Loading);
		setContentView(R.layout.view_loading);
		mTip = (TextView) findViewById(R.id.loading_tip);
		setCanceledOnTouchOutside(false);
	}
	
	public void setTip(String notic) {
		mTip.setText(notic);
	}

}
