// Stand-in for the ycm ad SDK's MoveAndBounceAnimation (not in the first commit): moves a view by
// a distance along one axis and bounces at the end.
package cn.drarito.weather.ycm.android.ads.animations;

import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;

public class MoveAndBounceAnimation extends Animation {

	public enum Orientation {
		EHorizontal, EVertical
	}

	private final Orientation orientation;
	private final float distance;

	public MoveAndBounceAnimation(Orientation orientation, float distance) {
		this.orientation = orientation;
		this.distance = distance;
		setInterpolator(new BounceInterpolator());
	}

	@Override
	protected void applyTransformation(float t, Transformation trans) {
		float d = distance * (1 - t);
		switch (OrientationSwitchMap.SWITCH_MAP[orientation.ordinal()]) {
		case 1:
			trans.getMatrix().setTranslate(d, 0);
			break;
		case 2:
			trans.getMatrix().setTranslate(0, d);
			break;
		}
	}
}
