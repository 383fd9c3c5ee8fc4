package cn.drarito.weather.ycm.android.ads.animations;

/** Maps each orientation's ordinal to its case number in a switch. */
final class OrientationSwitchMap {
	/**
	 * Indexed by ordinal; a slot stays 0 when its constant is missing at runtime.
	 */
	static final int[] SWITCH_MAP = new int[MoveAndBounceAnimation.Orientation.values().length];

	static {
		// Each entry has its own try, so one missing constant does not skip the other.
		try {
			SWITCH_MAP[MoveAndBounceAnimation.Orientation.EHorizontal.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP[MoveAndBounceAnimation.Orientation.EVertical.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
