/*
 * Handles cancelling the loading dialog before the load has finished. It shows a toast and records
 * the city as cancelled, so a late success removes the city instead of adding it. It then clears
 * the manager's busy flag and releases and removes the task.
 */
package cn.drarito.weather.activity.helpers.cityadd;

import android.content.Context;
import android.content.DialogInterface;

import cn.drarito.weather.R;
import cn.drarito.weather.util.MyToast;

final class LoadDialogCancelListener implements
		DialogInterface.OnCancelListener {
	final CityAddLoadTask loadTask;

	LoadDialogCancelListener(CityAddLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {

		// Once a load has finished, cancelling the dialog does nothing.
		if (!loadTask.isLoaded) {
			Context ctx = (Context) loadTask.mWeakContext.get();
			MyToast.show(ctx, R.string.cityadd_cancel, 0);
			if (!loadTask.cancalCityIds.contains(loadTask.cityId)) {
				loadTask.cancalCityIds.add(loadTask.cityId);
			}

			loadTask.loadTaskManager.setIsLoading(false);

			loadTask.release();
			loadTask.loadTaskManager.removeLoadTask(loadTask);
		}
	}

}
