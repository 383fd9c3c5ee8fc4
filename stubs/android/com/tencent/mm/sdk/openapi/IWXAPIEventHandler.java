// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): the callback the SDK hands requests and replies to.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
