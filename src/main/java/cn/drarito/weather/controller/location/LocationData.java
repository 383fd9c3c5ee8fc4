package cn.drarito.weather.controller.location;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain holder filled by LocationInfoCollector; every value is a string except location.
 */
public final class LocationData {

	/**
	 * Not public, so only this package creates instances.
	 */
	protected LocationData() {
	};

	public String deviceId;
	public String networkCountryIso;//国家ISO代码
	public String networkOperator;//运营商代码
	public String networkType;//网络类型
	public String simCountryIso;
	public String simOperator;//SIM卡运营商代码
	public String simSerialNumber;//SIM卡序列号
	public String simState;//运营商SIM卡状态
	public String subscriberId;
	public String networkRoaming;//是否在漫游中
	public String cellType;//基站类型
	public String cid;//gsm基站编号
	public String lac;//gsm位置区编码
	public String baseStationId;//cdma基站编号
	public String baseStationLatitude;//cdma基站纬度
	public String baseStationLongitude;//cdma基站经度
	public String networkId;//为CDMA网络ID
	public String systemId;//基站所在地区代码
	public Location location;//经纬度信息

	/**
	 * Builds the upload JSON. org.json removes a key whose value is null, so unset fields are
	 * absent rather than null.
	 */
	public final JSONObject toJson() {
		JSONObject json = new JSONObject();

		try {
			json.put("device_id", this.deviceId);
			json.put("network_country_iso", this.networkCountryIso);
			json.put("network_operator", this.networkOperator);
			json.put("network_type", this.networkType);
			json.put("sim_country_iso", this.simCountryIso);
			json.put("sim_operator", this.simOperator);
			json.put("sim_serial_number", this.simSerialNumber);
			json.put("sim_state", this.simState);
			json.put("subscriber_id", this.subscriberId);
			json.put("is_network_roaming", this.networkRoaming);
			json.put("cell_type", this.cellType);
			// cell_location is always present, and stays an empty object when cellType is neither
			// "gsm" nor "cdma".
			JSONObject locationJson = new JSONObject();
			if ("gsm".equals(this.cellType)) {
				locationJson.put("cid", this.cid);
				locationJson.put("lac", this.lac);
			} else if ("cdma".equals(this.cellType)) {
				locationJson.put("base_station_id", this.baseStationId);
				locationJson.put("base_station_latitude",this.baseStationLatitude);
				locationJson.put("base_station_longitude",this.baseStationLongitude);
				locationJson.put("network_id", this.networkId);
				locationJson.put("system_id", this.systemId);
			}
			json.put("cell_location", locationJson);

			// Serialised only when set; LocationInfoCollector does not set it.
			if (location != null) {
				JSONObject loc = new JSONObject();
				loc.put("accuracy", location.getAccuracy());
				loc.put("altitude", location.getAltitude());
				loc.put("bearing", location.getBearing());
				loc.put("extras", location.getExtras());
				loc.put("latitude", location.getLatitude());
				loc.put("longitude", location.getLongitude());
				loc.put("provider", location.getProvider());
				loc.put("speed", location.getSpeed());
				loc.put("time", location.getTime());
				json.put("location", loc);
			}
		} catch (JSONException e) {
			// On a JSON error, whatever was put before it is still returned.
			e.printStackTrace();
		}

		return json;
	}
}
