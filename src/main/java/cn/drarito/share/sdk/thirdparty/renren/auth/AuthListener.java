package cn.drarito.share.sdk.thirdparty.renren.auth;

import android.os.Bundle;

import cn.drarito.share.sdk.thirdparty.renren.error.AuthError;

public interface AuthListener {
	void onComplete(Bundle values);

	void onError(AuthError error);

	void onCancel();

	void onProgress(Bundle values);
}
