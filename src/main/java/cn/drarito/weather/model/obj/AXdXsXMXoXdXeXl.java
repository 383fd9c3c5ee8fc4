/*
 * Holds a width and height given to the constructor, plus a type code and a ViewGroup set later;
 * type reads 0 and adView null until their setters run, and setters can still change width and
 * height.
 */
package cn.drarito.weather.model.obj;

import android.view.ViewGroup;

public class AXdXsXMXoXdXeXl {
	private int type;
	private int width;
	private int height;
	private ViewGroup adView;

	public AXdXsXMXoXdXeXl(int width, int height) {
		super();
		this.width = width;
		this.height = height;
	}

	public ViewGroup getAdView() {
		return adView;
	}

	public int getHeight() {
		return height;
	}

	public int getType() {
		return type;
	}

	public int getWidth() {
		return width;
	}

	public void setAdView(ViewGroup adView) {
		this.adView = adView;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
