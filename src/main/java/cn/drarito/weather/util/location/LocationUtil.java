/*
 * Finds the device position and reports it to a Handler as what 1 with obj String[]{longitude,
 * latitude}, or as what 0 on failure. getMyLocationAysnc starts a worker that calls getMyLocation
 * with a LocationCallbackHandler, which maps those messages onto LocCallBack. With a network,
 * getLocation first asks a remote service where the current cell is. Only if that lookup returns
 * null does it register GPS and network listeners, bounded by a LocationTimeoutHandler. Offline,
 * or on timeout, the last known location is used.
 */
package cn.drarito.weather.util.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.util.NetUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil {

    /**
     * Assigned by getMyLocation and read by getLastLocation, getLocationByListener and
     * LocationTimeoutHandler, so getMyLocation must run first.
     */
    LocationManager locationManager;

    Logger logger = Logger.getLogger(LocationUtil.class);

    /**
     * Timeout in ms for provider updates, read by LocationTimeoutHandler.scheduleTimeout.
     */
    long locationMills = 3000L;

    /**
     * Set by getMyLocationAysnc and read by LocationTaskRunnable.
     */
    public Context context;

    /**
     * Set by getMyLocationAysnc and invoked by LocationCallbackHandler.
     */
    public LocCallBack callback;

    private String GPS_PROVIDER = LocationManager.GPS_PROVIDER;

    private String NETWORK_PROVIDER = LocationManager.NETWORK_PROVIDER;

    /**
     * The GPS last-known position is preferred; the network one is used only when GPS has none.
     * With neither, the handler gets what 0.
     */
    final void getLastLocation(Handler handler) {
        Location last = locationManager
                .getLastKnownLocation(GPS_PROVIDER);
        if (last == null) {
            last = locationManager.getLastKnownLocation(NETWORK_PROVIDER);
        }

        if (last != null) {

            Message message = handler.obtainMessage();

            message.what = 1;
            message.obj = new String[] {
                    String.valueOf(last.getLongitude()),
                    String.valueOf(last.getLatitude()) };
            handler.sendMessage(message);

            logger.debug("use the last location [" + last + "]");

        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * A non-null cell result decides the outcome even when a coordinate is empty: then what 0 is
     * sent and the providers are not tried. Only a null result (a non-200 reply, a parse error or
     * any exception in the lookup) leads to the provider path.
     */
    private void getLocation(Context context,
            Handler handler) {
        try {
            // 1. locationed by cell id
            logger.debug("1.locationed by cell");
            GPSInfo point = getGPSInfoByCellID(context);
            logger.debug("after cell location,location=" + point);
            if (point != null) {
                String longitude = point.longitude;
                String latitude = point.latitude;

                if (!StringUtils.isEmpty(longitude)
                        && !StringUtils.isEmpty(latitude)) {
                    Message message = handler.obtainMessage();

                    message.what = 1;
                    message.obj = new String[] { longitude, latitude };
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(0);
                }

            } else {
                // 2. locationed by gps and network provider
                logger
                        .debug("2.locationed by gps or network provider");

                // The listener and the timeout handler need each other. The listener must have the
                // timeout handler before any fix arrives, and the timeout handler needs the
                // listener to remove updates. So both are wired before registering, and the
                // timeout is scheduled last.
                LocationUpdateListener updateListener = new LocationUpdateListener(
                        this, handler);

                // Created on the calling thread, so it binds to that thread's Looper; the caller
                // must have one, as LocationTaskRunnable does.
                LocationTimeoutHandler timeoutHandler = new LocationTimeoutHandler(
                        this);
                timeoutHandler.setLocationListener(updateListener);
                timeoutHandler.setCallbackHandler(handler);

                updateListener.setTimeoutHandler(timeoutHandler);

                getLocationByListener(updateListener);

                timeoutHandler.scheduleTimeout();
            }

        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The same listener is registered with each enabled provider, with zero minimum time and
     * distance, and updates arrive on the calling thread's Looper. If neither provider is enabled,
     * nothing is registered and only the timeout's fallback runs.
     */
    private void getLocationByListener(LocationListener listener) {

        if (locationManager.isProviderEnabled(GPS_PROVIDER)) {

            logger.debug("gps provider is enabled");

            locationManager.requestLocationUpdates(GPS_PROVIDER,
                    0, 0, listener);
        }

        if (locationManager.isProviderEnabled(NETWORK_PROVIDER)) {
            logger
                    .debug("network provider is enabled");

            locationManager.requestLocationUpdates(
                    NETWORK_PROVIDER, 0, 0, listener);
        }

    }

    /**
     * Expects a top-level location object; without it a JSONException is thrown, which
     * getGPSInfoByCellID turns into null. Missing coordinate fields become empty strings through
     * optString.
     */
    private GPSInfo parseGPSInfo(String gpsInfo)
            throws JSONException {
        GPSInfo point = null;
        if (StringUtils.isEmpty(gpsInfo)) {
            return null;
        } else {

            JSONObject json = new JSONObject(gpsInfo);

            JSONObject locationJson = json.getJSONObject("location");

            point = new GPSInfo();
            point.longitude = locationJson.optString("longitude");
            logger.info("longitude = " + point.longitude);

            point.latitude = locationJson.optString("latitude");
            logger.info("latitude = " + point.latitude);

            point.accuracy = locationJson.optString("accuracy");
            logger.info("accuracy = " + point.accuracy);
            return point;
        }
    }

    /**
     * Posts the serving GSM cell's id, area code and operator codes as JSON to a remote lookup
     * service and parses the reply. Any exception, such as a cell location that is not GSM failing
     * the cast, ends in null, as does a non-200 status. The finally block closes the reader and
     * shuts down the client on every path.
     */
    public GPSInfo getGPSInfoByCellID(Context context) {

        TelephonyManager mTelephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        DefaultHttpClient client = null;
        BufferedReader reader = null;

        try {
            GsmCellLocation location = (GsmCellLocation) mTelephonyManager
                    .getCellLocation();

            int cid = location.getCid();
            int lac = location.getLac();

            logger.debug("cid = " + cid);
            logger.debug("lac = " + lac);

            // The operator string begins with the 3-digit country code followed by the network
            // code; "12345" yields mcc 123 and mnc 45.
            int mcc = Integer.valueOf(mTelephonyManager.getNetworkOperator()
                    .substring(0, 3));
            int mnc = Integer.valueOf(mTelephonyManager.getNetworkOperator()
                    .substring(3, 5));

            logger.debug("mcc = " + mcc);
            logger.debug("mnc = " + mnc);

            JSONObject holder = new JSONObject();
            String version = "1.1.0";

            holder.put("version", version);
            holder.put("host", "maps.google.com");
            holder.put("address_language", "zh_CN");
            holder.put("request_address", true);

            JSONArray array = new JSONArray();

            JSONObject data = new JSONObject();
            data.put("cell_id", cid);
            data.put("location_area_code", lac);
            data.put("mobile_country_code", mcc);
            data.put("mobile_network_code", mnc);

            array.put(data);

            holder.put("cell_towers", array);

            client = new DefaultHttpClient();

            BasicHttpParams params = new BasicHttpParams();

            // 3000 ms limits on connecting and on each read make a stalled lookup fail within
            // seconds and fall through to the provider path.
            HttpConnectionParams.setConnectionTimeout(params, 3000);
            HttpConnectionParams.setSoTimeout(params, 3000);

            client.setParams(params);

            HttpPost post = new HttpPost("http://www.google.com/loc/json");
            post.setEntity(new StringEntity(holder.toString()));

            HttpResponse httpResponse = client.execute(post);

            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                reader = new BufferedReader(
                        new InputStreamReader(httpResponse.getEntity()
                                .getContent()));

                StringBuffer buffer = new StringBuffer();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String gpsInfo = buffer.toString();

                logger.debug("Location Info = " + gpsInfo);
                return parseGPSInfo(gpsInfo);
            }

        } catch (Exception e) {
            e.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.toString();
                }
            }
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }

        return null;

    }

    /**
     * A null handler throws at once, and the location service is fetched again on each call. When
     * NetUtil.checkNet reports no network, only the last known location is tried, with no cell
     * lookup or live updates.
     */
    public void getMyLocation(Context context,
            Handler handler) {

        if (handler == null)
            throw new NullPointerException(
                    "the callbak can not be null ");

        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        if (NetUtil.checkNet(context)) {
            getLocation(context, handler);
        } else {
            // 网络不可用
            getLastLocation(handler);
        }
    }

    /**
     * locationStart runs on the caller's thread before the worker starts. Success and failure
     * callbacks come later on the worker thread, through LocationCallbackHandler. context and
     * callback are stored on this instance for the worker to read.
     */
    public void getMyLocationAysnc(Context context, LocCallBack callBack) {
        if (callBack == null)
            throw new NullPointerException(
                    "the callbak can not be null ");

        this.context = context;
        this.callback = callBack;

        this.callback.locationStart();
        new Thread(new LocationTaskRunnable(this)).start();
    }

    /**
     * Coordinates stay as the strings received from the lookup and may be empty.
     */
    public class GPSInfo {
        public String longitude;

        public String latitude;

        public String accuracy;

        @Override
        public String toString() {
            return "[longitude=" + longitude + ",latitude=" + latitude
                    + ",accuracy=" + accuracy + "]";
        }

    }

    /**
     * locationSuccess takes longitude before latitude, the reverse of
     * BaiduLocation.LocationCallBack.success.
     */
    public interface LocCallBack {

        public void locationStart();

        public void locationSuccess( String longitude, String latitude);

        public void locationFail();
    }
}
