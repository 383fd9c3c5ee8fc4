package cn.drarito.weather.view;

import cn.drarito.weather.view.cityviewhelper.Unit;

import java.util.Comparator;

/**
 * Orders the grid's cells by their index, the order the cities are saved in.
 */
final class UnitIndexComparator implements Comparator<Unit> {
	final CitySurfaceView view;

	UnitIndexComparator(CitySurfaceView view) {
		this.view = view;
	}

	@Override
	public int compare(Unit lhs, Unit rhs) {
		return lhs.index - rhs.index;
	}
}
