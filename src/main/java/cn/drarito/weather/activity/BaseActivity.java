/*
 * Base for the app's screens. onCreate runs in a fixed order: hide the title bar, set ctx, inflate
 * the subclass's layout from inflateViewId, then call the subclass's initView. onResume and
 * onPause report the screen to ReportManager and BaiduLog. The back key finishes the screen and
 * picks an exit animation by the concrete class, and four helpers wrap overridePendingTransition
 * for the slide directions.
 */
package cn.drarito.weather.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.weather.R;
import cn.drarito.weather.api.report.ReportManager;
import cn.drarito.weather.log.BaiduLog;
import cn.drarito.weather.util.MyAndroid;

public abstract class BaseActivity extends Activity
{
    public Context ctx;
    
    /**
     * Logger is created per concrete subclass because getClass() returns the runtime class.
     */
    public Logger logger = Logger.getLogger(getClass());
    
    abstract void initView();
    
    abstract int inflateViewId();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // 去掉TITLE
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Set before initView so subclasses can use ctx while building their views.
        ctx = this;
        
        setContentView(inflateViewId());
        
        initView();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        // The background flag lets the report distinguish leaving the app from moving between its
        // own screens.
        ReportManager.getReportManager().onStop(this, MyAndroid.isAppInBackground(this));
        
        BaiduLog.onRause(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        ReportManager.getReportManager().onStart(this);
        
        BaiduLog.onResume(this);
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    /**
     * Back is consumed (returns true) and finishes the screen; listed classes then slide out left
     * or right, and any other class keeps the default transition. Subclasses that override
     * onKeyDown, as CityAddActivity does, bypass this choice for back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isFinish = true;
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            finish();
            
            Class<?> activityClass = this.getClass();
            
            if (activityClass == WarningActivity.class || activityClass == CityAddActivity.class
                    || activityClass == CityManagerActivity.class)
            {
                this.leftAnimateToLeft();
            }
            else if (activityClass == GuideActivity.class || activityClass == SettingActivity.class
                    || activityClass == DiagramActivity.class || activityClass == AppWidgetManageActivity.class
                    || activityClass == AboutActivity.class || activityClass == FeedBackActivity.class
                    || activityClass == HistoryWeatherActivity.class || activityClass == MsgActivity.class)
            {
                rightAnimateToRight();
            }
        }
        else
        {
            isFinish = super.onKeyDown(keyCode, event);
        }
        return isFinish;
    }
    
    /**
     * left from left
     */
    public void leftAnimateToLeft()
    {
        overridePendingTransition(R.anim.hold_stop, R.anim.sliding_left_out);
    }
    
    /**
     * left from right
     */
    public void leftAnimateToRight()
    {
        overridePendingTransition(R.anim.sliding_right_in, R.anim.hold_stop);
    }
    
    /**
     * right from left
     */
    public void rightAnimateToLeft()
    {
        overridePendingTransition(R.anim.sliding_left_in, R.anim.hold_stop);
    }
    
    /**
     * right from right
     */
    public void rightAnimateToRight()
    {
        overridePendingTransition(R.anim.hold_stop, R.anim.sliding_right_out);
    }
    
}
