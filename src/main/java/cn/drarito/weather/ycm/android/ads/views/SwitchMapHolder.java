/*
 * Holds two lookup tables that turn enum ordinals into fixed small numbers: one for
 * RESIZE_CUSTOM_CLOSE_POSITION (top_left 1 through bottom_center 6) and one for
 * FORCE_ORIENTATION_PROPERTIES (portrait 1, landscape 2). This gives stable numbers whatever the
 * enum order. Each table is sized by its enum's values(), and any slot left unset stays 0.
 */
package cn.drarito.weather.ycm.android.ads.views;

import cn.drarito.weather.ycm.android.ads.util.EnumUtil;

final class SwitchMapHolder {
	static final int[] $SwitchMap$cn$itv$weather$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION = new int[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.values().length];
	static final int[] $SwitchMap$cn$itv$weather$ycm$android$ads$util$EnumUtil$FORCE_ORIENTATION_PROPERTIES;

	static {
		// If a constant is missing from the enum at run time, NoSuchFieldError is thrown,
		// swallowed here, and leaves that slot 0 instead of failing class setup.
		try {
			$SwitchMap$cn$itv$weather$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.top_left.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$itv$weather$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.top_center.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$itv$weather$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.center.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$itv$weather$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.bottom_left.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$itv$weather$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.bottom_right.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$itv$weather$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.bottom_center.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		// The second table is created inside the static block, after the first is filled and
		// before its own entries are set.
		$SwitchMap$cn$itv$weather$ycm$android$ads$util$EnumUtil$FORCE_ORIENTATION_PROPERTIES = new int[EnumUtil.FORCE_ORIENTATION_PROPERTIES.values().length];
		try {
			$SwitchMap$cn$itv$weather$ycm$android$ads$util$EnumUtil$FORCE_ORIENTATION_PROPERTIES[EnumUtil.FORCE_ORIENTATION_PROPERTIES.portrait.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$itv$weather$ycm$android$ads$util$EnumUtil$FORCE_ORIENTATION_PROPERTIES[EnumUtil.FORCE_ORIENTATION_PROPERTIES.landscape.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
