/*
 * Holds one bitmap with its x/y offset and a delay value.
 */
package cn.drarito.weather.ycm.android.ads.base;

import android.graphics.Bitmap;

public class AdBitmap {
	
	private Bitmap mBitmap;
	
	private int offsetX;
	private int offsetY;
	/**
	 * The default of 100 is always replaced by the constructor argument.
	 */
	private int delay = 100;
	public AdBitmap(Bitmap bitmap, int x, int y, int delay) {
		this.mBitmap = bitmap;
		this.offsetX = x;
		this.offsetY = y;
		this.delay = delay;
	}
	
	@Override
	public AdBitmap clone() {
		// Copies the pixels into a new mutable bitmap with the same config, so the clone can be
		// changed without touching the original.
		Bitmap cloneBitmap = mBitmap.copy(mBitmap.getConfig(), true);
		return new AdBitmap(cloneBitmap, offsetX, offsetY, delay);
	}
	
	public Bitmap getBitmap() {
		return mBitmap;
	}
	
	public int getDelay() {
		return delay;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}
	
}
