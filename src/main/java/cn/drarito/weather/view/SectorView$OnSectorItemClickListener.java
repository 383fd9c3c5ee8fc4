package cn.drarito.weather.view;

/**
 * 扇形中item的监听事件。
 * 
 */
public interface SectorView$OnSectorItemClickListener {
	/**
	 * 扇形中的某个区域被点击时回调。
	 * 
	 * @param source
	 *            被点击的扇形视图
	 * @param position
	 *            被点击区域的下标
	 */
	void onItemClick(SectorView source, int position);
}
