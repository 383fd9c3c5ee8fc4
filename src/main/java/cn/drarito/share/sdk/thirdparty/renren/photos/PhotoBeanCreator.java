/*
 * Rebuilds PhotoBean objects from a Parcel for Android's Parcelable mechanism, handing the Parcel
 * to PhotoBean's Parcel constructor to read the fields.
 */
package cn.drarito.share.sdk.thirdparty.renren.photos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于从Parcel中还原PhotoBean对象，Parcelable接口所要求接口。
 * 
 */
final class PhotoBeanCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel source) {
    return new PhotoBean(source);
  }

  @Override
  public final Object[] newArray(int size) {
    return new PhotoBean[size];
  }
}
