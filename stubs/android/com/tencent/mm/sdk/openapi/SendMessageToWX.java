// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): send a message to a chat (session) or the timeline.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
	public static final int TYPE = 2;

	public static final class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;
		public WXMediaMessage message;
		public int scene;

		public int getType() {
			return TYPE;
		}
	}

	public static final class Resp extends BaseResp {
	}
}
