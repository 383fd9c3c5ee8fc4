package cn.drarito.weather.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.drarito.weather.api.bata.database.UserDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The manifest's ServiceReceiver turns system and data broadcasts into CoreService actions. */
@RunWith(RobolectricTestRunner.class)
public class ServiceReceiverTest {
	static final String ACTION = "cn.drarito.weather.intent.action.service.";
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearStartedServices();
	}

	String serviceActionFor(Intent broadcast) {
		app.sendBroadcast(broadcast);
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		return started == null ? null : started.getAction();
	}

	@Test
	public void broadcastsBecomeServiceActions() {
		assertEquals(ACTION + "active", serviceActionFor(new Intent(Intent.ACTION_BOOT_COMPLETED)));
		assertEquals(ACTION + "update_appwidgettime", serviceActionFor(new Intent(Intent.ACTION_TIME_CHANGED)));
		// Connected: one refresh, and none again until the link was lost in between.
		assertEquals(ACTION + "refresh", serviceActionFor(new Intent(ServiceReceiver.CONNECTIVITY_CHANGE_ACTION)));
		assertNull(serviceActionFor(new Intent(ServiceReceiver.CONNECTIVITY_CHANGE_ACTION)));

		// New data of the default city updates the notification and widgets; other cities don't.
		UserDB.addPreferCity(app, "101010100", false);
		UserDB.addPreferCity(app, "101020100", false);
		Intent loaded = new Intent("cn.drarito.weather.intent.action.loaddata");
		assertEquals(ACTION + "update_defaultcity", serviceActionFor(new Intent(loaded).putExtra("EXTRA_CITY", "101010100")));
		assertNull(serviceActionFor(new Intent(loaded).putExtra("EXTRA_CITY", "101020100")));
	}
}
