// Stand-in for the ycm ad SDK's AdWorkRunnable (not in the first commit): runs the thread's RunContent.
package cn.drarito.weather.ycm.android.ads.base;

public class AdWorkRunnable implements Runnable {
	private final AdHandlerThread thread;

	public AdWorkRunnable(AdHandlerThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		if (thread.runContent != null) {
			thread.runContent.run();
		}
	}
}
