/*
 * Supplies the intro pages as full-size images. All pageCount ImageViews are built once in the
 * constructor. instantiateItem adds the prebuilt view for a position, and destroyItem removes it
 * again, so positions must stay below pageCount.
 */
package cn.drarito.weather.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.drarito.weather.util.ResParseUtil;

import java.util.ArrayList;
import java.util.List;

//引导页图片
public class GuidePagerAdapter extends PagerAdapter {

	 LayoutInflater inflater ;
	 
	 List childViews;
	 
	 /**
	  * Sets both getCount and how many views are built; indices 0 to 3 are passed to
	  * ResParseUtil.getGuidePageImg.
	  */
	 private int pageCount=4;
	 
	 Context context;
	 
	public GuidePagerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		createChildViews();
	}
	/**
	 * 命令创建 子类View
	 */
	private void createChildViews() {
		childViews = new ArrayList();
		for(int index=0;index<pageCount;index++){
			ImageView imgView = new ImageView(context);
			imgView.setImageResource(ResParseUtil.getGuidePageImg(index));
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			childViews.add(imgView);
		}
	}
	 
	 
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return pageCount;
	}
	

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) childViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key object.
		return v == o;
	}
}
