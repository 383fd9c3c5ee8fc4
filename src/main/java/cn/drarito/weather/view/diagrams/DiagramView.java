/*
 * Custom view that hosts one chart data source, chosen from its tag. Tags 1 and 2 both build a
 * ForcastData, with wind power drawing off or on, and tag 3 builds a FineForcastData. Every
 * constructor calls init, which creates the source, gives it a pixel size and binds it to this
 * view. onDraw passes the canvas to the source only after it reports itself prepared.
 */
package cn.drarito.weather.view.diagrams;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.Date;

import cn.drarito.weather.R;
import cn.drarito.weather.util.MyAndroid;

public class DiagramView extends View {

    /**
     * Data sources report through these callbacks: success carries the city id and the time the
     * data was updated, and empty names a city that has no data.
     */
    public interface OnLoadCallBack {

        void success(DiagramView view, String cityId, Date udpateDate);
        void empty(DiagramView view, String cityId);

    }

    private AbsDiagramData diagramData;

    private boolean isNodata;

    public boolean isNodata() {
        return isNodata;
    }

    public void setNodata(boolean isNodata) {
        this.isNodata = isNodata;
    }

    public DiagramView(Context context) {
        super(context);
        init();
    }

    public DiagramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void clearDataSource() {
        diagramData = null;
    }

    public AbsDiagramData getDataSource() {
        return this.diagramData;
    }

    public void init() {
        // The tag must be a string holding a whole number. Any number other than 1, 2 or 3 leaves
        // diagramData null.
        int flag = Integer.valueOf((String) this.getTag());

        if (flag == 1) { // 数字天气走势

            diagramData = new ForcastData(getContext().getApplicationContext());
            ((ForcastData) diagramData).drawWindPower = false;

            setSize();
        } else if (flag == 2) { // 风向风力

            diagramData = new ForcastData(getContext().getApplicationContext());
            ((ForcastData) diagramData).drawWindPower = true;

            setSize();
        } else if (flag == 3) { // 逐时预报

            diagramData = new FineForcastData(getContext().getApplicationContext());

            setSize();

        }

    }

    /**
     * 加载数据
     * 
     * @param cityId
     */
    public void loadData(String cityId) {
        diagramData.loadData(cityId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (diagramData != null && diagramData.isPrepared()) {
            diagramData.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs go to super and are then replaced. Tag 3 always measures 1000
        // by 800 through MyAndroid.getDimenSize, and every other tag measures 700 by 800.
        if (Integer.valueOf((String) this.getTag()) == 3)
            setMeasuredDimension(
                    (int) MyAndroid.getDimenSize(getContext().getApplicationContext(), 1000),
                    (int) MyAndroid.getDimenSize(getContext().getApplicationContext(), 800));// 这个方法的两个参数都是px像素
        else

            setMeasuredDimension(
                    (int) MyAndroid.getDimenSize(getContext().getApplicationContext(), 700),
                    (int) MyAndroid.getDimenSize(getContext().getApplicationContext(), 800));// 这个方法的两个参数都是px像素
    }

    private void setSize() {
        int diawidth = 0;
        // The drawing width is 1000 for tag 3, which matches its measured width, and 680 for the
        // other tags, which measure 700.
        if (Integer.valueOf((String) this.getTag()) == 3)
            diawidth = (int) MyAndroid
                    .getDimenSize(getContext().getApplicationContext(), 1000);
        else
            diawidth = (int) MyAndroid.getDimenSize(getContext().getApplicationContext(), 680);
        // The resource's pixel size is passed through getDimenSize a second time.
        int diaheight = (int) MyAndroid
                .getDimenSize(getContext().getApplicationContext(),
                        getResources().getDimensionPixelSize(R.dimen.diagram_draw_height));
        diagramData.setWidth(diawidth);
        diagramData.setHeight(diaheight);
        // Width and height are set before init, so they are already in place when init runs the
        // source's initView.
        diagramData.init(this);
    }

}
