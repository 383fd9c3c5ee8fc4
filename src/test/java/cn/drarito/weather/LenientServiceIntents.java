package cn.drarito.weather;

import android.content.ComponentName;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/** The app targets SDK 19, where implicit service intents are allowed: they resolve in its own package. */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class LenientServiceIntents extends ShadowContextImpl {
	@Implementation
	@Override
	protected ComponentName startService(Intent service) {
		if (service.getComponent() == null && service.getPackage() == null) {
			service = new Intent(service).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		}
		return super.startService(service);
	}
}
