/*
 * Shows the life-index grid for the current city and lets the user pick a day with a radio group,
 * switch an edit mode, refresh, or go back. Loading is handed to GuideLoadTask, which fills this
 * activity's package-visible fields (subGuideIds, initGuideIds, dayIndex, lastDayIndex, adapter,
 * and the views) and posts its results back on the UI thread. initView must run first, because
 * onClick and setControllBarStatus use guideLoadTask and the views it looks up. On leaving,
 * startMainActivity compares the subscribed ids with the ones first loaded and passes that flag
 * on. finish then releases the task.
 */
package cn.drarito.weather.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.adapters.GuideListAdapter;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.ResParseUtil;

import java.util.List;

/**
 * 生活指数
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener{

	ImageView iv_refresh;
	TextView tv_updateTime;

	private ImageView iv_edit;
	GridView mGridView;
	GuideListAdapter adapter;

	GuideLoadTask guideLoadTask;
	/**
	 * Static and shared with GuideLoadTask: its NODATA case stores the "no data" toast here, and
	 * its LOADDATA case cancels it.
	 */
	static Toast toast;

	/** 用户原本的订阅指数集合 */
	List initGuideIds;
	/** 用户订阅的指数的集合 */
	List subGuideIds;

	/** 当前展示的日期索引 */
	int dayIndex;
	/** 上一次展示的日期索引 */
	int lastDayIndex;

	/**
	 * True while in edit mode. setControllBarStatus keeps it in step with the toolbar, and
	 * GuideLoadTask passes it to the adapter.
	 */
	boolean isShowControllBanner = false;

	/**
	 * Set in initView to true when the intent has no "flag" extra. It decides whether leaving
	 * starts MainActivity or only finishes.
	 */
	private boolean fromMainPage=false;

	View tipBanner;
	private Animation translateAnim;


	/**
	 * 负责把用户订阅的指数集合持久化储存到数据库中
	 * */
	final void savePreferGuide(){
		// Null means no load has run, so nothing is written. Otherwise stored preferences are
		// removed and every id is re-added, so an empty list clears them all. Elements must be
		// Strings.
		if(subGuideIds!=null){
			//生成订阅指数的集合
			UserDB.removePreferGuide(ctx);
			String id;
			for(int index=0;index<subGuideIds.size();index++){
				id = (String) subGuideIds.get(index);
				UserDB.addPreferGuide(ctx, id);
			}
		}
	}
	
	private void startMainActivity(){
		// When not opened from the main page, the screen only closes, with no result passed.
		if(!fromMainPage){
			finish();
			rightAnimateToRight();
		}else{//留存传入参数
			boolean isChange = true;
    		// isChange is true when exactly one list is empty, and false when both are empty or
    		// both have equal size and sub contains all of init. Example: init [a,b] and sub [b,a]
    		// gives false; sub [a] keeps true.
    		if(StringUtils.isEmpty(subGuideIds) && !StringUtils.isEmpty(initGuideIds)
    				|| !StringUtils.isEmpty(subGuideIds) && StringUtils.isEmpty(initGuideIds)){
    			isChange = true;
    		}else if(StringUtils.isEmpty(subGuideIds) && StringUtils.isEmpty(initGuideIds)
    				|| !StringUtils.isEmpty(subGuideIds) && !StringUtils.isEmpty(initGuideIds)
    				&& subGuideIds.size()==initGuideIds.size()
    				&& subGuideIds.containsAll(initGuideIds) ){
    			isChange = false;
    		}
    		// The flag travels as "KEY_GUIDE" inside a Bundle stored under "BUNDLE_KEY".
    		Intent intent = new Intent(this,MainActivity.class);
    		Bundle bundle = new Bundle();
    		bundle.putBoolean("KEY_GUIDE",isChange);
    		intent.putExtra("BUNDLE_KEY", bundle);
    		startActivity(intent);
    		finish();
    		//右动画对接
    		rightAnimateToRight();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Releasing the task drops its queued messages and stops it from reaching this activity.
		// The field is then nulled so it is not reused.
		if(guideLoadTask!=null){
			guideLoadTask.release();
		}
		guideLoadTask=null;
		System.gc();//加速系统回收
	}
	
	@Override
	int inflateViewId() {
		return R.layout.guide_layout;
	}

	@Override
	void initView() {
		// No "flag" extra (null or empty) marks the screen as opened from the main page.
		if(StringUtils.isEmpty(getIntent().getStringExtra("flag"))){
			fromMainPage=true;
		}
		
		//初始化 radioGroup监听
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.guide_group);
		GuideDayCheckedListener listener = new GuideDayCheckedListener(this);
		radioGroup.setOnCheckedChangeListener(listener);
		
		//设置背景图片
		View root=findViewById(R.id.life_guide_root);
		root.setBackgroundDrawable(new BitmapDrawable(ResParseUtil.getBg(this)));
		//返回按钮
		findViewById(R.id.guide_btn_back).setOnClickListener(this);
		//城市名称
		TextView city_name = (TextView) findViewById(R.id.guide_city);
		city_name.setText(UserDB.getCurrentCity(ctx).getName_cn());
		//编辑 刷新按钮
		iv_edit = (ImageView) findViewById(R.id.guide_edit);
		iv_edit.setOnClickListener(this);

		iv_refresh = (ImageView) findViewById(R.id.guide_refresh);
		iv_refresh.setOnClickListener(this);

		tipBanner = findViewById(R.id.guide_tip_banner);
		tv_updateTime = (TextView) findViewById(R.id.guide_updateTime);

		findViewById(R.id.guide_tip_close).setOnClickListener(this);

		mGridView = (GridView) findViewById(R.id.guide_list);
		mGridView.setOnItemClickListener(new GuideItemClickListener(this));

		// Loading starts last, after every view is found, because the task's handlers use
		// iv_refresh, mGridView and tv_updateTime.
		guideLoadTask = new GuideLoadTask(this);
		guideLoadTask.getData();
	}
	 
	 @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_btn_back:
			startMainActivity();
			break;
		case R.id.guide_edit:
			// The edit button toggles the mode.
			this.setControllBarStatus(!isShowControllBanner);
			break;
		case R.id.guide_refresh:
			guideLoadTask.refreshData();
			break;
			
		//底部提示栏动态效果的处理
		case R.id.guide_tip_close:
			// The slide-out animation is loaded once and then reused. What happens when it ends is
			// left to TipBannerAnimationListener.
			if (translateAnim == null) {
				translateAnim = AnimationUtils.loadAnimation(this, R.anim.translate_out_top);
				translateAnim.setAnimationListener(new TipBannerAnimationListener(this));
			}
			tipBanner.startAnimation(translateAnim);
			break;

		default:
			break;
		}
	 }
	 
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dealedFlag = false;
		// Back first leaves edit mode, and only a later press leaves the screen. Back is always
		// reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isShowControllBanner) {
				this.setControllBarStatus(false);
			} else {
				startMainActivity();
			}
			dealedFlag = true;
		} else {
			dealedFlag = super.onKeyDown(keyCode, event);
		}
		return dealedFlag;
	}

	 /**
	  * 修改控制头的状态
	  * 
	  * @param isControllState : 是否是编辑状态
	  * */
	 public void setControllBarStatus(boolean isControllState){
		 // Edit mode hides the day group, the refresh button and the control bar, and swaps the
		 // edit icon. setAdapter then redraws the grid in the new mode.
		 isShowControllBanner = isControllState;
			if (isShowControllBanner) {
				findViewById(R.id.guide_group).setVisibility(View.GONE);
				iv_refresh.setVisibility(View.GONE);
				findViewById(R.id.guide_controll_bar).setVisibility(View.GONE);
				iv_edit.setImageResource(R.drawable.btn_edit_ok_selector);
			} else {
				findViewById(R.id.guide_group).setVisibility(View.VISIBLE);
				iv_refresh.setVisibility(View.VISIBLE);
				findViewById(R.id.guide_controll_bar).setVisibility(View.VISIBLE);
				iv_edit.setImageResource(R.drawable.btn_edit_selector);
			}
			guideLoadTask.setAdapter();
	 }
}
