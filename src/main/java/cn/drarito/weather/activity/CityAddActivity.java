/*
 * City search and add screen. A text watcher, hot-city grid, search-result list and voice search
 * feed a CityAddLoadManager, which loads weather for a chosen city once checkIsSubed confirms it
 * is not already saved. Whether the user had no saved cities on entry is recorded, and on leaving,
 * that decides whether the city manager opens next. finish() releases the loader and speech helper
 * and drops list references.
 */
package cn.drarito.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.helpers.cityadd.CityAddLoadManager;
import cn.drarito.weather.activity.helpers.cityadd.CityAddSpeech;
import cn.drarito.weather.adapters.CityListAdapter;
import cn.drarito.weather.adapters.HotCityAdapter;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.MyToast;

import com.baidu.mobstat.StatService;

import java.util.List;

public class CityAddActivity extends BaseActivity implements View.OnClickListener
{
    ImageButton btn_delete;
    
    GridView mGridView;
    
    ListView mListView;
    
    CityListAdapter mCityListAdapter;
    
    List cityInfos;
    
    /** 从无数据页面，跳转过来 */
    private boolean isInitNoCity;
    
    /**
     * super.finish() runs first, then the loader and speech helper are released and nulled; the
     * null checks mean a second call releases nothing again, and checkIsSubed stops loading once
     * manager is null.
     */
    @Override
    public void finish()
    {
        super.finish();
        if (manager != null)
        {
            manager.release();
        }
        manager = null;
        if (mSpeech != null)
        {
            mSpeech.release();
        }
        mSpeech = null;
        System.gc();
        if (mListView != null)
        {
            mListView.setAdapter(null);
        }
        if (cityInfos != null)
        {
            cityInfos.clear();
            cityInfos = null;
        }
        mCityListAdapter = null;
        System.gc();
    }
    
    CityAddSpeech mSpeech;
    
    /**
     * Back goes through startActivity rather than BaseActivity's handler, so leaving can open the
     * city manager; the key is always reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean onKeyDown = true;
        
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            startActivity();
        }
        else
        {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }
    
    @Override
    int inflateViewId()
    {
        return R.layout.city_add_layout;
    }
    
    @Override
    void initView()
    {
        // Captured before any city is added in this session, so it remembers whether the screen
        // was opened with no saved cities.
        isInitNoCity = StringUtils.isEmpty(UserDB.getPreferCityIds(ctx));
        
        manager = new CityAddLoadManager(this);
        // 搜索栏
        et_search = (EditText) findViewById(R.id.city_add_et);
        btn_delete = (ImageButton) findViewById(R.id.city_add_delete);
        tv_category = (TextView) findViewById(R.id.category);
        
        // 结果显示ListView
        mListView = (ListView) findViewById(R.id.citylists);
        mCityListAdapter = new CityListAdapter(CityAddActivity.this);
        mListView.setAdapter(mCityListAdapter);
        
        // 热门城市选择列表
        mGridView = (GridView) findViewById(R.id.hot_citys);
        mGridView.setAdapter(new HotCityAdapter(CityAddActivity.this));
        
        et_search.addTextChangedListener(new CityAddTextWatcher(CityAddActivity.this));
        mSpeech = new CityAddSpeech(this, et_search);
        
        mGridView.setOnItemClickListener(new HotCityItemClickListener(CityAddActivity.this));
        mListView.setOnItemClickListener(new CitySearchItemClickListener(CityAddActivity.this));
        
        // 返回按钮
        findViewById(R.id.cd_back).setOnClickListener(CityAddActivity.this);
        // 删除结果
        findViewById(R.id.city_add_delete).setOnClickListener(CityAddActivity.this);
        
        // 语音搜索
        findViewById(R.id.city_add_speech).setOnClickListener(CityAddActivity.this);
    }
    
    CityAddLoadManager manager;
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // 回退
            case R.id.cd_back:
            {
                startActivity();
                break;
            }
            // 清除输入框内容，切换热门城市列表
            case R.id.city_add_delete:
            {
                et_search.setText("");
                btn_delete.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                break;
                
            }
            // 搜索框前的语音按钮
            case R.id.city_add_speech:
            {
                // The voice search tap is counted as a Baidu stat event before speech input
                // starts.
                StatService.onEvent(CityAddActivity.this,"city_add_speech", "语音搜索", 1);
                mSpeech.execute();
                break;
                
            }
            
            default:
        }
    }
    
    // 提示view，及其他提示语
    TextView tv_category;
    
    /** 搜索编辑输入框 */
    private EditText et_search;
    
    /**
     * peekDecorView returns null if the window has no decor yet, and hiding needs a window token,
     * so both are checked before asking the InputMethodManager to hide the keyboard.
     */
    public void hideSoftInput()
    {
        View view = this.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null)
        {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
    final void checkIsSubed(CityInfo cityInfo)
    {
        final Context ctx = this.ctx;
        
        String cityId = cityInfo.getId();
        
        // A city already among the saved ones only shows the re-add toast; otherwise its weather
        // is loaded through the manager, which is skipped after finish() has nulled it.
        if (UserDB.checkPreferCityAdded(ctx, cityId, false))
        {
            MyToast.show(ctx, R.string.toast_city_add_readd, 0);
        }
        else
        {
            if (manager != null)
            {
                manager.loadCityWeather(cityId);
            }
        }
    }
    
    /**
     * Decides where back leads by rechecking saved cities. With none saved it just finishes, with
     * no exit animation. If cities exist and the screen was opened with none, CityManagerActivity
     * is started (request code 1, extra fromPage "CityAddActivity") before finishing. Example:
     * entering with zero cities and adding one opens the manager; entering with two cities simply
     * finishes. Both non-empty cases slide out to the left.
     */
    public void startActivity()
    {
        
        boolean isFrist = StringUtils.isEmpty(UserDB.getPreferCityIds(ctx));
        if (isFrist)
        {
            finish();
        }
        else
        {
            if (isInitNoCity)
            {
                if (!isFrist)
                {
                    Intent it = new Intent(this, CityManagerActivity.class);
                    it.putExtra("fromPage", "CityAddActivity");
                    startActivityForResult(it, 1);
                }
                
            }
            finish();
            leftAnimateToLeft();
        }
        
    }
    
}
