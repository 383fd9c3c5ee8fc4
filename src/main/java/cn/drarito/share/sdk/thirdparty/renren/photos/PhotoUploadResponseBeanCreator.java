/*
 * Rebuilds PhotoUploadResponseBean objects from a Parcel for Android's Parcelable mechanism; the
 * bean's Parcel constructor must read fields in the order they were written.
 */
package cn.drarito.share.sdk.thirdparty.renren.photos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于从Parcel中还原PhotoUploadResponseBean对象，Parcelable接口所要求接口。
 * 
 */
final class PhotoUploadResponseBeanCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel source) {
    return new PhotoUploadResponseBean(source);
  }

  @Override
  public final Object[] newArray(int size) {
    return new PhotoUploadResponseBean[size];
  }
}
