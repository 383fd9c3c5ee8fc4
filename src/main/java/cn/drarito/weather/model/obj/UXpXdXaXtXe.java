package cn.drarito.weather.model.obj;

/**
 * The update info as WeatherAppUpdateRemind.parseUpdateInfo fills it; its handler and listener
 * read it as the AppUpdateInfo it extends.
 */
public class UXpXdXaXtXe extends AppUpdateInfo {
}
