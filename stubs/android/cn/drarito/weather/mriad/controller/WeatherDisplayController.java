// Stand-in for the rich-media SDK's WeatherDisplayController (not in the first commit): the
// view's and the screen's sizes and the orientation as JS literals, in density-independent points.
package cn.drarito.weather.mriad.controller;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.drarito.weather.mriad.view.WeatherRMWebView;

public class WeatherDisplayController extends WeatherController {
	private int maxWidth = -1, maxHeight = -1;

	public WeatherDisplayController(WeatherRMWebView view, Context context) {
		super(view, context);
	}

	private DisplayMetrics metrics() {
		return context.getResources().getDisplayMetrics();
	}

	private String size(int w, int h) {
		float d = metrics().density;
		return "{ width: " + (int) (w / d) + ", height: " + (int) (h / d) + "}";
	}

	public String getSize() {
		return size(view.getWidth(), view.getHeight());
	}

	public String getMaxSize() {
		return maxWidth > 0 ? size(maxWidth, maxHeight) : getScreenSize();
	}

	public String getScreenSize() {
		return size(metrics().widthPixels, metrics().heightPixels);
	}

	public String getOrientation() {
		return context.getResources().getConfiguration().orientation == 2 ? "90" : "0";
	}

	public void setMaxSize(int width, int height) {
		maxWidth = width;
		maxHeight = height;
	}

	@Override
	public void stopAllListeners() {
	}
}
