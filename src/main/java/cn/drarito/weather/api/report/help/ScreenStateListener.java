package cn.drarito.weather.api.report.help;

/**
 * Told by ScreenListener when the screen turns on or off and when the user unlocks it.
 */
public interface ScreenStateListener {

    void onScreenOn();

    void onScreenOff();

    void onUserPresent();
}
