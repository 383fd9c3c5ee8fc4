package cn.drarito.weather.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;

import cn.drarito.weather.R;

/**
 * The speech frames SectorView shows in place of its second icon: while playing, the three
 * sector_spech frames in turn, else the first one.
 */
final class SectorFrames {
	private static final long FRAME_TIME = 200;

	final SectorView view;

	boolean isPlaying;

	private Bitmap[] frames;

	SectorFrames(SectorView view) {
		this.view = view;
		frames = new Bitmap[] {
				BitmapFactory.decodeResource(view.getResources(), R.drawable.sector_spech_f1),
				BitmapFactory.decodeResource(view.getResources(), R.drawable.sector_spech_f2),
				BitmapFactory.decodeResource(view.getResources(), R.drawable.sector_spech_f3) };
	}

	void draw(Canvas canvas) {
		if (frames == null)
			return;
		int index = isPlaying ? (int) (SystemClock.uptimeMillis() / FRAME_TIME % frames.length) : 0;
		canvas.drawBitmap(frames[index], view.area_two.left, view.area_two.top, view.paint);
	}

	void recycleFrames() {
		if (frames != null)
			for (Bitmap frame : frames)
				frame.recycle();
		frames = null;
	}
}
