/*
 * Fetches ads for one slot id through the ADManager singleton, keeps the returned list and fills
 * AdvertsView's child containers with an image or text view per ad. With one ad it fills the first
 * child; with several it asks the view for extra children, fills them in order and starts
 * flipping. switchAdverts later rotates the remaining ads into a container. The refresh listener
 * reloads using the stored view and id, so load or loadWithoutTask must run first to set them.
 */
package cn.drarito.client.adverts.widget.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.drarito.client.adverts.manager.ADManager;
import cn.drarito.client.adverts.manager.AdvertsInfo;
import cn.drarito.client.adverts.manager.IAdvertsLoadCallback;
import cn.drarito.client.adverts.widget.AdImageView;
import cn.drarito.client.adverts.widget.AdTextView;
import cn.drarito.client.adverts.widget.AdvertsView;
import cn.drarito.client.adverts.widget.IAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Advert数据
 * 
 */
public class AdvertsData {

	private Random random = new Random(999999);

	List mInfoList = new ArrayList();
	AdvertsView mAdvertsView = null;

	/**
	 * 广告位ID
	 */
	private String mMid = null;

	/**
	 * load registers this listener each time it runs, including runs triggered through reload.
	 */
	private ADManager.OnRefreshListener onRefreshListener = new ADManager.OnRefreshListener() {

		@Override
		public void onRefreshAdverts() {
			reload();
		}
	};

	/**
	 * 构建view
	 * 
	 * @param parent
	 * @param info
	 */
	private void buildView(ViewGroup parent, AdvertsInfo info) {
		// The container is emptied first; type 12 gets an image view, type 14 a text view, and any
		// other type leaves it empty.
		parent.removeAllViews();
		IAdView child = null;
		if (info != null) {
			Context context = parent.getContext();
			switch (info.getType()) {
			case 12: // 图片广告
				child = new AdImageView(context);
				// The image arrives asynchronously; ImageLoadCallback later binds it to this
				// child.
				ADManager.getInstens().loadImage(context, info, new ImageLoadCallback((AdImageView) child));
				break;
			case 14: // 文字广告
				child = new AdTextView(context);
				break;
			default:
				break;
			}
			if (child != null) {
				child.setAdverts(mAdvertsView, info);
				parent.addView((View) child);
			}
		}
	}

	private class ImageLoadCallback implements IAdvertsLoadCallback {

		AdImageView view = null;

		ImageLoadCallback(AdImageView view) {
			this.view = view;
		}

		@Override
		public void onAdvertsLoad(List info) {
			// Only the first entry of the returned list is bound to the view.
			mAdvertsView.changeIsShowDefultBackground();
			if (info != null && !info.isEmpty()) {
				view.setAdverts(mAdvertsView, (AdvertsInfo) info.get(0));
				if(mAdvertsView != null){
					mAdvertsView.onReceiveAd();
				}
			}
		}
	}

	/**
	 * 填充adverts控件
	 */
	final void fillAdverts() {
		int size = mInfoList.size();
		// With an empty list, nothing is built, but switchReport is still called.
		if (size == 1) {
			AdvertsInfo info = (AdvertsInfo) mInfoList.get(0);
			mAdvertsView.changeIsShowDefultBackground();
			buildView(mAdvertsView.getChildAt(0), info);
		} else if (size > 1) {
			// The argument is the ad count minus one, capped at 2: 2 ads give 1, 5 ads give 2; the
			// modulo wraps the list index if there are more children than ads.
			mAdvertsView.createChild(size > 3 ? 2 : size - 1);
			for (int i = 0; i < mAdvertsView.getChildCount(); i++) {
				ViewGroup parent = mAdvertsView.getChildAt(i);
				buildView(parent, (AdvertsInfo) mInfoList.get(i >= size ? i % size : i));
			}
			mAdvertsView.startFlipping();
		}
		mAdvertsView.switchReport();
	}

	/**
	 * 初始化数据
	 */
	public void load(final AdvertsView advertsView, String mid) {
		this.mAdvertsView = advertsView;
		this.mMid = mid;
		ADManager adManager = ADManager.getInstens();
		adManager.load(advertsView.getContext(), mid, new IAdvertsLoadCallback() {
			@Override
			public void onAdvertsLoad(List info) {
				if (info != null) {
					// A null result keeps the previous list, so fillAdverts rebuilds from the old
					// data.
					mInfoList = new ArrayList(info);
				}
				fillAdverts();
			}
		});
		adManager.addOnRefreshListener(onRefreshListener);
	}

	/**
	 * 初始化数据，不加载广告，只注册刷新监听
	 * 
	 * @param advertsView
	 * @param mid
	 */
	public void loadWithoutTask(final AdvertsView advertsView, String mid) {
		this.mAdvertsView = advertsView;
		this.mMid = mid;
		ADManager adManager = ADManager.getInstens();
		adManager.addOnRefreshListener(onRefreshListener);
	}

	/**
	 * 重新加载数据
	 */
	public void reload() {
		load(mAdvertsView, mMid);
	}

	/**
	 * 走马灯效果实现，广告数多于子控件数时，切换传入view的广告。
	 */
	boolean first = true;
	int index;

	public void switchAdverts(ViewGroup viewGroup) {
		// Acts only when ads outnumber children and the container holds a view; the index starts
		// at 3, just past entries 0 to 2, then steps and wraps: with 5 ads it gives 3, 4, 0, 1.
		if (mAdvertsView.getChildCount() < this.mInfoList.size() && viewGroup != null && viewGroup.getChildCount() != 0) {
			if (first) {
				first = false;
				index = 3;
			} else {
				index = index + 1;
			}
			if (index >= mInfoList.size()) {
				index = 0;
			}
			
			AdvertsInfo info = (AdvertsInfo)mInfoList.get(index);
			mAdvertsView.changeIsShowDefultBackground();
			if(viewGroup.getChildCount() > 0){
				// The old ad is released before buildView removes it from the container.
				IAdView advert = (IAdView) viewGroup.getChildAt(0);
				advert.release();
			}
			buildView(viewGroup, info);
		}
	}
}
