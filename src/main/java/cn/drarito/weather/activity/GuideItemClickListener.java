/*
 * Reacts to a tap on an index row. When the control banner is showing, the tap toggles the row's
 * id in the subscribed set, stops adding at three ids, rebuilds the list and saves the set.
 * Otherwise it opens DialogActivity as a detail dialog with the row's data.
 */
package cn.drarito.weather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.drarito.weather.R;
import cn.drarito.weather.adapters.GuideListAdapter;
import cn.drarito.weather.api.bata.GuideInfo;

/**
 * 指数信息item点击观察者
 */
final class GuideItemClickListener implements AdapterView.OnItemClickListener{
	final GuideActivity outerActivity;
	
	 GuideItemClickListener(GuideActivity activity){
		this.outerActivity = activity;
	}
	@Override
	public final void onItemClick(AdapterView parentView, View view, int position, long id) {
		// Relies on each row's tag being a GuideListAdapter.GuideViewHolder.
		GuideListAdapter.GuideViewHolder guideViewHolder = (GuideListAdapter.GuideViewHolder) view.getTag();
		GuideInfo info = guideViewHolder.data;
		// With isShowControllBanner set, a tap edits the subscription instead of opening details.
		if (outerActivity.isShowControllBanner) {
			String codeId = info.getId();
			if (outerActivity.subGuideIds.contains(codeId)) {
				outerActivity.subGuideIds.remove(codeId);
				outerActivity.guideLoadTask.setAdapter();
				outerActivity.savePreferGuide();
			} else if (outerActivity.subGuideIds.size() == 3) {
				Toast.makeText(outerActivity.ctx, R.string.toast_guide_maxnum, Toast.LENGTH_SHORT).show();
			} else {
				outerActivity.subGuideIds.add(codeId);
				outerActivity.guideLoadTask.setAdapter();
				outerActivity.savePreferGuide();
			}
		} else {
			Intent intent = new Intent(outerActivity.ctx, DialogActivity.class);
			intent.putExtra("type",
					DialogActivity.DialogType.DETAIL);
			intent.putExtra("data", info);
			outerActivity.ctx.startActivity(intent);
		}

	}

}
