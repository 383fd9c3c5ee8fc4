/*
 * Stores each city's data as one JSON text file named by the city ID in the app's private files
 * directory. loadData reads the whole file as UTF-8 and parses it, returning an empty JSONObject
 * when the file is missing or reading fails. saveData loads the current object through
 * WeatherDB.load, replaces only the section for the given DataType, and rewrites the file. The
 * helper holds no state, and getInstance makes a new one each call.
 */
package cn.drarito.weather.api.bata.database;

import android.content.Context;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.enums.DataType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherDBHelper {

    public synchronized static WeatherDBHelper getInstance() {
        return new WeatherDBHelper();
    }

    /**
     * 加载数据库
     *
     * @param cityId
     * @return 返回的数据. 需要自行判断key的有效性
     */
    public JSONObject loadData(Context context, String cityId) {

        // Checking first avoids the exception openFileInput raises for a missing file.
        File file = new File(context.getFilesDir(), cityId);
        if (!file.exists()) {
            return new JSONObject();
        }

        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(cityId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = null;
            StringBuffer buffer = new StringBuffer();
            // Lines are joined without their breaks; saveData writes the JSON on a single line.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            // Parse errors fall into the catch and end in an empty object.
            return new JSONObject(buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return new JSONObject();
    }

    /**
     * 保存数据到文件中, 每个城市一个文件.
     *
     * @param context
     * @param cityId
     * @param object  要保存的数据
     * @throws JSONException
     */
    public void saveData(Context context, String cityId, Object object, DataType type) throws JSONException {

        File file = new File(context.getFilesDir(), cityId);
        // 中间状态的json. 用作合并数据
        JSONObject mergerJson = WeatherDB.load(context, cityId);
        if (mergerJson == null) {
            mergerJson = new JSONObject();
        }
        // Other sections are kept; for example, saving WARNING leaves LIVE as it was.
        mergerJson.put(type.name, object);

        FileOutputStream outputStream = null;
        try {
            if (!file.exists())
                file.createNewFile();

            // MODE_PRIVATE truncates the file, which then receives the whole merged object.
            outputStream = context.openFileOutput(cityId, Context.MODE_PRIVATE);
            outputStream.write(mergerJson.toString().getBytes("UTF-8"));
            outputStream.flush();

        } catch (Exception e) {
            // Write failures are only logged, and the caller sees no exception.
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public boolean deleteData(Context context, String cityId) {
        // An empty ID returns false without touching files. delete also returns false when no file
        // exists.
        if (StringUtils.isEmpty(cityId))
            return false;

        File file = new File(context.getFilesDir(), cityId);
        return file.delete();
    }
}
