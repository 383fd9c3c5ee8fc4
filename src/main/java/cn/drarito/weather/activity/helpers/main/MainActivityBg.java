/*
 * Chooses and refreshes the main screen's background, using the user's own photos while any remain
 * and otherwise the bundled weather artwork. onCreate gives both helpers the same ImageView and
 * registers a receiver for the system's per-minute ACTION_TIME_TICK broadcast. onDestroy
 * unregisters it, recycles both helpers' bitmaps and drops the activity. Every request passes
 * through the synchronized two-argument setBgByCity, so the choice between custom and default is
 * made in one place.
 */
package cn.drarito.weather.activity.helpers.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import cn.drarito.weather.Application;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.MeteInfo;

import java.io.IOException;
import java.util.Calendar;

public class MainActivityBg implements MainFragment{

	private MainActivityBgCustom bgCustom = null;
	private MainActivityBgDefinit bgDefinit = null;
	private Activity ctx =null;
	// 得到系统时钟，并用Intent表示
	private AutoChangeBgReceiver timeChangeListener;
	
	public MainActivityBg(Activity activity){
		this.ctx = activity;
		bgCustom = MainActivityBgCustom.getInstance(activity);
		bgDefinit = MainActivityBgDefinit.getInstance(activity);
	}

	/**
	 * Each flag allows one switch attempt in the 18:00 hour and one in the 06:00 hour, and stays
	 * set until Application.isUse returns false.
	 */
	boolean nightBgChanged = false;
	boolean dayBgChanged = false;
	
	/**
	 * 时钟变化自动切换背景
	 */
	final void autoChangeBg(Context context) {

		// 根据天气预报设置背景
		if (Application.isUse(context)) {
			Calendar clendar = Calendar.getInstance();
			int hour = clendar.get(Calendar.HOUR_OF_DAY);
			if (hour == 18) {
				if (nightBgChanged == false) {
					int minute = clendar.get(Calendar.MINUTE);
					// The background refreshes only if the first check in the hour falls in
					// minutes 0 to 2. A later first check, such as 18:07, just sets the flag, so
					// that evening brings no refresh.
					if (minute >= 0 && minute <= 2) {
						nightBgChanged = true;
						setBgByCity(true);
					} else {
						nightBgChanged = true;
					}
				}
			} else if (hour == 6) {
				if (dayBgChanged == false) {
					int minute = clendar.get(Calendar.MINUTE);
					if (minute >= 0 && minute <= 2) {
						dayBgChanged = true;
						setBgByCity(true);
					} else {
						dayBgChanged = true;
					}
				}
			}
		} else {
			nightBgChanged = false;
			dayBgChanged = false;
		}
	}

	/**
	 * 自动刷新背景
	 */
	private void autoRefreshBg() {
		setBgByCity(true);
	}

	private synchronized void setBgByCity() {
		setBgByCity(false, null);
	}

	private synchronized void setBgByCity(MeteInfo meteInfo) {
		setBgByCity(false, meteInfo);
	}

	private synchronized void setBgByCity(boolean autoChangeBg) {
		setBgByCity(autoChangeBg, null);
	}

	/**
	 * Custom photos take precedence. A forecast MeteInfo matters only when none remain, and then
	 * its phenomenon's artwork replaces the live weather's.
	 */
	private synchronized void setBgByCity(boolean autoChangeBg, MeteInfo meteInfo) {
		try {
			if (bgCustom.available()) {
				bgCustom.setBgByCity();
			} else {
				if (meteInfo == null) {
					bgDefinit.setBgByCity();
				} else {
					bgDefinit.setBgByCity(meteInfo);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onCreate() {
		View wearth_relative = ctx.findViewById(R.id.main_container);
		ImageView view = (ImageView) wearth_relative.findViewById(R.id.main_default_bg);
		bgCustom.setImageBgView(view);
		bgDefinit.setImageBgView(view);

		timeChangeListener = new AutoChangeBgReceiver(this);
		ctx.registerReceiver(timeChangeListener, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	public void onResume() {
	}
	
	@Override
	public void onDestroy() {
		try {
			if (timeChangeListener != null&&ctx!=null) {
				ctx.unregisterReceiver(timeChangeListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		bgCustom.recycleBitmap();
		bgDefinit.recycleBitmap();
		
		// Cleared last because the unregister step above still needs it.
		ctx = null;
	}
	
	public void setForcastBg(MeteInfo meteInfo) {
		if (meteInfo != null) {
			setBgByCity(meteInfo);
		}
	}
	
	public void setLiveBg() {
		setBgByCity();
	}
}
