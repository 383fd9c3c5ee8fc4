/*
 * Handles touches on the floating window: a press records the start point, a move drags the
 * window, and a release either opens FloatingWindowActivity when there was no drag or snaps the
 * window to an edge. It writes to FloatWindowService.layoutParams through refreshView and passes
 * the final position to WindowAnimationHandler.
 */
package cn.drarito.weather.service;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.drarito.weather.activity.FloatingWindowActivity;

final class WindowTouchListener implements View.OnTouchListener {

	final FloatWindowService service;
	float downPosition[];
	int windowStartX;
	int windowStartY;
	boolean moved;

	WindowTouchListener(FloatWindowService service) {
		this.service = service;
		this.downPosition = (new float[] { 0.0F, 0.0F });
		this.moved = true;
	}

	@Override
	final public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		// 0, 1 and 2 are the MotionEvent down, up and move actions; all other actions are ignored,
		// but the event is still consumed.
		case 0:
			moved = false;
			// The down position is relative to the view, so the window's top-left stays under the
			// same point of the finger while dragging.
			downPosition[0] = event.getX();
			downPosition[1] = event.getY();
			this.windowStartX = service.layoutParams.x;
			this.windowStartY = service.layoutParams.y;
			break;
		case 1:
			// 未移动
			if (!moved) {
				Intent intent = new Intent(service,
						FloatingWindowActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(intent);
			}
			// refreshView subtracted the status bar height from y, and each animation frame
			// subtracts it again, so it is added back here to keep the window at the same height.
			service.layoutParams.y = service.layoutParams.y + service.statusBarHeight;
			service.animationHandler.startMove(service.layoutParams.x,service.layoutParams.y);
			break;
		case 2:
			// A movement of more than 3 px from the press point marks the gesture as a drag, so
			// the release will not open the activity.
			if (!moved && Math.abs(event.getX() - downPosition[0]) > 3F
					|| Math.abs(event.getY() - downPosition[1]) > 3F)
				moved = true;
			service.refreshView((int) (event.getRawX() - downPosition[0]),
					(int) (event.getRawY() - downPosition[1]));
			break;
		default:
			break;
		}
		return true;
	}

}
