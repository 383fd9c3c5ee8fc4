/*
 * Lets Android rebuild WeatherController.Dimensions from a Parcel by calling its Parcel
 * constructor, and makes typed arrays of the requested length.
 */
package cn.drarito.weather.mriad.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class DimensionsCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new WeatherController.Dimensions(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new WeatherController.Dimensions[paramInt];
  }
}
