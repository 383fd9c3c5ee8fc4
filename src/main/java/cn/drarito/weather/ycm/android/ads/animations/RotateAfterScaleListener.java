package cn.drarito.weather.ycm.android.ads.animations;

import android.view.View;
import android.view.animation.Animation;

/**
 * Attach to the animation that should run first; when it ends, a 3D rotation around (pivotX,
 * pivotY) starts on the same view.
 */
final class RotateAfterScaleListener implements Animation.AnimationListener {
    /** The x coordinate of the rotation pivot. */
    final float pivotX;
    /** The y coordinate of the rotation pivot. */
    final float pivotY;
    /** The view that is being animated. */
    final View view;
    /**
     * @param _view the view that is being animated
     * @param left the x coordinate of the rotation pivot
     * @param top the y coordinate of the rotation pivot
     */
    RotateAfterScaleListener(View _view, float left, float top) {
        view = _view;
        pivotX = left;
        pivotY = top;
    }

    /**
     * Posting lets the ending animation finish its callback before the view's animation is
     * replaced.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Start the 3D rotation once this animation has ended.
        view.post(new RotateStartTask(RotateAfterScaleListener.this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // not needed
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // not needed
    }


}
