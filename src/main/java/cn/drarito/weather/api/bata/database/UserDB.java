/*
 * Stores user settings as key/value text rows in a config table, and builds list settings on top
 * of them by joining entries with "|". These lists hold followed city ids, followed guide ids and
 * viewed warning ids. Every public method is static and synchronized on the class, so calls from
 * different threads run one at a time. Each getValue or setValue call opens its own writable
 * database and closes it again. The city methods keep PREFER_CITY, LOCATION_CITY, DEFAULT_CITY and
 * CURRENT_CITY in step, using CityDB to resolve ids into CityInfo records and WeatherDB to drop a
 * removed city's data.
 */
package cn.drarito.weather.api.bata.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.dbhelper.DBHelper;
import cn.drarito.weather.api.bata.database.dbhelper.UserDBOpenHelper;
import cn.drarito.weather.api.enums.GuideItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static members; the private constructor stops instances from being made.
 */
public class UserDB {
    private UserDB() {
    }

    /**
     * Builds a new open helper on every call; the caller must close the returned database through
     * DBHelper.closeDB.
     */
    private static SQLiteDatabase getDB(Context ctx) {
        UserDBOpenHelper dbOpenHelper = new UserDBOpenHelper(ctx);
        return dbOpenHelper.getWritableDatabase();
    }

    /**
     * Replaces any row for the key by deleting and then inserting inside one transaction, so a key
     * keeps at most one row. An empty key is ignored and a null context throws. On a failure the
     * error is printed and the transaction ends without being marked successful, so the delete is
     * rolled back as well.
     */
    public static synchronized void setValue(Context ctx, String key,
            String value) {
        if (ctx == null) {
            throw new NullPointerException("ctx is null");
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = getDB(ctx);
            db.beginTransaction();
            String sql = "delete from config where key=?";
            db.execSQL(sql, new String[] { key });
            sql = "insert into config (key,value) values (?,?)";
            db.execSQL(sql, new String[] { key, value });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            DBHelper.closeDB(db, null);
        }
    }

    /**
     * Returns null when the key is empty, when no row exists or when the query fails; a null
     * context throws as in setValue.
     */
    public static synchronized String getValue(Context ctx, String key) {
        if (ctx == null) {
            throw new NullPointerException("ctx is null");
        }
        String value = null;
        if (StringUtils.isEmpty(key))
            return value;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getDB(ctx);
            cursor = db.rawQuery("select value from config where key=?",
                    new String[] { key });
            // Keeps the value of the last row read; setValue leaves one row per key, so there is
            // normally only one.
            while (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBHelper.closeDB(db, cursor);
        }

        return value;
    }

    /**
     * Splits the stored string on "|": "101|102" gives [101, 102] and "101" gives [101]. Returns
     * null rather than an empty list when nothing, or an empty string, is stored.
     */
    public static synchronized List<String> getArrayValue(Context ctx,
            String key) {
        String value = getValue(ctx, key);
        if (!StringUtils.isEmpty(value)) {
            List<String> list = new ArrayList<String>();
            if (value.contains("|")) {
                // The bar is escaped because split takes a regular expression.
                String ids[] = value.split("\\|");
                for (String id : ids) {
                    list.add(id);
                }
            } else {
                list.add(value);
            }
            return list;
        }
        return null;
    }

    /**
     * Joins the entries with "|" and stores the result; an empty or null list stores an empty
     * string, which getArrayValue reads back as null.
     */
    public static synchronized void setArrayValue(Context ctx, String key,
            List<String> list) {
        StringBuffer v = new StringBuffer();
        if (!StringUtils.isEmpty(list)) {
            for (String s : list) {
                v.append(s + "|");
            }
            // Drops the separator added after the last entry: [a, b] builds "a|b|" and is cut to
            // "a|b".
            v.delete(v.length() - 1, v.length());
        }
        setValue(ctx, key, v.toString());
    }

    /*****
     * --------------------------CITY DB START HERE----------------- ********/

    public static synchronized void addPreferCity(Context context,
            String cityId, boolean isLocCity) {
        // Appends a city to the followed list. For a location city, the id is first converted by
        // CityDB.getLocCityId and saved as LOCATION_CITY. If an earlier location city was stored,
        // the new id takes over its slot in the list, and also replaces it as default or current
        // city wherever it held that role.
        List<String> ids = UserDB.getArrayValue(context, KEY.PREFER_CITY);
        if (ids == null) {
            ids = new ArrayList<String>();
        }
        String oldLocCityId = UserDB.getValue(context, KEY.LOCATION_CITY);
        if (isLocCity) {
            String newLocCityId = CityDB.getLocCityId(cityId);
            cityId = newLocCityId;
            setValue(context, KEY.LOCATION_CITY, newLocCityId);
            if(!StringUtils.isEmpty(oldLocCityId)){
                List<String> newIds = new ArrayList<String>();
                // indexOf returns -1 when the old location id is no longer listed; then no slot
                // matches and the new location id does not enter the list.
                int index = ids.indexOf(oldLocCityId);
                for (int i = 0; i < ids.size(); i++) {
                    if(i ==index){
                        newIds.add(newLocCityId);
                    }else{
                        newIds.add(ids.get(i));
                    }
                }
                String curId = UserDB.getValue(context, KEY.DEFAULT_CITY);
                if (!StringUtils.isEmpty(curId) && curId.equals(oldLocCityId)) {
                    UserDB.setDefaultCity(context, newLocCityId);
                }
                curId = UserDB.getValue(context, KEY.CURRENT_CITY);
                if (!StringUtils.isEmpty(curId) && curId.equals(oldLocCityId)) {
                    UserDB.setCurrentCity(context, newLocCityId);
                }
                ids = newIds;
            }else{
                ids.add(newLocCityId);
            }
            
        } else {
            ids.add(cityId);
        }
        // The size is checked after the add or replace, so a replacement in a one-entry list also
        // reaches this branch.
        if (ids.size() == 1) {
            UserDB.setDefaultCity(context, cityId); // 如果首次添加，则设置第一次添加的城市为默认城市
            UserDB.setCurrentCity(context, cityId); // 如果首次添加，则设置第一次添加的城市为当前默认城市
        }
        // The list is written last, after the LOCATION_CITY, DEFAULT_CITY and CURRENT_CITY updates
        // above.
        UserDB.setArrayValue(context, KEY.PREFER_CITY, ids);
    }

    /**
     * Returns an empty list, never null, when nothing is followed; otherwise CityDB.getById
     * resolves all ids in one call.
     */
    public static synchronized List<CityInfo> getPreferCity(Context ctx) {
        List<String> ids = UserDB.getArrayValue(ctx, KEY.PREFER_CITY);
        return (ids == null) ? Collections.<CityInfo> emptyList() : CityDB
                .getById(ctx, ids.toArray(new String[] {}));
    }

    /**
     * Returns null, not an empty list, when nothing is followed.
     */
    public static synchronized List<String> getPreferCityIds(Context ctx) {
        return getArrayValue(ctx, KEY.PREFER_CITY);
    }

    public static synchronized String getLocationCity(Context ctx) {
        return UserDB.getValue(ctx, KEY.LOCATION_CITY);
    }

    /******
     * 获取默认显示城市信息 <b>注意：</b><br>
     * 如果默认城市没有设置过。就取第一个关注城市出来默认展示，并设置
     */
    public static synchronized CityInfo getDefaultCity(Context ctx) {
        // Returns null when no city is followed; the fallback below also writes the chosen id back
        // as DEFAULT_CITY.
        String defaultCityId = UserDB.getValue(ctx, KEY.DEFAULT_CITY);
        List<String> cityIds = getArrayValue(ctx, KEY.PREFER_CITY);
        if (StringUtils.isEmpty(cityIds))
            return null;
        List<CityInfo> cities = null;
        if (StringUtils.isEmpty(defaultCityId)
                || cityIds.indexOf(defaultCityId) == -1) {// 如果默认城市没有设置，或者设置后被从已关注城市列表里删除掉，则重新设置一个默认城市
            defaultCityId = cityIds.get(0);
            setDefaultCity(ctx, defaultCityId);
        }
        cities = CityDB.getById(ctx, defaultCityId);
        // Only the first resolved CityInfo is returned; an id that CityDB cannot resolve gives
        // null.
        return StringUtils.isEmpty(cities) ? null : cities.get(0);
    }

    /**
     * Unlike getDefaultCity, no fallback is applied: an unset CURRENT_CITY or an id that CityDB
     * cannot find gives null.
     */
    public static synchronized CityInfo getCurrentCity(Context context) {
        String cityId = UserDB.getValue(context, KEY.CURRENT_CITY);
        List<CityInfo> cities = null;
        if (!StringUtils.isEmpty(cityId)) {
            cities = CityDB.getById(context, cityId);
        }
        return StringUtils.isEmpty(cities) ? null : cities.get(0);
    }

    /**
     * Empty ids are stored as null so the key reads back as unset.
     */
    public static synchronized void setCurrentCity(Context context,
            String cityId) {
        setValue(context, KEY.CURRENT_CITY,
                StringUtils.isEmpty(cityId) ? null : cityId);
    }

    /**
     * Applies the same empty-to-null rule as setCurrentCity.
     */
    public static synchronized void setDefaultCity(Context context, String id) {
        setValue(context, KEY.DEFAULT_CITY, StringUtils.isEmpty(id) ? null : id);
    }

    /**
     * Clears DEFAULT_CITY, LOCATION_CITY and CURRENT_CITY wherever they equal the removed id, then
     * drops the id from the followed list. Only the default city is reassigned, to the new first
     * entry; the current city stays unset. Weather data is deleted only when a followed list was
     * stored.
     */
    public static synchronized void removePreferCity(Context context, String id) {
        boolean isDefault = false;
        String defaultId = UserDB.getValue(context, KEY.DEFAULT_CITY);
        if (!StringUtils.isEmpty(defaultId) && defaultId.equals(id)) {
            UserDB.setValue(context, KEY.DEFAULT_CITY, null);
            isDefault = true;
        }
        defaultId = UserDB.getValue(context, KEY.LOCATION_CITY);
        if (!StringUtils.isEmpty(defaultId) && defaultId.equals(id)) {
            UserDB.setValue(context, KEY.LOCATION_CITY, null);
        }
        defaultId = UserDB.getValue(context, KEY.CURRENT_CITY);
        if (!StringUtils.isEmpty(defaultId) && defaultId.equals(id)) {
            UserDB.setValue(context, KEY.CURRENT_CITY, null);
        }
        List<String> ids = UserDB.getArrayValue(context, KEY.PREFER_CITY);
        if (ids != null) {
            // Removes only the first occurrence of the id.
            ids.remove(id);
            UserDB.setArrayValue(context, KEY.PREFER_CITY, ids);
            if (isDefault && ids.size() > 0) {
                UserDB.setDefaultCity(context, ids.get(0));
            }
            WeatherDB.deleteCityData(context, id);
        }
    }

    /*****
     * --------------------------CITY DB END HERE----------------- ********/

    /*****
     * --------------------------GUIDE DB START HERE----------------- ********/
    public static synchronized boolean addPreferGuide(Context context, String id) {
        // Appends the guide id and returns true, or returns false without writing when the id is
        // already followed, so this method adds no duplicates.
        List<String> ids = UserDB.getArrayValue(context, KEY.PREFER_GUIDE);
        if (ids == null) {
            ids = new ArrayList<String>();
        }
        if (ids.contains(id)) {
            return false;
        } else {
            ids.remove(id);
            ids.add(id);
            UserDB.setArrayValue(context, KEY.PREFER_GUIDE, ids);
            return true;
        }
    }

    /**
     * When StringUtils.isEmpty reports the id array empty, every followed guide is cleared;
     * otherwise each given id is removed once. Nothing is written when no list was stored.
     */
    public static synchronized void removePreferGuide(Context context,
            String... id) {
        List<String> ids = UserDB.getArrayValue(context, KEY.PREFER_GUIDE);
        if (ids != null) {
            if (StringUtils.isEmpty(id)) {
                ids.clear();
            } else {
                for (String i : id) {
                    ids.remove(i);
                }
            }
            UserDB.setArrayValue(context, KEY.PREFER_GUIDE, ids);
        }
    }

    /**
     * Maps each stored id through GuideItem.findByid, keeping the stored order.
     */
    public static synchronized List<GuideItem> getPreferGuide(Context context) {
        List<String> ids = UserDB.getArrayValue(context, KEY.PREFER_GUIDE);
        if (ids == null || ids.isEmpty())
            return Collections.emptyList();
        List<GuideItem> gitems = new ArrayList<GuideItem>();
        for (String id : ids) {
            gitems.add(GuideItem.findByid(id));
        }

        return gitems;
    }

    /*****
     * --------------------------GUIDE DB END HERE----------------- ********/

    /*****
     * --------------------------other DB START HERE----------------- ********/
    public static synchronized String getValidateId(String key) {
        // Delegates to CityDB without reading the config table.
        return CityDB.getValidateCityId(key);
    }

    /**
     * Records a viewed warning id once. When the list grows past 30, the ten oldest entries at the
     * front are dropped, so 31 entries become 21.
     */
    public static synchronized void addViewedWarings(Context ctx, String warningId) {
        List<String> warings = getViewedWarnings(ctx);
        if(warings==null)warings =new ArrayList<String>();
        if(!warings.contains(warningId)){
            warings.add(warningId);
        }
        if(warings.size()>30){
            for(int i=0;i<10;i++){
                warings.remove(0);
            }
        }
        setArrayValue(ctx, KEY.WARNING_IDS, warings);
    }
    /**
     * Returns null when no ids are stored.
     */
    public static synchronized List<String> getViewedWarnings(Context ctx) {
       return UserDB.getArrayValue(ctx, KEY.WARNING_IDS);
    }

    /******
     * 
     * @param context
     * @param infos
     * @return  返回true表示修该成功
     */
    public static synchronized boolean changeCitySeqence(Context context, List<MeteInfo> infos) {
        // Overwrites the followed order with the city ids taken from infos, in the given order.
        // Ids that are missing from infos are dropped from the stored list. Returns false without
        // writing when infos is empty or nothing is followed yet.
        if (StringUtils.isEmpty(infos)|| UserDB.getArrayValue(context, KEY.PREFER_CITY)==null)
            return false;
        List<String> ids = new ArrayList<String>();
        for (MeteInfo info : infos) {
            ids.add(info.getCity().getId());
        }
        UserDB.setArrayValue(context, KEY.PREFER_CITY, ids);
        return true;
    }

    /**
     * 检查是否已经添加了关注
     * @param context
     * @param cityId 
     * @param isLocation
     * @return true:已关注，  false：未关注
     */
    public static synchronized boolean checkPreferCityAdded(Context context, String cityId, boolean isLocation) {
        // A location city is matched against the stored LOCATION_CITY, after conversion through
        // CityDB.getLocCityId unless the id already contains CityDB.locCityTag. Any other id is
        // looked up in the followed list.
        List<String> ids = UserDB.getArrayValue(context, KEY.PREFER_CITY);
        if (ids == null) {
            ids = new ArrayList<String>();
        }
        String locCityId = UserDB.getLocationCity(context);
        if(isLocation){
            String locid = cityId.contains(CityDB.locCityTag)?cityId:CityDB.getLocCityId(cityId);
            return !StringUtils.isEmpty(locCityId) && locid.equals(locCityId);
        }else{
            
            return ids.contains(cityId);
        }
    }
    /*****
     * --------------------------other DB END HERE-----------------
     * ******/

    public static final class KEY {
        /**
         * Names of config rows read and written through getValue, setValue and the list helpers.
         */
        public static final String PUSH_LASTID="PUSH_LASTID";  //最近收到推送消息的id
        
        public static final String DEFAULT_CITY="DEFAULT_CITY";   //默认显示城市
        public static final String CURRENT_CITY="CURRENT_CITY";    //当前选中城市
        public static final String PREFER_CITY="PREFER_CITY";    //关注的城市ids
        public static final String LOCATION_CITY="LOCATION_CITY";    //定位城市id
        public static final String PREFER_GUIDE="PREFER_GUIDE";  //关注的生活指数
        public static final String CITY_VERSION="CITY_VERSION";
        public static final String NEW_USER="ReportManager.isnew";
        public static final String USERTOCKEN="USERTOCKEN"; //用户唯一码
        public static final String APP_USE="APP_USE";  //用户第一次使用
        public static final String WARNING_IDS="WARNING_IDS";  //查看过的预警的id
        public static final String DECODEKEY="DECODEKEY";  //解码秘钥
        public static final String DECODEKEYURL="DECODEKEYURL";
    }

    /**
     * Key names for push settings; none of them is read in this class.
     */
    public interface PushKey {
        public static final String PUSH_FORCAST="PUSH_FORCAST";
        public static final String PUSH_AQI="PUSH_AQI";
        public static final String PUSH_LIVE="PUSH_LIVE";
        public static final String PUSH_WARNING="PUSH_WARNING";
        public static final String PUSH_MSG="PUSH_MSG";
    }

    /**
     * Key names for app settings; like PushKey, none of them is read in this class.
     */
    public interface SettingKey {
        public static final String KEY_PUSH="KEY_PUSH";
        public static final String KEY_WARNING="KEY_WARNING";
        public static final String KEY_FEEDBACK="KEY_FEEDBACK";
        public static final String KEY_FLOATINGWINDOW="KEY_FLOATINGWINDOW";
        public static final String KEY_NOTIFICATION="KEY_NOTIFICATION";    
        public static final String KEY_WINDOWLOCATION="KEY_WINDOWLOCATION";    
        public static final String KEY_AUTOREFRESH="KEY_AUTOREFRESH";
    }
}
