package cn.drarito.weather.controller.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import cn.drarito.weather.adapter.WeatherAdapterFactory;
import cn.drarito.weather.util.L;

import java.util.HashMap;
import java.util.Map;

/**
 * Snapshots telephony and cell data once at construction; getInfo collects again only after a
 * failure has left info null.
 */
public final class LocationInfoCollector {

	private Context context;
	private LocationData info;

	public LocationInfoCollector(Context context) {
		// Keeps the application context so the collector holds no reference to an activity.
		this.context = context.getApplicationContext();
		this.collectInfo();
	}

	private void collectInfo() {
		try {
			info = new LocationData();
			Object subObj = this.context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without a TelephonyManager the LocationData stays non-null with every field null.
			if (subObj != null && subObj instanceof TelephonyManager) {
				TelephonyManager subsystem = (TelephonyManager) subObj;
				info.deviceId = subsystem.getDeviceId();
				info.networkCountryIso = subsystem.getNetworkCountryIso();
				info.networkOperator = subsystem.getNetworkOperator();
				info.networkType = String.valueOf(subsystem.getNetworkType());
				info.simCountryIso = subsystem.getSimCountryIso();
				info.simOperator = subsystem.getSimOperator();
				info.simSerialNumber = subsystem.getSimSerialNumber();
				info.simState = String.valueOf(subsystem.getSimState());
				info.subscriberId = subsystem.getSubscriberId();
				info.networkRoaming = String.valueOf(subsystem.isNetworkRoaming());

				CellLocation cellLocation = subsystem.getCellLocation();
				// GSM fills only cid and lac; any other non-null cell location is treated as CDMA
				// and fills the base station fields.
				if (cellLocation != null && cellLocation instanceof GsmCellLocation) {
					// gsm定位信息
					info.cellType = "gsm";
					GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
					int cid = gsmCellLocation.getCid();
					int lac = gsmCellLocation.getLac();
					Map<String, String> gsm = new HashMap<String, String>();
					gsm.put("cid", String.valueOf(cid));
					gsm.put("lac", String.valueOf(lac));
					info.cid = gsm.get("cid");
					info.lac = gsm.get("lac");
				} else if (cellLocation != null) {
					// cdma定位信息
					info.cellType = "cdma";
					Map<String, String> cdma = WeatherAdapterFactory.getCdmaLocationInfo(cellLocation);
					info.baseStationId = cdma.get("baseStationId");
					info.baseStationLatitude = cdma.get("baseStationLatitude");
					info.baseStationLongitude = cdma.get("baseStationLongitude");
					info.networkId = cdma.get("networkId");
					info.systemId = cdma.get("systemId");
				}
			}

		} catch (Exception ex) {
			// Any exception, such as a missing phone permission, drops the partial data so that
			// getInfo tries again.
			L.e("AdsMOGO SDK","LocationManager err:" +ex);
			info = null;
		}
	}

	public final LocationData getInfo() {
		if (info == null) {
			collectInfo();
		}

		return info;
	}

	/**
	 * After release getInfo returns null: collecting with a null context throws, and the catch
	 * sets info to null.
	 */
	public final void release() {
		context = null;
		info = null;
	}
}
