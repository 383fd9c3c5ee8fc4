/*
 * Horizontal list that builds one child view per adapter item inside a single horizontal
 * LinearLayout, and moves by whole screens instead of following the finger. setAdapter rebuilds
 * the row. onTouchEvent records where a drag began and, on release, starts a Scroller animation
 * one screen width left or right, which computeScroll applies frame by frame. The screen width is
 * measured once from the Activity window and cached, and that first measurement also rescales the
 * snap threshold SNAPX. scrollToTarget jumps to a cell by assuming all cells have equal width.
 */
package cn.drarito.weather.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 横版的Listview
 */
public class HorizontialListView extends HorizontalScrollView {

	/** 滚动块 */
	Scroller mScroller;
	/** 手指放下的起始位置 */
	float startX;
	/** 是否开始了的滚动 */
	boolean isMove;
	/** 滚动补移动的最小 */
	float SNAPX = 60;
	/** 滚动时间的系数 */
	private float snapDuration = 2.0F;

	/** 单个点击事件接口 */
	private HorizontialListView$OnHorizontalItemClickListener onItemClickListener;
	/** 存放所有的ItemView */
	private LinearLayout container;
	/** 数据选配器 */
	private BaseAdapter baseAdapter = null;
	/** 屏幕的宽度 */
	private int mScreenWidth;

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizontialListView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Returns the cached width and measures it on the first call; the cast means the context must
	 * be an Activity. The first call also sets SNAPX from density, e.g. density 3 gives 3/3*60 =
	 * 60 px and density 1.5 gives 30 px.
	 */
	private int getScreenWidth() {
		int width = 0;
		if (mScreenWidth > 0) {
			width = mScreenWidth;
		} else {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) getContext()).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			mScreenWidth = dm.widthPixels;
			width = mScreenWidth;
			SNAPX = dm.density / 3 * 60;
		}
		return width;
	}

	/**
	 * Rebuilds all children from the adapter with no view recycling; a null adapter just empties
	 * the row. getScreenWidth is called here so the cached width and SNAPX are ready before the
	 * first touch.
	 */
	private void viewAdapter() {
		if (baseAdapter == null) {
			container.removeAllViews();
		} else {
			int count = baseAdapter.getCount();
			container.removeAllViews();
			getScreenWidth();
			for (int i = 0; i < count; i++) {
				final View v = baseAdapter.getView(i, null, null);
				container.addView(v, i);
			}
		}
	}

	/**
	 * While the Scroller started in onTouchEvent is active, copies its position into the scroll
	 * offset and requests another frame.
	 */
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	public BaseAdapter getAdapter() {
		return baseAdapter;
	}

	public LinearLayout getContainer() {
		return container;
	}

	public HorizontialListView$OnHorizontalItemClickListener getItemClickListener() {
		return onItemClickListener;
	}

	/**
	 * Shared setup for both constructors; the container is the only direct child. On screens wider
	 * than 720 px the duration factor drops to 1.2 ms per pixel, so a 1080 px screen snaps in
	 * 1080*1.2 = 1296 ms instead of 2160 ms.
	 */
	public void init(Context context) {
		setHorizontalScrollBarEnabled(false);
		setFadingEdgeLength(0);
		setScrollbarFadingEnabled(true);
		container = new LinearLayout(context);
		container.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
		mScroller = new Scroller(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		if (dm.widthPixels > 720) {
			snapDuration = 1.2F;
		}

	}

	/**
	 * Consumes every event and never calls the superclass, so content does not follow the finger
	 * and only moves by the snap below.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			int screenWidth = getScreenWidth();
			float currentReleaseX = event.getX();
			float distsX = currentReleaseX - startX;
			// Releases shorter than SNAPX do nothing. A positive distance (finger moved right)
			// scrolls back one screen width and a negative one scrolls forward; the duration is
			// the width times snapDuration, e.g. 720 px * 2.0 = 1440 ms.
			if (Math.abs(distsX) >= SNAPX) {
				// A snap still running is cut off, so the new one starts from the current offset.
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				if (distsX > 0) {
					mScroller.startScroll(getScrollX(), 0, -screenWidth, 0,
							(int) (Math.abs(-screenWidth) * snapDuration));
					postInvalidate();
				} else {
					mScroller.startScroll(getScrollX(), 0, screenWidth, 0,
							(int) (Math.abs(screenWidth) * snapDuration));
					postInvalidate();
				}
			}
			isMove = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// startX is taken at the first MOVE after the last release, not at DOWN; UP resets
			// isMove so the next gesture re-arms it.
			if (!isMove) {
				isMove = true;
				startX = event.getX();
			}
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * 滚到目标
	 * 
	 * @param smooth
	 *            是否需要滚动
	 * @param target
	 *            滚到哪个Cell
	 * @param oriention
	 *            目标的左边还是右边
	 * 
	 * 
	 */
	public void scrollToTarget(boolean smooth, int target,
			HorizontialListView$ScroollOriention oriention) {
		// Clamps target into 0..count-1 and returns when the row has no children.
		if (target < 0) {
			target = 0;
		}
		int count = container.getChildCount();
		if (count > 0) {
			if (target >= count) {
				target = count - 1;
			}
		}
		if (count <= 0) {
			return;
		}
		int width = getContainer().getMeasuredWidth();
		// The offset assumes equal-width cells and uses integer division: a measured width of 1000
		// with 4 children gives cells of 250, so target 2 maps to 500. Before layout the measured
		// width is 0, so the offset is 0.
		int ooc = (int) (target * (width / count));
		int screenWidth = getScreenWidth();
		if (smooth) {
			scrollTo(ooc, 0);
		} else {
			// Otherwise LEFT returns to the start only when the target lies inside the first
			// screen. RIGHT scrolls only when the target lies at most one cell past the first
			// screen, e.g. screen 720, cell 250, target 3: ooc 750 and interval 30, so it scrolls
			// to 750.
			if (oriention == HorizontialListView$ScroollOriention.LEFT) {
				if (ooc < screenWidth) {
					scrollTo(0, 0);
				}
			} else {
				if (ooc >= screenWidth) {
					int interval = ooc - screenWidth;
					int padding = (int) (width / count);
					if (interval <= padding) {
						scrollTo(ooc, 0);
					}
				}
			}

		}
	}

	/**
	 * 设置数据选配器
	 */
	public void setAdapter(BaseAdapter baseAdapter) {
		this.baseAdapter = baseAdapter;
		viewAdapter();
	}

	public void setOnItemClickListener(
			HorizontialListView$OnHorizontalItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

}
