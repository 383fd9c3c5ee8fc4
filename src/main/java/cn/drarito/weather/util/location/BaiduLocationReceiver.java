/*
 * Turns the first LocationClient result into a success or failure report for the owning
 * BaiduLocation, reading the target and looper held by that owner.
 */
package cn.drarito.weather.util.location;

import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Handles one fix and then stops the client and quits the worker thread's looper. Both the Handler
 * and the callback receive the result if they are set.
 */
final class BaiduLocationReceiver implements BDLocationListener {
    final BaiduLocation owner;
    
    BaiduLocationReceiver(BaiduLocation baiduLocation) {
	owner = baiduLocation;
    }
    
    /**
     * 接收百度地图定位返回的位置信息，立刻关闭location监听
     */
    @Override
    public final void onReceiveLocation(BDLocation location) {
	// The client is unregistered and stopped only if it is still running, so later periodic
	// results are not delivered.
	if (owner.mLocClient != null && owner.mLocClient.isStarted()) {
	    owner.mLocClient.unRegisterLocationListener(owner.locationListener);
	    owner.mLocClient.stop();
	}
	if (owner.looper != null) {
	    owner.looper.quit();
	}
	if (location == null) {
	    if (owner.callBack != null) {
		owner.callBack.fail();
	    }
	    if (owner.handler != null) {
		owner.handler.sendEmptyMessage(0);
	    }
	    return;
	}
	double latitude = location.getLatitude();
	double longitude = location.getLongitude();
	// Double.toString uses exponent notation for magnitudes below 0.001 or from 10^7 up, and such
	// values are treated as invalid. For example, 0.0001 prints "1.0E-4" and fails, while 39.9
	// passes; 0.0 prints "0.0" and also passes.
	if (String.valueOf(latitude).contains("E")
		|| String.valueOf(longitude).contains("E")) {
	    if (owner.handler != null) {
		owner.handler.sendEmptyMessage(0);
	    }
	    if (owner.callBack != null) {
		owner.callBack.fail();
	    }
	} else {
	    String address = location.getAddrStr();
	    if (owner.handler != null) {
		Message message = owner.handler.obtainMessage();
		message.what = 1;
		// Latitude comes first here; a null address is appended as the text null.
		message.obj = new StringBuilder(String.valueOf(latitude)).append(
			"|").append(longitude).append("|").append(address)
			.toString();
		owner.handler.sendMessage(message);
	    }
	    if (owner.callBack != null) {
		owner.callBack.success(String.valueOf(latitude), String.valueOf(longitude), address);
	    }
	}
	Log.i("BaiduLocation", "longitude=" + longitude + ",latitude=" + latitude);
    }
    
    @Override
    public final void onReceivePoi(BDLocation bdLocation) {
    	
    }
}
