/*
 * Posts one actor's JSON body to the report URL on a background thread and, when the server
 * confirms, deletes that actor's rows from the local database. ReportManager.postData builds the
 * body and starts one task per stored actor. Rows from a failed or unconfirmed upload stay stored
 * and are sent again by a later uploadData call.
 */
package cn.drarito.weather.api.report;

import android.content.Context;
import android.util.Log;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.ServerPath;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ReportUploadTask implements Runnable {

    private final String     body;
    private final Context    context;
    private final ReportInfo info;

    ReportUploadTask(String body, Context context, ReportInfo info) {
        this.body = body;
        this.context = context;
        this.info = info;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        try {

            String reportUrl = ServerPath.getReportUrl();
            Log.d("moon000", "reportUrl=" + reportUrl);
            // An empty report URL ends the task quietly and leaves the stored rows untouched.
            if (StringUtils.isEmpty(reportUrl)) {
                return;
            }
            URL url = new URL(reportUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Connect and read timeouts are ten seconds each. A timeout throws, the catch prints
            // it, and the data is kept for a later attempt.
            conn.setConnectTimeout(1000 * 10);
            conn.setReadTimeout(1000 * 10);
            conn.setRequestProperty("Content-Type", "application/json");
            out = conn.getOutputStream();
            out.write(body.getBytes("utf-8"));
            out.flush();
            out.close();
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                Log.d("moon000", "HttpURLConnection1111");
                in = conn.getInputStream();
                // Only the first response line is read. Any text containing success in any letter
                // case counts as confirmation, for example a line such as {"result":"SUCCESS"}. A
                // non-200 code skips the delete.
                String result = (new BufferedReader(new InputStreamReader(in, "utf-8"))).readLine();
                if ((result != null) && result.toLowerCase().contains("success") && (context != null)) {
                    Log.d("moon000", "HttpURLConnection2222");
                    ReportDB.delete(context, info.getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
