/*
 * Receives WeChat SDK callbacks: each incoming intent goes to the shared WeChat API, which calls
 * onReq or onResp here. A response's error code becomes a toast, and then the activity closes.
 */
package cn.drarito.weather.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.drarito.share.sdk.SharePlatformManager;
import cn.drarito.share.sdk.platform.impl.WeChatPlatform;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	WeChatPlatform mWX = null;
	
	@Override
	public void finish() {
		super.finish();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the launch intent and dispatches to onReq or onResp on this
        // activity.
        mWX = SharePlatformManager.getInstance(this).getWeChatPlatform();
        mWX.getApi().handleIntent(getIntent(), this);
    }
   
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent when this instance is reused rather than
        // recreated.
        setIntent(intent);
        if(mWX == null){
        	 mWX = SharePlatformManager.getInstance(this).getWeChatPlatform();
        }
        mWX.getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
    	String s;
        // Any code other than success, user cancel and auth denied gets the unknown-error message.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            s="发送成功";
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
        	 s="发送取消";
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
        	  s="发送被拒绝";
            break;
        default:
        	s="发送返回未知错误";
        	break;
        }
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
        finish();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the activity each time it resumes, so it never stays on screen.
		finish();
	}
    
    
}
