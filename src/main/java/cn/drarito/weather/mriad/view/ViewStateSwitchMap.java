/*
 * Holds a lookup table that turns each WeatherRMWebView.ViewState ordinal into a small case
 * number: RESIZED is 1, EXPANDED is 2, DEFAULT is 3, and any other state stays 0. Each entry is
 * set in its own try block, so a constant that is missing at run time (NoSuchFieldError) leaves
 * only its own slot at 0.
 */
package cn.drarito.weather.mriad.view;

final class ViewStateSwitchMap {
	static final int[] $SwitchMap$cn$itv$weather$mriad$view$WeatherRMWebView$ViewState = new int[WeatherRMWebView.ViewState.values().length];

	static {
		try {
			$SwitchMap$cn$itv$weather$mriad$view$WeatherRMWebView$ViewState[WeatherRMWebView.ViewState.RESIZED.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$cn$itv$weather$mriad$view$WeatherRMWebView$ViewState[WeatherRMWebView.ViewState.EXPANDED.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$cn$itv$weather$mriad$view$WeatherRMWebView$ViewState[WeatherRMWebView.ViewState.DEFAULT.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
