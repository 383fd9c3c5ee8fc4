/*
 * Receives the outcome of a version check and drives the VersionUpdate that created it. Both
 * callbacks do nothing once exitApp is set; otherwise each closes the checking dialog and notifies
 * updateListener. With a usable URL, the URL and force flag are stored before checkAPKExist
 * chooses between the update and install dialogs. With no URL, leftover APK files are deleted. A
 * SETTING check also shows toasts for network errors and for being up to date.
 */
package cn.drarito.weather.util;

import android.widget.Toast;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.request.LoginRequest.LoginCallback;
import cn.drarito.weather.util.VersionUpdate.CheckType;

final class VersionCheckCallback implements
		LoginCallback {

	final VersionUpdate updateTask;
	private final CheckType checkType;

	VersionCheckCallback(VersionUpdate updateTask, CheckType checkType) {
		this.updateTask = updateTask;
		this.checkType = checkType;
	}

	@Override
	public final void onFailure(Throwable error) {
		if (!updateTask.exitApp) {
			if (updateTask.checkDialog != null) {
				updateTask.checkDialog.cancel();
			}
			if (updateTask.updateListener != null) {
				updateTask.updateListener.loginError();
			}
			if (checkType == CheckType.SETTING) {
				Toast.makeText(updateTask.mContext,
						R.string.net_connecterror, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final void onUpdate(String downLoadUrl, String version,
			boolean forceUpdate) {
		if (!updateTask.exitApp) {
			if (updateTask.checkDialog != null) {
				updateTask.checkDialog.cancel();
			}
			if (updateTask.updateListener != null) {
				updateTask.updateListener.loginSuccssful();
			}
			// A URL counts as absent when it is empty or the literal text "null", so both cases
			// lead to the no-update branch.
			if (!StringUtils.isEmpty(downLoadUrl)
					&& !downLoadUrl.equals("null")) {
				// 1. Assignment Application downloadurl
				updateTask.appUrl = downLoadUrl;

				// 2. Assignment force update
				updateTask.forceUpdate = forceUpdate;

				updateTask.logger.debug("forceupdate==" + updateTask.forceUpdate
						+ ",url==" + updateTask.appUrl);
				// 3. Determine whether the installer already exists APK
				boolean exist = updateTask.checkAPKExist();
				updateTask.logger.debug("has downloaded=" + exist);
				if (!exist) {
					// 4. If it does not exist then downloaded new apk
					updateTask.showUpdateDialog(version);
				} else {
					// 5. If you already exist ready to install
					updateTask.showInstallDialog();
				}
			} else {
				// Only a check started from SETTING reports being up to date; other check types
				// stay silent.
				if (checkType == CheckType.SETTING) {
					Toast.makeText(updateTask.mContext,
							R.string.version_lastest, Toast.LENGTH_SHORT)
							.show();
				}
				// 6. If no update and there after, try to delete the installer apk
				updateTask.deleteApkFiles();
			}
		}
	}
}
