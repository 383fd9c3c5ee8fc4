/*
 * Builds and draws a multi-day forecast diagram with one column per day. Each column has a date
 * header, a weather label, day and night temperature points joined by two polylines, and night
 * labels with a month-day footer; a wind-power variant plots wind strength instead. loadData
 * starts a worker thread that runs run(), which reads rows for the city, sizes the value scale in
 * caculateInterval and fills the shared lists and point arrays in parse. It then posts EMPTY or
 * SUCCESS to handleMessage. run's rebuild and draw both lock this object, so a frame never sees
 * half-filled lists.
 */
package cn.drarito.weather.view.diagrams;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Message;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ForcastData extends AbsDiagramData implements Runnable {

	/**
	 * Vertical gap between a weather icon and its temperature text.
	 */
	float topDis;


	// 温度点离文字的距离
	float bottomDis;


	/**
	 * Space kept between the plotted band and the curve area's edges; 0.5 line spacing normally
	 * and 3.5 in wind mode, set in initView.
	 */
	float marginBottom;
	float marginTop;

	/**
	 * 背景矩形
	 */
	RectF bgDst;
	Paint bgPaint;
	float bgTop;
	boolean isNowNight;
	/**
	 * 温度曲线画笔
	 */
	Paint curveLinePaint;

	/**
	 * 昨天画笔
	 */
	Paint yesterdayLinePaint;
	/**
	 * 昨天图标画笔
	 */
	Paint yesterdayBitmapPaint;
	/**
	 * 今天的标记矩形
	 */
	RectF todayFlagRect;
	// 文字画笔
	Paint textPaint;
	// 顶部日期画笔
	Paint headTxtPaint;
	// 今天标记画笔
	Paint dateFlagPaint;

	Paint tomorrowTxtPaint;

	float textSize;

	int yesterdayColor;
	// 白天温度曲线颜色
	int dayTempColor;
	// 黑夜温度曲线颜色
	int nightTempColor;
	// 温度文字颜色
	int tempTxtColor;

	/**
	 * Vertical gap that separates the day wind band from the night wind band.
	 */
	float powerInterval;
	// 图片实际宽高大小
	float bitmapW, bitmapH;

	float tempPointRadius;

	Paint linePaint;
	/**
	 * 分隔线的线宽
	 */
	int lineH;
	/**
	 * Heights of the header, footer and curve areas; draw stacks them top to bottom with the
	 * header's baseline offsets.
	 */
	float headTxtH, headH, tailH, curveH, curveW;

	// 温度图标曲线块的高度
	float tempRangeH;
	/**
	 * Y轴上面单位
	 */
	float unitH;
	int paddingTop;
	int paddingBottom;
	float tailDateMarginBottom;

	/**
	 * nums is the column count; lineNumbers comes from a dimension resource but is used as a count
	 * of grid lines.
	 */
	int lineNumbers, nums = 6;
	// 温度的范围
	Integer maxTempature = null, minTempature = null;
	// 预报数据
	private List forcastListData;
	/**
	 * 时间转化成的日字符串数组
	 */
	public List dateTopList = new ArrayList();
	/**
	 * 时间转化成的月日字符串数组
	 */
	List dateBottomList = new ArrayList();
	/**
	 * Message codes: EMPTY reports that nothing was loaded, and SUCCESS carries a Boolean no-data
	 * flag in msg.obj.
	 */
	final int EMPTY = -1, SUCCESS = 0;

	// 横线间的垂直间距
	float lineSpace;
	/**
	 * 文字高度
	 */
	float fontSpace;
	/**
	 * When true, the view is in fine-forecast mode: the night row is skipped, all columns keep the
	 * normal colour and the today/tomorrow captions are drawn.
	 */
	boolean drawFineForcast = false;
	float rectH;

	// 各个item的宽度
	float itemW, itemH, dis, weatherTxtDis, tomorrowTxtH;

	// 缺省天气图片
	int defaultImgId = R.drawable.weather_drawable_none;
	String cityId;

	// 缺省天气文字
	String defaultWeatherTxt = "";
	/**
	 * Text size for the header and footer weather labels; it is -1 until initView copies textSize
	 * in, and parseInfo can shrink it.
	 */
	float weatherTxtSize = -1;
	/**
	 * 每列中点的x坐标
	 */
	List midXPoints;
	float smallScale = 0.7f;

	/**
	 * Switches parse and the draw methods from temperature points with icons to wind-power points
	 * with wind text.
	 */
	public boolean drawWindPower = false;


	public ForcastData(Context context) {
		super(context);

	}

	/**
	 * Rows alternate day and night, so stepping by 2 keeps the same half of the day. At index 0
	 * only rows 2 and 4 are tried. Otherwise the search walks back from index to 0, then forward
	 * from index while below nums; for example, index 3 tries 1, then 5. It returns null if every
	 * candidate is null.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * 如果为空,则从相邻数据取值
	 */
	private Integer adjustTemp(int index ,Integer temp) {

		if (temp == null) {
			if (index == 0) {
				int i = 0;
				while ((i = i + 2) < nums) {
					temp = ((MeteInfo) forcastListData.get(i)).getTemp();
					if (temp != null)
						return temp;
					continue;
				}

			} else {
				boolean isNext = true;
				int j = index;
				while (true) {
					if (isNext) {

						j = j - 2;
						if (j < 0) {
							isNext = false;
							j = index;
							continue;
						}
						temp = ((MeteInfo) forcastListData.get(j)).getTemp();
						if (temp != null)
							return temp;
					} else {
						j = j + 2;
						if (j >= nums)
							break;
						temp = ((MeteInfo) forcastListData.get(j)).getTemp();
						if (temp != null)
							return temp;
					}
				}
			}
		}

		return temp;
	}

	/**
	 * Picks an icon and label for one row and appends them to the day or night lists, so calls
	 * must come in column order. A row without a phen code gets the default image and text.
	 */
	private void parseInfo(MeteInfo weathler, boolean isNight) {
		Bitmap bitmap = null;

		int weatherImg = 0;
		Integer phen = weathler.getPhen();
		// 天气文字
		String weatherStr = null;
		if (phen != null) {
			weatherStr = WeatherUtils.getWeather(phen);
			// A -1 result means no night drawable exists, so the day icon is used instead.
			if (isNight) {
				weatherImg = ResParseUtil.getWeatherNightDrawable(phen);
				if (weatherImg == -1)
					weatherImg = ResParseUtil.getWeatherDayDrawable(phen);
			} else {
				weatherImg = ResParseUtil.getWeatherDayDrawable(phen);
			}

		}
		// 缺省图
		else {
			weatherImg = defaultImgId;
			weatherStr = defaultWeatherTxt;
		}

		bitmap = BitmapFactory.decodeResource(ctx.getResources(), weatherImg);
		// Shrinks every icon to 90 percent, e.g. 100x80 becomes 90x72.
		bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 9 / 10,
				bitmap.getHeight() * 9 / 10, true);
		// Because weatherTxtSize is a shared field, one label longer than three characters shrinks
		// the labels of every column to 0.7 of the text size.
		if (weatherStr.length() > 3)
			weatherTxtSize = textPaint.getTextSize() * smallScale;
		if (isNight) {
			bitmapNightList.add(bitmap);
			weatherNightStrList.add(weatherStr);
		} else {
			bitmapDayList.add(bitmap);
			weatherDayStrList.add(weatherStr);
		}
	}

	/**
	 * Sets the header and text paints for column i and relies on being called in increasing i
	 * within each loop. Outside fine mode, columns before today turn grey, and today turns white.
	 * Later columns return early, so they keep today's white. With todayIndex 0, column 0 sets
	 * white and later columns keep it.
	 */
	private void setYesterdayPaintColor(int i) {
		if (drawFineForcast == false) {
			if ((todayIndex) > 0 && i > todayIndex)
				return;
			// 显示昨天
			if (todayIndex == -1 || i < todayIndex) {
				headTxtPaint.setColor(yesterdayColor);
				textPaint.setColor(yesterdayColor);
				return;
			}

			// 显示今天
			else if (i != todayIndex) {
				return;
			}

		}

		headTxtPaint.setColor(tempTxtColor);
		textPaint.setColor(tempTxtColor);
	}

	List weatherDayStrList = new ArrayList();
	/** 白天天气 */
	List bitmapDayList = new ArrayList();
	List dayTempList = new ArrayList();
	/**
	 * Sized from nums when the object is built, so changing nums later does not resize these
	 * arrays.
	 */
	PointF[] tempDayPoints = new PointF[nums];
	List weatherNightStrList = new ArrayList();
	/** 晚上天气 */
	List bitmapNightList = new ArrayList();
	List nightTempList = new ArrayList();
	PointF[] tempNightPoints = new PointF[nums];

	List windDayStrList = new ArrayList();
	List windPowerDayStrList = new ArrayList();
	List windNightStrList = new ArrayList();
	List windPowerNightStrList = new ArrayList();

	/**
	 * Columns that get the fine-mode today and tomorrow captions; -1 draws neither.
	 */
	int isTodayStrIndex = -1, tomorrowIndex = -1;

	/**
	 * 用来标记当前能绘制的的index
	 */
	public int validIndex;

	/**
	 * Scans the first nums*2 rows (12 with nums 6) for the highest and lowest non-null
	 * temperatures. It then derives unitH, the pixels per degree. If every temperature is null,
	 * unboxing throws, and run reports EMPTY.
	 */
	void caculateInterval() {
		Integer tid;
		for (int i = 0; i < nums * 2; i++) {

			if (maxTempature == null)
				maxTempature = ((MeteInfo) forcastListData.get(i)).getTemp();
			if (minTempature == null)
				minTempature = ((MeteInfo) forcastListData.get(i)).getTemp();
			tid = ((MeteInfo) forcastListData.get(i)).getTemp();
			if (maxTempature != null && tid != null) {
				maxTempature = maxTempature > tid ? maxTempature : tid;
			}

			if (minTempature != null && tid != null) {
				minTempature = minTempature < tid ? minTempature : tid;
			}

		}

		// Example: tempRangeH 200 with a range of 10 to 30 degrees gives 10 pixels per degree.
		unitH = tempRangeH / (maxTempature - minTempature);
	}

	/**
	 * The canvas is translated for each section: the header sits below paddingTop, the curve area
	 * below the header, and the footer below the curve area, so each drawer works in local
	 * coordinates.
	 */
	@Override
	public synchronized void draw(Canvas canvas) {
		if (StringUtils.isEmpty(dateTopList) || StringUtils.isEmpty(midXPoints))
			return;
		setDrawed(true);

		drawBg(canvas);

		try {
			canvas.save();
			canvas.translate(0, paddingTop);
			drawHead(canvas);
			canvas.restore();

			canvas.save();
			canvas.translate(0, headH + paddingTop);
			drawCurveLines(canvas);
			drawDay(canvas);
			if (drawFineForcast == false) {
				drawNight(canvas);
			}
			canvas.restore();

			canvas.save();
			canvas.translate(0, curveH + paddingTop + headH);
			drawTail(canvas);
			canvas.restore();
		} catch (Exception e) {
		}
	}

	public void drawBg(Canvas canvas) {
		// 透明背景
		canvas.drawColor(Color.TRANSPARENT);
	}

	/**
	 * Builds one path from the day points and one from the night points, stopping after
	 * validIndex.
	 */
	public void drawCurveLines(Canvas canvas) {
		Path path = new Path();
		Path secondPath = new Path();

		for (int i = 0; i < nums; i++) {
			if (i > validIndex)
				break;
			float dayX = tempDayPoints[i].x;
			float dayY = tempDayPoints[i].y;

			float NightX = 0, NightY = 0;
			if (drawFineForcast == false) {
				NightX = tempNightPoints[i].x;
				NightY = tempNightPoints[i].y;
			}

			if (i == 0) {
				path.moveTo(dayX, dayY);
				if (drawFineForcast == false)
					secondPath.moveTo(NightX, NightY);
			} else {
				path.lineTo(dayX, dayY);
				if (drawFineForcast == false)
					secondPath.lineTo(NightX, NightY);
				// 说明提前出现今天,需要画完当前昨天曲线
				if (drawFineForcast == false
						&& (i <= todayIndex || todayIndex == -1)) {
					// Each segment that ends at or before today's column is stroked at once in the
					// yesterday colour, and both paths restart at the current point. With
					// todayIndex 1, only the segment from column 0 to column 1 is grey.
					curveLinePaint.setColor(yesterdayColor);
					canvas.drawPath(path, curveLinePaint);
					canvas.drawPath(secondPath, curveLinePaint);
					path.reset();
					secondPath.reset();
					path.moveTo(dayX, dayY);
					secondPath.moveTo(NightX, NightY);

				}
			}

		}
		// The rest of each path is stroked in the day or night colour; the paint colour is set
		// again because the loop changed it.
		curveLinePaint.setColor(dayTempColor);

		canvas.drawPath(path, curveLinePaint);
		if (drawFineForcast == false) {
			curveLinePaint.setColor(nightTempColor);
			canvas.drawPath(secondPath, curveLinePaint);
		}

	}

	/**
	 * Draws each day point with the temperature (or wind power) centred above it, and the icon
	 * above that text.
	 */
	public void drawDay(Canvas canvas) {
		for (int i = 0; i < nums; i++) {

			if (i > validIndex)
				break;
			float dayX = tempDayPoints[i].x;
			float dayY = tempDayPoints[i].y;
			setYesterdayPaintColor(i);
			// 温度点
			canvas.drawCircle(dayX, dayY, tempPointRadius, textPaint);
			// 画风力等级

			if (drawWindPower) {
				String txt = (String) windPowerDayStrList.get(i);
				float txtW = textPaint.measureText(txt);
				canvas.drawText(txt, dayX - txtW / 2, dayY - tempPointRadius
						- bottomDis - fontSpace / 2, textPaint);
			} else {
				// 画温度文字
				String txt = (String) dayTempList.get(i);
				float txtW = textPaint.measureText(txt);
				// Baseline sits one radius, bottomDis and half a font spacing above the point; the
				// icon's top is a further half spacing, topDis and bitmapH up.
				float txtY = dayY - tempPointRadius - bottomDis - fontSpace / 2;
				canvas.drawText(txt, dayX - txtW / 2, txtY, textPaint);
				// 画天气图标
				if (drawFineForcast == false && (todayIndex == -1 || i < todayIndex)) {

					// For past columns, the icon is drawn and then its alpha mask is drawn over it
					// with a SRC_ATOP paint. An alpha-only bitmap takes the paint's colour, so the
					// icon is tinted grey.
					Bitmap sbitmap = ((Bitmap) bitmapDayList.get(i))
							.extractAlpha();
					canvas.drawBitmap((Bitmap) bitmapDayList.get(i), dayX
									- (bitmapW / 2), txtY - fontSpace / 2 - topDis - bitmapH,
							yesterdayBitmapPaint);
					// 透明图片
					canvas.drawBitmap(sbitmap, dayX - bitmapW / 2,
							txtY - fontSpace / 2 - topDis - bitmapH,
							yesterdayBitmapPaint);
				} else {

					canvas.drawBitmap((Bitmap) bitmapDayList.get(i), dayX
									- (bitmapW / 2), txtY - fontSpace / 2 - topDis - bitmapH,
							textPaint);
				}
			}

		}
	}

	/**
	 * Draws the header: optional captions, the date label, a separator under the today marker,
	 * today's flag rectangle and the weather or wind-direction label at baseline headH. The text
	 * size is swapped to weatherTxtSize and restored at the end.
	 */
	public void drawHead(Canvas canvas) {
		textPaint.setTextSize(weatherTxtSize);
		for (int i = 0; i < nums; i++) {
			// 计算好出位置
			Float midX = (Float) midXPoints.get(i);
			setYesterdayPaintColor(i);
			if (drawFineForcast) {
				if (i == isTodayStrIndex) {
					canvas.drawText("今天", midX - tomorrowTxtPaint.measureText("今天") / 2,
							tomorrowTxtH, tomorrowTxtPaint);
				} else if (i == tomorrowIndex) {
					canvas.drawText("明天", midX - tomorrowTxtPaint.measureText("明天") / 2,
							tomorrowTxtH, tomorrowTxtPaint);
				}
			}

			float txtW = 0;
			// 日期
			if (i < dateTopList.size()) {
				txtW = headTxtPaint.measureText((String) dateTopList.get(i));
				canvas.drawText((String) dateTopList.get(i), midX - txtW / 2,
						tomorrowTxtH + headTxtH + todayDiss, headTxtPaint);
			}
			// The separator uses the normal line paint from today onward in normal mode, and
			// always in fine mode; earlier columns use the grey paint.
			Paint p = linePaint;
			if (drawFineForcast == false) {
				if (todayIndex != -1 && i >= todayIndex)
					;
				else
					p = yesterdayLinePaint;
			}

			// 分隔线
			if (todayFlagRect != null)
				canvas.drawLine(i * itemW, todayFlagRect.bottom - lineH, (i + 1)
						* itemW, todayFlagRect.bottom - lineH, p);
			if (i == todayIndex) {
				// 字体标示
				canvas.drawRect(itemW * i, todayFlagRect.bottom - lineH - rectH,
						itemW * (i + 1), todayFlagRect.bottom - lineH,
						dateFlagPaint);
			}
			// 天气标志文字
			if (i <= validIndex) {
				if (drawWindPower) {
					txtW = textPaint.measureText((String) windDayStrList.get(i));
					canvas.drawText((String) windDayStrList.get(i), midX
							- txtW / 2, headH, textPaint);
				} else {

					txtW = textPaint
							.measureText((String) weatherDayStrList.get(i));
					canvas.drawText((String) weatherDayStrList.get(i), midX
							- txtW / 2, headH, textPaint);
				}
			}
		}
		textPaint.setTextSize(textSize);
	}

	/**
	 * Draws lineNumbers horizontal lines lineSpace apart, starting at y 0. With 5 lines and a
	 * curveH of 400, they fall at 0, 100, 200, 300 and 400.
	 */
	public void drawLines(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(1f);
		paint.setColor(Color.WHITE);
		paint.setAlpha(80);
		for (int i = 0; i < lineNumbers; i++) {
			canvas.drawLine(0, lineSpace * i, width, lineSpace * i, paint);
		}
	}

	/**
	 * Mirrors drawDay below the night points: the text goes under the point and the icon under the
	 * text.
	 */
	public void drawNight(Canvas canvas) {
		for (int i = 0; i < nums; i++) {
			if (i > validIndex)
				break;
			float nightX = tempNightPoints[i].x;
			float nightY = tempNightPoints[i].y;
			setYesterdayPaintColor(i);

			// 圆圈
			canvas.drawCircle(nightX, nightY, tempPointRadius, textPaint);
			// 画风力
			if (drawWindPower) {
				String txt = (String) windPowerNightStrList.get(i);
				float txtW = textPaint.measureText(txt);
				canvas.drawText(txt, nightX - txtW / 2, nightY + bottomDis
						+ fontSpace + tempPointRadius, textPaint);
			} else {
				// 画温度文字
				String txt = (String) nightTempList.get(i);
				float txtW = textPaint.measureText(txt);
				// Baseline is one radius, bottomDis and a full font spacing below the point, so
				// the text's top clears the circle.
				float txtY = nightY + bottomDis + fontSpace + tempPointRadius;
				canvas.drawText(txt, nightX - txtW / 2, txtY, textPaint);

				// 画天气图标
				if ( drawFineForcast == false && (todayIndex == -1 || i < todayIndex)) {
					Bitmap sbitmap = ((Bitmap) bitmapNightList.get(i))
							.extractAlpha();
					canvas.drawBitmap((Bitmap) bitmapNightList.get(i), nightX
									- (bitmapW / 2), txtY + topDis, yesterdayBitmapPaint);
					// 透明图片
					canvas.drawBitmap(sbitmap, nightX - bitmapW / 2, txtY
							+ topDis, yesterdayBitmapPaint);
				} else {

					canvas.drawBitmap((Bitmap) bitmapNightList.get(i), nightX
							- (bitmapW / 2), txtY + topDis, null);
				}
			}

		}
	}




	/**
	 * Draws the footer: the night weather or wind-direction label near the top, and the month-day
	 * date at tailH minus the bottom margin. It stops at the last parsed date.
	 */
	public void drawTail(Canvas canvas) {
		textPaint.setTextSize(weatherTxtSize);
		for (int i = 0; i < nums; i++) {
			// 计算好出位置
			Float midX = (Float) midXPoints.get(i);

			setYesterdayPaintColor(i);

			if (i >= dateBottomList.size())
				break;
			String txt = (String) dateBottomList.get(i);
			float txtW = headTxtPaint.measureText(txt);
			// 日期
			canvas.drawText(txt, midX - txtW / 2, tailH - tailDateMarginBottom,
					headTxtPaint);
			if (i <= validIndex) {
				if (drawWindPower) {
					txtW = textPaint
							.measureText((String) windNightStrList.get(i));
					canvas.drawText((String) windNightStrList.get(i), midX
							- txtW / 2, fontSpace - tailDateMarginBottom / 2,
							textPaint);
				} else {
					txtW = textPaint
							.measureText((String) weatherNightStrList.get(i));
					canvas.drawText((String) weatherNightStrList.get(i), midX
							- txtW / 2, fontSpace - tailDateMarginBottom / 2,
							textPaint);
				}
			}

		}
		textPaint.setTextSize(textSize);
	}

	/**
	 * Turns a wind-force string into a plotting value: the special lowest-band string gives 2, and
	 * otherwise the number before the first '-' plus 0.5 is used, so "3-4" gives 3.5. Empty input
	 * gives 0.
	 */
	public float getWindPower(String wind) {
		float wp = 0;
		if (!StringUtils.isEmpty(wind)) {
			if (wind.equals("<3级")) {
				wp = 2;
			} else {
				String[] s = wind.split("-");
				if (!StringUtils.isEmpty(s[0]))
					wp = Float.valueOf(s[0]) + 0.5f;

			}
		}
		return wp;
	}



	/**
	 * Delivers the worker thread's result through the handler, marks the data prepared and updates
	 * the view's no-data state before the callbacks run.
	 */
	@Override
	public void handleMessage(Message msg) {
		isPrepared = true;
		switch (msg.what) {
		case EMPTY:
			diagramView.setNodata(true);
			if (callBack != null)
				callBack.empty(diagramView,cityId);
			break;
		case SUCCESS:
			try {
				// A true flag comes from parse when today or the starting column cannot be placed.
				boolean isNodata = (Boolean) msg.obj;
				diagramView.setNodata(isNodata);
				// 在子线程跑通后,在主线程运行回调函数
				setSuccessfulCallback();

			} catch (Exception e) {
				e.printStackTrace();
				if (callBack != null)
					callBack.empty(diagramView,cityId);
			}
			break;

		}
	}

	/**
	 * Reads sizes from resources and builds every paint, then derives the layout in order: the
	 * header and footer heights, then the curve area, then the grid spacing, then the temperature
	 * band. Later steps use earlier values, so reordering breaks the layout.
	 */
	@Override
	public void initView() {

		// 参数设置
		Resources res = ctx.getResources();
		tailDateMarginBottom = res.getDimensionPixelSize(R.dimen.diagram_tail_datemarginbottom);
		paddingTop = res.getDimensionPixelSize(R.dimen.diagram_paddingTop);
		paddingBottom = res.getDimensionPixelSize(R.dimen.diagram_paddingBottom);

		tempTxtColor = Color.WHITE;
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(tempTxtColor);
		textPaint.setStyle(Paint.Style.FILL);
		textSize = res.getDimensionPixelSize(R.dimen.diagramf_b_txtSize);
		textPaint.setTextSize(textSize);

		textPaint.setDither(true);
		textPaint.setFilterBitmap(true);
		weatherTxtSize = textSize;
		curveLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int lineW = res.getDimensionPixelSize(R.dimen.diagramf_b_curveline);
		curveLinePaint.setStrokeWidth(lineW);
		curveLinePaint.setStyle(Paint.Style.STROKE);
		curveLinePaint.setColor(Color.GREEN);
		curveLinePaint.setDither(true);
		curveLinePaint.setFilterBitmap(true);
		// The curve colour depends on drawFineForcast as it stands when initView runs.
		if (drawFineForcast) {

			dayTempColor = Color.parseColor("#41b60e");
		} else {
			dayTempColor = Color.parseColor("#ffa800");
		}
		nightTempColor = Color.parseColor("#0071ff");
		yesterdayColor = Color.parseColor("#b6b6b6");
		yesterdayBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		yesterdayBitmapPaint.setColor(Color.parseColor("#b6b6b6"));
		yesterdayBitmapPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_ATOP));
		// 分隔线
		linePaint = new Paint(curveLinePaint);

		lineH = lineW / 2;
		linePaint.setStrokeWidth(lineH);
		linePaint.setColor(Color.WHITE);
		yesterdayLinePaint = new Paint(linePaint);
		yesterdayLinePaint.setColor(Color.parseColor("#b6b6b6"));
		// 单个文字高度
		fontSpace = textPaint.getFontSpacing();

		midXPoints = new ArrayList();

		// Column centres sit at half-column offsets: a width of 600 gives itemW 100 and centres at
		// 50, 150, 250 and so on.
		itemW = width / nums;

		for (int i = 0; i < nums; i++) {
			midXPoints.add((float) ((i + 0.5) * itemW));
		}

		headTxtPaint = new Paint(textPaint);
		int headTxtSize = res.getDimensionPixelSize(R.dimen.diagramf_h_headtxtSize);
		// Fine-forecast instances use two thirds of the header text size.
		if (this instanceof FineForcastData) {
			headTxtSize = headTxtSize * 2 / 3;
			headTxtPaint.setTextSize(headTxtSize);
		} else
			headTxtPaint.setTextSize(headTxtSize);
		headTxtH = headTxtPaint.getFontSpacing();

		// 今天底下的黄色线
		dateFlagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dateFlagPaint.setColor(Color.parseColor("#fff601"));
		dis = res.getDimensionPixelSize(R.dimen.diagram_h_dis);
		weatherTxtDis = res.getDimensionPixelSize(R.dimen.diagram_h_weatherTxtDis);
		rectH = res.getDimensionPixelSize(R.dimen.diagram_h_rectH);

		if (drawFineForcast) {

			tomorrowTxtPaint = new Paint(textPaint);
			tomorrowTxtPaint.setTextSize(res
					.getDimensionPixelSize(R.dimen.diagram_h_tommrowtext));
			tomorrowTxtH = tomorrowTxtPaint.getFontSpacing();
			todayDiss = res.getDimensionPixelSize(R.dimen.diagram_tommrowtext_diss);
		}

		// 表头高度
		bgTop = headTxtH + dis + rectH + tomorrowTxtH + todayDiss;
		// tomorrowTxtH and todayDiss are assigned here only in the fine-mode branch, so in normal
		// mode bgTop is just the date, gap and flag heights.
		headH = bgTop + weatherTxtDis + fontSpace;

		// 表尾高度
		tailH = fontSpace + (weatherTxtDis * 2) + headTxtH;

		bgDst = new RectF(0, 0, width, height);

		bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setDither(true);
		bgPaint.setFilterBitmap(true);

		bgPaint.setColor(Color.BLACK);
		bgPaint.setAlpha(179);

		// Whatever height remains after the header, footer and both paddings becomes the curve
		// area.
		curveH = height - headH - tailH - paddingBottom - paddingTop;
		curveW = width;

		lineNumbers = res.getDimensionPixelSize(R.dimen.diagramf_b_lines);
		// Spacing that puts the first and last of lineNumbers lines at the curve area's top and
		// bottom.
		lineSpace = curveH / (lineNumbers - 1);

		// ------前置变量已经设置好----//

		// 默认图标宽高
		Bitmap btp = BitmapFactory.decodeResource(res,
				R.drawable.weather_drawable_none);
		bitmapH = btp.getHeight();
		bitmapW = btp.getWidth();

		topDis = res.getDimensionPixelSize(R.dimen.diagramf_b_topDis);
		bottomDis = res.getDimensionPixelSize(R.dimen.diagramf_b_bottomDis);
		tempPointRadius = res.getDimensionPixelSize(R.dimen.diagramf_b_tempPointRadius);
		// Room one point needs for its icon, text, gaps and radius; day uses it above and night
		// below, so tempRangeH subtracts it twice.
		itemH = bitmapH + fontSpace + topDis + bottomDis + tempPointRadius;

		// Wind mode has no icons, so itemH drops bitmapH and wider margins squeeze the plotted
		// band.
		if (drawWindPower) {

			itemH = fontSpace + bottomDis + tempPointRadius;
			marginTop = lineSpace * 3.5f;
			marginBottom = lineSpace * 3.5f;

			tempRangeH = curveH - marginTop - marginBottom
					- (itemH * 2);
			powerInterval = res.getDimensionPixelSize(R.dimen.diagram_wind_interval);
		} else {
			itemH = bitmapH + fontSpace + topDis + bottomDis + tempPointRadius;
			marginTop = lineSpace * 0.5f;
			marginBottom = lineSpace * 0.5f;
			tempRangeH = curveH - marginTop - marginBottom
					- (itemH * 2);

		}

	}

	/**
	 * Ignores an empty city id and drops results still queued from an earlier load before starting
	 * a new worker thread.
	 */
	@Override
	public void loadData(String cityId) {
		if (StringUtils.isEmpty(cityId))
			return;
		this.cityId = cityId;

		removeMessages(EMPTY);
		removeMessages(SUCCESS);

		new Thread(this).start();

	}

	/**
	 * Column of today on screen, defaulting to 1 (yesterday in column 0); parse recomputes it.
	 */
	int todayIndex = 1;
	int todayDiss;

	/**
	 * Chooses the first day to show, then fills labels, strings, icons and point positions for up
	 * to nums columns. It uses unitH and minTempature, so caculateInterval must run first.
	 */
	public void parse() {
		if (StringUtils.isEmpty(midXPoints))
			return;
		// afterNumbers is the day count, since each day has a day row and a night row.
		int afterNumbers = forcastListData.size() / 2, todayDataIndex = DateUtil
				.getForcastDataTodayIndex(ctx, cityId, forcastListData), yesterIndex = todayDataIndex - 1, from;
		// When today is not found, from counts back nums from the day count and todayIndex becomes
		// -1.
		if (todayDataIndex == -1) {
			from = afterNumbers - nums;
			todayDataIndex = yesterIndex = todayIndex = -1;
		} else {
			// 从昨天开始
			from = yesterIndex;
			// 不能向后滚
			if (afterNumbers > (todayDataIndex + nums - 2));
			// 向后最多滚到上次日数据的上一格
			else
				from = todayDataIndex - (nums - (afterNumbers - 1 - todayDataIndex + 1));
			// Worked example with nums 6: 10 days and todayDataIndex 6 fail the test above, so
			// from = 6 - (6 - 4) = 4 and today lands in column 2 instead of 1.
			todayIndex = todayDataIndex - from;
		}
		// 无法确定今天或起始位置时,界面以无数据显示
		if (todayIndex == -1 || from == -1) {
			// Today at row 0 makes yesterIndex, and so from, -1.
			sendMessage(obtainMessage(SUCCESS, true));
			return;
		}

		float maxPowerValue = 0, minPowerValue = 0, max2PowerValue = 0, min2PowerValue = 0;

		// Flag rectangle under today's date; the header uses its bottom for the separator line.
		todayFlagRect = new RectF(itemW * todayIndex, headTxtH + dis, itemW
				* (todayIndex + 1), headTxtH + dis + rectH);

		List<Float> dayPowerList = null, nightPowerList = null;

		if (drawWindPower) {
			dayPowerList = new ArrayList();
			nightPowerList = new ArrayList();
		}

		// validIndex ends as the last column that has a full day/night pair. The loop stops early
		// when from*2 runs past the second-to-last row.
		for (int i = 0; i < nums; i++) {
			validIndex=i;
			int idx = from * 2;

			if (idx > forcastListData.size() - 2) {
				validIndex = i - 1;
				break;
			}

			MeteInfo weather = (MeteInfo) forcastListData.get(idx);
			Date date = weather.getTime();

			// Columns before yesterday and after today show a weekday; yesterday and today get
			// fixed captions.
			if (from < yesterIndex) {

				dateTopList.add(DateUtil.getWeekDay(date));
			} else if (from == yesterIndex) {
				dateTopList.add("昨天");
			} else if (from == todayDataIndex) {
				dateTopList.add("今天");
			} else {
				dateTopList.add(DateUtil.getWeekDay(date));

			}

			dateBottomList.add(DateUtil.MM_DD().format(date));

			float midX = (Float) midXPoints.get(i);
			float y1, y2;
			if (drawWindPower == false) {
				parseInfo(weather, false);
				// Missing temperatures borrow a neighbour's value. y = curveH - (t - min)*unitH -
				// itemH - marginBottom; with curveH 400, unitH 10, t - min 10, itemH 60 and
				// marginBottom 10, y is 230. The maximum lands at marginTop + itemH from the top.
				Integer b1 = adjustTemp(idx,weather.getTemp());
				dayTempList.add("" + b1 + "°");
				// 温度点
				y1 = curveH - (b1 - minTempature) * unitH - itemH
						- marginBottom;
				tempDayPoints[i] = new PointF(midX, y1);
			}

			MeteInfo nightWeather = (MeteInfo) forcastListData.get(idx + 1);
			if (drawWindPower == false) {
				parseInfo(nightWeather, true);
				Integer weather1 = adjustTemp(idx+1,nightWeather.getTemp());
				nightTempList.add("" + weather1 + "°");
				// 夜晚逻辑
				y2 = curveH - (weather1 - minTempature) * unitH
						- itemH - marginBottom;
				tempNightPoints[i] = new PointF(midX, y2);
			}

			// Wind mode collects direction and force strings for each half of the day plus numeric
			// values, and positions its points after the loop.
			if (drawWindPower) {
				String windPowers1 = WeatherUtils.getWindPower(weather);
				// 白天风向
				windDayStrList.add(WeatherUtils.getWindDirection(weather));

				windPowerDayStrList.add(windPowers1);
				float temp = getWindPower(windPowers1);
				dayPowerList.add(temp);
				// The minimums start at 0 and only fall, so the scale's base stays 0 unless a
				// value is negative.
				maxPowerValue = (maxPowerValue > temp) ? maxPowerValue : temp;
				minPowerValue = (minPowerValue < temp) ? minPowerValue : temp;

				String windPowers2 = WeatherUtils.getWindPower(nightWeather);
				// 黑夜风向
				windNightStrList.add(WeatherUtils.getWindDirection(nightWeather));
				windPowerNightStrList.add(windPowers2);
				temp = getWindPower(windPowers2);
				nightPowerList.add(temp);
				max2PowerValue = (max2PowerValue > temp) ? max2PowerValue
						: temp;
				min2PowerValue = (min2PowerValue < temp) ? min2PowerValue
						: temp;
			}

			from++;
		}


		// 以下用在画风力表格
		if (drawWindPower) {

			// Each band gets half of tempRangeH minus the gap. Night is plotted in the lower half
			// and day in the upper half, which sits a further half band plus powerInterval higher.
			float dayUnitH = (tempRangeH - powerInterval) / 2
					/ (maxPowerValue - minPowerValue);
			float night2UnitH = (tempRangeH - powerInterval) / 2
					/ (max2PowerValue - min2PowerValue);
			for (int i = 0; i < nums; i++) {

				float midX = (Float) midXPoints.get(i);
				if (i > validIndex)
					return;
					float y2 = curveH - (((Float) nightPowerList.get(i) - min2PowerValue)
							* night2UnitH) - itemH / 2 - marginBottom;

					tempNightPoints[i] = new PointF(midX, y2);

					float y3 = curveH
							- (((Float) dayPowerList.get(i) - minPowerValue) * dayUnitH)
							- itemH / 2 - marginBottom - (tempRangeH - powerInterval) / 2
							- powerInterval;
					tempDayPoints[i] = new PointF(midX, y3);

				}

		}

	}

	/**
	 * Worker body: loads rows, rebuilds all shared state under the lock and posts the outcome. Any
	 * exception posts EMPTY.
	 */
	@Override
	public void run() {

		try {

			List list= WeatherDB.getWeather(ctx, cityId);

			synchronized (this) {
			// Once a list has been loaded, any later result is taken, even an empty one; an empty
			// replacement then fails in caculateInterval and the catch posts EMPTY. Only a first
			// load with no rows goes straight to EMPTY.
			if (forcastListData != null || !StringUtils.isEmpty(list)) {
				forcastListData = list;
				maxTempature = minTempature = null;
				dateTopList.clear();
				dateBottomList.clear();
				weatherDayStrList.clear();
				bitmapDayList.clear();
				dayTempList.clear();
				weatherNightStrList.clear();
				bitmapNightList.clear();
				nightTempList.clear();
				windDayStrList.clear();
				windPowerDayStrList.clear();
				windNightStrList.clear();
				windPowerNightStrList.clear();
			//日数据
			caculateInterval();
			parse();
			sendMessage(obtainMessage(SUCCESS, false));
			} else
				sendEmptyMessage(EMPTY);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendEmptyMessage(EMPTY);
		}
	}

	/**
	 * Passes the update time of row 2 to the success callback, or the current time when there are
	 * no rows. A list of only one or two rows makes get(2) throw, and handleMessage then reports
	 * empty.
	 */
	void setSuccessfulCallback() {
		if (callBack != null && diagramView != null) {
			if (!StringUtils.isEmpty(forcastListData))
				callBack.success(diagramView, cityId, ((MeteInfo) forcastListData.get( 2)).getUpdateTime());
			else
				callBack.success(diagramView, cityId, new Date());
		}
	}

}
