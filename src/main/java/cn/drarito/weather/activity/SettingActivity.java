/*
 * Settings screen. BaseActivity supplies the layout through inflateViewId. initView wires the back
 * button, sends list taps to SettingItemClickListener and starts ConfigLoadHandler loading the
 * items. checkVersion runs a version check with the SETTING check type.
 */
package cn.drarito.weather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.drarito.weather.R;
import cn.drarito.weather.adapters.ConfigListAdapter;
import cn.drarito.weather.util.VersionUpdate;
import cn.drarito.weather.util.VersionUpdate.CheckType;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    ConfigLoadHandler asyncLoadTask;
    ConfigListAdapter adapter;
    ListView mListView;

    public void checkVersion() {
	VersionUpdate instance = VersionUpdate.getInstance();
	instance.checkVersion(this, CheckType.SETTING, null);
    }

    @Override
    void initView() {
	findViewById(R.id.setting_btn_back).setOnClickListener(this);
	mListView = (ListView) findViewById(R.id.setting_list);
	mListView.setOnItemClickListener(new SettingItemClickListener(this));
	asyncLoadTask = new ConfigLoadHandler(this);
	// Loading starts once the list view and its click listener are in place.
	asyncLoadTask.startLoading();
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	switch (id) {
	case R.id.setting_btn_back:
	    finish();
	    rightAnimateToRight();
	    break;
	default:
	    break;
	}

    }

    @Override
    int inflateViewId() {

	return R.layout.settting_layout;
    }

    /**
     * Data for one settings row: title and description string resource ids, an icon id and a type.
     * The type is one of the three constants, for a switch, an intent to start, or a button.
     */
    public class ConfigItem {

	public static final int TYPE_SWITCH = 0;
	public static final int TYPE_INTENT = 1;
	public static final int TYPE_BTN = 2;

	public int titleID;
	public int descriptionID;
	public int imgId;
	public int type;
	public Intent intent;

	/**
	 * key and switchStatus hold a switch row's setting name and current state.
	 */
	public String key;

	public boolean switchStatus;
	public boolean showInterval;

	/**
	 * New rows hide the interval text until showInterval is set.
	 */
	public ConfigItem(int titleID, int descriptionID) {
	    this.showInterval = false;
	    this.titleID = titleID;
	    this.descriptionID = descriptionID;
	}

    }

}
