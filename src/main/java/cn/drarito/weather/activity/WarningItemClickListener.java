/*
 * Opens DialogActivity in detail mode for the tapped warning, taken by position from the load
 * task's warning list; a null entry opens nothing.
 */
package cn.drarito.weather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.drarito.weather.api.bata.WarningInfo;

final class WarningItemClickListener implements AdapterView.OnItemClickListener {

    final WarningActivity activity;

    WarningItemClickListener(WarningActivity _activity) {

        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WarningInfo wi = (WarningInfo) activity.aysncLoadTask.getWarningInfos().get(position);
        if (wi != null) {
            Intent intent = new Intent(activity.ctx, DialogActivity.class);
            intent.putExtra("type", DialogActivity.DialogType.DETAIL);
            // WarningInfo is passed through the Serializable or Parcelable putExtra overload, so
            // it must implement one of them.
            intent.putExtra("data", wi);
            activity.ctx.startActivity(intent);
        }
    }
}
