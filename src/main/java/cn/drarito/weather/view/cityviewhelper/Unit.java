/*
 * Draws one cell of a city grid onto a canvas. The cell holds its rectangles, weather info and
 * state flags set by its owner. draw moves the canvas to areaStill, then draws a weather card when
 * info is set, or an "add city" placeholder outside edit mode. Design sizes pass through
 * MyAndroid.getDimenSize, while bitmapW and bitmapH are used unconverted.
 */
package cn.drarito.weather.view.cityviewhelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.MyAndroid;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherUtils;

public class Unit {
	public boolean isClick = false;
	public boolean isSelector = false;
	public boolean isDefault = false;
	public boolean isLocation = false;
	public RectF areaStill, areaMove, areaTmp;
	public MeteInfo info;
	public float iconDefL, iconDefT, iconDelL, iconDelT;
	public int index;

	private Bitmap iconDef, iconDel;
	/**
	 * Height of the upper weather section in design units; the lower city-name band starts 10
	 * units below it.
	 */
	private float bitmapTopH = 208;
	private int bitmapW, bitmapH;
	private Context context;
	/**
	 * Number of cities, used to show how many of nine slots remain.
	 */
	private int count;
	private Paint paint;

	public Unit(Context context, int w, int h, int count) {
		this.context = context.getApplicationContext();
		this.bitmapW = w;
		this.bitmapH = h;
		this.count = count;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		iconDef = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.cityview_default);
		iconDel = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.cm_edit_del_nor);
	}

	/**
	 * Save, translate and restore let every draw call use cell-local coordinates; without restore,
	 * later cells would inherit this offset. An empty cell in edit mode draws nothing.
	 */
	public void draw(Canvas canvas, boolean isEditMode) {
		canvas.save();
		canvas.translate(areaStill.left, areaStill.top);
		if (info != null) {
			drawCity(canvas, isEditMode);
		} else if (!isEditMode) {
			drawAdd(canvas);
		}
		canvas.restore();
	}

	private void drawAdd(Canvas canvas) {
		paint.setColor(Color.argb(150, 0, 0, 0));
		canvas.drawRect(0, 0, bitmapW,
				MyAndroid.getDimenSize(context, bitmapTopH), paint);// stitle
		if (isClick) {
			paint.setColor(Color.argb(200, 0, 0, 0));
		} else {
			paint.setColor(Color.argb(50, 0, 0, 0));
		}
		// Inner panel inset by 5 units on every side of the top section; it is darker while
		// isClick is set.
		canvas.drawRect(MyAndroid.getDimenSize(context, 5),
				MyAndroid.getDimenSize(context, 5),
				bitmapW - MyAndroid.getDimenSize(context, 5),
				MyAndroid.getDimenSize(context, bitmapTopH)
						- MyAndroid.getDimenSize(context, 5), paint);
		paint.setColor(Color.WHITE);
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.add_icon);
		// Centres the add icon within the width and the top section's height.
		canvas.drawBitmap(icon, (bitmapW - icon.getWidth()) / 2,
				(MyAndroid.getDimenSize(context, bitmapTopH) - icon.getHeight()) / 2,
				paint);

		paint.setColor(Color.argb(127, 255, 255, 255));
		paint.setTextSize(MyAndroid.getDimenSize(context, 17));
		// 添加城市数量
		String tvString = String.format(context.getString(R.string.city_remaingcount),
				9 - count);
		// Remaining slots are 9 minus count, so count 3 shows 6; the text is centred by halving
		// bitmapW minus its measured width.
		float wid = paint.measureText(tvString);
		canvas.drawText(tvString, (bitmapW - wid) / 2,
				MyAndroid.getDimenSize(context, bitmapTopH - 32), paint);
	}

	private void drawCity(Canvas canvas, boolean isEditMode) {
		paint.setColor(Color.argb(150, 0, 0, 0));
		canvas.drawRect(0, 0, bitmapW,
				MyAndroid.getDimenSize(context, bitmapTopH), paint);// stitle
		// Edit mode shows a light panel, with the default and delete icons overhanging the
		// top-left and top-right corners by 8 units.
		if (isEditMode) {
			paint.setColor(Color.argb(50, 0, 0, 0));
			canvas.drawRect(MyAndroid.getDimenSize(context, 5),
					MyAndroid.getDimenSize(context, 5),
					bitmapW - MyAndroid.getDimenSize(context, 5),
					MyAndroid.getDimenSize(context, bitmapTopH)
							- MyAndroid.getDimenSize(context, 5), paint);
			paint.setColor(Color.WHITE);
			canvas.drawBitmap(iconDef,
					-MyAndroid.getDimenSize(context, 8),
					-MyAndroid.getDimenSize(context, 8), paint);// 默认
			canvas.drawBitmap(iconDel, bitmapW
					+ MyAndroid.getDimenSize(context, 8) - iconDel.getWidth(),
					-MyAndroid.getDimenSize(context, 8), paint);// 删除
		} else if (isClick) {
			paint.setColor(Color.argb(200, 0, 0, 0));
			canvas.drawRect(MyAndroid.getDimenSize(context, 5),
					MyAndroid.getDimenSize(context, 5),
					bitmapW - MyAndroid.getDimenSize(context, 5),
					MyAndroid.getDimenSize(context, bitmapTopH)
							- MyAndroid.getDimenSize(context, 5), paint);
		} else {
			paint.setColor(Color.argb(50, 0, 0, 0));
			canvas.drawRect(MyAndroid.getDimenSize(context, 5),
					MyAndroid.getDimenSize(context, 5),
					bitmapW - MyAndroid.getDimenSize(context, 5),
					MyAndroid.getDimenSize(context, bitmapTopH)
							- MyAndroid.getDimenSize(context, 5), paint);
		}

		paint.setColor(Color.WHITE);
		int iconId = ResParseUtil.getWeatherDrawable(info);
		// A result of -1 falls back to the weather_drawable_none image.
		if (iconId == -1) {
			iconId = R.drawable.weather_drawable_none;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				iconId);
		// Scales the icon to 70 units wide; since scaleH reduces to newWid / width, the aspect
		// ratio is kept.
		bitmap = ImageScale.formatBitmap(context, bitmap, 70.0F);
		canvas.drawBitmap(bitmap, MyAndroid.getDimenSize(context, 20),
				MyAndroid.getDimenSize(context, 65), paint);
		Integer temp = info.getTemp();
		String tmp = "";
		// A missing temperature draws an empty string instead of a degree value.
		if (temp == null) {
			tmp = "";
		} else {
			tmp = temp + "°";
		}

		paint.setColor(Color.WHITE);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(MyAndroid.getDimenSize(context, 43));
		// CENTER alignment makes bitmapW / 2 the text's midpoint; alignment is set back to LEFT
		// below because the paint is shared by every later draw.
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(tmp, bitmapW / 2,
				MyAndroid.getDimenSize(context, 50), paint);// 温度

		Integer phen = info.getPhen();
		String weather = WeatherUtils.getWeather(phen);

		paint.setTypeface(null);
		paint.setTextAlign(Paint.Align.LEFT);
		// Weather text longer than three characters uses size 24 instead of 28. The size is set
		// even when phen is null, but the text is drawn only when phen is present.
		if (3 < weather.length()) {
			paint.setTextSize(MyAndroid.getDimenSize(context, 24));
		} else {
			paint.setTextSize(MyAndroid.getDimenSize(context, 28));
		}

		if (phen != null) {
			canvas.drawText(weather,
					MyAndroid.getDimenSize(context, 110),
					MyAndroid.getDimenSize(context, 110), paint);// 天气现象
		}

		paint.setColor(Color.argb(127, 255, 255, 255));
		paint.setTextSize(MyAndroid.getDimenSize(context, 21));

		float wid = paint.measureText(DateUtil.getUpdateTime(info
				.getUpdateTime()));
		float left = (bitmapW - wid) / 2;

		canvas.drawText(DateUtil.getUpdateTime(info.getUpdateTime()),
				left,
				MyAndroid.getDimenSize(context, bitmapTopH - 30),
				paint);// 时间

		// The bottom band runs from bitmapTopH + 10 to bitmapH and darkens while clicked.
		if (isClick) {
			paint.setColor(Color.argb(200, 0, 0, 0));
		} else {
			paint.setColor(Color.argb(150, 0, 0, 0));
		}

		canvas.drawRect(0,
				MyAndroid.getDimenSize(context, bitmapTopH + 10),
				bitmapW, bitmapH, paint);// ebackground

		paint.setColor(Color.WHITE);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(MyAndroid.getDimenSize(context, 30));
		String city = info.getCity().getName_cn();
		// Names longer than four characters drop from size 30 to 22 so they fit the band.
		if (city.length() > 4) {
			paint.setTextSize(MyAndroid.getDimenSize(context, 22));
		}
		wid = paint.measureText(city);
		float spacingY = paint.getFontSpacing();// 行间距
		// Centres one line of height spacingY in the space below the top section, then adds
		// spacingY to reach the baseline. If getDimenSize gave 208, with bitmapH 300 and spacing
		// 40: 208 + (300 - 208 - 40) / 2 = 234, baseline 274, drawn 3 units higher.
		float top = MyAndroid.getDimenSize(context, bitmapTopH)
				+ (bitmapH - MyAndroid.getDimenSize(context, bitmapTopH) - spacingY)
				/ 2;
		top += spacingY;

		canvas.drawText(city, (bitmapW - wid) / 2,
				top - MyAndroid.getDimenSize(context, 3), paint);

		if (isLocation) {
			Bitmap locationBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.cityview_location);
			// Places the icon midway in the band below bitmapTopH + 10, using the icon's width as
			// the size subtracted.
			float topTmp = MyAndroid.getDimenSize(context,
					bitmapTopH + 10) +
					(bitmapH - MyAndroid.getDimenSize(context,
							bitmapTopH + 10) -
					locationBitmap.getWidth()) / 2;

			// wid still holds the city name's width from above, so the icon sits 3 units left of
			// the centred name.
			canvas.drawBitmap(
					locationBitmap,
					(bitmapW - wid) / 2
							- MyAndroid.getDimenSize(context, 3)
							- locationBitmap.getWidth(), topTmp,
					paint);// 地位图标
		}

		// The default marker is drawn at the top-left overhang in edit mode, over the plain
		// default icon, and at the top-right corner otherwise.
		if (isDefault) {
			if (isEditMode) {
				canvas.drawBitmap(
						BitmapFactory.decodeResource(context.getResources(),
								R.drawable.city_cur_default),
						-MyAndroid.getDimenSize(context, 8),
						-MyAndroid.getDimenSize(context, 8), paint);
			} else {
				Bitmap bitDefault = BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.city_default_type);
				canvas.drawBitmap(bitDefault, bitmapW - bitDefault.getWidth(),
						0, paint);
			}
		}
	}

}
