package cn.drarito.share.sdk.platform.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

/**
 * Sends images to WeChat; WeChat answers through cn.drarito.weather.wxapi.WXEntryActivity.
 */
public final class WeChatPlatform {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private final IWXAPI api;

	public WeChatPlatform(Context context) {
		api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
	}

	public IWXAPI getApi() {
		return api;
	}

	public boolean isInstalled() {
		return api.isWXAppInstalled();
	}

	/** To the timeline. */
	public void shareImage(Bitmap bitmap) {
		send(bitmap, SendMessageToWX.Req.WXSceneTimeline);
	}

	/** To a friend, who answers in the chat. */
	public void shareImageWithResult(Bitmap bitmap) {
		send(bitmap, SendMessageToWX.Req.WXSceneSession);
	}

	private void send(Bitmap bitmap, int scene) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "img" + System.currentTimeMillis();
		req.message = new WXMediaMessage(new WXImageObject(bitmap));
		req.scene = scene;
		api.sendReq(req);
	}
}
