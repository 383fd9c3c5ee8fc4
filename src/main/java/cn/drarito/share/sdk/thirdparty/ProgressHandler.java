/*
 * Applies progress-dialog messages on the looper of the thread that built the activity: code 50
 * dismisses and code 100 shows the activity's dialog, and other codes are ignored.
 */
package cn.drarito.share.sdk.thirdparty;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    final AuthorizationActivity activity;

    ProgressHandler(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 50:
                // Both checks skip the call when the back key has nulled the dialog or when the
                // dialog is already in the wanted state.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 100:
                if (null != activity.progressDialog && !activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
                break;
        }
    }
}
