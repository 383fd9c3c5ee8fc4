/*
 * Exchanges the authorization activity's access-token URL for tokens and user data, then asks the
 * graph server for a session key and saves everything to preferences. onPreExecute shows a
 * progress dialog, doInBackground returns a four-slot string array or null, and onPostExecute
 * dismisses the dialog and finishes the activity with OK or CANCELED plus a toast.
 */
package cn.drarito.share.sdk.thirdparty.renren;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.drarito.share.sdk.PreferencesUtil;
import cn.drarito.share.sdk.SharePlatformManager;
import cn.drarito.weather.R;
import cn.drarito.share.sdk.target.ShareTarget;

import org.json.simple.JSONObject;

import java.net.URLEncoder;

/**
 * 获取access_token、session_key等授权信息并保存
 */
final class SessionKeyTask extends AsyncTask {
	final RenRenAuthorizationActivity activity;
	protected ProgressDialog progressDialog;

	private SessionKeyTask(RenRenAuthorizationActivity activity) {
		this.activity = activity;
	}

	// 供授权界面创建任务使用
	SessionKeyTask(RenRenAuthorizationActivity activity, byte unused) {
		// The byte argument is ignored; it only lets package code reach the private constructor.
		this(activity);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Object[])
	 */
	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		String sessionKeyUrl = null;
		// Slots hold access token, refresh token, user id and user name; this array is the success
		// result.
		String[] accessToken = new String[4];
		JSONObject json = RenRenAuthorizationActivity
				.requestJson(activity.accessTokenUrl);
		// A missing token response ends the task with null, which onPostExecute treats as failure.
		if (json == null) {
			return null;
		}
		accessToken[0] = (String) json.get("access_token");
		accessToken[1] = (String) json.get("refresh_token");
		// The nested user object replaces json; without it no session key is requested.
		json = (JSONObject) json.get("user");
		if (json == null) {
			return null;
		}
		// String.valueOf accepts a numeric id and turns a missing one into the text "null".
		accessToken[2] = String.valueOf(json.get("id"));
		accessToken[3] = (String) json.get("name");

		// The single-argument URLEncoder.encode uses the platform default charset.
		sessionKeyUrl = SharePlatformManager.server(RenRenAuthorizationActivity.GRAPH) + "/renren_api/session_key?oauth_token="
				+ URLEncoder.encode(accessToken[0]);
		json = RenRenAuthorizationActivity.requestJson(sessionKeyUrl);

		// Preferences are written only when renren_token is present. Otherwise nothing is saved
		// and null is returned, so onPostExecute reports failure.
		if (null != json && json.containsKey("renren_token")) {
			JSONObject renrenToken = (JSONObject) json
					.get("renren_token");
			String sessionKey = (String) renrenToken.get("session_key");
			String sessionSecret = (String) renrenToken.get("session_secret");
			// json-simple parses integers as Long, hence this cast; a null value is later stored
			// as "null".
			Long expiresIn = (Long) renrenToken.get("expires_in");

			PreferencesUtil.putString(activity, "renren.accesstoken",
					accessToken[0]);
			PreferencesUtil.putString(activity, "renren.refreshtoken",
					accessToken[1]);// 保存refresh_token
			PreferencesUtil.putString(activity, "renren_uid", accessToken[2]);
			PreferencesUtil
					.putString(activity, "renren_uname", accessToken[3]);
			PreferencesUtil.putString(activity, "renren.sessionkey", sessionKey);
			PreferencesUtil.putString(activity, "renren.secret", sessionSecret);
			PreferencesUtil.putString(activity, "renren.expires_in",
					String.valueOf(expiresIn));
			return accessToken;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(Object paramObject)// 此处paramObject为传递过来得String数组
	{
		// doInBackground returns only a String array or null, so this cast cannot fail.
		super.onPostExecute((String[]) (String[]) paramObject);

		// The dialog may be null only if onPreExecute never ran.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (paramObject == null) {
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
			return;
		}

		// The launching intent is returned with the platform key added, so the caller can tell
		// which target was bound.
		Intent intent = activity.getIntent();
		intent.putExtra("platform", ShareTarget.RenRen.key);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.translate_out_left,
				R.anim.translate_from_right);
		Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Reuses a dialog already in the field; otherwise builds one that Back dismisses without
		// stopping the task, while outside touches do nothing.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("加载中，请稍候...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}
}
