/*
 * Shows three weather charts for one city: rainfall forecast, wind and fine forecast. Each chart
 * has its own load callback, and a radio group switches between them. The city is the default city
 * when the screen is opened from a widget, and the current city otherwise. Each onResume posts a
 * DiagramLoadRunnable after 500 ms, and the refresh button starts the RefreshHandler. Leaving
 * releases the refresh task and the ad. A launch from a widget also reopens MainActivity.
 */
package cn.drarito.weather.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.helpers.ads.ADContainer;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.view.diagrams.DiagramView;

public class DiagramActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value of the "flag" extra that marks a launch from a widget.
     */
    public static final String FROM_WIDGET = "widget";
    
    DiagramView                fineDiagramView;

    DiagramView                diagramView;

    DiagramView                windDiagramView;

    /**
     * Id of the city shown. It is set once in initView and passed to every chart's loadData.
     */
    String                     cityId;

    ADContainer                adContainer;

    public void finish() {
        super.finish();
        release();
    }

    TextView    nodataTxt;

    ImageView   iv_refresh;

    TextView    tv_refreshTime;

    RefreshHandler refreshTask;

    /**
     * Last refresh-time text as shown, after reformatting by checkRefreshTime.
     */
    String         forcastTime = "";

    @Override
    int inflateViewId() {
        return R.layout.diagram_layout;
    }

    final void checkRefreshTime(String t) {
        // Spaces are removed first, so the break positions below count only visible characters.
        forcastTime = t;
        if (!StringUtils.isEmpty(forcastTime)) {
            forcastTime = forcastTime.replaceAll(" ", "");
            StringBuffer forecastTimeView = new StringBuffer(forcastTime);
            if (forcastTime.contains("昨天")) {
                // Breaks after the first two characters, which assumes the text starts with "昨天".
                // For example, "昨天 08:00更新" becomes "昨天\n08:00更新".
                forecastTimeView.insert(2, "\n");
            } else if (forcastTime.contains("天前")) {
                // Breaks right after the first "前". For example, "3天前更新" has "前" at index 2, so
                // the break goes at index 3, giving "3天前\n更新".
                forecastTimeView.insert(forcastTime.indexOf("前") + 1, "\n");
            }
            forcastTime = forecastTimeView.toString();
        }
        tv_refreshTime.setText(forcastTime);
    }

    private TextView tv_title;

    private String   fromPageflag;

    @Override
    void initView() {
    	fromPageflag = getIntent().getStringExtra("flag"); //是否来自widget
        // Created before any click, because the refresh button hands this handler to
        // RefreshHandler.startRefresh.
        refreshTask = new RefreshHandler(this, this);
        adContainer = new ADContainer();
        adContainer.init(this, "31", 3 * 1000);
        this.findViewById(R.id.diagram_container).setBackgroundDrawable(new BitmapDrawable(ResParseUtil.getBg(this)));
        findViewById(R.id.diagram_btn_back).setOnClickListener(this);
        iv_refresh = (ImageView) findViewById(R.id.diagram_refresh);
        iv_refresh.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.diagram_title);
        nodataTxt = (TextView) findViewById(R.id.diagram_nodata_txt);
        CityInfo cityInfo = null;
        if(FROM_WIDGET.equals(fromPageflag)){ //来自widget，直接取默认城市
        	cityInfo = UserDB.getDefaultCity(ctx);
        }else{
        	// 当前城市
        	cityInfo = UserDB.getCurrentCity(ctx);
        }
        // The chosen city's id and Chinese name drive the title and all three charts.
        cityId = cityInfo.getId();
        setTitle(cityInfo.getName_cn());
        tv_refreshTime = (TextView) this.findViewById(R.id.refresh_time);
        //降雨量图表
        diagramView = (DiagramView) findViewById(R.id.diagramView);
        diagramView.getDataSource().setOnLoadCallBack(new DiagramLoadCallBack(this));
        //风向图表
        windDiagramView = (DiagramView) findViewById(R.id.diagramView_wind);
        windDiagramView.getDataSource().setOnLoadCallBack(new DiagramLoadCallBackSimple(this));
        //精细预报图表
        fineDiagramView = (DiagramView) findViewById(R.id.diagramView_fine);
        fineDiagramView.getDataSource().setOnLoadCallBack(new DiagramLoadNoDataCallBack(this));
        
        //没有精细预报数据时不显示精细预报
        if (StringUtils.isEmpty(WeatherDB.getFineForcast(this, cityId))) {
            ((RadioButton) findViewById(R.id.cureve_fineforcast)).setVisibility(View.GONE);
            ((RadioButton) findViewById(R.id.cureve_forcast)).setChecked(true);
            fineDiagramView.setVisibility(View.GONE);
            diagramView.setVisibility(View.VISIBLE);
        }

        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.curve_rg);
        tabGroup.setOnCheckedChangeListener(new DiagramTabCheckListener(this));
    }

    public void loadData() {
        // All three charts load the same city. Each reports back through the callback attached in
        // initView.
        fineDiagramView.loadData(cityId);
        windDiagramView.loadData(cityId);
        diagramView.loadData(cityId);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.diagram_btn_back:
            startMainActivity();
            break;
        case R.id.diagram_refresh:
            RefreshHandler.startRefresh(this.refreshTask);
            break;

        default:
            break;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startMainActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startMainActivity() {
    	// Only a widget launch starts MainActivity. Otherwise finishing returns to the screen
    	// below in the back stack.
    	if(FROM_WIDGET.equals(fromPageflag)){ //来自widget
    		startActivity(new Intent(this,MainActivity.class));
    	}
        finish();
        rightAnimateToRight();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The chart load is deferred by 500 ms on every resume, not only the first one.
        new Handler().postDelayed(new DiagramLoadRunnable(this), 500);

    }

    /**
     * Called from finish. Fields are nulled afterwards, so a repeated call does nothing more.
     */
    public void release() {
        if (this.refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = null;
        if (this.adContainer != null) {
            this.adContainer.release();
            this.adContainer = null;
        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

}
