package cn.drarito.share.sdk.thirdparty.renren;

import cn.drarito.share.sdk.thirdparty.renren.auth.AuthListener;

/**
 * The redirect URL ends sign-in; other URLs as DisplayRuleBase says.
 */
final class AuthDisplayRule extends DisplayRuleBase {
	final AuthListener listener;
	final String url;
	final Renren renren;

	AuthDisplayRule(AuthListener listener, String url, Renren renren) {
		this.listener = listener;
		this.url = url;
		this.renren = renren;
	}

	@Override
	public int classify(String url) {
		return url.startsWith(this.url) ? 1 : super.classify(url);
	}
}
