/*
 * Animation that turns a view half a revolution about the Y or X axis around a fixed pivot, using
 * a Camera to build each frame's 3D matrix. Each frame first reports its interpolated time to an
 * optional listener, then applies a rotation and a depth offset. initialize creates the Camera, so
 * it must run before applyTransformation.
 */
package cn.drarito.weather.a;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3DAnimation extends Animation {
    private final boolean clockwise;
    private Camera camera;
    private InterpolatedTimeListener listener;
    private final float pivotX;     //枢轴x
    private final float pivotY;    //枢轴y
    private boolean rotateAroundY = true; //绕Y轴旋转

    public Flip3DAnimation(float pivotX, float pivotY, boolean clockwise, boolean rotateAround) {
        this.rotateAroundY = rotateAround;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.clockwise = clockwise;
        setDuration(800);
    }

    public final void setInterpolatedTimeListener(InterpolatedTimeListener interpolatedTimeListener) {
        this.listener = interpolatedTimeListener;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime,
                                             Transformation transformation) {
        if (listener != null) {
            listener.onInterpolatedTime(interpolatedTime);
        }
        // The sweep is +180 degrees when clockwise is true and -180 otherwise.
        final float degree = this.clockwise ? 180f : (this.clockwise ? 0 : -180f);
        float degrees = degree * interpolatedTime;

        final boolean overScrollMode = (interpolatedTime > 0.5f);
        // Past the midpoint the angle drops by 180 so the view ends face-on, not mirrored.
        // Clockwise, t = 0.75 gives 135 - 180 = -45 and t = 1 gives 0. The jump happens at 90
        // degrees, while the view is edge-on.
        if (overScrollMode) {
            degrees -= 180f;
        }
        // Depth is 0 at both ends and peaks at t = 0.5 with 0.5 × 310 = 155.
        final float depth = (0.5f - Math.abs(interpolatedTime - 0.5f)) * 310F;
        final Matrix matrix = transformation.getMatrix();

        // save and restore bracket the changes, so each frame starts from an untransformed camera.
        camera.save(); //save
        camera.translate(0, 0, depth);
        if (rotateAroundY) {
            camera.rotateY(degrees);
        } else {
            camera.rotateX(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();  //restore

        // Shifting by -pivot before and +pivot after makes the rotation turn about (pivotX,
        // pivotY) instead of the view's origin.
        matrix.preTranslate(-pivotX, -pivotY); //枢轴移动
        matrix.postTranslate(pivotX, pivotY);
    }

    @Override
    public final void initialize(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.initialize(paramInt1, paramInt2, paramInt3, paramInt4);
        camera = new Camera();
    }
}
