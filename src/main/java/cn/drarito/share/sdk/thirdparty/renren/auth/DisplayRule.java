package cn.drarito.share.sdk.thirdparty.renren.auth;

/**
 * What the sign-in screen does with a URL: 1 the redirect that ends sign-in, 2 a page to load, 0
 * one for the browser.
 */
public interface DisplayRule {
	int classify(String url);
}
