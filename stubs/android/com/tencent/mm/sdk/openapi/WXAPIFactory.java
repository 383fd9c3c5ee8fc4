// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi). There is no WeChat app here: the stand-in
// plays it. sendReq records the request (last()) and answers as WeChat does, by starting the
// caller's <package>.wxapi.WXEntryActivity with the reply, which handleIntent hands to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class WXAPIFactory {
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String TRANSACTION = "_wxapi_baseresp_transaction";
	private static BaseReq last;

	/** The last request sent to the stand-in WeChat. */
	public static BaseReq last() {
		return last;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				last = req;
				String pkg = context.getPackageName();
				Intent reply = new Intent();
				reply.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
				reply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				reply.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
				reply.putExtra(TRANSACTION, req.transaction);
				context.startActivity(reply);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE)) {
					return false;
				}
				SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
				resp.errCode = intent.getIntExtra(ERR_CODE, 0);
				resp.transaction = intent.getStringExtra(TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
