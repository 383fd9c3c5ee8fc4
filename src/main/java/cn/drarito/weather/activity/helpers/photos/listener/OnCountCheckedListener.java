package cn.drarito.weather.activity.helpers.photos.listener;

/**
 * 选中统计监听
 * 
 */
public interface OnCountCheckedListener {
	/**
	 * 选中数量改变时调用
	 */
	public void onCountRefresh();
}
