package cn.drarito.weather.adview;

import android.view.View;

/**
 * Click listener for the dialog's close (X) button.
 * Allows the adapter to intercept the close action via onClickCloseButton().
 */
final class CloseButtonClickListener implements View.OnClickListener {

	private TranslucentAdDialog owner;

	/**
	 * @param dialog  the TranslucentAdDialog
	 */
	CloseButtonClickListener(TranslucentAdDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The dialog closes only when an adapter exists and its onClickCloseButton returns false.
		// With no adapter the click does nothing.
		if (owner.weatherAdapter != null && !owner.weatherAdapter.onClickCloseButton()) {
			owner.dismiss();
		}
	}
}
