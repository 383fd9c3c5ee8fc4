package cn.drarito.share.sdk.thirdparty.renren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @see AccessTokenManager
 */
final class AccessTokenManagerCreator
  implements Parcelable.Creator {

	/**
	 * Reads from parcel to create a AccessTokenManager object. 
	 */
	public final Object createFromParcel(Parcel paramParcel) 
	{
		// The AccessTokenManager constructor must read fields in the same order its writeToParcel
		// wrote them.
		return new AccessTokenManager(paramParcel);
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	public final Object[] newArray(int paramInt) {
		// Returns an array of nulls with the requested length, for Parcel to fill.
		return new AccessTokenManager[paramInt];
	}

}
