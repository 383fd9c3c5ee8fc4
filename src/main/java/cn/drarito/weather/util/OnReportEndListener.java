package cn.drarito.weather.util;

/** Told when a spoken forecast has finished. */
public interface OnReportEndListener {
	void onEnd();
}
