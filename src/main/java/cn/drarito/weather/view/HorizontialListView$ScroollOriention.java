/*
 * Two directions, LEFT and RIGHT, that scrollToTarget uses to choose its scrolling rule.
 */
package cn.drarito.weather.view;

public enum HorizontialListView$ScroollOriention {
	LEFT, RIGHT
}
