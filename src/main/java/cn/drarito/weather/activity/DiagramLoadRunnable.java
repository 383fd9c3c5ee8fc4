/*
 * Runnable that calls DiagramActivity.loadData, so the load can be posted or scheduled as a task.
 */
package cn.drarito.weather.activity;

final class DiagramLoadRunnable implements Runnable {

	final DiagramActivity activity;

	DiagramLoadRunnable(DiagramActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadData();
	}
}
