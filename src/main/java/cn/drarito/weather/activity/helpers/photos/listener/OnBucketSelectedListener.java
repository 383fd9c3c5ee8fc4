package cn.drarito.weather.activity.helpers.photos.listener;

/**
 * 目录(文件夹)选中监听
 * 
 */
public interface OnBucketSelectedListener {
	/**
	 * 监听到bucket被选中
	 * 
	 * @param position
	 */
	public void onBucketSelected(int position);
}
