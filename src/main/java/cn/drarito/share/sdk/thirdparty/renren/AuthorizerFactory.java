/*
 * Builds the authorization display rule by handing the listener, callback URL and Renren instance
 * to AuthDisplayRule in that order.
 */
package cn.drarito.share.sdk.thirdparty.renren;

import cn.drarito.share.sdk.thirdparty.renren.auth.AuthListener;
import cn.drarito.share.sdk.thirdparty.renren.auth.DisplayRule;

final class AuthorizerFactory {

	static DisplayRule create(Renren renren,
			AuthListener listener, String url) {
		return new AuthDisplayRule(listener, url, renren);
	}

}
