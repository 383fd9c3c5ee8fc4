/*
 * Single callback taking a platform type as an int and returning a boolean.
 */
package cn.drarito.weather.ycm.android.ads.listener;

public interface OnPaltformListener {
	/**
	 * 选择平台之后回调
	 * 
	 * @param type
	 */
	public boolean OnPaltformSelected(int type);
}
