/*
 * Help screen for desktop widgets, opened over the widget manager. When the view is built, the
 * "never show" checkbox is restored from the stored flag under key
 * "cn_drarito_weather_appWidgetHelpActivity"; the widget manager reads the same key to decide
 * whether to open this screen on entry. Checkbox changes and the cancel button are handled by
 * separate listener objects that get this activity.
 */
package cn.drarito.weather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.database.UserDB;

/**
 * 桌面工具提示页面
 */
public class AppWidgetHelpActivity extends Activity
{
    /** 标签 */
    TextView mTitle;
    
    /** 取消 */
    Button mCancle;
    
    /** 永不显示 */
    CheckBox mNeverShow;
    
    /** 选择是否永不显示 */
    CompoundButton.OnCheckedChangeListener checkedListener = new AppWidgetHelpCheckListener(this);
    
    /** 取消点击事件 */
    View.OnClickListener clickListener = new AppWidgetHelpBackListener(this);
    
    /**
     * The back key is consumed (returns true) and closes the screen; the transition is set after
     * finish() so the closing screen slides out to the right while the one below holds still.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isFinish = true;
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            finish();
            
            overridePendingTransition(R.anim.hold_stop, R.anim.sliding_right_out);
        }
        else
        {
            isFinish = super.onKeyDown(keyCode, event);
        }
        return isFinish;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dialog_widget_help);
        
        initView();
    }
    
    private void initView()
    {
        mTitle = (TextView) findViewById(R.id.dialog_title);
        mCancle = (Button) findViewById(R.id.detail_btn_dismiss);
        mNeverShow = (CheckBox) findViewById(R.id.dialog_btn_nevershow);
        
        mNeverShow.setOnCheckedChangeListener(checkedListener);
        
        // 获取永不显示的状态
        boolean isNeverShow =
                StringUtils.equalsIgnoreCase2(UserDB.getValue(this, "cn_drarito_weather_appWidgetHelpActivity"), "true");
        // The box is checked only when the stored value matches "true" under
        // StringUtils.equalsIgnoreCase2; a missing or other value leaves it unchecked.
        mNeverShow.setChecked(isNeverShow);
        
        // 返回点击事件
        mCancle.setOnClickListener(clickListener);
    }
}
