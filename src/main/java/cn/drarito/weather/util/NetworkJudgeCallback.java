/*
 * Single-method callback through which a network check reports that it has finished.
 */
package cn.drarito.weather.util;

public interface NetworkJudgeCallback {

	public void onNetworkJudged();
}
