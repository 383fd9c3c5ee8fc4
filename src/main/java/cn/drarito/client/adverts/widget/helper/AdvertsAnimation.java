/*
 * Holds one pair of vertical slide animations and hands them to an AdvertsView as its in and out
 * animations. On each switch, the outgoing ad slides up out of view while the new one rises from
 * below, both linear over 500 ms.
 */
package cn.drarito.client.adverts.widget.helper;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import cn.drarito.client.adverts.widget.AdvertsView;

/**
 * Advert动画特效
 *
 */
public class AdvertsAnimation {

	/**
	 * 上浮移入子控件动画
	 */
	private TranslateAnimation mInAnim = null;
	/**
	 * 上浮移出子控件动画
	 */
	private TranslateAnimation mOutAnim = null;

	public AdvertsAnimation() {
		/**
		 * 移入动画
		 */
		mInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_PARENT, 0);
		// The incoming view starts one of its own heights below its place (RELATIVE_TO_SELF 1) and
		// ends at 0, with no horizontal movement.
		mInAnim.setInterpolator(new LinearInterpolator());
		mInAnim.setDuration(500);

		/**
		 * 移出动画
		 */
		mOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_PARENT, -1 );
		// The outgoing view moves from its place up by the parent's full height
		// (RELATIVE_TO_PARENT -1), ending above the top edge.
		mOutAnim.setInterpolator(new LinearInterpolator());
		mOutAnim.setDuration(500);
	}

	/**
	 * 设置Advert动画特效
	 * 
	 * @param advertsView
	 *            Advert控件
	 */
	public void setAnimation(final AdvertsView advertsView) {
		// The same two instances are handed over on every call, so views set up from one
		// AdvertsAnimation share them.
		advertsView.setInAnimation(mInAnim);
		advertsView.setOutAnimation(mOutAnim);
	}
}
