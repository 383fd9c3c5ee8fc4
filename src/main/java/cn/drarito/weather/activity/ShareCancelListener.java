/*
 * When the share progress dialog is cancelled, cancels the running share task, drops the reference
 * to it and dismisses the loading view.
 */
package cn.drarito.weather.activity;

import android.content.DialogInterface;

final class ShareCancelListener implements DialogInterface.OnCancelListener {
    
    final ShareActivity activity;
    
    ShareCancelListener(ShareActivity _activity) {
        
        activity = _activity;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.mShareTask.cancel(true);
        activity.mShareTask = null;
        activity.mLoadingView.dismiss();
    }
}
