package cn.drarito.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.drarito.weather.R;
import cn.drarito.weather.util.ResParseUtil;

/**
 * The live temperature drawn as images: a minus sign, the digits and the degree mark.
 */
public class TempatrueLinearLayout extends LinearLayout {

	public TempatrueLinearLayout(Context context) {
		super(context);
	}

	public TempatrueLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTempature(Integer temp) {
		removeAllViews();
		if (temp == null) {
			addImage(R.drawable.live_temp_none);
			return;
		}
		if (temp < 0) {
			addImage(R.drawable.below_zero);
		}
		for (char digit : String.valueOf(Math.abs(temp)).toCharArray()) {
			addImage(ResParseUtil.getRes("n_" + digit, R.drawable.n_0));
		}
		addImage(R.drawable.tempature_unit01);
		setContentDescription(temp + "°");
	}

	private void addImage(int resId) {
		ImageView image = new ImageView(getContext());
		image.setImageResource(resId);
		addView(image);
	}
}
