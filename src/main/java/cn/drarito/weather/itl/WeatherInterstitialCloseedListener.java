package cn.drarito.weather.itl;

/**
 * 广告关闭回调接口
 */
public interface WeatherInterstitialCloseedListener {
	
	/**
	 * 插屏广告关闭时执行
	 */
	public void onInterstitialCloseed();
	
	/**
	 * 插屏广告自动关闭结束时执行
	 */
	public void onInterstitialAutomaticClosingCloseed();
	
	/**
	 * 广告关闭时完成所有处理工作 
	 */
	public void onInterstitialEnd();
	
}
