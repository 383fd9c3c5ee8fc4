/*
 * Two-value enum for a left or a right side.
 */
package cn.drarito.weather.activity;

enum Side {
	LEFT, RIGHT
}
