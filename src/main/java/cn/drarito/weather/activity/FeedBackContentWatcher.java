/*
 * Same length check as FeedBackAddressWatcher, applied to the feedback content field with a limit
 * of 500 characters: longer text turns red and raises a toast, and shorter text goes back to gray.
 */
package cn.drarito.weather.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import cn.drarito.weather.util.MyToast;

final class FeedBackContentWatcher implements TextWatcher {

	final FeedBackActivity activity;

	FeedBackContentWatcher(FeedBackActivity activity) {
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
		if (activity.et_content.getText().toString().length() <= 500) {
			activity.et_content.setTextColor(activity.grayTxtColor);
		} else {
			activity.et_content.setTextColor(Color.RED);
			// The toast is shown again on every change while the text stays over the limit.
			MyToast.show(activity.ctx, "反馈内容最大长度为500", 0);
		}
	}
}
