package cn.drarito.weather.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import cn.drarito.weather.R;

/**
 * 关于: the app's version, opened from the settings screen.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	int inflateViewId() {
		return R.layout.about_layout;
	}

	@Override
	void initView() {
		findViewById(R.id.about_btn_back).setOnClickListener(this);
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.about_version)).setText("V" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.about_btn_back) {
			finish();
			rightAnimateToRight();
		}
	}
}
