/*
 * Reports how authorization ended with a short toast shown in the owning authorizer's context.
 * Success and failure each get a message, while cancel and progress events are ignored.
 */
package cn.drarito.share.sdk.thirdparty.renren;

import android.os.Bundle;
import android.widget.Toast;

import cn.drarito.share.sdk.thirdparty.renren.auth.AuthListener;
import cn.drarito.share.sdk.thirdparty.renren.error.AuthError;

final class AuthorizerListener implements AuthListener {
	/**
	 * Read on every completion or error for its context, which the authorizer assigns after
	 * creating this listener.
	 */
	final RenrenAuthorizer owner;

	AuthorizerListener(RenrenAuthorizer paramAuthorizer) {
		owner = paramAuthorizer;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onComplete(Bundle paramBundle) {
		Toast.makeText(owner.context, "绑定成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onError(AuthError values) {
		Toast.makeText(owner.context, "绑定失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onProgress(Bundle paramBundle) {
	}

}
