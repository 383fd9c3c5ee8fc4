/*
 * Drives the mraid JavaScript object inside an AdWebView from native code. Each public instance
 * method builds one script call as a string and hands it to injectJavaScript. Sizes and positions
 * are converted from device pixels to MRAID points with the view's scale before they are written.
 * The state and placement type are kept in fields guarded by the instance lock, so setState and
 * setPlacementType change what getState and getPlacementType return. Static helpers turn enum
 * constants into the names the script expects and parse two of those names back.
 */
package cn.drarito.weather.ycm.android.ads.listener;

import android.content.Context;

import cn.drarito.weather.ycm.android.ads.util.EnumUtil;
import cn.drarito.weather.ycm.android.ads.util.Utils;
import cn.drarito.weather.ycm.android.ads.views.AdWebView;
import cn.drarito.weather.ycm.android.ads.views.DeviceFeatures;

import java.util.Locale;

public final class MraidInterface {
	private final Context context;

	/**
	 * Stays null until setDeviceFeatures runs, so getDeviceFeatures returns null before that first
	 * call.
	 */
	private DeviceFeatures df;
	public static final String MRAID_ERROR_ACTION_SET_ORIENTATION_PROPERTIES = "setOrientationProperties";
	public static final String MRAID_ERROR_ACTION_CREATE_EVENT = "createCalendarEvent";
	public static final String MRAID_ERROR_ACTION_CLOSE = "close";
	public static final String MRAID_ERROR_ACTION_EXPAND = "expand";
	public static final String MRAID_ERROR_ACTION_RESIZE = "resize";
	public static final String MRAID_ERROR_ACTION_PLAYVIDEO = "playVideo";
	public static final String MRAID_ERROR_ACTION_OPEN = "open";
	public static final String MRAID_ERROR_ACTION_HIDE = "hide";

	private final AdWebView myAdLayout;
	private EnumUtil.PLACEMENT_TYPES adPlacementType;
	/**
	 * Starts as loading and is only read or written while holding the lock on this instance.
	 */
	private EnumUtil.STATES adState;

	public MraidInterface(Context context, AdWebView myAdLayout) {
		this.myAdLayout = myAdLayout;
		this.context = context;
		this.adState = EnumUtil.STATES.loading;
		this.adPlacementType = EnumUtil.PLACEMENT_TYPES.inline;
	}

	/**
	 * The only name helper that lowercases, using the device's default locale; the other helpers
	 * return the enum's toString unchanged.
	 */
	public static String get_states_name(EnumUtil.STATES val) {
		return val.toString().toLowerCase(Locale.getDefault());
	}

	public static String get_events_name(EnumUtil.EVENTS val) {
		return val.toString();
	}

	public static String get_features_name(EnumUtil.FEATURES val) {
		return val.toString();
	}

	public static String get_expandProperties_name(
			EnumUtil.EXPAND_PROPERTIES val) {
		return val.toString();
	}

	public static String get_resize_properties_name(
			EnumUtil.RESIZE_PROPERTIES val) {
		return val.toString();
	}

	public static String get_orientation_properties_name(
			EnumUtil.ORIENTATION_PROPERTIES val) {
		return val.toString();
	}

	public static String get_force_orientation_properties_name(
			EnumUtil.FORCE_ORIENTATION_PROPERTIES val) {
		return val.toString();
	}

	public static String get_resize_custom_close_position_name(
			EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION val) {
		// Underscores become hyphens, so top_right is written as "top-right".
		return val.toString().replace("_", "-");
	}

	/**
	 * Falls back to top_right when name is null or matches nothing. The match is exact and
	 * case-sensitive against the hyphenated form, so "top-right" finds top_right, while
	 * "TOP-RIGHT" matches nothing and also yields the default.
	 */
	public static EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION get_RESIZE_CUSTOM_CLOSE_POSITION_by_name(
			String name) {
		EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION val = EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.top_right;
		if ((name != null)) {
			for (EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION item : EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION
					.values()) {
				if (get_resize_custom_close_position_name(item).equals(name)) {
					val = item;
					break;
				}
			}
		}
		return val;
	}

	public static String get_calendar_event_parameters_name(
			EnumUtil.CALENDAR_EVENT_PARAMETERS val) {
		return val.toString();
	}

	public static String get_placement_types_name(EnumUtil.PLACEMENT_TYPES val) {
		return val.toString();
	}

	/**
	 * Unlike the close-position lookup, this match ignores case, and null or an unknown name gives
	 * none.
	 */
	public static EnumUtil.FORCE_ORIENTATION_PROPERTIES get_force_orientation_properties__by_name(
			String name) {
		EnumUtil.FORCE_ORIENTATION_PROPERTIES val = EnumUtil.FORCE_ORIENTATION_PROPERTIES.none;

		if ((name != null)) {
			for (EnumUtil.FORCE_ORIENTATION_PROPERTIES item : EnumUtil.FORCE_ORIENTATION_PROPERTIES
					.values()) {
				if (get_force_orientation_properties_name(item)
						.equalsIgnoreCase(name)) {
					val = item;
					break;
				}
			}
		}

		return val;
	}

	/**
	 * The script is queued first and the field updated second; getState reflects the new state
	 * once this returns.
	 */
	public final void setState(EnumUtil.STATES state) {
		myAdLayout.injectJavaScript("mraid.setState(\""
				+ get_states_name(state) + "\");");
		setStateInternal(state);
	}

	private void setStateInternal(EnumUtil.STATES state) {
		synchronized (this) {
			adState = state;
		}
	}

	/**
	 * Only notifies the script; adState is left unchanged, so pair this with setState when the
	 * native state must move too.
	 */
	public final void fireStateChangeEvent(EnumUtil.STATES state) {
		String myState = get_states_name(state);
		myAdLayout.injectJavaScript("mraid.fireStateChangeEvent(\"" + myState
				+ "\");");
	}

	/**
	 * The value goes in as a quoted string ("true" or "false"), unlike fireViewableChangeEvent,
	 * which writes a bare boolean; a null argument throws on toString.
	 */
	public final void setViewable(Boolean isViewable) {
		String viewable = isViewable.toString();
		myAdLayout.injectJavaScript("mraid.setViewable(\"" + viewable + "\");");
	}

	/**
	 * Both values are converted with the view's current scale and sent as quoted strings.
	 */
	public final synchronized void setMaxSize(int width, int height) {
		width = Utils.devicePixelToMraidPoint(width, myAdLayout.getScale());
		height = Utils.devicePixelToMraidPoint(height, myAdLayout.getScale());
		myAdLayout.injectJavaScript("mraid.setMaxSize('" + width + "','"
				+ height + "');");
	}

	/**
	 * useCustomClose is inserted exactly as given between the single quotes.
	 */
	public final synchronized void setDefaultExpandProperties(int width,
			int height, String useCustomClose) {
		width = Utils.devicePixelToMraidPoint(width, myAdLayout.getScale());
		height = Utils.devicePixelToMraidPoint(height, myAdLayout.getScale());
		myAdLayout.injectJavaScript("mraid.setDefaultExpandProperties('"
				+ width + "','" + height + "','" + useCustomClose + "');");
	}

	public final synchronized void setScreenSize(int width, int height) {
		width = Utils.devicePixelToMraidPoint(width, myAdLayout.getScale());
		height = Utils.devicePixelToMraidPoint(height, myAdLayout.getScale());
		myAdLayout.injectJavaScript("mraid.setScreenSize('" + width + "','"
				+ height + "');");
	}

	/**
	 * All four values go through the same pixel-to-point conversion, so origin and size stay in
	 * one unit.
	 */
	public final synchronized void setDefaultPosition(int x, int y, int width,
			int height) {
		x = Utils.devicePixelToMraidPoint(x, myAdLayout.getScale());
		y = Utils.devicePixelToMraidPoint(y, myAdLayout.getScale());
		width = Utils.devicePixelToMraidPoint(width, myAdLayout.getScale());
		height = Utils.devicePixelToMraidPoint(height, myAdLayout.getScale());

		myAdLayout.injectJavaScript("mraid.setDefaultPosition('" + x + "','" + y
				+ "','" + width + "','" + height + "');");
	}

	public final synchronized void setCurrentPosition(int x, int y, int width,
			int height) {
		x = Utils.devicePixelToMraidPoint(x, myAdLayout.getScale());
		y = Utils.devicePixelToMraidPoint(y, myAdLayout.getScale());
		width = Utils.devicePixelToMraidPoint(width, myAdLayout.getScale());
		height = Utils.devicePixelToMraidPoint(height, myAdLayout.getScale());
		myAdLayout.injectJavaScript("mraid.setCurrentPosition('" + x + "','" + y
				+ "','" + width + "','" + height + "');");
	}

	/**
	 * Builds a fresh DeviceFeatures on each call, replacing the one getDeviceFeatures returns. It
	 * then injects one setSupports call per FEATURES constant, with the support flag as an
	 * unquoted boolean.
	 */
	public final synchronized void setDeviceFeatures() {
		df = new DeviceFeatures(context);
		for (EnumUtil.FEATURES feature : EnumUtil.FEATURES.values()) {
			String feature_name = get_features_name(feature);
			myAdLayout.injectJavaScript("mraid.setSupports(\"" + feature_name
					+ "\", " + df.isSupported(feature) + ");");
		}
	}

	/**
	 * Storing the type and injecting the script under one lock keeps the two calls together, so
	 * concurrent callers cannot leave the field holding a different type than the script last
	 * received.
	 */
	public final void setPlacementType(EnumUtil.PLACEMENT_TYPES placementType) {
		synchronized (this) {
			adPlacementType = placementType;
			String placement_type = get_placement_types_name(adPlacementType);
			myAdLayout.injectJavaScript("mraid.setPlacementType(\""
					+ placement_type + "\");");
		}
	}

	/**
	 * code and message are placed exactly as given inside double-quoted script arguments.
	 */
	public final void fireErrorEvent(String code, String message) {
		myAdLayout.injectJavaScript("mraid.fireErrorEvent(\"" + code + "\",\""
				+ message + "\");");
	}

	/**
	 * The field is copied under the lock, then returned outside it.
	 */
	public final EnumUtil.STATES getState() {
		EnumUtil.STATES state;
		synchronized (this) {
			state = adState;
		}
		return state;
	}

	/**
	 * Always passes an empty string argument.
	 */
	public final void fireReadyEvent() {
		myAdLayout.injectJavaScript("mraid.fireReadyEvent(\"\");");
	}

	/**
	 * Converted like the other sizes but written as bare numbers, not quoted strings.
	 */
	public final void fireSizeChangeEvent(int width, int height) {
		width = Utils.devicePixelToMraidPoint(width, myAdLayout.getScale());
		height = Utils.devicePixelToMraidPoint(height, myAdLayout.getScale());
		myAdLayout.injectJavaScript("mraid.fireSizeChangeEvent(" + width + ", "
				+ height + ");");
	}

	public final synchronized DeviceFeatures getDeviceFeatures() {
		return df;
	}

	public final void fireViewableChangeEvent(boolean isViewable) {
		myAdLayout.injectJavaScript("mraid.fireViewableChangeEvent("
				+ isViewable + ");");
	}

	public final void close() {
		myAdLayout.injectJavaScript("mraid.close();");
	}

	public final synchronized void setDefaultVP() {
		myAdLayout.injectJavaScript("mraid.setDefaultVP();");
	}

	/**
	 * isSuccess is sent as the string "true" or "false"; a null argument throws on toString.
	 */
	public final void firePictureAddedEvent(Boolean isSuccess) {
		String event = get_events_name(EnumUtil.EVENTS.pictureAdded);
		myAdLayout.injectJavaScript("mraid.firePictureAdded(\""
				+ isSuccess.toString() + "\");");
	}

	public final void fireCalendarAddedEvent(Boolean isSuccess) {
		String event = get_events_name(EnumUtil.EVENTS.calendarAddedEvent);
		myAdLayout.injectJavaScript("mraid.fireCalendarAddedEvent(\""
				+ isSuccess.toString() + "\");");
	}

	/**
	 * The field is copied under the lock so a concurrent setPlacementType is seen whole.
	 */
	public final EnumUtil.PLACEMENT_TYPES getPlacementType() {
		EnumUtil.PLACEMENT_TYPES type;
		synchronized (this) {
			type = adPlacementType;
		}
		return type;
	}
}
