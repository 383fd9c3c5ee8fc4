/*
 * Base for the chart data sources a DiagramView owns. The view sets the pixel size and then calls
 * init, which stores the view and runs the subclass's initView. loadData fetches data, and draw
 * renders it once isPrepared is true.
 */
package cn.drarito.weather.view.diagrams;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;

/**
 * 绘制数据抽象类
 */
public abstract class AbsDiagramData extends Handler {
    
    public int width;
	public int height;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int  height) {
		this.height =  height;
	}

	Context ctx;

    DiagramView diagramView;

    /**
     * DiagramView.onDraw reads this flag and does not draw while it is false.
     */
    boolean isPrepared = false;

    private boolean isDrawed = false;

    DiagramView.OnLoadCallBack callBack;

    public AbsDiagramData(Context ctx) {
        this.ctx = ctx;
    }

    public void init(DiagramView view) {
        this.diagramView = view;

        initView();

    }

    public abstract void initView();

    public abstract void loadData(String cityId);
    public abstract void  draw(Canvas canvas);

    public boolean isDrawed() {
        return isDrawed;
    }

    public boolean isPrepared() {
        return isPrepared;
    }


    public void setDrawed(boolean isDrawed) {
        this.isDrawed = isDrawed;
    }

    public void setOnLoadCallBack(DiagramView.OnLoadCallBack callBack) {
        this.callBack = callBack;
    }

}
