/*
 * Translucent surface placed on top of the window that shows a quarter-fan menu centred near its
 * bottom-right corner, with four item icons and a handle bitmap. Tapping the handle opens or
 * closes the fan through SectorView$AnimateTask, which changes this view's angle, matrix and flag
 * fields on its own thread and calls draw for each frame. Tapping an icon while the fan is open
 * reports its index on release. Geometry and touch areas are computed in surfaceCreated, so
 * drawing and touch handling rely on a surface having been created. In speech mode frameManager
 * draws instead of the second icon.
 */
package cn.drarito.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import cn.drarito.weather.R;

/**
 * 扇形的
 */
public class SectorView extends SurfaceView implements SurfaceHolder.Callback {

	/** 绘制胶轮 ,根轻 按钮 ,横线,文字 */
	SurfaceHolder holder;
	/** 画扇形 */
	Paint paint;
	/** 画面板 */
	Canvas canvas;

	/** 标识是否是第一次画图 */
	boolean isFirst = true;

	/** 扇形的背影 */
	RectF oval;
	/** 背影底下一个的距离 */
	int paddingBottom = 8;
	/** 大的圆圈的 */
	Paint arcPaint;
	/** 固定的 */
	Matrix normalMatrix;
	/** 执行移后后的矩阵 */
	Matrix showMatrix;
	/** 摆放 */
	Matrix matrix;
	/** 把手的区域 */
	RectF handleArea;
	/** 把手的右边距 */
	int handleMarginRight = 10;
	/** 第一个方框区域 */
	RectF area_one;
	/** 第二个方框区域 */
	RectF area_two;
	/** 第三个方框区域 */
	RectF area_three;
	/** 第四个方框区域 */
	RectF area_four;
	/** 方框的普通图标 */
	List normalBitmapList;
	/** 方框的选中图标 */
	private List pressedBitmapList;
	/** 整个窗口的宽度和高度 */
	int totalW, totalH, itemWidth, itemHeight;
	/** 滚动的旋转点 */
	float rotateX, rotateY;
	/** 扇形当前扫过的角度 */
	float sweepAngle;
	/** 每个方框出现所需的角度 */
	float sweepHide;

	/** 是否点击的 */
	boolean isPressed = false;
	/** 是点击的哪个Tab */
	int tabItem = -1;
	/** 执行扇形旋转的角速度 */
	int handleSpeed;
	/** 执行滚动的角速度 */
	float sweepSpeed;
	/** 把手的初始化角度 */
	float handleFrom;
	/** 把手的旋转角度 */
	float handleTo = 180.0F;
	/** 是否正在移动 */
	boolean isMove;
	/** 扇形的开始占比 */
	float startAngle = 180.0F;
	/** 扇形的结束角度 */
	float endAngle = startAngle + 100.0F;
	/** 扇形是否已展开完成 */
	boolean isShow = false;
	/** 所有点击的有效区域 */
	List touchAreas;

	/** 对象援染的 */
	SectorView$AnimateTask animateTask;
	/** 把手的 */
	Bitmap handle;
	/** 旋转的热区 */
	int handlePadding;

	/** 语音的热区 */
	int speechPadding;

	/** 扇形的监听 */
	private SectorView$OnSectorItemClickListener mOnItemClickListener;

	public SectorView(Context context) {
		super(context);
		init();
	}

	public SectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Redraws the whole surface from the shared fields and is called from both the UI thread and
	 * the animation thread. The CLEAR-mode fill is needed because the surface is translucent, so
	 * old frames would otherwise stay visible. The canvas is posted back only when the lock
	 * succeeded.
	 */
	final void draw() {
		try {
			canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				drawArcBg();
				drawItems();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/** 画圆弧的背影 */
	private void drawArcBg() {
		// Closing overshoots, so the angle is clamped. Opening takes 19 steps of 100*10/180 ≈
		// 5.56°, about 105.6°, but hide restarts from 100°, so 19 closing steps end near -5.6°.
		if (sweepAngle < 0) {
			sweepAngle = 0;
		}
		// 画扇形的边
		canvas.drawArc(oval, startAngle, sweepAngle, true, arcPaint);
	}

	/** information,instructions,message,recommend */
	private void drawItems() {
		if (isMove || isShow) {
			/** 完成的了 */
			if (Math.abs(sweepAngle) >= sweepHide) {
				canvas.drawBitmap((Bitmap) normalBitmapList.get(0),
						area_one.left, area_one.top, paint);
			}
			if (Math.abs(sweepAngle) >= sweepHide * 2) {
				if (frameManager != null) {
					frameManager.draw(canvas);
				} else {
					canvas.drawBitmap((Bitmap) normalBitmapList.get(1),
							area_two.left, area_two.top, paint);
				}
			}
			if (Math.abs(sweepAngle) >= sweepHide * 3) {
				canvas.drawBitmap((Bitmap) normalBitmapList.get(2),
						area_three.left, area_three.top, paint);
			}
			if (Math.abs(sweepAngle) >= sweepHide * 4) {
				canvas.drawBitmap((Bitmap) normalBitmapList.get(3),
						area_four.left, area_four.top, paint);
			}
		}

		// The pressed overlay is drawn only when the fan is fully open; tabItem 4, the handle
		// zone, falls to default and draws none.
		if (isShow) {
			if (isPressed) {
				switch (tabItem) {

				case 0:
					canvas.drawBitmap((Bitmap) pressedBitmapList.get(0),
							area_one.left, area_one.top, paint);
					break;
				case 1:
					canvas.drawBitmap((Bitmap) pressedBitmapList.get(1),
							area_two.left, area_two.top, paint);
					break;
				case 2:
					canvas.drawBitmap((Bitmap) pressedBitmapList.get(2),
							area_three.left, area_three.top, paint);
					break;
				case 3:
					canvas.drawBitmap((Bitmap) pressedBitmapList.get(3),
							area_four.left, area_four.top, paint);
					break;
				default:
					break;

				}
			}
		}

		// While moving, the handle uses the matrix the task steps. At rest it is unrotated when
		// closed and turned 180° when open.
		if (isMove) {
			canvas.drawBitmap(handle, matrix, paint);
		} else {
			//自动展示。
			if (isShow) {
				canvas.drawBitmap(handle, showMatrix, paint);
			} else {
				canvas.drawBitmap(handle, normalMatrix, paint);
			}
		}
	}


	/**
	 * Only the last touch area, the handle zone, toggles the fan, and only when no animation is
	 * running.
	 */
	private void handleAction(int pos) {
		if (isMove) {
			return;
		} else {
			if (pos == touchAreas.size() - 1) {
				animateTask.startAnimation();
			}
		}
	}

	private void init() {
		setFocusable(true);
		holder = this.getHolder();
		// A top surface with a translucent format lets the transparent clear in draw show the
		// views beneath.
		setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		holder.addCallback(this);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);

		arcPaint = new Paint(paint);
		arcPaint.setColor(Color.parseColor("#000000"));
		arcPaint.setStyle(Style.FILL);
		arcPaint.setAlpha(128);

		normalBitmapList = new ArrayList();
		Resources resources = getContext().getResources();
		normalBitmapList.add(BitmapFactory.decodeResource(resources,
				R.drawable.sector_guide_normal));
		normalBitmapList.add(BitmapFactory.decodeResource(resources,
				R.drawable.sector_diagram_normal));
		normalBitmapList.add(BitmapFactory.decodeResource(resources,
				R.drawable.sector_share_normal));
		normalBitmapList.add(BitmapFactory.decodeResource(resources,
				R.drawable.sector_widget_normal));

		pressedBitmapList = new ArrayList();
		pressedBitmapList.add(BitmapFactory.decodeResource(resources,
				R.drawable.sector_guide_pre));
		pressedBitmapList.add(BitmapFactory.decodeResource(resources,
				R.drawable.sector_diagram_pre));
		pressedBitmapList.add(BitmapFactory.decodeResource(resources,
				R.drawable.sector_share_pressed));
		pressedBitmapList.add(BitmapFactory.decodeResource(resources,
				R.drawable.sector_widget_pressed));

		handle = BitmapFactory.decodeResource(resources,
				R.drawable.sector_handle);
		// All slot rectangles are sized from the first normal icon.
		itemWidth = ((Bitmap) normalBitmapList.get(0)).getWidth();
		itemHeight = ((Bitmap) normalBitmapList.get(0)).getHeight();

		touchAreas = new ArrayList();

		matrix = new Matrix();
		normalMatrix = new Matrix();
		showMatrix = new Matrix();
		handleSpeed = 10;
		// The fan and handle finish together: 100° of sweep over 180° of handle turn, at 10° per
		// step, gives 5.56° of sweep per step.
		sweepSpeed = (endAngle - startAngle) * handleSpeed / handleTo;
		sweepHide = (endAngle - startAngle) / 4;


		animateTask = new SectorView$AnimateTask(this);
		handlePadding = resources
				.getDimensionPixelSize(R.dimen.sectorview_handle_padding);
		speechPadding = resources
				.getDimensionPixelSize(R.dimen.sectorview_speech_padding);
	}

	public final SectorView$OnSectorItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void hide() {
		if (isShow) {
			animateTask.hide();
		}
	}

	public boolean isSectorExpanded() {
		return isShow;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored while the fan moves.
		if (isMove) {
			return false;
		}
		float endX = event.getX();
		float endY = event.getY();
		switch (event.getAction()) {

		/*
		 * 屏幕起始坐标为(0,0); MotionEvent.ACTION_DOWN 手指触摸到屏幕上时触发;
		 * MotionEvent.ACTION_MOVE 手指在屏幕上滑动时触发。可以记录移动的轨迹。
		 */
		case MotionEvent.ACTION_DOWN:
			if (isShow) {
				// Areas are tested in list order, icons one to four and then the handle zone, and
				// the first hit wins. A pressed icon is redrawn at once, while a handle tap is
				// left for the animation to draw.
				for (int i = 0; i < touchAreas.size(); i++) {
					if (((RectF) touchAreas.get(i)).contains(endX, endY)) {
						// 被点击到
						tabItem = i;
						isPressed = true;
						if (tabItem != handleIndex) {
							draw();
						}
						handleAction(tabItem);
						return true;
					}
				}
			} else {
				// When the fan is closed, only the handle zone, which is last in touchAreas,
				// responds.
				if (((RectF) touchAreas.get(touchAreas.size() - 1)).contains(
						endX, endY)) {
					tabItem = handleIndex;
					isPressed = true;
					if (tabItem != handleIndex) {
						draw();
					}
					handleAction(tabItem);
					return true;
				}
			}
			break;
		/*
		 * MotionEvent.ACTION_UP 手指离开屏幕时触发（事件结束）。
		 */
		case MotionEvent.ACTION_UP:
			// The listener receives the index pressed on DOWN, including the handle index 4, and
			// the press is then cleared.
			if (isPressed) {
				isPressed = false;
				if (tabItem != handleIndex) {
					draw();
				}
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(this, tabItem);
				}
				tabItem = -1;
			}
			break;

		/*
		 * MotionEvent.ACTION_MOVE 手指在屏幕上滑动时触发。可以记录移动的轨迹。
		 */
		case MotionEvent.ACTION_MOVE:
			// MOVE is consumed so the rest of the gesture keeps arriving here.
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Ends the animation loop after its current frame and recycles the icon, frame and handle
	 * bitmaps.
	 */
	public void release() {
		animateTask.release();
		for (Bitmap normalBitmap : (List<Bitmap>) normalBitmapList) {
			if (normalBitmap != null && !normalBitmap.isRecycled()) {
				normalBitmap.recycle();
			}
		}
		for (Bitmap pressedBitmap : (List<Bitmap>) pressedBitmapList) {
			if (pressedBitmap != null && !pressedBitmap.isRecycled()) {
				pressedBitmap.recycle();
			}
		}
		if (frameManager != null) {
			frameManager.recycleFrames();
		}
		if (handle != null && !handle.isRecycled()) {
			handle.recycle();
			handle = null;
		}
	}

	/**
	 * 设置回调监听器
	 */
	public void setOnItemClickListener(
			SectorView$OnSectorItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	public void show() {
		if (!isShow) {
			animateTask.show();
		}
	}

	/**
	 * Created lazily by showSpeechFrame; while it is null, drawItems draws the plain second icon.
	 */
	SectorFrames frameManager;

	/**
	 * 显示说话帧的动画
	 */
	public void showSpeechFrame(boolean isSpeech) {
		if (frameManager == null) {
			frameManager = new SectorFrames(this);
		}
		// Sets the frames' playing flag, then lets the task start or stop its 200 ms redraw loop.
		frameManager.isPlaying = isSpeech;
		animateTask.showSpeechFrame(isSpeech);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * Index of the handle zone in touchAreas, set to 4 in surfaceCreated.
	 */
	int handleIndex;

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Geometry uses the view size from the first surface only; later surfaces reuse it, but
		// each new surface starts empty and is redrawn below.
		if (isFirst) {
			touchAreas.clear();
			totalW = getWidth();
			totalH = getHeight();
			// Item one sits at the bottom-left above paddingBottom and item four at the top-right;
			// items two and three step diagonally between them in multiples of the icon size.
			area_one = new RectF(0, totalH - itemHeight - paddingBottom,
					itemWidth, totalH - paddingBottom);
			area_two = new RectF(0.45f * itemWidth, itemHeight * 1.55f,
					1.45f * itemWidth, 2.55f * itemHeight);
			area_three = new RectF(1.35f * itemWidth, 0.55f * itemHeight,
					2.35f * itemWidth, itemHeight * 1.55f);
			area_four = new RectF(totalW - itemWidth - 3, 0, totalW, itemHeight);
			// 底部背影
			handleArea = new RectF(totalW - handleMarginRight
					- handle.getWidth(), totalH - itemHeight / 2 - paddingBottom
					- handle.getHeight() / 2,
					totalW - handleMarginRight, totalH - itemHeight / 2
							- paddingBottom);

			// handleArea is as wide as the bitmap but half as tall and ends on the vertical centre
			// of item one's row. The pivot is the middle of its bottom edge, so turning 180° flips
			// the handle across that line.
			rotateX = handleArea.left + handle.getWidth() / 2;
			rotateY = handleArea.top + handle.getHeight() / 2;
			// 设置一个坐标到坐标上。
			matrix.setTranslate(handleArea.left, handleArea.top);
			// The closed pose is the plain translation, and the open pose is the same translation
			// turned 180° about the pivot.
			normalMatrix.set(matrix);
			showMatrix.set(matrix);
			showMatrix.postRotate(180, rotateX, rotateY);

			// 设置热区
			RectF handleArea_R = new RectF();
			handleArea_R.set(handleArea);
			// The handle zone grows by handlePadding on every side plus a second handlePadding at
			// the bottom; the second icon's zone grows by speechPadding for easier tapping.
			handleArea_R.inset(-handlePadding, -handlePadding);
			handleArea_R.bottom += handlePadding;

		 RectF speechRect = new RectF();
		 speechRect.set(area_two);
		 speechRect.inset(-speechPadding, -speechPadding);

			touchAreas.add(area_one);
			touchAreas.add(speechRect);
			touchAreas.add(area_three);
			touchAreas.add(area_four);
			touchAreas.add(handleArea_R);
			handleIndex = touchAreas.size() - 1;
			// The oval is centred near the bottom-right corner. With icon width 100 and view width
			// 400, rX = 350, right = 750 and left = 50, so the centre x is 400; the centre y works
			// out to about totalH - 2.5.
			int rX = (int) (totalW - itemWidth / 2);
			int rY = totalH - itemHeight / 2;
			int bR = rX * 2 + itemWidth / 2;
			int bB = rY * 2 + itemHeight / 2;

			oval = new RectF(itemWidth / 2, itemHeight / 2 - 5, bR, bB);
			isFirst = false;
		}
		// 画板景
		draw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

}
