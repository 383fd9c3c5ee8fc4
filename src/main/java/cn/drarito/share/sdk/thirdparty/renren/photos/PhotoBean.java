package cn.drarito.share.sdk.thirdparty.renren.photos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Renren photo.
 */
public final class PhotoBean implements Parcelable {
	public static final Parcelable.Creator CREATOR = new PhotoBeanCreator();

	PhotoBean(Parcel in) {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
