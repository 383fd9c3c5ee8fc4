/*
 * Intro screen that pages through guide images and then routes on. onCreate sets the layout and
 * initView wires a ViewPager to GuidePagerAdapter and GuidePageChangeListener, each given this
 * activity. startActivity is package-visible and sends the user to CityAddActivity when no
 * preferred city is stored, or to MainActivity otherwise.
 */
package cn.drarito.weather.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.database.UserDB;

/**
 * 引导页
 */
public class GuidePageActivity extends Activity{
	
	boolean isFirst=true;
	boolean isExit = false;
	
	/**
	 * 初始化View
	 */
	private void initView(){
		ViewPager viewpager = (ViewPager) findViewById(R.id.guide_pager);
		viewpager.setOnPageChangeListener(new GuidePageChangeListener(this));
		viewpager.setAdapter(new GuidePagerAdapter(this));
	}

/**
 *  引导结束后跳转到添加城市或主界面
 * */
final void startActivity(){
	
	//跳转到添加城市
	if(StringUtils.isEmpty(UserDB.getPreferCityIds(this))){
		// No stored preferred city ids means the user must add a city first.
		startActivity(new Intent(this,CityAddActivity.class));
		finish();
		overridePendingTransition(R.anim.guidepage_sliding_left_in, R.anim.guidepage_sliding_left_out);
	}else{
		//跳转到主界面
		startActivity(new Intent(this,MainActivity.class));
		overridePendingTransition(R.anim.guidepage_sliding_left_in, R.anim.guidepage_sliding_left_out);
		finish();
	}

}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, which looks up the pager.
		setContentView(R.layout.guide_page_layout);
		initView();
	}
}
