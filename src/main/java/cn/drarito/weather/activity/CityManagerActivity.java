/*
 * Lets the user manage saved cities in a grid view backed by a CityManagerMediator, which loads
 * the data, refreshes it and is released when the screen closes. initView must run before the
 * other methods: it reads the launching page, registers two broadcast receivers, sets the
 * background and wires the header buttons and the grid listeners. An edit mode, tracked by
 * isShowController, swaps the header buttons and makes the back key close that mode before
 * leaving. Leaving always goes to MainActivity. When the screen was opened from CityAddActivity, a
 * one-city list gets a weather-matched background, and the main page is asked for city id -1.
 */
package cn.drarito.weather.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.helpers.ads.ADContainer;
import cn.drarito.weather.activity.helpers.citymanage.CityManagerMediator;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherUtils;
import cn.drarito.weather.view.CitySurfaceView;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CityManagerActivity extends BaseActivity implements android.view.View.OnClickListener {

    /**
     * Ad slot created in initView and released, then nulled, by finish or onDestroy.
     */
    private ADContainer adContainer;

    /**
     * True while the grid shows its controller banner (edit mode); onKeyDown and the edit button
     * read it.
     */
    boolean             isShowController = false;

    private ImageView   iv_edit;

    @Override
    public void finish() {
        // Releases the ad, the mediator and both receivers as soon as the screen finishes. exit()
        // repeats the same steps on onDestroy, and each field is nulled after release, so
        // whichever runs second finds nothing left to release.
        super.finish();
        mGridView = null;
        System.gc();
        if (this.adContainer != null) {
            this.adContainer.release();
            this.adContainer = null;
        }
        if (mediator != null) {
            mediator.release();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the failure is caught and logged instead of crashing the close.
        try {
            if (cityAddReceiver != null) {
                unregisterReceiver(cityAddReceiver);
                cityAddReceiver = null;
            }
            if (updateDefaultReceiver != null) {
                unregisterReceiver(updateDefaultReceiver);
                updateDefaultReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediator = null;
        System.gc();
    }

    CityManagerMediator mediator;

    @Override
    int inflateViewId() {
        return R.layout.city_manager_layout;
    }

    /**
     * 释放资源
     */
    private void exit() {
        mGridView = null;
        System.gc();
        if (this.adContainer != null) {
            this.adContainer.release();
            this.adContainer = null;
        }
        if (mediator != null) {
            mediator.release();
        }
        try {
            if (cityAddReceiver != null) {
                unregisterReceiver(cityAddReceiver);
                cityAddReceiver = null;
            }
            if (updateDefaultReceiver != null) {
                unregisterReceiver(updateDefaultReceiver);
                updateDefaultReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediator = null;
        System.gc();
    }

    @Override
    protected void onDestroy() {
        // Covers destruction paths that do not go through finish().
        exit();
        super.onDestroy();
    }

    /**
     * 设置背景
     */

    private void setBg() {
        InputStream is = null;
        Bitmap bitmap = null;
        // A weather-based background is chosen only for the first city just added from the add
        // page. Every other case uses the shared background from ResParseUtil.
        if (fromCityAddPage) {
            List<String> citys = UserDB.getPreferCityIds(ctx);
            if (citys.size() == 1) {
                // 城市首页,背景随天气对应
                String fileName = null;
                MeteInfo live = WeatherDB.getLive(this.ctx, citys.get(0));
                boolean isNight = DateUtil.isNight(new Date());
                if (live != null) {

                    if (live.getPhen() != null) {
                        // The weather code is padded to two digits before lookup, e.g. phen 7
                        // gives "07" and phen 12 stays "12". The suffix returned by WeatherUtils
                        // then builds a name such as "weather_bg_day" + suffix + ".jpg".
                        String wheatherid = Integer.toString(live.getPhen().intValue());
                        if (wheatherid.length() < 2) {
                            wheatherid = "0" + wheatherid;
                        }
                        String imgSuffix = WeatherUtils.getWeatherBgIndex(wheatherid);
                        if (isNight) {
                            fileName = "weather_bg_night" + imgSuffix + ".jpg";
                        } else {
                            fileName = "weather_bg_day" + imgSuffix + ".jpg";
                        }
                    }
                }
                // No live data or no weather code leaves fileName null, so the "00" day or night
                // image is used.
                if (StringUtils.isEmpty(fileName)) {
                    // 缺省背景
                    if (isNight) {
                        fileName = "weather_bg_night" + "00" + ".jpg";
                    } else {
                        fileName = "weather_bg_day" + "00" + ".jpg";
                    }
                }

                // A missing asset or a decode failure is only logged and leaves bitmap null, which
                // the fallback below then replaces.
                try {
                    is = this.ctx.getAssets().open(fileName);
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (bitmap == null) {
                bitmap = ResParseUtil.getBg(this);
            }
        } else {
            bitmap = ResParseUtil.getBg(this);
        }
        this.findViewById(R.id.city_grid).setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * Set in initView from the "fromPage" extra. setBg and checkForStartMainActivity read it, so
     * it must be set before either runs.
     */
    private boolean fromCityAddPage;

    private void checkForStartMainActivity() {
        // Coming from the add page, the main page is opened with city id -1 and no preferred-city
        // list.
        if (fromCityAddPage) {
            // 从城市添加页面进入的,回到首页
            startMainActivity(-1);
            finish();
        } else {
            Bundle b = new Bundle();
            List<String> citys = UserDB.getPreferCityIds(ctx);
            // The list is passed under "CITY_IDS". The cast requires UserDB to have returned an
            // ArrayList, or it throws ClassCastException.
            b.putStringArrayList("CITY_IDS", (ArrayList<String>) citys);
            startActivity(MainActivity.class, b, Side.LEFT);
            finish();
            leftAnimateToLeft();
        }
    }

    /**
     * Wraps the optional bundle under "BUNDLE_KEY" rather than as top-level extras. Side.LEFT
     * plays leftAnimateToLeft, any other non-null side plays leftAnimateToRight, and null plays no
     * transition.
     */
    private void startActivity(Class cls, Bundle b, Side side) {
        Intent intent = new Intent(this, cls);
        if (b != null) {
            intent.putExtra("BUNDLE_KEY", b);
        }
        startActivity(intent);
        if (side != null) {
            if (side == Side.LEFT) {
                leftAnimateToLeft();
            } else {
                leftAnimateToRight();
            }
        }
    }

    @Override
    void initView() {
        String fromPage = getIntent().getStringExtra("fromPage");
        // Any other or missing "fromPage" value leaves the flag false.
        if ("CityAddActivity".equals(fromPage)) {
            fromCityAddPage = true;
        }
        // 广告初始化
        this.adContainer = new ADContainer();
        // Ad slot "31" with a 3 * 1000 ms value passed to ADContainer.
        this.adContainer.init(this, "31", 3 * 1000);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.drarito.weather.intent.action.addcity");
        // Both receivers come from field initializers, so they already exist when registration
        // happens here. finish and exit unregister them.
        this.registerReceiver(cityAddReceiver, filter);
        registerReceiver(updateDefaultReceiver, new IntentFilter("cn.drarito.weather.intent.action.update.citymanager_default"));
        // Runs after fromCityAddPage is set, because setBg branches on it.
        setBg();
        findViewById(R.id.cm_back).setOnClickListener(this);
        iv_edit = (ImageView) findViewById(R.id.cm_edit);
        iv_edit.setOnClickListener(this);
        refreshView = findViewById(R.id.refresh);
        refreshView.setOnClickListener(this);
        findViewById(R.id.btnAdd).setOnClickListener(this);
        mGridView = (CitySurfaceView) this.findViewById(R.id.cityview);
        mGridView.setItemClickListener(new CityManagerClickListener(this));
        mGridView.setItemLongClickListener(new CityManagerLongClickListener(this));
        // The mediator gets the grid before loadData, so the loaded data has a view to go to.
        this.mediator = new CityManagerMediator(this);
        mediator.setGridView(this.mGridView);
        mediator.loadData();
    }

    private CitySurfaceView mGridView;

    private View            refreshView;

    /**
     * Receives the "cn.drarito.weather.intent.action.addcity" broadcast registered in initView.
     */
    BroadcastReceiver cityAddReceiver       = new AddCityReceiver(this);

    /**
     * Receives the "cn.drarito.weather.intent.action.update.citymanager_default" broadcast
     * registered in initView.
     */
    BroadcastReceiver updateDefaultReceiver = new CityManagerDefaultReceiver(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cm_back:
            checkForStartMainActivity();
            break;
        case R.id.cm_edit:
            // 点击编辑按钮事件
            StatService.onEvent(ctx, "city_manage_edit", "城市管理编辑", 1);
            // Toggles edit mode. A second tap turns it back off.
            setControllerBarStatus(!isShowController);

            break;
        case R.id.refresh:

            mediator.refresh();
            break;
        case R.id.btnAdd:
            startCityAddActivity();
            break;

        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves edit mode. Only a back press outside edit mode leaves the screen.
            // Returning true keeps the default back handling from also finishing the activity.
            if (isShowController) {
                setControllerBarStatus(false);
            } else {
                checkForStartMainActivity();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setControllerBarStatus(boolean isShow) {
        this.isShowController = isShow;
        // mGridView is nulled in finish and exit, so the banner call is skipped once the screen is
        // closing.
        if (mGridView != null) {
            mGridView.showCotrllerBanner(this.isShowController);
        }
        if (isShowController) {
            // In edit mode the refresh and add buttons are hidden and the edit icon switches to
            // its done image. Leaving edit mode restores both buttons and re-enables refresh.
            refreshView.setVisibility(View.GONE);
            findViewById(R.id.btnAdd).setVisibility(View.GONE);
            iv_edit.setImageResource(R.drawable.btn_edit_ok_selector);
        } else {
            refreshView.setVisibility(View.VISIBLE);
            refreshView.setEnabled(true);
            findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
            iv_edit.setImageResource(R.drawable.btn_edit_selector);
        }
    }

    final void startCityAddActivity() {
        startActivity(CityAddActivity.class, null, Side.RIGHT);
    }

    /**
     * Sends the target city id under "CITY_MAIN_CITYID" and marks this screen as the source under
     * "KEY_PAGEFROM", then closes this screen.
     */
    final void startMainActivity(int cityId) {
        Bundle b = new Bundle();
        b.putInt("CITY_MAIN_CITYID", cityId);
        b.putString("KEY_PAGEFROM", "CityManagerActivity");
        startActivity(MainActivity.class, b, Side.LEFT);
        this.finish();
    }
}
