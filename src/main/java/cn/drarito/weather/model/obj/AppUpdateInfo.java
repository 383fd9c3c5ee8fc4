package cn.drarito.weather.model.obj;

/**
 * An app update offered by the update server (parsed by WeatherAppUpdateRemind.parseUpdateInfo).
 */
public class AppUpdateInfo {
	public String packageName;
	public int versionCode;
	public String description;
	public String download_url;
	public String version;
	public String date;
	public int ut;
	public String appName;
}
