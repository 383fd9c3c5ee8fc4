/*
 * Wraps a LocationClient to get a position fix on a dedicated Looper thread and hand it to either
 * a Handler or a LocationCallBack. startLocation records the target, registers a
 * BaiduLocationReceiver and starts a worker that configures and starts the client. The receiver
 * then reports the result and quits the looper stored here. The Handler form gets what 0 on
 * failure, or what 1 with "latitude|longitude|address".
 */
package cn.drarito.weather.util.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocation {
    
    private static final String TAG = "BaiduLocation";
    
    public BaiduLocationReceiver locationListener;
    
    public LocationClient mLocClient;
    
    Handler handler;
    
    LocationCallBack callBack;
    
    /** The worker thread's looper, quit once the fix has come or the location is stopped. */
    Looper looper;
    
    public BaiduLocation(Context context) {
	mLocClient = new LocationClient(context.getApplicationContext());
	locationListener = new BaiduLocationReceiver(this);
    }
    
    /**
     * Each worker applies these options right after stopping the client, so the restarted client
     * uses them: GPS off, cache disabled, full address and POI details requested.
     */
    public void setLocationOption() {
	LocationClientOption option = new LocationClientOption();
	option.setOpenGps(false);
	option.setCoorType("bd0911");
	option.setServiceName("com.baidu.location.service_v2.9");
	option.setPoiExtraInfo(true);
	option.setAddrType("all");
	option.setScanSpan(3000);
	option.setPriority(2);
	option.setPoiNumber(10);
	option.disableCache(true);
	mLocClient.setLocOption(option);
    }
    
    public void startLocation(Handler handler) {
	if (handler == null) {
	    throw new NullPointerException("handler can not be null");
	}
	this.handler = handler;
	mLocClient.registerLocationListener(locationListener);
	new Thread(new LocationRequestRunnable(this)).start();
    }
    
    public void startLocation(LocationCallBack callBack) {
	if (callBack == null) {
	    throw new NullPointerException("callBack can not be null");
	}
	this.callBack = callBack;
	mLocClient.registerLocationListener(locationListener);
	new Thread(new CallbackLocationRunnable(this)).start();
    }
    
    /**
     * Afterwards mLocClient and locationListener are null, so this instance must not be started
     * again.
     */
    public void stopLocation() {
	if (mLocClient != null) {
	    mLocClient.unRegisterLocationListener(locationListener);
	    mLocClient.stop();
	}
	if (looper != null) {
	    looper.quit();
	}
	locationListener = null;
	mLocClient = null;
    }

    /**
     * Methods run on the worker thread: start before the client starts, then success or fail for
     * each location received.
     */
    public interface LocationCallBack {

	public void start();

	public void success(String latitude, String longitude, String address);

	public void fail();
    }
}
