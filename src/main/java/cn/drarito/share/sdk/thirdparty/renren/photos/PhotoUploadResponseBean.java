package cn.drarito.share.sdk.thirdparty.renren.photos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The reply to a photo upload.
 */
public final class PhotoUploadResponseBean implements Parcelable {
	public static final Parcelable.Creator CREATOR = new PhotoUploadResponseBeanCreator();

	PhotoUploadResponseBean(Parcel in) {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
