/*
 * Slides the floating window horizontally to the nearer screen edge after a drag, one step per
 * message, while keeping its y fixed. Each frame goes through FloatWindowService.refreshView,
 * which also updates the side image.
 */
package cn.drarito.weather.service;

import android.os.Handler;
import android.os.Message;

final class WindowAnimationHandler extends Handler {

	final FloatWindowService service;
	// 当前位置
	int currentX;
	int currentY;
	// 目标位置
	int targetX;
	// 位置刷新延迟时间
	int frameDelay = 2;
	int moveMessage = 1;
	boolean movingLeft;
	// 每次移动的步长
	int stepSize = 40;

	/**
	 * The step grows with screen width: under 720 px it is 10, under 1080 px it is 20, otherwise
	 * 40.
	 */
	public WindowAnimationHandler(FloatWindowService service, int width) {
		this.service = service;
		if (width < 720) {
			stepSize = 10;
		} else if (width < 1080) {
			stepSize = 20;
		} else {
			stepSize = 40;
		}
	}

	final public void startMove(int currentX, int currentY) {
		this.currentX = currentX;
		this.currentY = currentY;
		// The target is the edge of the half that holds x. With sw 1080, x 700 is at or past 540,
		// so the window moves right to 1080; x 300 moves left to 0.
		this.targetX = currentX >= service.sw / 2 ? service.sw : 0;
		movingLeft = this.targetX == 0;
		sendEmptyMessage(moveMessage);
	}

	@Override
	final public void handleMessage(Message msg) {
		if (movingLeft) {
			// Moving left from x 25 with step 10 gives 15, then 5, then -5, which is clamped to 0
			// as the last frame. No further message is queued, which ends the animation.
			currentX = currentX - stepSize;
			if (currentX < 0) {
				currentX = 0;
				service.refreshView(currentX, currentY);
			} else {
				service.refreshView(currentX, currentY);
				sendEmptyMessageDelayed(moveMessage, frameDelay);
			}
		} else {
			currentX = currentX + stepSize;
			if (currentX > service.sw) {
				currentX = service.sw;
				service.refreshView(currentX, currentY);
			} else {
				service.refreshView(currentX, currentY);
				sendEmptyMessageDelayed(moveMessage, frameDelay);
			}
		}

	}

}
