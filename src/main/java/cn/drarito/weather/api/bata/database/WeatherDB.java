/*
 * Reads a city's cached weather JSON through WeatherDBHelper and turns each section, keyed by a
 * DataType name, into model objects; saveData and deleteCityData pass straight through to the
 * helper. Every getter starts with load, which gives an empty object when no file exists, so a
 * missing section comes back as null or as an empty list depending on the method. All methods are
 * static synchronized on this class, so reads and writes made through it do not interleave.
 * Warnings are kept only if released within the last day and are marked read from UserDB's viewed
 * list. Guide data is regrouped either by day or by the user's preferred items.
 */
package cn.drarito.weather.api.bata.database;

import android.content.Context;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.AirQualityInfo;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.FineForcastInfo;
import cn.drarito.weather.api.bata.GuideInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.SunriseInfo;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.api.enums.DataType;
import cn.drarito.weather.api.enums.GuideItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 操作数据库
 */
public class WeatherDB {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
     */
    private static final long validateTime = 24 * 60 * 60 * 1000;

    /**
     * Only static methods are used, so no instances are made.
     */
    private WeatherDB() {
    }

    /**
     * The helper returns a new empty JSONObject on every failure path, so the getters use the
     * result without null checks.
     */
    public synchronized static JSONObject load(Context context, String cityId) {
        return WeatherDBHelper.getInstance().loadData(context, cityId);
    }

    public synchronized static void saveData(Context context, String cityId, Object object, DataType type)
            throws JSONException {
        WeatherDBHelper.getInstance().saveData(context, cityId, object, type);
    }

    public synchronized static boolean deleteCityData(Context context, String cityId) {
        return WeatherDBHelper.getInstance().deleteData(context, cityId);
    }

    /**
     * Returns null, not an empty list, when the WEATHER_HOURS section is absent or empty. Each
     * element becomes one FineForcastInfo, in array order.
     */
    public synchronized static List getFineForcast(Context context, String cityId) {
        JSONObject json = load(context, cityId);
        JSONArray array = json.optJSONArray(DataType.WEATHER_HOURS.name);
        if (array == null || array.length() == 0)
            return null;
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            FineForcastInfo data = new FineForcastInfo();
            data.fillByJson(array.optJSONObject(i));
            list.add(data);
        }
        return list;
    }

    /**
     * 获取预警信息(最近的24小时)
     *
     * @param context
     * @param cityId
     * @return
     */
    public synchronized static List getWarning(Context context, String cityId) {
        JSONObject json = load(context, cityId);
        JSONArray array = json.optJSONArray(DataType.WARNING.name);
        if (array == null || array.length() == 0)
            return null;
        List list = new ArrayList();
        // 获取当前时间
        Calendar current = Calendar.getInstance();
        // One Calendar is reused for every warning's release time.
        Calendar releaseTime = Calendar.getInstance();

        List viewedList = UserDB.getViewedWarnings(context);
        for (int i = 0; i < array.length(); i++) {
            WarningInfo info = new WarningInfo();
            info.fillByJson(array.optJSONObject(i));

            if (!StringUtils.isEmpty(viewedList) && viewedList.contains(info.getId())) {
                info.setRead(true);
            }
            // 过滤出24小时内的预警.
            releaseTime.setTime(info.getReleaseTime());
            // A warning released 23 hours ago gives 82,800,000 < 86,400,000 and is kept, while one
            // released 25 hours ago is dropped. A release time in the future gives a negative
            // difference and is also kept.
            if (current.getTimeInMillis() - releaseTime.getTimeInMillis() < validateTime) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 获取所有的预警.(24小时以内)
     *
     * @param context
     * @return
     */
    public synchronized static List getAllWarning(Context context) {
        // Returns an empty list, never null, even when no preferred city is stored.
        List list = new ArrayList();
        List city = UserDB.getPreferCity(context);
        if (StringUtils.isEmpty(city))
            return list;

        for (Object object : city) {
            CityInfo info = (CityInfo) object;
            // getWarning returns null for a city with no warning section, hence the check.
            List warnings = getWarning(context, info.getId());
            if (warnings != null) {
                list.addAll(warnings);
            }
        }
        return list;
    }

    /**
     * 获取生活指数
     *
     * @param context
     * @param cityId
     * @return 相同的项目放在一个list里返回:
     */
    public synchronized static List getGuide(Context context, String cityId) {
        // 分3天的天气, 每天的生活指数放在同一个list里
        List guideInfos = new ArrayList();
        List todayGuides = new ArrayList();
        List tomorrowGuides = new ArrayList();
        // Holds the third day's entries.
        List dealGuides = new ArrayList();
        // 生活指数有可能表中没有这个城市的.
        JSONObject json = load(context, cityId);
        JSONArray array = json.optJSONArray(DataType.GUIDE.name);
        if (array == null || array.length() == 0)
            return guideInfos;

        // Entry i of the GUIDE array is read under the i-th ID from GuideItem.getAllGuideIDs, so
        // the stored array must follow that list's order.
        List<String> items = GuideItem.getAllGuideIDs();
        for (int i = 0; i < array.length(); i++) {
            // 其中每一项生活指数, 又分3天.
            String itemId = items.get(i);
            JSONArray guideInfoArray = array.optJSONObject(i).optJSONArray(itemId);
            if (guideInfoArray == null || guideInfoArray.length() <= 0) {
                // A missing item gets three placeholder entries marked 暂无, so each day's list
                // still holds one entry per item.
                for (int j = 0; j < 3; j++) {
                    GuideInfo info = new GuideInfo();
                    info.setId(itemId);
                    info.setName(GuideItem.findByid(itemId).text);
                    info.setHint("暂无");
                    info.setDes("暂无");

                    if (j == 0)
                        todayGuides.add(info);
                    if (j == 1)
                        tomorrowGuides.add(info);
                    if (j == 2)
                        dealGuides.add(info);
                }
            } else {
                // Entries past index 2 are ignored. A non-object entry is added as null, keeping
                // positions aligned.
                for (int j = 0; j < guideInfoArray.length(); j++) {
                    JSONObject guideInfoJson = guideInfoArray.optJSONObject(j);
                    GuideInfo guideInfo = null;
                    if (guideInfoJson != null) {
                        guideInfo = new GuideInfo();
                        guideInfo.fillByJson(guideInfoJson);
                    }
                    if (j == 0) {
                        todayGuides.add(guideInfo);
                    }
                    if (j == 1) {
                        tomorrowGuides.add(guideInfo);
                    }
                    if (j == 2) {
                        dealGuides.add(guideInfo);
                    }
                }
            }
        }

        // The result is [today, tomorrow, third day], and each inner list is indexed by guide
        // item.
        guideInfos.add(todayGuides);
        guideInfos.add(tomorrowGuides);
        guideInfos.add(dealGuides);
        return guideInfos;
    }

    /**
     * Unlike getGuide, groups by item: there is one inner list per preferred guide item, holding
     * that item's days.
     */
    public synchronized static List getSubGuide(Context context, String cityId) {
        List guideInfos = new ArrayList();

        // 生活指数有可能表中没有这个城市的.
        JSONObject json = load(context, cityId);
        JSONArray array = json.optJSONArray(DataType.GUIDE.name);
        if (array == null || array.length() == 0)
            return guideInfos;

        List<GuideItem> guidePrefers = UserDB.getPreferGuide(context);
        if (StringUtils.isEmpty(guidePrefers))
            return guideInfos;

        List<String> items = GuideItem.getAllGuideIDs();
        for (GuideItem item : guidePrefers) {
            List sub = new ArrayList();
            // The item's position in the ID list selects the array entry. For example, an item
            // third in that list reads GUIDE entry 2.
            JSONArray data = array.optJSONObject(items.indexOf(item.id)).optJSONArray(item.id);
            if (data == null || data.length() <= 0) {
                for (int j = 0; j < 3; j++) {
                    GuideInfo info = new GuideInfo();
                    info.setId(item.id);
                    info.setName(GuideItem.findByid(item.id).text);
                    info.setHint("暂无");
                    info.setDes("暂无");
                    sub.add(info);
                }
            } else {
                // Keeps every day in the stored array, not just three.
                int size = data.length();
                for (int i = 0; i < size; i++) {
                    JSONObject json1 = data.optJSONObject(i);
                    GuideInfo data1 = null;
                    if (json1 != null) {
                        data1 = new GuideInfo();
                        data1.fillByJson(json1);
                    }
                    sub.add(data1);
                }
            }
            guideInfos.add(sub);
        }
        return guideInfos;
    }


    // 下面是livedata 的解析:

    public synchronized static MeteInfo getLive(Context context, String cityId) {
        JSONObject json = load(context, cityId);
        JSONObject object = json.optJSONObject(DataType.LIVE.name);
        // names() is null for an empty object, which is treated like a missing section.
        if (object != null && object.names() != null) {
            MeteInfo meteInfo = new MeteInfo();
            meteInfo.fillByJson(object);

            // 设置城市
            CityInfo cityInfo = new CityInfo(cityId);
            meteInfo.setCity(cityInfo);
            return meteInfo;
        } else {
            return null;
        }
    }

    /**
     * 返回天气预报列表
     *
     * @param context
     * @param cityId
     * @return
     */
    public synchronized static List getWeather(Context context, String cityId) {
        JSONObject json = load(context, cityId);
        JSONArray array = json.optJSONArray(DataType.WEATHER.name);
        if (array == null || array.length() == 0)
            return null;
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            MeteInfo weatherInfo = new MeteInfo();
            weatherInfo.fillByJson(array.optJSONObject(i));
            list.add(weatherInfo);
        }
        return list;
    }

    /**
     * 获取空气质量
     *
     * @param context
     * @param cityId
     * @return
     */
    public synchronized static AirQualityInfo getAirQualityInfo(Context context, String cityId) {
        JSONObject json = load(context, cityId);
        JSONObject object = json.optJSONObject(DataType.AIR_QUALITY.name);
        if (object != null && object.names() != null) {
            AirQualityInfo airQualityInfo = new AirQualityInfo();
            airQualityInfo.fillByJson(object);
            return airQualityInfo;
        } else {
            return null;
        }
    }

    /**
     * 获取日出日落信息
     *
     * @param context
     * @param cityId
     * @return
     */
    public synchronized static SunriseInfo getSunrise(Context context, String cityId) {
        JSONObject json = load(context, cityId);
        JSONObject object = json.optJSONObject(DataType.SUNRISE.name);
        // Tests emptiness with length() instead of names(); the outcome is the same.
        if (object != null && object.length() != 0) {
            SunriseInfo sunriseInfo = new SunriseInfo();
            sunriseInfo.fillByJson(object);
            return sunriseInfo;
        } else {
            return null;
        }
    }

}
