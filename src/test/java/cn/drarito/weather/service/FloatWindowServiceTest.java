package cn.drarito.weather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.drarito.weather.activity.FloatingWindowActivity;
import cn.drarito.weather.api.bata.database.UserDB;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating icon over the home screen: tap opens the menu, a drag snaps to an edge, the place is kept. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

	static MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void iconOverTheHomeScreenOpensTheMenuAndSnapsToAnEdge() {
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "home.launcher";
		home.activityInfo.name = "home.launcher.Home";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName("home.launcher", "home.launcher.Home");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

		ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
		FloatWindowService service = controller.get();
		ShadowLooper.idleMainLooper();
		WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
		assertEquals(1, views.size());
		View icon = views.get(0);
		// The watchdog keeps the core service running.
		assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		icon.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
		icon.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5));
		assertEquals(FloatingWindowActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Dragged past the middle it snaps to the right edge; closing keeps that place.
		icon.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
		icon.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, service.sw * 3 / 4, 300));
		icon.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, service.sw * 3 / 4, 300));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(service.sw, service.layoutParams.x);
		controller.destroy();
		assertTrue(UserDB.getValue(app, "KEY_WINDOWLOCATION").startsWith(service.sw + "|"));
	}
}
