/*
 * Builds a transparent loading indicator: two asset images stacked under a centered white bold
 * label, each image spinning counter-clockwise at its own speed. The spinning follows the view's
 * lifecycle: being attached or made visible starts both rotations, and being detached or hidden
 * clears them. imageView1's current animation serves as the running flag, so repeated start or
 * stop calls do nothing. setProgress writes the label and sets visibility, so showing a percentage
 * also starts the spin.
 */
package cn.drarito.client.adverts.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

/**
 * 启动loading动画
 *
 */
public class ItvLoadingView extends FrameLayout {

	/**
	 * Kept because init() runs after the super constructor and needs it to open assets and to
	 * create the child views.
	 */
	private Context context;

	/**
	 * animation1 turns once every 1000 ms and animation2 once every 2300 ms, so the two layers
	 * visibly drift against each other; both repeat forever with a linear interpolator, so there
	 * is no easing at each loop boundary.
	 */
	private Animation animation1, animation2;

	private ImageView imageView1, imageView2;

	private TextView textView;

	// 声明初始字符窜
	private CharSequence text = "LOADING";

	// 声明默认字体大小
	private int defaultTextSize = 8;

	// 声明默认字符窜
	private String defaultText = "LOADING";

	// 声明字体大小
	private float textSize;

	public ItvLoadingView(Context context) {
		super(context);
		this.context = context;
		this.text = defaultText;
		// 8 is passed to TextView.setTextSize(float), which reads it as scaled pixels (sp).
		this.textSize = defaultTextSize;
		init();
	}

	public ItvLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItvLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.text = defaultText;
		this.textSize = defaultTextSize;
		init();
	}

	/**
	 * 初始化loading数据
	 */
	private void init() {
		/**
		 * 透明背景
		 */
		this.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// Both bitmaps start null, so if opening or decoding throws, the trace is printed, the
		// remaining steps of the try are skipped and the affected ImageView simply shows no image.
		Bitmap bitmapOne = null;
		Bitmap bitmapTwo = null;
		try {
			AssetManager assetManager = context.getAssets();
			InputStream ins = assetManager.open("loading_1.png");
			bitmapOne = BitmapFactory.decodeStream(ins);
			ins.close();
			InputStream ins1 = assetManager.open("loading_2.png");
			bitmapTwo = BitmapFactory.decodeStream(ins1);
			ins1.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		/**
		 * 设置第一章图片动画
		 */
		animation1 = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT,
				0.5f);// 设置动画
		// The pivot is half the parent's width and height; each image fills the frame from its
		// origin, so this is the image's center, and -360 makes the turn counter-clockwise.
		animation1.setDuration(1000);// 设置动画持续时间
		animation1.setRepeatCount(Animation.INFINITE); /** 设置重复次数 INFINITE 无限循环 */
		animation1.setInterpolator(new LinearInterpolator());
		imageView1 = new ImageView(context); // 实例化ImageView控件
		// MATCH_PARENT with centered gravity makes both images and the label fill the whole frame,
		// so they share one center point.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		imageView1.setLayoutParams(params); // 设置ImageView控件对齐方式
		if (bitmapOne != null)
			imageView1.setImageBitmap(bitmapOne); // 设置ImageView控件中的图片

		/**
		 * 设置文字
		 */
		textView = new TextView(context);
		textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(textSize);
		textView.setText(text);

		/**
		 * 设置第二章图片动画
		 */
		animation2 = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT,
				0.5f);// 设置动画
		// 2300 ms per turn makes the bottom layer rotate a little under half as fast as
		// imageView1.
		animation2.setDuration(2300);// 设置动画持续时间
		animation2.setRepeatCount(Animation.INFINITE); // 设置重复次数 INFINITE
														// 无限循环
		animation2.setInterpolator(new LinearInterpolator());
		imageView2 = new ImageView(context); // 实例化ImageView控件
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		imageView2.setLayoutParams(params); // 设置ImageView控件对齐方式
		if (bitmapTwo != null)
			imageView2.setImageBitmap(bitmapTwo);
		// The order of addView sets the drawing order: imageView2 at the bottom, imageView1 above
		// it, the label on top.
		this.addView(imageView2); // 添加组件
		this.addView(imageView1);
		this.addView(textView);
	}

	/**
	 * 开始动画
	 */
	private void startAnimation() {
		// Both images are started together, so checking only imageView1 covers the pair; without
		// the check, each VISIBLE call would restart the rotation from 0 and make it jump.
		if (imageView1 != null && imageView1.getAnimation() == null) {
			imageView2.startAnimation(animation2);
			imageView1.startAnimation(animation1);
		}
	}

	/**
	 * 结束动画
	 */
	private void stopAnimation() {
		// Clearing only when an animation is present keeps repeated hide or detach calls cheap and
		// symmetric with the start guard.
		if (imageView1 != null && imageView1.getAnimation() != null) {
			imageView2.clearAnimation();
			imageView1.clearAnimation();
		}
	}

	/**
	 * 在组件加载到窗口上的时候调用
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.startAnimation();
	}

	/**
	 * 在组件从窗口移除时调用该方法
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.stopAnimation();
	}

	/**
	 * 可见性改变时调用，可见时启动动画，否则停止动画
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// This also fires when an ancestor's visibility changes; visibility is then that
		// ancestor's value.
		if (visibility == VISIBLE) {
			this.startAnimation();
		} else {
			this.stopAnimation();
		}
	}

	/**
	 * 设置进度条
	 * 
	 * @param progress
	 *            进度：0-100
	 */
	public void setProgress(int progress) {
		// For example, 0 to 99 shows "0%" to "99%" and makes the view visible, while -1 or 100
		// hide it with GONE, so reaching 100 removes the indicator.
		if (progress < 0 || progress >= 100) {
			this.setVisibility(GONE);
		} else {
			textView.setText(progress + "%");
			this.setVisibility(VISIBLE);
		}
	}

	/**
	 * 重写改变组件可见属性方法，用于在组件可见时启动动画，以至于不可见时停止动画
	 */
	@Override
	public void setVisibility(int visibility) {
		// Direct visibility changes also drive the animation; onVisibilityChanged may fire for the
		// same change, but the guards make the second start or stop a no-op.
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			this.startAnimation();
		} else {
			this.stopAnimation();
		}
	}
}
