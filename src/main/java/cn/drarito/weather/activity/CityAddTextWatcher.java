/*
 * Drives the city search on CityAddActivity. Each non-empty text change switches the screen to a
 * result list filled from CityDB, and an empty field brings back the hot-city grid. The query type
 * passed to CityDB depends on the input. A pending speech flag makes the first lookup try an
 * address match before the normal query. cityInfos is replaced on every non-empty change and is
 * what the list adapter and the item click listener read.
 */
package cn.drarito.weather.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.database.CityDB;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CityAddTextWatcher implements TextWatcher {

	final CityAddActivity activity;

	CityAddTextWatcher(CityAddActivity activity) {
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
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		// Clearing the text restores the hot-city grid and hides the delete button, while the last
		// results stay in cityInfos.
		if (paramCharSequence.length() > 0) {
			activity.mListView.setVisibility(View.VISIBLE);
			activity.mGridView.setVisibility(View.GONE);
			activity.tv_category.setText(R.string.city_citylist);
			activity.btn_delete.setVisibility(View.VISIBLE);
			String str = paramCharSequence.toString();
			// Query type: 2 for digits only, 0 when the first char needs more
			// than 8 bits, otherwise 1
			int queryType = 2;
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(str);
			if (isNum.matches()) {
				queryType = 2;
			} else {
				// Example: the first char 0x4E2D (20013) has a 15-digit binary string, so
				// queryType becomes 0, while 'b' (98, binary 1100010) has 7 digits and gives 1.
				boolean isEn = Integer
						.toBinaryString(
								paramCharSequence.toString().toCharArray()[0])
						.length() > 8;
				if (isEn) {
					queryType = 0;
				} else {
					queryType = 1;
				}
			}
			if (activity.mSpeech.isSpeech()) {
				activity.cityInfos = CityDB.getCityByAddress(activity.ctx,
						paramCharSequence.toString());
				if (StringUtils.isEmpty(activity.cityInfos)) {
					activity.cityInfos = CityDB.query(activity.ctx,
							paramCharSequence.toString(), queryType);
				}
			} else {
				activity.cityInfos = CityDB.query(activity.ctx,
						paramCharSequence.toString(), queryType);
			}
			activity.mCityListAdapter.setData(activity.cityInfos);
			// Resetting the flag means only the first change after speech input tries the address
			// lookup.
			activity.mSpeech.setSpeech(false);
		} else {
			activity.tv_category.setText(R.string.city_hotcity);
			activity.mListView.setVisibility(View.GONE);
			activity.mGridView.setVisibility(View.VISIBLE);
			activity.btn_delete.setVisibility(View.GONE);
		}
	}
}
