package cn.drarito.share.sdk.thirdparty.renren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @see Renren
 */
final class RenrenCreator
  implements Parcelable.Creator {

	/**
	 * Reads from parcel to create a Renren object.
	 */
	public final Object createFromParcel(Parcel paramParcel) {
		return new Renren(paramParcel);
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	public final Object[] newArray(int paramInt) {
		return new Renren[paramInt];
	}

}
