/*
 * Toggles a photo's selection from its checkbox, based on the model's stored state rather than the
 * box. Selecting when the photo array is full unchecks the box, shows a limit toast and returns
 * before the model, bucket count or count listener change. Otherwise the photo is added or
 * removed, its flag updated, its bucket's checked count refreshed and the optional listener told.
 */
package cn.drarito.weather.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.helpers.photos.data.PhotoModel;
import cn.drarito.weather.util.MyToast;

final class PhotoGridClickListener implements View.OnClickListener {
	final PhotoGridViewAdapter adapter;

	PhotoGridClickListener(PhotoGridViewAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		CheckBox cb = (CheckBox) v;

		PhotoModel model = (PhotoModel) v.getTag();
		boolean currentChecked = model.isSelected();
		boolean newStatus = currentChecked ? false : true;
		if (newStatus) {
			if (adapter.mPhotoArray.isFull()) {
				cb.setChecked(false);
				String message = adapter.mContext.getResources()
						.getString(R.string.toast_background_add_limit);
				MyToast.show(adapter.mContext, message,
						Toast.LENGTH_SHORT);
				return;
			}
			adapter.mPhotoArray.add(model);
		} else {
			cb.setChecked(false);
			adapter.mPhotoArray.remove(model);
		}
		model.setSelected(newStatus);
		adapter.refreshBucketCheckedCount(model.getBucketId(), newStatus);
		if (adapter.mOnCountCheckedListener != null)
			adapter.mOnCountCheckedListener.onCountRefresh();
	}
}
