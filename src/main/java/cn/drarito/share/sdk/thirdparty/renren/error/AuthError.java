package cn.drarito.share.sdk.thirdparty.renren.error;

public class AuthError extends Exception {
	public AuthError(String message) {
		super(message);
	}
}
