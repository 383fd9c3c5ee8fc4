/*
 * Base for screens that show one layout either inside an AlertDialog or as an Activity's whole
 * content. Callers set data through setData, then call showDialog or setContentView; both store
 * the context in ctx, inflate the layout from initViewId, pass the root view to initView to bind
 * widgets, and then call setViewData to fill them. Subclasses must bind their widget fields in
 * initView, because setViewData runs after it and reads those fields.
 */
package cn.drarito.weather.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.drarito.weather.R;

public abstract class AbsDialog {
	/**
	 * Screen width in pixels, shared by every instance and measured on the first init; -1 means
	 * not yet measured.
	 */
	public static int width=-1;
	Context ctx;
	AlertDialog dialog;
	public Animation scaleOutAnim;
	
	public void cancel(){
		dialog.cancel();
	}
	public void dismiss(){
		dialog.dismiss();
	}
	public void init(){
		if(width==-1){
			DisplayMetrics dm = new DisplayMetrics();
			// ctx must be an Activity here, or this cast throws ClassCastException.
			Activity activity = (Activity) ctx;
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			width = dm.widthPixels;
		}
		if (scaleOutAnim == null) {
			scaleOutAnim = AnimationUtils.loadAnimation(ctx, R.anim.dialog_scaleout);
		}
		// The dialog is shown first, and its window is then given the full-width layout and the
		// inflated content view.
		dialog = new AlertDialog.Builder(ctx).show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(ctx).inflate(initViewId(),null);
		window.setContentView(view);
		initView(view);
	}
	/**
	 * 该方法在子类中实现，作用是返回弹窗界面的布局ID
	 */
	public abstract int initViewId();
	public abstract void initView(View view);
	/**
	 * 填充页面视图数据。
	 */
	public abstract void setViewData();
	public abstract void setData(Object data);
	
	/**
	 * 以弹窗形式显示页面
	 */
	public void showDialog(Context context){
		ctx = context;
		init();
		setViewData();
	}
	/**
	 * 以另一个activity内容的形式显示页面
	 */
	public void setContentView(Activity activity) {
		ctx = activity;
		if (scaleOutAnim == null) {
			scaleOutAnim = AnimationUtils.loadAnimation(ctx, R.anim.dialog_scaleout);
		}
		View view = LayoutInflater.from(ctx).inflate(initViewId(), null);
		activity.setContentView(view);
		initView(view);
		setViewData();
		// In activity mode, a tap on the container finishes the host activity through
		// CloseClickListener.
		view.findViewById(R.id.dialog_container).setOnClickListener(new CloseClickListener(this));

	}

	public boolean isShown() {
		// Returns false before showDialog has run and in setContentView mode, because dialog is
		// only created in init.
		return (dialog==null)?false:dialog.isShowing();
	}

}
