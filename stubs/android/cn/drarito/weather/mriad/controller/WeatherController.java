// Stand-in for the rich-media SDK's WeatherController (not in the first commit): base of the JS
// bridge controllers, with the parcelable value types the bridges pass.
package cn.drarito.weather.mriad.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import cn.drarito.weather.mriad.view.WeatherRMWebView;

public abstract class WeatherController {
	protected WeatherRMWebView view;
	protected Context context;

	public WeatherController(WeatherRMWebView view, Context context) {
		this.view = view;
		this.context = context;
	}

	public abstract void stopAllListeners();

	public static class Dimensions implements Parcelable {
		public static final Parcelable.Creator CREATOR = new DimensionsCreator();
		public int x, y, width, height;

		public Dimensions() {
		}

		public Dimensions(Parcel in) {
			x = in.readInt();
			y = in.readInt();
			width = in.readInt();
			height = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(x);
			out.writeInt(y);
			out.writeInt(width);
			out.writeInt(height);
		}
	}

	public static class Properties implements Parcelable {
		public static final Parcelable.Creator CREATOR = new PropertiesCreator();
		public boolean useCustomClose;

		public Properties() {
		}

		public Properties(Parcel in) {
			useCustomClose = in.readInt() != 0;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(useCustomClose ? 1 : 0);
		}
	}

	public static class PlayerProperties implements Parcelable {
		public static final Parcelable.Creator CREATOR = new PlayerPropertiesCreator();
		public boolean autoPlay, showControl, doLoop, audioMuted;

		public PlayerProperties() {
		}

		public PlayerProperties(Parcel in) {
			boolean[] flags = new boolean[4];
			in.readBooleanArray(flags);
			autoPlay = flags[0];
			showControl = flags[1];
			doLoop = flags[2];
			audioMuted = flags[3];
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeBooleanArray(new boolean[] { autoPlay, showControl, doLoop, audioMuted });
		}
	}
}
