package cn.drarito.share.sdk.platform.impl;

import android.app.Activity;
import android.content.Intent;

import cn.drarito.share.sdk.PreferencesUtil;
import cn.drarito.share.sdk.SharePlatformManager;
import cn.drarito.share.sdk.platform.SharePlatform;
import cn.drarito.share.sdk.thirdparty.renren.RenRenAuthorizationActivity;
import cn.drarito.share.sdk.thirdparty.renren.Renren;

import com.b.a.api.PhotoService;
import com.b.a.mapping.Mapper;
import com.sdk.client.ApiException;
import com.sdk.client.Credentials;
import com.sdk.client.HttpClient2;

import java.io.File;

/**
 * Renren: sign-in in RenRenAuthorizationActivity (code, then token and session key), then a photo
 * upload through PhotoService.
 */
public final class RenrenPlatform extends SharePlatform {
	private static final String SERVER = "https://api.renren.com";
	private static final String TOKEN = "renren.accesstoken";

	public RenrenPlatform(SharePlatformManager manager) {
		super(manager);
	}

	public boolean isAuthorized() {
		return PreferencesUtil.getString(context(), TOKEN) != null;
	}

	public void authorize() {
		Intent intent = new Intent(context(), RenRenAuthorizationActivity.class);
		intent.putExtra("mRenRen", new Renren());
		((Activity) context()).startActivityForResult(intent, 0);
	}

	public String share(String title, String imagePath) {
		PhotoService service = new PhotoService(new HttpClient2(SharePlatformManager.server(SERVER)),
				new Credentials(PreferencesUtil.getString(context(), TOKEN)), new Mapper());
		try {
			service.uploadPhoto(title, new File(imagePath));
			return "";
		} catch (ApiException e) {
			return e.getMessage() == null ? "分享失败" : e.getMessage();
		}
	}

	public void logout() {
		PreferencesUtil.remove(context(), TOKEN, "renren.secret", "renren.refreshtoken", "renren_uid", "renren_uname", "renren.sessionkey",
				"renren.expires_in");
	}
}
