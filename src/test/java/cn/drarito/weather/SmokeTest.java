package cn.drarito.weather;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmokeTest {
	@Test
	public void resources() {
		assertEquals("net_noconnect", RuntimeEnvironment.getApplication().getString(0x7f080077));
	}
}
