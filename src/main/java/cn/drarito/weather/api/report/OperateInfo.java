/*
 * Holds one user action, such as a login, exit, page visit or error, as a page name, start time,
 * duration in seconds, verb and type fields. ReportManager fills it through the setters, and
 * toJson turns it into the JSON string that ReportDB stores as one record.
 */
package cn.drarito.weather.api.report;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private long duration;
    private String page = null;
    private Date startTime = null;
    private Integer verb = null;
    private Integer typeId = null;
    private String typeData = null;

    @Override
    protected OperateInfo clone() throws CloneNotSupportedException {
        return (OperateInfo) super.clone();
    }

    public long getDuration() {
        return duration;
    }

    public String getPage() {
        return page;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getTypeData() {
        return typeData;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getVerb() {
        return verb;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTypeData(String typeData) {
        this.typeData = typeData;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setVerb(int verb) {
        this.verb = verb;
    }

    public JSONObject toJson() throws JSONException {
        // The short keys pn, st, du, verb, tid and tdata form the stored record, and st uses the
        // shared yyyy-MM-dd HH:mm:ss format from ReportManager.
        JSONObject obj = new JSONObject();
        obj.put("pn", page);
        obj.put("st", ReportManager.dateFormat.format(startTime));
        obj.put("du", duration);
        obj.put("verb", verb);
        obj.put("tid", typeId);
        obj.put("tdata", typeData);
        return obj;
    }
}
