/*
 * Advert source built on AdvertsView and the ADManager singleton. available starts the query, and
 * its results reach the load callback rather than the return value. show configures the manager
 * and attaches the view to the given parent. When the view reports a received ad, a banner message
 * is posted after the handler's 500 ms delay, unless close has run since the last show.
 */
package cn.drarito.weather.activity.helpers.ads;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.drarito.client.adverts.manager.ADManager;
import cn.drarito.client.adverts.manager.IAdvertsLoadCallback;
import cn.drarito.client.adverts.widget.AdvertsView;
import cn.drarito.client.adverts.widget.AdvertsView$OnAdReceiveListener;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.ServerPath;

public class ItvAds implements AdvertsView$OnAdReceiveListener, IADS {

	private Context mContext = null;
	private AdvertsView mAdvertsView = null;
	private AdDelayHandler mDelayHandler = null;
	/**
	 * True after close and until the next show; while it is true, received ads post no banner
	 * message.
	 */
	private boolean mClose = false;
	private IAdvertsLoadCallback mIAdvertsLoadCallback = null;
	
	public ItvAds(Context context, String ad_id,
			AdDelayHandler delayHandler,
			IAdvertsLoadCallback advertsLoadCallback) {
		
		mContext = context;
		mDelayHandler = delayHandler;
		mIAdvertsLoadCallback = advertsLoadCallback;
		
		boolean isUseFlip = false;
		mAdvertsView = new AdvertsView(mContext,
				ad_id,	R.drawable.adverts_defult, isUseFlip);
		mAdvertsView.setOnAdReceiveListener(this);
	}

	@Override
	public boolean available() {
		
		// An empty server root leaves the manager's current root unchanged.
		String rootUrl = ServerPath.adm();
		if (!StringUtils.isEmpty(rootUrl)) {
			ADManager.getInstens().setRootUrlWithoutRefresh(rootUrl);
		}
		
		// 进行广告的检索查询
		ADManager.getInstens().load(mContext, "31",
				mIAdvertsLoadCallback);
		
		// Always false; the result of the query arrives only in the callback.
		return false;
	}

	@Override
	public void close() {
		
		mClose = true;
		
		// 停止请求广告图片
		ADManager.getInstens().removeOnRefreshListener();
		
		// 移除接收广告监听器
		if (mAdvertsView != null) {
			mAdvertsView.removeAdReceiverListener();
		}
	}

	@Override
	public void onAdReceive() {
		
		// 发送显示广告的延时消息
		if (mDelayHandler != null && !mClose) {
			mDelayHandler.sendEmptyMessageDelayed(
					mDelayHandler.showBannerWhat, mDelayHandler.delayMillis);
		}
	}

	/**
	 * show clears mClose, so an ad received after a later re-show still schedules the banner.
	 */
	@Override
	public void show(RelativeLayout parent) {
		
		// 重置关闭状态
		mClose = false;
		
		// 设置广告数据路径。
		ADManager.getInstens().setRootUrl(ServerPath.adm());
		
		// 设置图片显示的方式
		ADManager.getInstens().setScaleType(ImageView.ScaleType.FIT_XY);
		
		// 将广告图片添加到父视图
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);		
		layoutParams.bottomMargin = 0;
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		parent.addView(mAdvertsView, layoutParams);
	}

}
