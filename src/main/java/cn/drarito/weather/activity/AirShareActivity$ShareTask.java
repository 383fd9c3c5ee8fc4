/*
 * Runs a platform share off the UI thread for AirShareActivity. onPreExecute shows the loading
 * view and writes the screenshot, doInBackground passes that file's path to mPlatform.share, and
 * onPostExecute reports the returned message and restores the button row.
 */
package cn.drarito.weather.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import cn.drarito.weather.util.FileUtil;

public class AirShareActivity$ShareTask extends AsyncTask<String, Void, String> {
    final AirShareActivity activity;

    public AirShareActivity$ShareTask(AirShareActivity activity) {
        this.activity = activity;
    }

    protected String doInBackground(String... paramArrayOfString) {
        final String filePath = activity.getShareFilePath();
        FileUtil.getScreenShotPrivate(activity, activity.getCurrentBitmapName()).exists();
        return activity.mPlatform.share("中国天气通", filePath);
    }

    protected void onPostExecute(String paramString) {
        super.onPostExecute(paramString);
        activity.mLoadingView.dismiss();
        // A message containing "token_expired" logs out and starts sign-in again. The screen is
        // still restored and the message is still shown.
        if (paramString.contains("token_expired")) {
            activity.mPlatform.logout();
            activity.mPlatform.authorize();
        }
        activity.revertScreen();

        // An empty result counts as success and is replaced by a fixed success text. A Toast
        // length of 0 is LENGTH_SHORT.
        if(TextUtils.isEmpty(paramString)) {
            paramString = "分享成功";
        }
        Toast.makeText(activity, paramString, 0).show();

    }

    protected void onPreExecute() {
        super.onPreExecute();

        activity.mLoadingView.show();
        activity.mLoadingView.setOnCancelListener(activity.onCancelListener);
        // The file must be written here on the UI thread, before doInBackground reads its path.
        activity.saveCurrentShareFile();
    }
}
