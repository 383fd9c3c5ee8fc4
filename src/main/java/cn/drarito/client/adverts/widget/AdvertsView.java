/*
 * A ViewFlipper that rotates advert slots every eight seconds; each slot is a transparent
 * FrameLayout whose first child is an IAdView. Construction records the background, adds one slot,
 * installs animations and listens to the out-animation, then hands loading to AdvertsData with the
 * view's tag. When a flip ends, it logs stop for the last logged slot and start for the new one
 * through ADManager. It then passes the slot that just left to AdvertsData and shows the default
 * background only when no bitmap is on screen. isAdim blocks clicks during animations, and
 * currentLogIndex tracks the slot with an open start log so that pause, resume and switch reports
 * stay paired.
 */
package cn.drarito.client.adverts.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import cn.drarito.client.adverts.activity.AdWebActivity;
import cn.drarito.client.adverts.manager.ADManager;
import cn.drarito.client.adverts.manager.AdvertsInfo;
import cn.drarito.client.adverts.manager.LogActionEnum;
import cn.drarito.client.adverts.util.StringUtil;
import cn.drarito.client.adverts.widget.helper.AdvertsAnimation;
import cn.drarito.client.adverts.widget.helper.AdvertsData;

public class AdvertsView extends ViewFlipper implements Animation.AnimationListener {

    /**
     * Flip interval in milliseconds.
     */
    private static final int                 TIME              = 8000;
    private AdvertsAnimation                 mAnimation        = new AdvertsAnimation();
    private AdvertsData                      mAdvertsData      = new AdvertsData();
    /**
     * True between the out-animation's start and end callbacks; onClick refuses while it is set.
     */
    private boolean                          isAdim            = false;
    /**
     * Slot last logged with start; -1 before the first report, which getChildAt turns into null.
     */
    private int                              currentLogIndex   = -1;
    /**
     * The background present when initBase ran, restored whenever no image advert is showing.
     */
    private Drawable                         mDefultBackground = null;

    AdvertsView$OnAdReceiveListener adReceiveListener;

    public AdvertsView(Context context) {
        super(context);
        init();
    }

    public AdvertsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 
     * @param context 上下文
     * @param tag 广告所属频道
     * @param imageResource 背景图片
     */
    public AdvertsView(Context context, final String tag, int imageResource) {
        super(context);
        // Tag and background are set before init so that loading sees the tag and initBase records
        // this background as the default.
        setTag(tag);
        setBackgroundResource(imageResource);
        init();
    }

    /**
     * 
     * @param context 上下文
     * @param tag 广告所属频道
     * @param imageResource 背景图片
     * @param byTask 请求广告时是否需要启动广告任务去请求广告
     */
    public AdvertsView(Context context, final String tag, int imageResource, boolean byTask) {
        super(context);
        setTag(tag);
        setBackgroundResource(imageResource);
        // Same as the three-argument constructor, except that byTask chooses between
        // AdvertsData.load and loadWithoutTask.
        initItvWeather(byTask);

    }

    private void init() {
        // 初始化基本状态
        initBase();
        // 进行加载广告
        String tag = getTag() == null ? null : getTag().toString();
        mAdvertsData.load(this, tag);
    }

    private void initBase() {
        if (ADManager.isFocusable()) {
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
        } else {
            this.setFocusable(false);
            this.setFocusableInTouchMode(false);
        }
        // 记录背景图片
        mDefultBackground = this.getBackground();
        // ViewFlipper控件
        this.createChild(1);
        // 设置动画
        mAnimation.setAnimation(this);
        // 动画监听器
        getOutAnimation().setAnimationListener(this);
        // 设置高度
        this.setMinimumHeight(100);
        // 设置显示间隔
        this.setFlipInterval(TIME);
    }

    private void initItvWeather(boolean byTask) {
        // 初始化基本状态
        initBase();
        // 进行加载广告
        String tag = getTag() == null ? null : getTag().toString();
        if (byTask) {
            mAdvertsData.load(this, tag);
        } else {
            mAdvertsData.loadWithoutTask(this, tag);
        }

    }

    /**
     * Logs the advert held by the slot's first child; a null or empty slot logs nothing.
     */
    private void log(ViewGroup parent, LogActionEnum logActionEnum) {

        if (parent != null && parent.getChildCount() > 0) {
            IAdView iAdView = (IAdView) parent.getChildAt(0);
            AdvertsInfo ad = iAdView.getAdverts();
            ADManager.getInstens().log(getContext(), ad, logActionEnum);
        }
    }

    /**
     * Returns true only when a link was opened and the click was logged. It returns false during
     * an animation, when the view is not focusable in both modes, or when the current advert has
     * no link.
     */
    private boolean onClick() {
        if (isAdim) {
            return false;
        }

        if (!isFocusable() || !isFocusableInTouchMode()) {
            return false;
        }

        String linkUrl = null;
        AdvertsInfo advertsInfo = null;
        if (getCurrentView().getChildCount() > 0) {
            IAdView iAdView = (IAdView) getCurrentView().getChildAt(0);
            if (iAdView != null) {
                advertsInfo = iAdView.getAdverts();
            }
            if (advertsInfo != null) {
                linkUrl = advertsInfo.getLinkUrl();
            }
        }

        if (advertsInfo != null && !StringUtil.isEmpty(linkUrl)) {
            try {
                // 首先尝试我们的AdWebActivity
                Intent it = new Intent(getContext(), AdWebActivity.class);
                it.putExtra("ad_url", linkUrl);
                getContext().startActivity(it);
            } catch (Exception e) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");

                    getContext().startActivity(intent);
                } catch (Exception ex) {
                    // 两者都没找到browserapp，暂时不做处理
                    return false;
                }

            }

            try {
                ADManager.getInstens().log(getContext(), advertsInfo, LogActionEnum.click);
                return true;
            } catch (Exception e) {
                return false;
            }

        }
        return false;
    }

    /**
     * Hides the default background behind an image advert and restores it for text adverts or an
     * empty slot.
     */
    public void changeIsShowDefultBackground() {
        // 是否要显示背景图片
        ViewGroup view = getCurrentView();
        if (view != null && view.getChildCount() > 0) {
            IAdView childAt = (IAdView) view.getChildAt(0);
            AdvertsInfo adverts = childAt.getAdverts();
            if (adverts != null && adverts.getImage() != null) {// 如果当前显示的是图片就不显示默认图片
                setBackgroundDrawable(null);
            } else {
                setBackgroundDrawable(mDefultBackground);
            }
        } else {
            setBackgroundDrawable(mDefultBackground);
        }
    }

    /**
     * 创建子节点
     * 
     * @param size 子节点数目
     */
    public void createChild(int size) {
        // Each new slot fills the flipper and is added after any existing slots.
        for (int i = 0; i < size; i++) {
            ViewGroup parent = new FrameLayout(this.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            parent.setLayoutParams(params);
            parent.setBackgroundColor(Color.TRANSPARENT);

            this.addView(parent);
        }

    }

    @Override
    public ViewGroup getChildAt(int index) {
        // Out-of-range indexes, including -1 from currentLogIndex or getCurrentIndex, return null
        // instead of throwing.
        if (index >= 0 && index < getChildCount()) {
            return (ViewGroup) super.getChildAt(index);
        }
        return null;
    }

    /**
     * Finds the current view by identity among the children; returns -1 if there is none.
     */
    public int getCurrentIndex() {
        ViewGroup v = getCurrentView();
        if (v != null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) == v) {
                    return i;
                }
            }
            return -1;
        }
        return -1;

    }

    @Override
    public ViewGroup getCurrentView() {
        return (ViewGroup) super.getCurrentView();
    }

    public int getNextIndex() {
        // Wraps to 0 past the last slot: with 3 slots, current 2 gives 0, and current -1 also
        // gives 0.
        int next = getCurrentIndex() + 1;
        if (next >= getChildCount()) {
            next = 0;
        }
        return next;
    }

    public int getPreviousIndex() {
        // Wraps to the last slot: with 3 slots, current 0 gives 2; with one slot it always gives
        // 0.
        int p = getCurrentIndex() - 1;
        if (p < 0) {
            p = getChildCount() - 1;
        }
        return p;

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Clicks are re-enabled first; then the logs move to the new slot before the slot that
        // just flipped out is handed to AdvertsData.
        isAdim = false;
        switchReport();
        // After a flip, the previous index is the slot that just left the screen.
        mAdvertsData.switchAdverts(getChildAt(getPreviousIndex()));
        changeIsShowDefultBackground();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        isAdim = true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_NUMPAD_ENTER: {
            // Center and enter keys act as a click; the key is consumed only if the click
            // succeeded.
            boolean result = onClick();
            if (result) {
                return true;
            } else {
                return super.onKeyUp(keyCode, event);
            }
        }

        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Hides the logged slot and logs stop; the visibility check keeps repeated pauses from logging
     * twice.
     */
    public void onPause() {
        ViewGroup v = getChildAt(currentLogIndex);
        if (v != null && v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.INVISIBLE);
            log(v, LogActionEnum.stop);
        }
    }

    public void onReceiveAd() {
        if (adReceiveListener != null) {
            adReceiveListener.onAdReceive();
        }
    }

    /**
     * Mirror of onPause: it logs start and shows the slot only if the slot was hidden, so each
     * stop is followed by one start.
     */
    public void onResume() {
        ViewGroup v = getChildAt(currentLogIndex);
        if (v != null && v.getVisibility() != View.VISIBLE) {
            log(v, LogActionEnum.start);
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Press-down alone counts as a click, and every touch event is consumed whatever its
        // action.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 按下即视为点击
            this.onClick();
            break;
        }
        return true;
    }

    public void removeAdReceiverListener() {
        adReceiveListener = null;
    }

    public void setOnAdReceiveListener(AdvertsView$OnAdReceiveListener adReceiverListener) {
        this.adReceiveListener = adReceiverListener;

    }

    /**
     * Closes the previous start with a stop (skipped before the first report), opens a start for
     * the current slot, then records its index.
     */
    public void switchReport() {
        ViewGroup v = getChildAt(currentLogIndex);
        if (v != null) {
            log(v, LogActionEnum.stop);
        }
        log(getCurrentView(), LogActionEnum.start);
        currentLogIndex = getCurrentIndex();
    }
}
