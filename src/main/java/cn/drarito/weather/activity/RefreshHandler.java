/*
 * Refreshes the weather for DiagramActivity's city. startRefresh disables and spins the refresh
 * icon, then runs this object on a new thread, which requests the weather through WeatherApi. The
 * RefreshApiCallback posts message 1 or 2 back here, and the charts are reloaded on success, while
 * a failure restores the icon and shows a toast. After cancel, the activity counts as gone.
 */
package cn.drarito.weather.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.util.MyToast;

import java.lang.ref.WeakReference;

final class RefreshHandler extends Handler implements Runnable {

	private String cityId;
	public final int MSG_LOAD;
	public final int MSG_FAILED;
	public final int MSG_LOADING;
	private boolean cancelled;
	Animation refreshAnimation;
	private WeakReference activityRef;
	final DiagramActivity activity;

	public RefreshHandler(DiagramActivity activity,
			DiagramActivity paramMainActivity) {
		this.activity = activity;
		this.MSG_LOAD = 1;
		this.MSG_FAILED = 2;
		this.MSG_LOADING = 3;
		this.cancelled = false;
		this.activityRef = new WeakReference(paramMainActivity);
	}

	/** Starts the refresh animation and reloads the weather on a new thread. */
	static void startRefresh(RefreshHandler handler) {
		DiagramActivity refreshActivity = handler.getActivity();
		// A disabled icon means a refresh is already running, so a second call does nothing.
		if ((refreshActivity != null)
				&& (refreshActivity.iv_refresh.isEnabled())) {
			refreshActivity.iv_refresh.setEnabled(false);
			if (handler.refreshAnimation == null) {
				handler.refreshAnimation = AnimationUtils.loadAnimation(
						refreshActivity, R.anim.rotate);
			}
			refreshActivity.iv_refresh.startAnimation(handler.refreshAnimation);
			new Thread(handler).start();
		}
	}

	final DiagramActivity getActivity() {
		DiagramActivity localMainActivity = null;
		// Returns null once cancel has run, which makes every caller skip its work.
		if ((!this.cancelled) && (this.activityRef != null)) {
			localMainActivity = (DiagramActivity) this.activityRef.get();
		}
		return localMainActivity;
	}

	public final void stopRefresh() {
		DiagramActivity activity = getActivity();
		if (activity != null && !activity.iv_refresh.isEnabled()) {
			activity.iv_refresh.clearAnimation();
			activity.iv_refresh.setEnabled(true);
		}
	}

	public final void cancel() {
		this.cancelled = true;
		// Removing queued messages stops results that were already posted from reaching the screen
		// after cancel.
		removeMessages(1);
		removeMessages(2);
		removeMessages(3);
		DiagramActivity activity = getActivity();
		if (activity != null) {
			activity.iv_refresh.clearAnimation();
		}
		this.refreshAnimation = null;
		this.activityRef = null;
	}

	@Override
	public final void handleMessage(Message msg) {
		DiagramActivity activity = getActivity();
		if (activity != null) {
			switch (msg.what) {
			case 1:
				// When fine forecast data now exists for the refreshed city and its chart is not
				// visible, the fine forecast tab is shown, while the chart itself stays invisible
				// until that tab is chosen.
				if (!(StringUtils.isEmpty(WeatherDB.getFineForcast(
						activity,
						this.cityId)))
						&& (this.activity.fineDiagramView.getVisibility() != 0)) {
					activity.findViewById(R.id.cureve_fineforcast)
							.setVisibility(0);
					this.activity.fineDiagramView.setVisibility(4);
				}
				activity.loadData();
				break;
			case 2:
				boolean isOutTime = ((Boolean) msg.obj)
						.booleanValue();
				activity.iv_refresh.clearAnimation();
				activity.iv_refresh.setEnabled(true);
				// Example: a failure with error code 102 gives isOutTime true and the
				// net_noconnect toast; any other code gives toast_refresh_fail.
				int txtRes = !isOutTime ? R.string.toast_refresh_fail : R.string.net_noconnect;
				MyToast.show(activity, txtRes, 0);
			}

		}
	}

	@Override
	public final void run() {
		// Prepares a looper for this worker thread, and since each refresh starts a new thread,
		// prepare runs once per thread.
		Looper.prepare();
		DiagramActivity activity = getActivity();
		if (activity != null) {
			// The city the charts show (the default city when opened from the widget). cityId is
			// kept so the success message checks fine forecast data for the same city.
			this.cityId = activity.cityId;
			if (!StringUtils.isEmpty(this.cityId)) {
				WeatherApi.loadCityWeather(activity,
						this.cityId, new RefreshApiCallback(this));
			}
		}
	}
}
