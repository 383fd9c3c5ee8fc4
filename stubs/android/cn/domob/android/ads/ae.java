// Stand-in for the Domob ad SDK: the splash display mode.
package cn.domob.android.ads;

public enum ae {
	DomobSplashModeFullScreen
}
