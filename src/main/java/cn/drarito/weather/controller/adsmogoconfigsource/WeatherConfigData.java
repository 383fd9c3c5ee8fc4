package cn.drarito.weather.controller.adsmogoconfigsource;

import cn.drarito.weather.model.obj.Extra;

import java.util.ArrayList;

public class WeatherConfigData {
    private Extra extra = null;
    private ArrayList dataList = null;
    private String source = "";

    public WeatherConfigData() {
        extra = new Extra();
        dataList = new ArrayList();
    }

    public final ArrayList getDataList() {
        return dataList;
    }

    public final void setExtra(Extra extra) {
        this.extra = extra;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }

    public final String getSource() {
        return source;
    }

    public Extra getExtra() {
        return extra;
    }
}
