/*
 * Passes request events from the feedback post on to the FeedBack handler as messages: loading
 * sends 3, success sends 1, and failure sends 2 with a flag, while end clears isPosting. Messages
 * go out only while the handler's weak context is still alive.
 */
package cn.drarito.weather.activity;

import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.request.ICallback;

final class FeedBackCallback extends ICallback.AbsCallback {

	final FeedBackActivity.FeedBack feedBack;

	FeedBackCallback(FeedBackActivity.FeedBack paramFeedBack) {
		this.feedBack = paramFeedBack;
	}

	@Override
	public final void end() {
		this.feedBack.isPosting = false;
	}

	@Override
	public final void failure(Throwable paramThrowable) {
		paramThrowable.printStackTrace();
		if (this.feedBack.weakContext.get() != null) {
			boolean overtime = false;
			// Error code 102 sets the flag to true, and any other code sends false.
			int err = ((WeatherApiException) paramThrowable).getErrorCode();
			if (err == 102) {
				overtime = true;
			}
			this.feedBack.sendMessage(this.feedBack.obtainMessage(2,
					Boolean.valueOf(overtime)));
		}
	}

	@Override
	public final void loading() {
		if (this.feedBack.weakContext.get() != null) {
			this.feedBack.sendEmptyMessage(3);
		}
	}

	@Override
	public final void success(Object paramObject) {
		if (this.feedBack.weakContext.get() != null)
			this.feedBack.sendEmptyMessage(1);
	}
}
