package cn.drarito.weather.adview;

import android.content.DialogInterface;

/**
 * Cancel listener for the interstitial/full-screen ad dialog; notifies the
 * adapter that the interstitial was closed.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {

	private TranslucentAdDialog owner;

	/**
	 * Constructor.
	 *
	 * @param dialog the owning TranslucentAdDialog
	 */
	DialogCancelListener(TranslucentAdDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// access$3100 is called only for dismissible dialogs.
		if (owner.dismissible) {
			TranslucentAdDialog.disableDismiss(owner, false);
		}
		if (owner.weatherAdapter != null) {
			final TranslucentAdDialog presenter = owner;
			// The adapter is told of the close with false.
			owner.weatherAdapter.sendInterstitialCloseed(false);
		}
		// access$3300 runs on every cancel.
		TranslucentAdDialog.resetCounter(owner, 0);
	}

}
