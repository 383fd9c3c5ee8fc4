/*
 * Posted by RotateAfterScaleListener when its animation ends. run plays a Rotate3dAnimation from
 * -90 to 0 degrees over 750 ms about the listener's pivot, easing out with a decelerate
 * interpolator.
 */
package cn.drarito.weather.ycm.android.ads.animations;

import android.view.animation.DecelerateInterpolator;

final class RotateStartTask implements Runnable {
    private RotateAfterScaleListener rotateListener;
    RotateStartTask(RotateAfterScaleListener rotateafterscalelistener) {
        rotateListener = rotateafterscalelistener;
    }

    @Override
    public final void run() {
        Rotate3dAnimation rotate3danimation = new Rotate3dAnimation(-90F, 0.0F, rotateListener.pivotX, rotateListener.pivotY, 310F, false);
        rotate3danimation.setDuration(750L);
        rotate3danimation.setFillAfter(true);
        rotate3danimation.setInterpolator(new DecelerateInterpolator());
        rotateListener.view.startAnimation(rotate3danimation);
    }
}
