package cn.drarito.weather.util;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
	public static void show(Context ctx, int resId, int duration) {
		Toast.makeText(ctx, resId, duration).show();
	}

	public static void show(Context ctx, CharSequence text, int duration) {
		Toast.makeText(ctx, text, duration).show();
	}
}
