package cn.drarito.share.sdk.thirdparty.renren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Renren token state as a Parcelable; the tokens themselves live in the preferences.
 */
public final class AccessTokenManager implements Parcelable {
	public static final Parcelable.Creator CREATOR = new AccessTokenManagerCreator();

	AccessTokenManager(Parcel in) {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
