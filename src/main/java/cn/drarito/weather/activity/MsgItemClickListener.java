/*
 * Opens DialogActivity in message detail mode for the tapped message, passing the entry as a
 * Serializable extra.
 */
package cn.drarito.weather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class MsgItemClickListener implements AdapterView.OnItemClickListener {

    final MsgActivity activity;

    MsgItemClickListener(MsgActivity _activity) {

        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.ctx, DialogActivity.class);
        intent.putExtra("type", DialogActivity.DialogType.MSGDETAIL);
        // The list position indexes validateMsgInfos directly, so the list view must show that
        // list in the same order.
        intent.putExtra("data", (Serializable) activity.validateMsgInfos.get(position));
        activity.ctx.startActivity(intent);
    }
}
