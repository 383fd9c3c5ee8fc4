/*
 * Widget style picker. On creation it may open the help screen, wires the back, help and tip-close
 * buttons, and fills one list adapter with four style entries for the 4x1 size. getWidget4x1 and
 * getWidget4x2 each rebuild the four entries for one size and mark the style saved for that size
 * as in use. The radio group and the adapter's choose event go to separate listener objects that
 * get this activity.
 */
package cn.drarito.weather.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.adapters.WidgetListAdapter;
import cn.drarito.weather.api.bata.database.UserDB;

import java.util.ArrayList;
import java.util.List;

public class AppWidgetManageActivity extends BaseActivity implements View.OnClickListener
{
    private ListView widgetListView;
    
    private WidgetListAdapter adapter;
    
    private Animation translateAnim;
    
    View tipBanner;
    
    /**
     * Runs from BaseActivity.onCreate after setContentView, so every findViewById here resolves
     * against appwidget_manage_layout. The adapter must exist before getWidget4x1 runs at the end,
     * since that method pushes its list into it.
     */
    @Override
    void initView()
    {
        needShowHelper();
        
        findViewById(R.id.widget_btn_back).setOnClickListener(this);
        findViewById(R.id.widget_btn_help).setOnClickListener(this);
        findViewById(R.id.widget_tip_close).setOnClickListener(this);
        
        tipBanner = findViewById(R.id.widget_tip_banner);
        // The tip banner starts hidden; the close button only plays translateAnim on it, and what
        // happens when that animation ends is left to AppWidgetTipAnimationListener.
        tipBanner.setVisibility(View.GONE);
        
        translateAnim = AnimationUtils.loadAnimation(this, R.anim.widget_anim_fade);
        translateAnim.setAnimationListener(new AppWidgetTipAnimationListener(this));
        
        widgetListView = (ListView) findViewById(R.id.widget_list);
        adapter = new WidgetListAdapter(this);
        widgetListView.setAdapter(adapter);
        
        adapter.setOnWidgetChooseListener(new WidgetChangeListener(this));
        
        ((RadioGroup) findViewById(R.id.widget_group))
                .setOnCheckedChangeListener(new WidgetTypeCheckListener(this));
        
        // 默认获取4x1
        getWidget4x1();
    }
    
    /**
     * 帮助
     */
    private void needShowHelper()
    {
        // The help screen opens on every entry unless the help screen's "never show" flag is
        // stored as "true".
        if (!StringUtils
                .equalsIgnoreCase2(UserDB.getValue(this, "cn_drarito_weather_appWidgetHelpActivity"), "true"))
        {
            startWidgetHelpActivity();
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.widget_btn_back:
            {
                finish();
                // The transition is applied after finish() so this screen slides out to the right.
                rightAnimateToRight();
                break;
            }
            case R.id.widget_btn_help:
            {
                startWidgetHelpActivity();
                break;
            }
            case R.id.widget_tip_close:
            {
                // Closing the tip plays the fade animation instead of hiding the banner directly.
                tipBanner.startAnimation(translateAnim);
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * The help screen slides in from the right while this screen holds.
     */
    private void startWidgetHelpActivity()
    {
        Intent intent = new Intent(this, AppWidgetHelpActivity.class);
        startActivity(intent);
        leftAnimateToRight();
    }
    
    private List widget4X2List;
    
    private List widget4X1List;
    
    /**
     * Reuses one list instance, clears it and adds the four 4x1 styles in a fixed order, then
     * hands it to the adapter. The saved style is read under key "appwidget_4x1"; a bean is marked
     * in use when its version equals that value. An empty value counts as the first style, so with
     * nothing saved "清新风格" is marked. Example: a stored "appwidget3_4x1" marks only "动感风格". A
     * non-empty value matching none of the four marks no entry.
     */
    public void getWidget4x1()
    {
        if (widget4X1List == null)
        {
            widget4X1List = new ArrayList();
        }
        widget4X1List.clear();
        String widgetVersion = UserDB.getValue(ctx, "appwidget_4x1");
        WidgetBean bean1 = new WidgetBean();
        bean1.name = "清新风格";
        bean1.type = "appwidget_4x1";
        bean1.version = "appwidget4_4x1";
        if (StringUtils.isEmpty(widgetVersion) || "appwidget4_4x1".equals(widgetVersion))
        {
            bean1.isUsed = true;
        }
        widget4X1List.add(bean1);
        WidgetBean bean2 = new WidgetBean();
        bean2.name = "动感风格";
        bean2.type = "appwidget_4x1";
        bean2.version = "appwidget3_4x1";
        if ("appwidget3_4x1".equals(widgetVersion))
        {
            bean2.isUsed = true;
        }
        widget4X1List.add(bean2);
        WidgetBean bean3 = new WidgetBean();
        bean3.name = "简明风格";
        bean3.type = "appwidget_4x1";
        bean3.version = "appwidget1_4x1";
        if ("appwidget1_4x1".equals(widgetVersion))
        {
            bean3.isUsed = true;
        }
        widget4X1List.add(bean3);
        WidgetBean bean4 = new WidgetBean();
        bean4.name = "时尚风格";
        bean4.type = "appwidget_4x1";
        bean4.version = "appwidget2_4x1";
        if ("appwidget2_4x1".equals(widgetVersion))
        {
            bean4.isUsed = true;
        }
        widget4X1List.add(bean4);
        adapter.refreshData(widget4X1List);
    }
    
    /**
     * Same steps as getWidget4x1 for the 4x2 size: the key is "appwidget_4x2" and each version
     * ends in "_4x2", with an empty stored value again selecting the first style.
     */
    public void getWidget4x2()
    {
        if (widget4X2List == null)
        {
            widget4X2List = new ArrayList();
        }
        widget4X2List.clear();
        String widgetVersion = UserDB.getValue(ctx, "appwidget_4x2");
        WidgetBean bean1 = new WidgetBean();
        bean1.name = "清新风格";
        bean1.type = "appwidget_4x2";
        bean1.version = "appwidget4_4x2";
        if (StringUtils.isEmpty(widgetVersion) || "appwidget4_4x2".equals(widgetVersion))
        {
            bean1.isUsed = true;
        }
        widget4X2List.add(bean1);
        WidgetBean bean2 = new WidgetBean();
        bean2.name = "动感风格";
        bean2.type = "appwidget_4x2";
        bean2.version = "appwidget3_4x2";
        if ("appwidget3_4x2".equals(widgetVersion))
        {
            bean2.isUsed = true;
        }
        widget4X2List.add(bean2);
        WidgetBean bean3 = new WidgetBean();
        bean3.name = "简明风格";
        bean3.type = "appwidget_4x2";
        bean3.version = "appwidget1_4x2";
        if ("appwidget1_4x2".equals(widgetVersion))
        {
            bean3.isUsed = true;
        }
        widget4X2List.add(bean3);
        WidgetBean bean4 = new WidgetBean();
        bean4.name = "时尚风格";
        bean4.type = "appwidget_4x2";
        bean4.version = "appwidget2_4x2";
        if ("appwidget2_4x2".equals(widgetVersion))
        {
            bean4.isUsed = true;
        }
        widget4X2List.add(bean4);
        adapter.refreshData(widget4X2List);
    }
    
    /**
     * One row of the style list: display name, size key, version string stored for that size, and
     * whether it matches the saved choice.
     */
    public class WidgetBean
    {
        public String name;
        
        public String type;
        
        public String version;
        
        public boolean isUsed;
        
        public String madeBy;
        
        public WidgetBean()
        {
        }
    }
    
    /**
     * BaseActivity passes this layout to setContentView before calling initView.
     */
    @Override
    int inflateViewId()
    {
        return R.layout.appwidget_manage_layout;
    }
    
}
