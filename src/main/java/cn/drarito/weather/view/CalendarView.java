/*
 * Shows a month as a 6×7 grid of day cells, padded with the last days of the previous month and
 * the first days of the next, and lets the user tap a day to select it. onMeasure sizes the cells
 * and, through setDate, builds itemList of CalendarDay cells with their rectangles and text
 * positions. onDraw paints the grid and every cell from that list, and onTouchEvent routes a tap
 * to handleClickEvent. selectedItem and lastSelectDay carry the selection across rebuilds, and
 * refreshData rebuilds the grid for a requested date. Months use java.util.Calendar numbering,
 * starting at 0.
 */
package cn.drarito.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.CalendarUtil;
import cn.drarito.weather.activity.Result;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class CalendarView extends View{ 
	int width;
	int height;
	int numsH=6;
	int numsV=7;
	int sum=numsH*numsV;
	float unitW,unitH;
	int bgColor,grayTxtColor,txtColor,lineColor1,lineColor2,shadowColor1,shadowColor2;
	int lineh=1;
	Paint paint;
	Paint linePaint;
	Paint textPaint;
	float fontHeight;
	int bottomDiss;
	List itemList;
	boolean isFirst=true;
	int currentMonthStartIndex=0;
	int nextMonthStartIndex;
	int year,month,day;
	int lastMonthDays,cYear,cMonth,cDay;
	Bitmap selectedBitmap,todayBitmap;
	Rect selectedBitmapSrc,todayBitmapSrc;
	/**
	 * Pixels a finger may move before a gesture counts as a flip rather than a tap.
	 */
	float flipDiss=50;
	float downX,downY;
	boolean isFlip=false;
	/**
	 * Stays -1 until a day is tapped or requested through refreshData; while it is -1, setDate
	 * selects the today cell if it is shown.
	 */
	int lastSelectDay=-1;
	CalendarDay selectedItem;
	public OnDateClickListener clickListener;
	/**
	 * One grid cell: its rectangle, its index among the 42 cells, the date it shows, and the flags
	 * onDraw uses to choose its colour and highlight.
	 */
	class CalendarDay{
		CalendarDay(){}
		RectF rect;
		public int index,year,month,day;
		// position of the day number text
		public float x,y;
		boolean isLastMonth,isNextMonth,isToday,isSelected;
	}
	/**
	 * Called with the tapped cell's date; the month is zero-based.
	 */
	public interface OnDateClickListener{
		public void onDateClick(int year,int month,int day);
	}
	public CalendarView(Context context) {
		super(context);
		init();
	}
	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	/**
	 * Builds all 42 cells for the given month. With isTitle false it selects the given month and
	 * day; with isTitle true it keeps the existing selection by matching month and day on the new
	 * cells.
	 */
	private void setDate(int year,int month,int day,boolean isTitle){
		Calendar calendar=Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The grid starts on Sunday. A month that begins on a Wednesday gives DAY_OF_WEEK 4, so
		// its day 1 sits at index 3; if the month has 30 days, next-month cells start at index 33.
		currentMonthStartIndex=calendar.get(Calendar.DAY_OF_WEEK)-1;
		nextMonthStartIndex=calendar.getActualMaximum(Calendar.DATE)+currentMonthStartIndex;
		calendar.add(Calendar.MONTH, -1);
		lastMonthDays=calendar.getActualMaximum(Calendar.DATE);

		Calendar calendar2 = Calendar.getInstance();
		if (itemList==null) {
			itemList=new ArrayList();
		}else{
			itemList.clear();
		}
		for(int i=0;i<sum;i++){
			// Reset to day 1 of the shown month on every pass, so adding or subtracting one month
			// below gives the neighbouring month and rolls the year, for example from January back
			// to December of the previous year.
			calendar2.set(Calendar.YEAR, year);
			calendar2.set(Calendar.MONTH, month);
			calendar2.set(Calendar.DAY_OF_MONTH, 1);
			CalendarDay day2=new CalendarDay();
			day2.index=i;
			day2.isToday=false;
			// Cell i lies in column i%7 and row i/7, so index 10 is column 3, row 1.
			RectF rectF=new RectF((i%numsV)*unitW, i/numsV*unitH, (i%numsV+1)*unitW, (i/numsV+1)*unitH);
			day2.rect=rectF;
			if (i<currentMonthStartIndex) {
				// Counts back from the previous month's last day: with start index 3 and a 31-day
				// previous month, cells 0 to 2 show 29, 30 and 31.
				int t=lastMonthDays-(currentMonthStartIndex-1-i);
				day2.x=rectF.left+(rectF.width()/2-textPaint.measureText(String.valueOf(t))/2);
				// The text is centred horizontally, and adding fontHeight/3 to the vertical centre
				// sets a baseline that leaves the digits roughly centred.
				day2.y=rectF.height()/2+rectF.top+fontHeight/3;
				day2.day=t;
				calendar2.add(Calendar.MONTH, -1);
				day2.month=calendar2.get(Calendar.MONTH);
				day2.year=calendar2.get(Calendar.YEAR);
				day2.isLastMonth=true;
			}else if (i>=nextMonthStartIndex) {
				int t=i-nextMonthStartIndex+1;
				day2.x=rectF.left+(rectF.width()/2-textPaint.measureText(String.valueOf(t))/2);
				day2.y=rectF.height()/2+rectF.top+fontHeight/3;
				day2.day=t;
				calendar2.add(Calendar.MONTH, +1);
				day2.month=calendar2.get(Calendar.MONTH);
				day2.year=calendar2.get(Calendar.YEAR);
				day2.isNextMonth=true;
			}else{
				int t=i-currentMonthStartIndex+1;
				day2.x=rectF.left+(rectF.width()/2-textPaint.measureText(String.valueOf(t))/2);
				day2.y=rectF.height()/2+rectF.top+fontHeight/3;
				day2.day=t;
				day2.month=month;
				day2.year=year;
				if (this.cYear==year&&this.cMonth==month&&t==this.cDay) {
					day2.isToday=true;
					// Today is auto-selected only until the user has clicked a day or one was requested.
					if (lastSelectDay==-1) {
						day2.isSelected=true;
						selectedItem=day2;
					}
				}
			}
			// Only month and day are compared, not year.
			if (isTitle) {
				if (selectedItem!=null) {
					if (selectedItem.month==day2.month&&selectedItem.day==day2.day) {
						day2.isSelected=true;
						selectedItem=day2;
					}
				}
			}else {
				if (day2.month==month&&day2.day==day) {
					day2.isSelected=true;
					selectedItem=day2;
				}
			}
			itemList.add(day2);
		}
		
	}
	/**
	 * A 700×600 view gives 100×100 cells. Width and height must be set by onMeasure before setDate
	 * uses these units.
	 */
	public void caculateUnit(){
		unitW=(width+0f)/numsV;
		unitH=(height+0f)/numsH;
	}
	public OnDateClickListener getClickListener() {
		return clickListener;
	}
	/**
	 * Finds the first cell under the touch point. It moves the selection only if that cell is not
	 * already selected and CalendarUtil does not report the date as ISNOTVALIDATE; it then records
	 * the day, redraws and notifies the listener. The loop stops at the first matching cell either
	 * way, and the method returns false.
	 */
	public boolean handleClickEvent(MotionEvent event){
		for (Object object : this.itemList) {
			CalendarDay calendarDay = (CalendarDay)object;
			if (!calendarDay.rect.contains(event.getX(), event.getY())) {
				continue;
			}
			if (((selectedItem==null)||(selectedItem!=calendarDay))&&(CalendarUtil.checkIsValidate(getContext(), calendarDay.year,calendarDay.month, calendarDay.day) != Result.ISNOTVALIDATE)){
				calendarDay.isSelected=true;
				if (selectedItem!=null) {
					selectedItem.isSelected=false;
				}
				lastSelectDay=calendarDay.day;
				selectedItem=calendarDay;
				invalidate();
				if ((clickListener!=null)&&(calendarDay!=null)){
					clickListener.onDateClick(calendarDay.year,calendarDay.month, calendarDay.day);
				}
			}
			break;
		}
		return false;
	}
	public boolean handleFlipEvent(MotionEvent event){
		return false;
	}
	public void init(){
		setFocusable(true);
        setFocusableInTouchMode(true);
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		bgColor=Color.parseColor("#cacaca");
		grayTxtColor=Color.parseColor("#8d8d8d");
		txtColor=Color.parseColor("#343434");
		lineColor1=Color.parseColor("#919191");
		lineColor2=Color.parseColor("#e9e9e9");
		shadowColor1=Color.parseColor("#ffffff");
		shadowColor2=Color.parseColor("#143353");
		// Copied from the base paint so they share its anti-aliasing, dither and bitmap filtering.
		linePaint=new Paint(paint);
		linePaint.setStrokeWidth(lineh);
		linePaint.setStyle(Paint.Style.STROKE);
		textPaint=new Paint(paint);
		Resources resources = getContext().getResources();
		int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.calendar_textsize);
		textPaint.setTextSize(dimensionPixelSize);
		textPaint.setColor(txtColor);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setShadowLayer(1f, 0, 1, shadowColor1);
		fontHeight=textPaint.getFontSpacing();
		bottomDiss=resources.getDimensionPixelOffset(R.dimen.calendar_bitmapdiss);
		selectedBitmap=BitmapFactory.decodeResource(resources, R.drawable.calendar_sel);
		todayBitmap=BitmapFactory.decodeResource(resources, R.drawable.calendar_today);
		// The source rectangles cover the whole images, so drawBitmap scales them to fit each
		// cell.
		selectedBitmapSrc=new Rect(0,0,selectedBitmap.getWidth(),selectedBitmap.getHeight());
		todayBitmapSrc=new Rect(0,0,todayBitmap.getWidth(),todayBitmap.getHeight());
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(bgColor);
		// The top of each row gets a two-tone double line, one lineh thick in each colour.
		for(int i=0;i<numsH;i++){
			linePaint.setColor(lineColor1);
			canvas.drawLine(0, unitH*i, width, i*unitH+lineh, linePaint);
			linePaint.setColor(lineColor2);
			canvas.drawLine(0, i*unitH+lineh, width, i*unitH+(lineh*2), linePaint);
		}
		linePaint.setColor(lineColor1);
		for(int i=1;i<numsV;i++){
			canvas.drawLine(i*unitW, 0, i*unitW+lineh, height, linePaint);
		}
		CalendarDay calendarDay2;
		for (Iterator iterator = this.itemList.iterator(); iterator.hasNext(); ){
			calendarDay2=(CalendarDay)iterator.next();
			// Shadow and colour are reset for every cell because an earlier highlighted cell
			// changes them.
			textPaint.setShadowLayer(1f,0,1, shadowColor1);
			if ((!calendarDay2.isLastMonth)&&(!calendarDay2.isNextMonth)){
				textPaint.setColor(txtColor);}
			else{
				textPaint.setColor(grayTxtColor);
			}
			// Selected takes precedence over today, and -1 is opaque white. The highlight is inset
			// 2 px on the left and shortened by bottomDiss at the bottom.
			if (calendarDay2.isSelected){
				textPaint.setColor(-1);
				textPaint.setShadowLayer(1f,0,1, shadowColor2);
				canvas.drawBitmap(selectedBitmap, selectedBitmapSrc,new RectF(calendarDay2.rect.left+2, calendarDay2.rect.top,calendarDay2.rect.right, calendarDay2.rect.bottom-bottomDiss),textPaint);
			}
			else if (calendarDay2.isToday){
				textPaint.setColor(-1);
				textPaint.setShadowLayer(1f,0,1, shadowColor2);
				canvas.drawBitmap(todayBitmap, todayBitmapSrc,new RectF(calendarDay2.rect.left+2, calendarDay2.rect.top,calendarDay2.rect.right, calendarDay2.rect.bottom-bottomDiss),textPaint);
			}
			canvas.drawText(String.valueOf(calendarDay2.day), calendarDay2.x, calendarDay2.y, textPaint);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// An unchanged size skips the rebuild, so repeated measure passes keep the cell list and
		// selection as they are.
		if (width==widthSize&&height==heightSize) {
			return;
		}
		width=widthSize;
		height=heightSize;
		caculateUnit();
		// The first pass records today in cYear, cMonth and cDay, which setDate uses to mark the
		// today cell; later resizes rebuild the grid and keep the current selection.
		if (isFirst) {
			isFirst=false;
			Calendar calendar=Calendar.getInstance();
			this.year=calendar.get(Calendar.YEAR);
			this.month=calendar.get(Calendar.MONTH);
			this.day=calendar.get(Calendar.DAY_OF_MONTH);
			this.cYear=this.year;
			this.cDay=this.day;
			this.cMonth=this.month;
			setDate(year, month, day,false);
		}else {
			setDate(year, month, day,true);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		// Returning true for DOWN lets the view receive the MOVE and UP events that follow.
		case MotionEvent.ACTION_DOWN:
			isFlip=false;
			this.downX=event.getX();
			this.downY=event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Movement beyond flipDiss on either axis turns the gesture into a flip, so the UP is
			// not handled as a tap.
			if ((Math.abs(event.getX()-this.downX)>this.flipDiss)||(Math.abs(event.getY()-this.downY)>this.flipDiss)) {
				isFlip=true;
				return true;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (isFlip) {
				handleFlipEvent(event);
			}else {
				handleClickEvent(event);
			}
			break;
		default:
			break;
		}
		return false;
	}
	/**
	 * Shows the month of the given date with that day selected. Setting lastSelectDay stops
	 * setDate from auto-selecting today.
	 */
	public void refreshData(int year,int month,int day){
		this.year=year;
		this.month=month;
		this.day=day;
		lastSelectDay=day;
		setDate(year, month, day,false);
		invalidate();
	}
	public void setOnDateClickListener(OnDateClickListener clickListener){
		this.clickListener=clickListener;
	}
}
