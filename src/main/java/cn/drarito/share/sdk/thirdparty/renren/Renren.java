package cn.drarito.share.sdk.thirdparty.renren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import cn.drarito.share.sdk.thirdparty.renren.auth.AuthListener;

/**
 * The Renren session: the permissions asked for at sign-in, and sign-in through
 * RenRenAuthorizationActivity.
 */
public final class Renren implements Parcelable {
	public static final Parcelable.Creator CREATOR = new RenrenCreator();
	static String[] permissions = { "publish_feed", "photo_upload" };
	private Context context;
	private AuthListener listener;

	public Renren() {
	}

	Renren(Parcel in) {
	}

	public void init(Context context) {
		this.context = context;
	}

	public void authorize(Activity activity, String[] permissions, AuthListener listener) {
		this.listener = listener;
		Intent intent = new Intent(activity, RenRenAuthorizationActivity.class);
		intent.putExtra("mRenRen", this);
		activity.startActivityForResult(intent, 0);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (listener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			listener.onComplete(data.getExtras());
		} else {
			listener.onCancel();
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
