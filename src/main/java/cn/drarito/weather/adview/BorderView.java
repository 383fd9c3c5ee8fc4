package cn.drarito.weather.adview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The frame drawn around a width x height interstitial ad; it is laid out 6 px larger on every
 * side (width + 12 by height + 12) with the ad centred inside.
 */
final class BorderView extends View {
	private final int width;
	private final int height;
	private final Paint paint = new Paint();

	BorderView(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(3, 3, width + 9, height + 9, paint);
	}
}
