/*
 * Selects whether the warning screen loads current warnings or all of them.
 */
package cn.drarito.weather.activity;

enum WarningLoadType {

	CURRENT, ALL;
}
