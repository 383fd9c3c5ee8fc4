package cn.drarito.weather.adview;

import java.util.TimerTask;

/**
 * Timer task that posts the removal of the old container to the
 * layout's handler.
 */
final class PostUpdateTask extends TimerTask {

	private ShakeAnimationListener owner;

	/**
	 * @param animationListener  the parent animation listener
	 */
	PostUpdateTask(ShakeAnimationListener animationListener) {
		super();
		owner = animationListener;
	}

	@Override
	public final void run() {
		// java.util.Timer runs on its own thread, so the removal is posted to the layout handler
		// instead of touching views here.
		owner.layout.handler.post(new ViewRemover(owner.layout, owner.container));
	}
}
