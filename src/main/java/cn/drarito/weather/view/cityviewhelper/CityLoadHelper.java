/*
 * Loads twelve loading-animation frames, keeps a list of anchor points and draws one frame per
 * drawLoad call at a chosen point. Callers register points with setPoint, pick one with
 * setIndex(i), which also turns drawing on, then call drawLoad on each redraw; setIsFresh(false)
 * stops it. setIndex must have run before drawLoad draws, because only it assigns point.
 */
package cn.drarito.weather.view.cityviewhelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import cn.drarito.weather.util.ResParseUtil;

import java.util.ArrayList;
import java.util.List;

public class CityLoadHelper {
	private List loadIconList = null;
	private int width, height;
	private Paint paint;
	private PointF point;
	private List pointList = new ArrayList();
	private int index = 0;
	private boolean isRefresh = false;

	public CityLoadHelper(Context context) {
		Resources resources = context.getResources();
		loadIconList = new ArrayList();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		// Runs for i = 1 to 12, giving twelve frames at list positions 0 to 11, which matches the
		// wrap at 12 in drawLoad.
		for (int i = 1; i < 13; i++) {
			Bitmap bitmap = BitmapFactory.decodeResource(resources,
					ResParseUtil.getWeatherLoadingIcon(i));
			loadIconList.add(bitmap);
		}
		// Only the first frame is measured, and its size is used to centre every frame.
		width = ((Bitmap) loadIconList.get(0)).getWidth();
		height = ((Bitmap) loadIconList.get(0)).getHeight();
	}

	public void clearPointList() {
		pointList.clear();
	}

	public void drawLoad(Canvas canvas) {
		if (isRefresh == true) {
			canvas.drawBitmap(((Bitmap) loadIconList.get(index)), point.x,
					point.y, paint);
			index++;
			// Wraps after frame 11, so frames cycle 0 to 11 and repeat.
			if (12 == index) {
				index = 0;
			}
		}
	}
	public void setIndex(int i) {
		PointF pf = (PointF) pointList.get(i);
		point = pf;
		index = 0;
		isRefresh = true;
	}

	public void setIsFresh(boolean b) {
		isRefresh = b;
	}

	public void setPoint(float x, float y) {
		// Stores a top-left corner so the frame is centred on (x, y). For a 40-wide frame at x=100
		// the left edge is 80; width / 2 is integer division.
		PointF point = new PointF(x - width / 2, y - height / 2);
		pointList.add(point);
	}
}
