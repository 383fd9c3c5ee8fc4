/*
 * Stand-in for the Baidu location SDK's client (a device location service, not rebuilt here). The
 * position comes from a setting instead of the device: the system property "baidu.location" (or
 * the environment variable BAIDU_LOCATION) as "latitude|longitude|address". Without it there is no
 * fix and the listeners get null. A request is answered on the looper of the thread that created
 * the client (the main thread for the app's callers), as the app's listeners update the screen.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;
	private final Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public synchronized void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public synchronized void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		new Handler(looper).post(new Runnable() {
			public void run() {
				BDLocation location = readSetting();
				List<BDLocationListener> targets;
				synchronized (LocationClient.this) {
					targets = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}

	private static BDLocation readSetting() {
		String value = System.getProperty("baidu.location", System.getenv("BAIDU_LOCATION"));
		if (value == null) {
			return null;
		}
		String[] parts = value.split("\\|", 3);
		if (parts.length < 3) {
			return null;
		}
		return new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts[2]);
	}
}
