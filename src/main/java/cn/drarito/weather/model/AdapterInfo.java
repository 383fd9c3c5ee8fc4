package cn.drarito.weather.model;

/**
 * The adapter class names of one platform type for each ad form, filled by
 * WeatherUtilTool.getPlatformInfo and read by WeatherAdapterFactory. A type is 0 for SDK only,
 * 1 for API only, 2 for SDK then API, 3 for a custom event.
 */
public class AdapterInfo {
	public int bannerType;
	public String bannerApiAdapter;
	public String bannerSdkAdapter;
	public String bannerS2sAdapter = "cn.drarito.weather.adp.adapters.WeatherS2sAdapter";

	public int interstitialType;
	public String interstitialApiAdapter;
	public String interstitialSdkAdapter;
	public String interstitialS2sAdapter = "cn.drarito.weather.adp.adapters.WeatherItlAdapter";
	public int interstitialFlag;

	public int videoType;
	public String videoApiAdapter;
	public String videoSdkAdapter;
	public int videoFlag;

	public int splashType;
	public String splashApiAdapter;
	public String splashSdkAdapter;
}
