/*
 * Initializes the Renren service with a context and keeps both. It then builds display rules that
 * use the login success page as the callback and report results through a toast-showing listener.
 */
package cn.drarito.share.sdk.thirdparty.renren;

import android.content.Context;

import cn.drarito.share.sdk.thirdparty.renren.auth.AuthListener;
import cn.drarito.share.sdk.thirdparty.renren.auth.DisplayRule;

public final class RenrenAuthorizer {
	public Context context;
	/**
	 * Renren服务API
	 */
	private Renren renren;
	/**
	 * 授权事件监听器
	 */
	public AuthListener listener = new AuthorizerListener(this);
/*
 * 初始化Renren并保存Context实例
 */
	public RenrenAuthorizer(Context context, Renren renren) {
		// Init runs before any field is assigned, so if it throws, the constructor fails.
		renren.init(context);
		this.context = context;
		this.renren = renren;
	}
/*
 * 以登录成功页面为回调地址创建授权规则
 */
	public DisplayRule authorize() {
		return AuthorizerFactory.create(this.renren,listener, "http://graph.renren.com/oauth/login_success.html");
	}
}
