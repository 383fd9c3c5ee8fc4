package cn.drarito.share.sdk.thirdparty.renren;

import android.os.Bundle;

import cn.drarito.share.sdk.thirdparty.renren.auth.AuthListener;
import cn.drarito.share.sdk.thirdparty.renren.error.AuthError;

/**
 * Closes the invisible helper activity once sign-in ends, whatever the outcome.
 */
final class AuthorizeListener implements AuthListener {
	final AuthorizationHelper$BlockActivity activity;

	AuthorizeListener(AuthorizationHelper$BlockActivity activity) {
		this.activity = activity;
	}

	public void onComplete(Bundle values) {
		activity.finish();
	}

	public void onError(AuthError error) {
		activity.finish();
	}

	public void onCancel() {
		activity.finish();
	}

	public void onProgress(Bundle values) {
	}
}
