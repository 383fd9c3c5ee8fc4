// Stand-in for the ycm ad SDK's AdWebView (not in the first commit): the WebView that shows an ad
// or a landing page as plain web content. It hosts the page's SDK bridge (AdWebOldSdkListener),
// the MRAID interface, the device sensors the page asks for, and tells the page about them with
// sdkDeviceInfo.fireEvent(...) calls, the form the landing page's client already uses.
package cn.drarito.weather.ycm.android.ads.views;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import cn.drarito.weather.ycm.android.ads.base.AdEntity;
import cn.drarito.weather.ycm.android.ads.conListener.AdWebViewLoadedListener;
import cn.drarito.weather.ycm.android.ads.listener.AdWebOldSdkListener;
import cn.drarito.weather.ycm.android.ads.listener.JavascriptInterface;
import cn.drarito.weather.ycm.android.ads.listener.MraidInterface;
import cn.drarito.weather.ycm.android.ads.listener.OnActionListener;
import cn.drarito.weather.ycm.android.ads.util.EnumUtil;

public class AdWebView extends WebView {
	Context context;
	DisplayMetrics metrics;
	MraidInterface mraidInterface;
	boolean supportMraid;
	EnumUtil.PLACEMENT_TYPES adPlacementType = EnumUtil.PLACEMENT_TYPES.inline;
	String expandWidth, expandHeight, expandUseCustomClose;
	boolean isLoaded;
	AdWebViewLoadedListener mAdWebLoadedListener;
	AdWebViewLoadedListener otherWebLoadedListener;
	int lastOrientation;

	final float[] R2 = new float[9];
	final float[] accelerometer_values = new float[3];
	final float[] magnetic_field_values = new float[3];
	final float[] orientation_values = new float[3];
	final float[] linear_acceleration_values = new float[3];
	final float[] gyroscope_values = new float[3];
	float temp_value, pressure_value, proximity_value;
	int proximityLevel, magneticLevel;
	final Object magneticObject = new Object();
	final Object proximityObject = new Object();

	boolean motionSensorSupport, orientationSensorSupport, magneticSensorSupport, proximitySensorSupport,
			temperatureSensorSupport, atmPressureSensorSupport;
	final String devicemotionJs = "sdkDeviceInfo.fireEvent('devicemotion',{acceleration:{x:%f,y:%f,z:%f},"
			+ "accelerationIncludingGravity:{x:%f,y:%f,z:%f},rotationRate:{alpha:%f,beta:%f,gamma:%f}})";
	final String deviceorientationJs = "sdkDeviceInfo.fireEvent('deviceorientation',{beta:%f,gamma:%f,alpha:%f})";
	final String devicemagneticfieldJs = "sdkDeviceInfo.fireEvent('devicemagneticfield',{level:%d,x:%f,y:%f,z:%f})";
	final String deviceproximityJs = "sdkDeviceInfo.fireEvent('deviceproximity',{level:%d})";
	final String temperatureJs = "sdkDeviceInfo.fireEvent('devicetemperature',{f:%f,c:%f,k:%f})";
	final String atmpressureJs = "sdkDeviceInfo.fireEvent('deviceatmpressure',{value:%f})";

	private AdWebOldSdkListener sdkListener;
	private OnActionListener actionListener;
	private AdEntity mData;
	private final JavascriptInterface javascriptInterface;
	private final List<SensorEventListener> sensorListeners = new ArrayList<SensorEventListener>();

	public AdWebView(Context context) {
		super(context);
		this.context = context;
		this.metrics = context.getResources().getDisplayMetrics();
		this.lastOrientation = context.getResources().getConfiguration().orientation;
		getSettings().setJavaScriptEnabled(true);
		javascriptInterface = new JavascriptInterface(context, new android.os.Handler(android.os.Looper.getMainLooper()));
		mraidInterface = new MraidInterface(context, this);
		setWebViewClient(new AdWebViewClient(this));
		setWebChromeClient(new WebChromeEventClient(this));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&& context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			addJavascriptInterface(new SdkBridge(), "sdkBridge");
		}
	}

	public MraidInterface getMraidInterface() {
		return mraidInterface;
	}

	public JavascriptInterface getJavascriptInterface() {
		return javascriptInterface;
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		this.sdkListener = listener;
	}

	public void setOnActionListener(OnActionListener listener) {
		this.actionListener = listener;
	}

	public void setAdWebViewLoadedListener(AdWebViewLoadedListener listener) {
		this.mAdWebLoadedListener = listener;
	}

	public void setLoaded(boolean loaded) {
		this.isLoaded = loaded;
	}

	public void setmData(AdEntity data) {
		this.mData = data;
	}

	public void injectJavaScript(String js) {
		if (js != null) {
			loadUrl("javascript:" + js);
		}
	}

	void loadSensorJS(boolean support, final String js) {
		if (support) {
			post(new Runnable() {
				@Override
				public void run() {
					injectJavaScript(js);
				}
			});
		}
	}

	void onOrientationChange(int orientation) {
		injectJavaScript("sdkDeviceInfo.fireEvent('orientation',{orientation:" + (orientation == 2 ? 90 : 0) + "})");
	}

	private SensorManager sensorManager() {
		return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	private boolean listen(SensorManager sm, int type, SensorEventListener listener) {
		Sensor sensor = sm == null ? null : sm.getDefaultSensor(type);
		if (sensor == null) {
			return false;
		}
		sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
		sensorListeners.add(listener);
		return true;
	}

	public void loadSupportSensor() {
		SensorManager sm = sensorManager();
		injectJavaScript("sdkDeviceInfo.fireEvent('supports',{motion:" + has(sm, Sensor.TYPE_ACCELEROMETER)
				+ ",orientation:" + has(sm, Sensor.TYPE_MAGNETIC_FIELD) + ",proximity:" + has(sm, Sensor.TYPE_PROXIMITY)
				+ ",temperature:" + has(sm, Sensor.TYPE_AMBIENT_TEMPERATURE) + ",pressure:" + has(sm, Sensor.TYPE_PRESSURE) + "})");
	}

	private static boolean has(SensorManager sm, int type) {
		return sm != null && sm.getDefaultSensor(type) != null;
	}

	public void openSensor() {
		closeSensor();
		SensorManager sm = sensorManager();
		orientationSensorSupport = listen(sm, Sensor.TYPE_ACCELEROMETER, new OrientationSensorListener(this));
		magneticSensorSupport = listen(sm, Sensor.TYPE_MAGNETIC_FIELD, new MagneticSensorListener(this));
		motionSensorSupport = listen(sm, Sensor.TYPE_LINEAR_ACCELERATION, new MotionSensorListener(this))
				| listen(sm, Sensor.TYPE_GYROSCOPE, new GyroscopeSensorListener(this));
		proximitySensorSupport = listen(sm, Sensor.TYPE_PROXIMITY, new ProximitySensorListener(this));
		temperatureSensorSupport = listen(sm, Sensor.TYPE_AMBIENT_TEMPERATURE, new TemperatureSensorListener(this));
		atmPressureSensorSupport = listen(sm, Sensor.TYPE_PRESSURE, new PressureSensorListener(this));
	}

	public void closeSensor() {
		SensorManager sm = sensorManager();
		for (SensorEventListener l : sensorListeners) {
			sm.unregisterListener(l);
		}
		sensorListeners.clear();
	}

	public void loadSdkInfo() {
		injectJavaScript("sdkDeviceInfo.fireEvent('sdkinfo',{os:'android',aid:'"
				+ (mData == null ? "" : mData.getAid()) + "'})");
	}

	public void loadRecord(String level) {
		injectJavaScript("sdkDeviceInfo.fireEvent('blow',{level:" + level + "})");
	}

	public void onShareInit() {
		if (actionListener != null && context instanceof Activity) {
			actionListener.OnJSInit((Activity) context);
		}
	}

	public void onShareClicked() {
		if (actionListener != null && context instanceof Activity) {
			actionListener.OnShare((Activity) context);
		}
	}

	/** What the page calls; each call goes on to the AdWebOldSdkListener on the main thread. */
	final class SdkBridge {
		private void run(Runnable r) {
			if (sdkListener != null) {
				post(r);
			}
		}

		@android.webkit.JavascriptInterface
		public void actevt(final String s) { run(new Runnable() { public void run() { sdkListener.actevt(s); } }); }

		@android.webkit.JavascriptInterface
		public void adClick(final String s) { run(new Runnable() { public void run() { sdkListener.adClick(s); } }); }

		@android.webkit.JavascriptInterface
		public void addbookmark(final String s) { run(new Runnable() { public void run() { sdkListener.addbookmark(s); } }); }

		@android.webkit.JavascriptInterface
		public void addcalendar(final String s) { run(new Runnable() { public void run() { sdkListener.addcalendar(s); } }); }

		@android.webkit.JavascriptInterface
		public void addpicture(final String s) { run(new Runnable() { public void run() { sdkListener.addpicture(s); } }); }

		@android.webkit.JavascriptInterface
		public void closeweb(final String s) { run(new Runnable() { public void run() { sdkListener.closeweb(s); } }); }

		@android.webkit.JavascriptInterface
		public void loadsdkinfo(final String s) { run(new Runnable() { public void run() { sdkListener.loadsdkinfo(s); } }); }

		@android.webkit.JavascriptInterface
		public void openbysystem(final String s) { run(new Runnable() { public void run() { sdkListener.openbysystem(s); } }); }

		@android.webkit.JavascriptInterface
		public void openvideo(final String s) { run(new Runnable() { public void run() { sdkListener.openvideo(s); } }); }

		@android.webkit.JavascriptInterface
		public void openweb(final String s) { run(new Runnable() { public void run() { sdkListener.openweb(s); } }); }

		@android.webkit.JavascriptInterface
		public void setShareContent(final String s) { run(new Runnable() { public void run() { sdkListener.setShareContent(s); } }); }

		@android.webkit.JavascriptInterface
		public void share(final String s) { run(new Runnable() { public void run() { sdkListener.share(s); } }); }

		@android.webkit.JavascriptInterface
		public void closesensor() { run(new Runnable() { public void run() { sdkListener.closesensor(); } }); }

		@android.webkit.JavascriptInterface
		public void endblow() { run(new Runnable() { public void run() { sdkListener.endblow(); } }); }

		@android.webkit.JavascriptInterface
		public void opensensor() { run(new Runnable() { public void run() { sdkListener.opensensor(); } }); }

		@android.webkit.JavascriptInterface
		public void startblow() { run(new Runnable() { public void run() { sdkListener.startblow(); } }); }

		@android.webkit.JavascriptInterface
		public void supports() { run(new Runnable() { public void run() { sdkListener.supports(); } }); }
	}
}
