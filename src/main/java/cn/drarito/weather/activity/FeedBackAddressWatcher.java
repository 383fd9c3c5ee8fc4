/*
 * Watches the contact field of the feedback form and flags input over 50 characters by turning the
 * text red and showing a toast; within the limit the gray color returns.
 */
package cn.drarito.weather.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import cn.drarito.weather.util.MyToast;

final class FeedBackAddressWatcher implements TextWatcher {

	final FeedBackActivity activity;

	FeedBackAddressWatcher(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {

	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {

	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		// The check reads the field itself rather than the passed sequence; exactly 50 characters
		// still counts as allowed.
		if (activity.et_address.getText().toString().length() <= 50) {
			activity.et_address.setTextColor(activity.grayTxtColor);
		} else {
			activity.et_address.setTextColor(Color.RED);
			MyToast.show(activity.ctx, "联系方式最大长度为50", 0);
		}
	}
}
