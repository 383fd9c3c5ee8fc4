/*
 * Carries one stored actor for upload: its database id, which ReportUploadTask uses to delete its
 * rows, the parsed actor JSON object, and the array of that actor's operation records.
 */
package cn.drarito.weather.api.report;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportInfo {

    private String id;
    private JSONObject actorInfo;
    private JSONArray reportInfo;

    public JSONObject getActorInfo() {
        return actorInfo;
    }

    public String getId() {
        return id;
    }

    public JSONArray getReportInfo() {
        return reportInfo;
    }

    public void setActorInfo(JSONObject actorInfo) {
        this.actorInfo = actorInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReportInfo(JSONArray reportInfo) {
        this.reportInfo = reportInfo;
    }
}
