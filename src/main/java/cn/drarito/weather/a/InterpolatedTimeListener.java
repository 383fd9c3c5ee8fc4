/*
 * Callback that Flip3DAnimation calls each frame with the interpolated time.
 */
package cn.drarito.weather.a;

public abstract interface InterpolatedTimeListener {
    public abstract void onInterpolatedTime(float f);
}
