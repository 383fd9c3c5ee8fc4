// Stand-in for the ycm ad SDK's RunContent (not in the first commit): the work an AdHandlerThread runs.
package cn.drarito.weather.ycm.android.ads.base;

public interface RunContent {
	void run();
}
