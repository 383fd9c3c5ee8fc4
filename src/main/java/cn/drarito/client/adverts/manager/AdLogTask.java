/*
 * Reports one advert event to a logging endpoint by sending a GET request. The URL is built from
 * the advert's log URL, its aid and lid, a checksum of the two, the action id, and any extra
 * parameters from ADManager. It is a Runnable, so the caller decides which thread runs it. run()
 * does blocking network I/O and catches and ignores any Exception. The constructor rejects a null
 * action before anything else.
 */
package cn.drarito.client.adverts.manager;

import android.content.Context;

import cn.drarito.client.adverts.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class AdLogTask implements Runnable {
    private LogActionEnum action;
    private AdvertsInfo   info;

    public AdLogTask(Context context, AdvertsInfo info, LogActionEnum action) {
        if (action == null) {
            throw new NullPointerException();
        }
        ADManager.getInstens().checkInfo(info);
        this.info = info;
        this.action = action;
    }

    /**
     * Returns aid² + lid³ + aid + lid in int arithmetic, which wraps on overflow; for aid 2 and
     * lid 3 that is 4 + 27 + 2 + 3, giving "36".
     */
    private String md5(int aid, int lid) {
        return String.valueOf((aid * aid) + (lid * lid * lid) + aid + lid);
    }

    @Override
    public void run() {

        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            int aid = info.getAid();
            int lid = info.getLid();
            String strUrl = info.getLogUrl();
            // Each construstUrl call puts '?' before the first pair and '&' before later ones, so
            // a log URL with no query ends as ...?Aid=2&Lid=3&MD5=36&Type=3 for a click.
            strUrl = StringUtil.construstUrl(strUrl, "Aid", String.valueOf(aid));
            strUrl = StringUtil.construstUrl(strUrl, "Lid", String.valueOf(lid));
            strUrl = StringUtil.construstUrl(strUrl, "MD5", md5(aid, lid));
            strUrl = StringUtil.construstUrl(strUrl, "Type", String.valueOf(action.id));

            Map<String, String> parms = ADManager.getInstens().getAttachParm();
            if (parms != null) {
                for (String key : parms.keySet()) {
                    String value = parms.get(key);
                    // Pairs with a blank key or value are skipped, which also keeps null values
                    // out of URL encoding.
                    if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
                        strUrl = StringUtil.construstUrl(strUrl, key, value);
                    }
                }
            }

            URL url = new URL(strUrl);

            connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(5 * 1000);
            connection.setRequestMethod("GET");

            connection.setDefaultUseCaches(false);
            connection.setUseCaches(false);
            connection.connect();
            // Only HTTP 200 reads the body; any other status ends the request with nothing read.
            switch (connection.getResponseCode()) {
            case HttpURLConnection.HTTP_OK:
                try {
                    is = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line = reader.readLine();
                    boolean write_succ = false;
                    if (line != null) {
                        write_succ = "1".equals(line.trim());
                    }
                } catch (Exception e) {
                    // no handler
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                            // no handler
                        }
                    }
                }

                break;

            default:
                break;
            }
        } catch (Exception e) {
            // no handler
        } finally {
            // The connection is released in every case, including after an exception while
            // building the URL or connecting.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    // no handler
                }
            }
        }
    }

}
