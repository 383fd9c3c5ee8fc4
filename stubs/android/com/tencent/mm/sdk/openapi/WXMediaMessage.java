// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): the message that carries a media object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public WXImageObject mediaObject;

	public WXMediaMessage(WXImageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
