/*
 * Draws an air-quality scale: a pointer bitmap above a scaled scale bitmap, with seven breakpoint
 * numbers and category labels in two rows beneath it. On the first measure pass, onMeasure scales
 * the bitmap to the width minus bitmapPaddingRight, derives the tick spacing itemPoint and lays
 * out the labels through calculate. Every measure pass then calls setAQI, which turns the index
 * into the pointer's target x and a step size. onDraw moves the pointer toward that target by
 * speed pixels per frame and calls invalidate to continue the movement.
 */
package cn.drarito.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cn.drarito.weather.R;

import java.util.ArrayList;
import java.util.List;

public class AirQualityView extends View {
	int aqi;
	int sum=7;
	Paint paint;
	List<AirQualityItem>itemList=new ArrayList<AirQualityItem>();
	float textH;
	int interval;
	int bitmapPaddingRight=60;
	int bitmapHeight;
	Bitmap arrow,bitmap;
	int arrowW,arrowH;
	int dissH=10;
	int paddingLeft=10;
	int measuredWidth,measuredHeight,bitmapWidth;
	float arrowLeft;
	float itemPoint;
	/**
	 * Starts at -paddingLeft so that, after onDraw translates by paddingLeft, the pointer begins
	 * at the view's left edge.
	 */
	float arrowX=-paddingLeft;
	int speed=10;
	int widthPixels;
	public AirQualityView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	public AirQualityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public AirQualityView(Context context) {
		super(context);
		init();
	}

	/**
	 * Fills itemList with one entry per breakpoint, showing the numbers 0, 50, 100, 150, 200, 300
	 * and 500, each centred under its tick at itemPoint*i. With itemPoint 100, "150" is centred at
	 * x 300. It needs itemPoint and textH, so it runs only after onMeasure has set them.
	 */
	private void calculate() {
		itemList.clear();
		for(int i=0;i<sum;i++){
			AirQualityItem item=new AirQualityItem();
			int a=0;
			String b="";
			switch (i) {
			case 1:
				a=i*50;
				b="优";
				break;
			case 2:
				a=i*50;
				b="良";
				break;
			case 3:
				a=i*50;
				b="轻度";
				break;
			case 4:
				a=i*50;
				b="中度";
				break;
			case 5:
				a=300;
				b="重度";
				break;
			case 6:
				a=500;
				b="严重";
				break;
			case 0:
				a=i*50;
				b="";
				break;
			default:
				break;
			}
			float left=itemPoint*i-paint.measureText(String.valueOf(a))/2;
			float top=textH+interval;
			item.left=i==0?left+5:left;
			item.top=top;
			float right=i*itemPoint-paint.measureText(String.valueOf(b))/2;
			float bottom=top+(textH+interval);
			item.right=right;
			item.bottom=bottom;
			item.label=String.valueOf(a);
			item.value=b;
			itemList.add(item);
		}
	}
	private void init() {
		Resources resources = this.getResources();
		paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		int color=Color.parseColor("#a4a4a4");
		paint.setColor(color);
		paint.setTextSize(resources.getDimensionPixelSize(R.dimen.air_v_textSize));
		textH=paint.getFontSpacing();
		Bitmap bitmap2 = BitmapFactory.decodeResource(resources, R.drawable.air_v_arrow);
		bitmap=BitmapFactory.decodeResource(resources, R.drawable.air_v_bitmap);
		arrow=bitmap2;
		arrowH=arrow.getHeight();
		arrowW=arrow.getWidth();
		interval=resources.getDimensionPixelSize(R.dimen.air_v_interval);
		bitmapHeight=resources.getDimensionPixelSize(R.dimen.air_v_bitmapH);
		bitmapPaddingRight=resources.getDimensionPixelSize(R.dimen.air_v_bitmap_paddingRight);
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		widthPixels=displayMetrics.widthPixels;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.translate(paddingLeft, 0);
		canvas.drawBitmap(arrow,arrowX,0,paint);
		canvas.drawBitmap(bitmap,0,arrowH,paint);
		canvas.save();
		canvas.translate(0,arrowH+bitmapHeight);
		for(int i=0;i<sum;i++){
			AirQualityItem item=this.itemList.get(i);
			canvas.drawText(item.label,item.left,item.top,paint);
			canvas.drawText(item.value,item.right,item.bottom,paint);
		}
		canvas.restore();
		// While the pointer is not past arrowLeft, each frame advances it by speed, clamps it at
		// arrowLeft and requests another frame.
		if (arrowX>arrowLeft) {
		}else{
			arrowX+=speed;
			if (arrowX>=arrowLeft) {
				arrowX=arrowLeft;
			}
			invalidate();
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth2 = MeasureSpec.getSize(widthMeasureSpec);
		// Scaling and layout happen once, because both measured fields are zero only before the
		// first pass; later passes reuse the stored height.
		if (this.measuredWidth==0&&this.measuredHeight==0) {
			this.bitmapWidth=measuredWidth2-bitmapPaddingRight;
			this.bitmap=Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
			// Seven breakpoints leave six gaps, so a 600 px bitmap gives itemPoint 100.
			this.itemPoint=bitmapWidth/(sum-1f);
			calculate();
			this.measuredWidth=measuredWidth2;
			this.measuredHeight=(int)(arrowH+bitmapHeight+interval*2+textH*2)+dissH;
			
		}
		this.setMeasuredDimension(measuredWidth2, measuredHeight);
		setAQI(aqi);
	}
	/**
	 * Maps the index piecewise onto the scale: up to 201 spreads over four gaps, below 301 over
	 * one more gap, below 501 over the last gap, and anything higher sits at the final tick. With
	 * itemPoint 100, an index of 150 gives 300 and 400 gives 550; subtracting paddingLeft gives
	 * 290 and 540. The step grows with screen width and doubles above 100, and a redraw is
	 * requested only when the target is positive.
	 */
	public void setAQI(int aqi){
		this.aqi=aqi;
		if (aqi<=201) {
			arrowLeft=(itemPoint*4)*aqi/200;
		}else if(aqi<301){
			arrowLeft=(itemPoint*4)+(aqi-200)*itemPoint/100;
		}else if(aqi<501){
			arrowLeft=(itemPoint*5)+(aqi-300)*itemPoint/200;
		}else{
			arrowLeft=itemPoint*6;
		}
		arrowLeft=arrowLeft-paddingLeft;
		if (widthPixels<720) {
			speed=5;
			if (aqi>100) {
				speed+=5;
			}
		}else if(widthPixels<1080){
			speed=10;
			if (aqi>100) {
				speed+=10;
			}
		}else{
			speed=20;
			if (aqi>100) {
				speed+=20;
			}
			// On screens 1080 px wide or more, the target moves another 5 px left.
			arrowLeft=arrowLeft-5;
		}
		if (arrowLeft>0) {
			invalidate();
		}
	}
	public void setTxTColor(int  txTColor){
		if (paint!=null) {
			paint.setColor(txTColor);
		}
	}
	/**
	 * Holds one breakpoint's number (label) with its position (left, top), and its category text
	 * (value) with its position (right, bottom).
	 */
	class AirQualityItem{
		String label;
		float left;
		float top;
		float bottom;
		float right;
		String value;
	}
}
