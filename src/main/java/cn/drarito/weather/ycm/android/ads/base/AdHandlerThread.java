/*
 * Background looper thread that runs an AdWorkRunnable. start() creates its handler and queues a
 * self-start message whose handling posts the runnable; postRunable queues it again.
 */
package cn.drarito.weather.ycm.android.ads.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class AdHandlerThread extends HandlerThread implements Handler.Callback {
	private Handler mHandler;
	private AdWorkRunnable workThread;
	RunContent runContent;
	
	static final int WHAT_SELF_START = 999;
		
	public AdHandlerThread() {
		super("AdHandlerThread");
	}

	@Override
	public boolean handleMessage(Message msg) {
		mHandler.post(workThread);
		return false;
	}

	public void postRunable()  {
		mHandler.post(workThread);
	}
	
	/**
	 * Sleeps on the caller's thread for seconds × 1000 ms, e.g. 3 gives 3000 ms, before posting;
	 * an interrupt only prints the stack trace.
	 */
	public void postRunable(long seconds)  {
		try {
			Thread.sleep(seconds * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mHandler.post(workThread);
	}
	
	public void setRunContent(RunContent content) {
		runContent = content;
	}

	@Override
	public void start() {
		super.start();
		mHandler = new Handler(getLooper(), this);
		workThread = new AdWorkRunnable(this);
		Message msg = new Message();
		msg.what = WHAT_SELF_START;
		mHandler.sendMessage(msg);
	}
}
