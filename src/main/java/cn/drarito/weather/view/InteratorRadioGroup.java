/*
 * RadioGroup that fills itself with a given number of inflated buttons separated by blank spacer
 * views, and marks the checked button by sizing it twice as large. Children alternate spacer,
 * button, spacer, so button i sits at child index 2*i+1 and n buttons make 2n+1 children.
 * getMyChild and setCheckedItem both rely on that layout.
 */
package cn.drarito.weather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.drarito.weather.R;

/**
 * 间隔的View
 */
public class InteratorRadioGroup extends RadioGroup {

	int width;
	int defaultWidth = 22;
	int interval;
	int defaultInterval = 22;
	LayoutInflater infalter;
	int soureId;

	public InteratorRadioGroup(Context context) {
		super(context);
		defaultWidth = (int) context.getResources().getDimensionPixelSize(
				R.dimen.rb_defaultw);
		defaultInterval = (int) context.getResources().getDimensionPixelSize(
				R.dimen.rb_defaultInterval);
		width = defaultWidth;
		interval = defaultInterval;
		infalter = LayoutInflater.from(getContext());
		soureId = R.layout.radiobutton;
	}

	/**
	 * Reads size, gap, count, checked index and button layout from the styleable by position. The
	 * fallbacks here are the field defaults of 22 px, because the dimension resources are read
	 * only by the other constructor.
	 */
	public InteratorRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.inteval_rb, 0, 0);
		width = t.getDimensionPixelSize(0, defaultWidth);
		interval = t.getDimensionPixelSize(1, defaultInterval);
		int childCount = t.getInt(2, 0);
		int checkItem = t.getInt(3, 0);
		soureId = t.getResourceId(4, R.layout.radiobutton);
		infalter = LayoutInflater.from(getContext());
		addChildViewCount(childCount);
		setCheckedItem(checkItem);
		t.recycle();
	}

	/**
	 * A zero or negative count leaves existing children untouched; any other count clears the
	 * group and rebuilds it.
	 */
	public void addChildViewCount(int count) {
		if (count < 0 || count == 0) {
			return;
		}
		removeAllChilds();
		int i = 0;
		addView(new View(getContext()), interval, interval);
		while (i < count) {
			addView(infalter.inflate(soureId, null), width, width);
			addView(new View(getContext()), interval, interval);
			i++;
		}
	}

	public RadioButton getMyChild(int index) {
		int count = getChildCount();
		if (index >= 0 && index < count) {
			return (RadioButton) getChildAt(2 * index + 1);
		} else {
			return null;
		}
	}

	public void removeAllChilds() {
		this.removeAllViews();
	}

	public void setCheckedItem(int index) {
		if (index < 0 || index >= getChildCount()) {
			return;
		}
		// Last button index: 3 buttons make 7 children, so 7/2-1 = 2 and buttons 0..2 are visited.
		int count = getChildCount() / 2 - 1;
		int i = 0;
		while (i <= count) {
			RadioButton rb = getMyChild(i);
			ViewGroup.LayoutParams layoutParam = rb.getLayoutParams();
			if (i == index) {
				layoutParam.width = width * 2;
				layoutParam.height = width * 2;
				rb.setChecked(true);
				rb.setLayoutParams(layoutParam);
			} else {
				layoutParam.width = width;
				layoutParam.height = width;
				rb.setChecked(false);
				rb.setLayoutParams(layoutParam);
			}

			i++;
		}

	}

}
