package cn.drarito.weather.adview;

/**
 * Runnable that updates the countdown text of the full-screen ad dialog.
 * While whole seconds remain it shows them; otherwise it closes the dialog.
 */
public final class CloseCountdownTask implements Runnable {

	private ShowFullScreenDialog dialog;
	private int secondsLeft;

	/**
	 * @param dialog       the ShowFullScreenDialog to update or close
	 * @param secondsLeft  remaining time in milliseconds
	 */
	public CloseCountdownTask(ShowFullScreenDialog dialog, int secondsLeft) {
		this.dialog = dialog;
		this.secondsLeft = secondsLeft;
	}

	@Override
	public final void run() {
		// Each run only rewrites the text once or closes; it never reschedules itself.
		if (secondsLeft / 1000 > 0) {
			// secondsLeft holds milliseconds, so 4500 shows 4 and anything under 1000 closes the
			// dialog instead of updating the text.
			dialog.countdownText.setText((new StringBuilder("\u5e7f\u544a\u5c06\u5728")).append(secondsLeft / 1000).append("\u79d2\u4ee5\u540e\u5173\u95ed").toString());
			return;
		} else {
			ShowFullScreenDialog.disableAutoClose(dialog, false);
			dialog.closeDialog();
			return;
		}
	}
}
