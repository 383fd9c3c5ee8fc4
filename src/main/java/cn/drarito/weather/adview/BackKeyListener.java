package cn.drarito.weather.adview;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the interstitial/full-screen ad dialog.
 * On the first back press the adapter may consume the close via
 * onClickCloseButton(); any other key event goes to the dialog's reset.
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {

	private TranslucentAdDialog owner;

	/**
	 * Constructor.
	 *
	 * @param dialog the owning TranslucentAdDialog
	 */
	BackKeyListener(TranslucentAdDialog dialog) {
		owner = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Dialog key listeners receive both down and up events, so the up event of the first back
		// press already takes the else branch.
		if (keyCode == KeyEvent.KEYCODE_BACK && owner.index == 0) {
			owner.index++;
			// Returning true consumes the back press, but only if the adapter claims it. Otherwise
			// default dialog handling continues.
			if (owner.weatherAdapter != null && owner.weatherAdapter.onClickCloseButton()) {
				return true;
			}
		} else {
			TranslucentAdDialog.resetIndex(owner, 0);
		}
		return false;
	}

}
