/*
 * Runnable that animates a SectorView from a background thread by writing directly into the view's
 * fields: handleFrom, sweepAngle, the handle matrix, isMove and isShow. show and hide set the
 * start values and launch a thread. run then loops while isDrawing, advancing one step, calling
 * draw and padding each frame to sleepTime. After opening, the loop may keep running at a 200 ms
 * pace to redraw speech frames.
 */
package cn.drarito.weather.view;

public class SectorView$AnimateTask implements Runnable {
	/** 是否正在绘图 */
	volatile boolean isDrawing = false;
	final SectorView sectorView;
	final int sweepTime = 10;// 默认每10毫秒更新一次
	final int speechFrameTime = 200;// 更换帧动画时间。
	int sleepTime;
	boolean isSpeech = false;

	public SectorView$AnimateTask(SectorView sectorView) {
		super();
		this.isDrawing = false;
		this.sectorView = sectorView;
		this.isSpeech = false;
		sleepTime = sweepTime;
	}

	/**
	 * Starts a thread only if no loop is running, so a speech loop already going carries out the
	 * closing steps.
	 */
	final void hide() {
		if (!sectorView.isMove) {
			sectorView.matrix.setTranslate(sectorView.handleArea.left,
					sectorView.handleArea.top);
			float tmp1 = sectorView.startAngle;
			float tmp2 = sectorView.endAngle;
			sectorView.handleFrom = 180;
			sectorView.handleTo = 0;
			sectorView.isMove = true;
			sectorView.sweepAngle = sectorView.endAngle - sectorView.startAngle;
			sleepTime = sweepTime;
			if (!isDrawing) {
				isDrawing = true;
				new Thread(this).start();
			}
			isDrawing = true;
		}
	}

	/**
	 * Each step turns the handle back by handleSpeed. From 180 in steps of 10 this takes 19 steps
	 * to reach -10, after which the fan is marked closed and the loop ends.
	 */
	private void hideLogic() {
		if (sectorView.handleFrom >= 0) {
			sectorView.handleFrom -= sectorView.handleSpeed;
			sectorView.sweepAngle -= sectorView.sweepSpeed;
			// 设置一个坐标到坐标上。
			sectorView.matrix.setTranslate(sectorView.handleArea.left,
					sectorView.handleArea.top);
			sectorView.matrix.postRotate(sectorView.handleFrom,
					sectorView.rotateX, sectorView.rotateY);
		} else {
			sectorView.isShow = false;
			sectorView.isMove = false;
			isDrawing = false;
		}
	}

	final void show() {
		if (!sectorView.isMove) {
			isDrawing = false;
			sectorView.matrix.setTranslate(sectorView.handleArea.left,
					sectorView.handleArea.top);
			sectorView.handleFrom = 0;
			sectorView.handleTo = 180;
			sectorView.isMove = true;
			sectorView.sweepAngle = 0;
			isDrawing = true;
			sleepTime = sweepTime;
			new Thread(this).start();
		}
	}

	/**
	 * Mirrors hideLogic, counting up from 0 until past 180. When opening completes, the loop
	 * continues only for speech frames, at the 200 ms frame time.
	 */
	private void showLogic() {
		if (sectorView.handleFrom <= sectorView.handleTo) {
			sectorView.handleFrom += sectorView.handleSpeed;
			sectorView.sweepAngle += sectorView.sweepSpeed;
			// 设置一个坐标到坐标上。
			sectorView.matrix.setTranslate(sectorView.handleArea.left,
					sectorView.handleArea.top);
			sectorView.matrix.postRotate(sectorView.handleFrom,
					sectorView.rotateX, sectorView.rotateY);
		} else {
			sectorView.isShow = true;
			sectorView.isMove = false;
			if (!isSpeech) {
				isDrawing = false;
			}
			if (isSpeech) {
				sleepTime = speechFrameTime;
			}
		}
	}

	final void startAnimation() {
		if (sectorView.isShow) {
			hide();
		} else {
			show();
		}
	}

	private void swap(float first, float second) {
	}

	public void release() {
		isDrawing = false;
	}

	@Override
	public void run() {
		// The loop holds the SurfaceHolder lock, so threads started by repeated show or speech
		// calls run their loops one after another.
		synchronized (sectorView.holder) {

			while (isDrawing) {
				try {
					long runtime = System.currentTimeMillis();
					if (sectorView.isShow) {
						if (sectorView.isMove) {
							hideLogic();
						}
						sectorView.draw();
					} else {
						showLogic();
						sectorView.draw();
					}
					long updateRunTime = System.currentTimeMillis();
					// Sleeps only the rest of the frame, e.g. a 4 ms draw with sleepTime 10 sleeps
					// 6 ms.
					if (updateRunTime - runtime < sleepTime) {
						Thread.sleep(sleepTime - (updateRunTime - runtime));
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void showSpeechFrame(boolean isSpeech) {
		this.isSpeech = isSpeech;
		if (isSpeech) {
			sleepTime = speechFrameTime;
			if (!isDrawing) {
				isDrawing = true;
				new Thread(this).start();
			}
			isDrawing = true;
		} else {
			// Ends the loop (once any running animation finishes) and redraws once.
			if (!sectorView.isMove) {
				isDrawing = false;
			}
			sectorView.draw();
		}
	}

}
