/*
 * Banner ad view: a LinearLayout that owns an AdBannerController, built either from code or from
 * XML attributes, and forwards the controller's events to an app listener. It also ties the ad to
 * the window: it stops on detach and calls parse or resume as the window is hidden or shown,
 * remembering whether the view itself was visible.
 */
package cn.drarito.weather.ycm.android.ads.api;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.drarito.weather.ycm.android.ads.common.AdManager;
import cn.drarito.weather.ycm.android.ads.controller.AdBannerController;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;

/**
 * 广告视图类，使用控制类AdBannerController完成广告逻辑。
 */
public class AdView extends LinearLayout{

	private AdBannerController mController;
	
	/**
	 * Starts as GONE, so if the window is shown before it was ever hidden, the view's visibility
	 * is left as is and resume is not called.
	 */
	private int mOriginVisibility = View.GONE;
	
	AdBannerListener mBannerListener;
	
	public AdView(Activity activity, String adspaceId, boolean start, boolean log) {
		super(activity);
		// This constructor always builds the controller; the XML one builds it only when
		// attributes are present.
		init(activity, adspaceId, start, log);
	}
	
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAdAttributes(context, attrs);
	}

	private void init(Context context, String adspaceId,
			boolean start, boolean log) {
		mController = new AdBannerController(context, adspaceId, this);
		initListener();
		AdManager.setLogMode(log);
		
		if (start)
			start();
	}
	
	private void initListener() {
		mController.setAdBannerControllerListener(new AdBannerListenerForwarder(this));
	}
	private void loadAdAttributes(Context context,
			AttributeSet attrs) {
		// With null attrs no controller exists, and every public method below then skips its
		// controller call.
		if (attrs != null) {
			init(context, attrs.getAttributeValue(null, "adspace_id"),
					attrs.getAttributeBooleanValue(null, "autoStart", false),
					attrs.getAttributeBooleanValue(null, "log", false));
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		LogUtil.addLog("AdView stop");
		stop();
		super.onDetachedFromWindow();
	}    
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			if (mOriginVisibility == View.VISIBLE) {
				setVisibility(View.VISIBLE);
				resume();
			}
		} else if (visibility == View.GONE) {
			if (getVisibility() != View.VISIBLE) {
				mOriginVisibility = getVisibility();
			} else {
				mOriginVisibility = View.VISIBLE;
				setVisibility(View.INVISIBLE);
				parse();
			}
		}
		super.onWindowVisibilityChanged(visibility);
	}
	
	public void parse() {
		if (mController != null)
			mController.visibileParse();
	}
	
	public void resume() {
		if (mController != null)
			mController.visibileResume();
	}
	
	/**
	 * 设置回调接口监听器。
	 * @param adBannerListener
	 */
	public void setAdBannerListener(AdBannerListener adBannerListener) {
		mBannerListener = adBannerListener;
	}

	/**
	 * 设置广告横幅尺寸。宽高须大于0。
	 * @param width
	 * @param height
	 */
	public void setAdReferenceSize(int width, int height) {
		// Zero or negative sizes are ignored silently, e.g. (320, 0) never reaches the controller.
		if (width <= 0 || height <= 0)
			return;
		if (mController != null) 
			mController.setAdReferenceSize(width, height);
	}

	/**
	 * 设置广告刷新时间。
	 * @param time
	 */
	public void setAdRefreshTime(int time) {
		if (mController != null)
			mController.setRefreshTime(time);
	}


	/**
	 * 启动广告。
	 * <p>
	 * @see #stop()
	 */
	public void start() {
		if (mController != null)
			mController.start();
	}
	
	/**
	 * 停止广告。
	 */
	public void stop() {
		if (mController != null)
			mController.stop();
	}

}
