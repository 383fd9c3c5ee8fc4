/*
 * Runs on a posted queue to push a WeatherLayout's current subView into a container at a given
 * index and offset. The layout is held only weakly, so if it has been collected by run time
 * nothing happens.
 */
package cn.drarito.weather.adview;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class LayoutUpdateTask implements Runnable {
	private WeakReference layoutRef;
	private ViewGroup container;
	private int index;
	/**
	 * Offsets default to -3 unless the five-argument constructor supplies them.
	 */
	private int offsetX = -3;
	private int offsetY = -3;

	public LayoutUpdateTask(WeatherLayout layout, ViewGroup container, int index) {
		layoutRef = new WeakReference(layout);
		this.container = container;
		this.index = index;
	}

	public LayoutUpdateTask(WeatherLayout layout, ViewGroup container,
			int index, int x, int y) {
		layoutRef = new WeakReference(layout);
		this.container = container;
		offsetX = x;
		offsetY = y;
		this.index = index;
	}

	public final void run() {
		WeatherLayout layout = (WeatherLayout) layoutRef.get();
		if (layout != null) {
			layout.pushSubView(layout.subView, container, index, offsetX,
					offsetY);
		}
	}
}
