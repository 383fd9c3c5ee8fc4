/*
 * Stores and looks up city records in the "geo" table of the city database, turning each row into
 * a CityInfo with buildInfo and writing CityInfo fields back with change. Each public method is
 * static and synchronized on the class, opens its own database through getDB, and hands the
 * database and any cursor to DBHelper.closeDB in its finally block. Exceptions are printed and
 * swallowed, so callers get an empty list, a null CityInfo or no change rather than an error. City
 * ids may carry the locCityTag suffix; getValidateCityId strips it before any area_id comparison.
 */
package cn.drarito.weather.api.bata.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.dbhelper.CityDBOpenHelper;
import cn.drarito.weather.api.bata.database.dbhelper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class CityDB
{
  /**
   * Concatenated into every SQL string here; it is public, static and writable, and the
   * constructor sets it back to "geo".
   */
  public static String TAB_NAME = "geo";
  /**
   * Suffix that marks an id as the located city: getLocCityId appends it and getValidateCityId
   * removes it, so "123_loc" and "123" address the same area_id row.
   */
  public static String locCityTag = "_loc";

  /**
   * Only resets the shared table name; all data access goes through the static methods, which take
   * their own Context.
   */
  public CityDB(Context paramContext)
  {
    TAB_NAME = "geo";
  }

  /**
   * Requires the cursor to sit on a row that has all twelve columns, since getColumnIndex returns
   * -1 for a missing column and getString then throws; callers only use cursors from "select *"
   * queries on this table.
   */
  private static final synchronized CityInfo buildInfo(Cursor paramCursor)
  {
    CityInfo localCityInfo = new CityInfo();
    localCityInfo.setId(paramCursor.getString(paramCursor.getColumnIndex("area_id")));
    localCityInfo.setName_cn(paramCursor.getString(paramCursor.getColumnIndex("name_cn")));
    localCityInfo.setName_en(paramCursor.getString(paramCursor.getColumnIndex("name_en")));
    localCityInfo.setDistrict_cn(paramCursor.getString(paramCursor.getColumnIndex("district_cn")));
    localCityInfo.setDistrict_en(paramCursor.getString(paramCursor.getColumnIndex("district_en")));
    localCityInfo.setProv_cn(paramCursor.getString(paramCursor.getColumnIndex("prov_cn")));
    localCityInfo.setProv_en(paramCursor.getString(paramCursor.getColumnIndex("prov_en")));
    localCityInfo.setCountry_cn(paramCursor.getString(paramCursor.getColumnIndex("country_cn")));
    localCityInfo.setCountry_en(paramCursor.getString(paramCursor.getColumnIndex("country_en")));
    localCityInfo.setAreaCode(paramCursor.getString(paramCursor.getColumnIndex("areaCode")));
    localCityInfo.setZipCode(paramCursor.getString(paramCursor.getColumnIndex("zipCode")));
    localCityInfo.setCityJp(paramCursor.getString(paramCursor.getColumnIndex("cityjp")));
    return localCityInfo;
  }

  /**
   * Upsert keyed on area_id: every CityInfo field is copied into ContentValues first, so a null
   * info is rejected before any database is opened.
   */
  public static synchronized void change(Context paramContext, CityInfo paramCityInfo)
  {
    if (paramCityInfo == null)
      throw new NullPointerException("info  is null");
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("area_id", paramCityInfo.getId());
    localContentValues.put("name_cn", paramCityInfo.getName_cn());
    localContentValues.put("name_en", paramCityInfo.getName_en());
    localContentValues.put("district_cn", paramCityInfo.getDistrict_cn());
    localContentValues.put("district_en", paramCityInfo.getDistrict_en());
    localContentValues.put("prov_cn", paramCityInfo.getProv_cn());
    localContentValues.put("prov_en", paramCityInfo.getProv_en());
    localContentValues.put("country_cn", paramCityInfo.getCountry_cn());
    localContentValues.put("country_en", paramCityInfo.getCountry_en());
    localContentValues.put("areaCode", paramCityInfo.getAreaCode());
    localContentValues.put("zipCode", paramCityInfo.getZipCode());
    localContentValues.put("cityjp", paramCityInfo.getCityJp());
    SQLiteDatabase localSQLiteDatabase = null;
    try
    {
      localSQLiteDatabase = getDB(paramContext);
      // The id is used as given, without stripping locCityTag; when update reports zero rows
      // changed, no row had that area_id, so the same values are inserted as a new row.
      if (localSQLiteDatabase.update(TAB_NAME, localContentValues, "area_id = ?", new String[] { paramCityInfo.getId() }) == 0)
        localSQLiteDatabase.insert(TAB_NAME, null, localContentValues);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return;
    }
    finally
    {
      DBHelper.closeDB(localSQLiteDatabase, null);
    }
  }

  public static synchronized void delete(Context paramContext, String paramString)
  {
    SQLiteDatabase localSQLiteDatabase = null;
    try
    {
      localSQLiteDatabase = getDB(paramContext);
      // Runs before the row delete and gets the id as passed, suffix included, while the delete
      // below matches the stripped id.
      UserDB.removePreferCity(paramContext, paramString);
      localSQLiteDatabase.delete(TAB_NAME, "area_id = ?", new String[] { getValidateCityId(paramString) });
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return;
    }
    finally
    {
      DBHelper.closeDB(localSQLiteDatabase, null);
    }
  }

  /**
   * Returns every row sorted by name_en ascending; if reading fails partway, the rows built so far
   * are still returned.
   */
  public static synchronized List getAll(Context paramContext)
  {
    Cursor localCursor = null;
    ArrayList localArrayList = new ArrayList();
    SQLiteDatabase localSQLiteDatabase = null;
    try
    {
      localSQLiteDatabase = getDB(paramContext);
      localCursor = localSQLiteDatabase.rawQuery("select * from " + TAB_NAME + " order by name_en asc ", null);
      while (localCursor.moveToNext())
        localArrayList.add(buildInfo(localCursor));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      DBHelper.closeDB(localSQLiteDatabase, localCursor);
    }
    return localArrayList;
  }

  /**
   * Runs one query per id and appends every matching row, so the result can hold more or fewer
   * entries than ids and follows the order of the arguments.
   */
  public static synchronized List getById(Context paramContext, String... paramArrayOfString)
  {
    Cursor localCursor = null;
    ArrayList localArrayList = new ArrayList();
    SQLiteDatabase localSQLiteDatabase = null;
    try
    {
      localSQLiteDatabase = getDB(paramContext);
      for (int i = 0; i < paramArrayOfString.length; i++)
      {
        String str = getValidateCityId(paramArrayOfString[i]);
        // Closes the previous id's cursor before replacing it; only the last cursor is left for
        // closeDB.
        if (localCursor != null)
          localCursor.close();
        localCursor = localSQLiteDatabase.rawQuery("select * from " + TAB_NAME + " where area_id=?", new String[] { str });
        while (localCursor.moveToNext())
        {
          CityInfo localCityInfo = buildInfo(localCursor);
          // Restores the id exactly as the caller passed it, so a lookup for "123_loc" queries
          // area_id "123" but returns a CityInfo whose id is "123_loc".
          localCityInfo.setId(paramArrayOfString[i]);
          localArrayList.add(localCityInfo);
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      DBHelper.closeDB(localSQLiteDatabase, localCursor);
    }
    return localArrayList;
  }

  /**
   * Returns the first row of the first query that matches, or null when the parser finds no city
   * or province, or no query matches.
   */
  public static synchronized CityInfo getCity(Context paramContext, String paramString)
  {
    SQLiteDatabase localSQLiteDatabase = null;
    CityInfo localCityInfo = null;
    RegionParser localRegionParser = new RegionParser();
    localRegionParser.parseRegion(paramString);
    Cursor localCursor = null;
    try
    {
      localSQLiteDatabase = getDB(paramContext);
      // Most specific match first, then city and province alone as fallbacks
      String str;
      if ((localRegionParser.hasProvince) && (localRegionParser.hasCity) && (localRegionParser.hasDistrict))
      {
        str = "select * from " + TAB_NAME + " where name_cn=? and district_cn=? and prov_cn=?";
        // The parser's district is compared with name_cn, its city with district_cn and its
        // province with prov_cn; the same mapping holds for the other queries below.
        localCursor = localSQLiteDatabase.rawQuery(str, new String[] { localRegionParser.district, localRegionParser.city, localRegionParser.province });
      }
      else if ((localRegionParser.hasCity) && (localRegionParser.hasDistrict))
      {
        str = "select * from " + TAB_NAME + " where name_cn=? and district_cn=?";
        localCursor = localSQLiteDatabase.rawQuery(str, new String[] { localRegionParser.district, localRegionParser.city });
      }
      else if ((localRegionParser.hasProvince) && (localRegionParser.hasDistrict))
      {
        str = "select * from " + TAB_NAME + " where  name_cn=? and prov_cn=?";
        localCursor = localSQLiteDatabase.rawQuery(str, new String[] { localRegionParser.district, localRegionParser.province });
      }
      else
      {
        localCursor = null;
        str = null;
      }
      // This second tier runs only when none of the district queries above was chosen (str still
      // null); a district query that was chosen but found nothing skips it and falls through to
      // the retries further down.
      if ((str == null) && (localRegionParser.hasProvince) && (localRegionParser.hasCity))
      {
        str = "select * from " + TAB_NAME + " where  district_cn=? and prov_cn=?";
        localCursor = localSQLiteDatabase.rawQuery(str, new String[] { localRegionParser.city, localRegionParser.province });
      }
      else if ((str == null) && (localRegionParser.hasCity))
      {
        str = "select * from " + TAB_NAME + " where  district_cn=?";
        localCursor = localSQLiteDatabase.rawQuery(str, new String[] { localRegionParser.city });
      }
      else if ((str == null) && (localRegionParser.hasProvince))
      {
        str = "select * from " + TAB_NAME + " where  prov_cn=?";
        localCursor = localSQLiteDatabase.rawQuery(str, new String[] { localRegionParser.province });
      }
      // The str check keeps a null cursor from being read when no query was chosen at all.
      if ((str != null) && (localCursor.moveToNext()))
        localCityInfo = buildInfo(localCursor);
      // Retries for a parsed city when nothing matched yet: first a row whose name and district
      // are both the city, then any row in that district, then any row in the province. For
      // example, with only a city parsed, the district_cn query above runs first, and these
      // retries follow if it returned no row.
      if ((localCityInfo == null) && (localRegionParser.hasCity))
      {
        if (localCursor != null)
          localCursor.close();
        localCursor = localSQLiteDatabase.rawQuery("select * from " + TAB_NAME + " where name_cn=? and district_cn=?", new String[] { localRegionParser.city, localRegionParser.city });
        if (localCursor.moveToNext())
          localCityInfo = buildInfo(localCursor);
      }
      if ((localCityInfo == null) && (localRegionParser.hasCity))
      {
        if (localCursor != null)
          localCursor.close();
        localCursor = localSQLiteDatabase.rawQuery("select * from " + TAB_NAME + " where  district_cn=?", new String[] { localRegionParser.city });
        if (localCursor.moveToNext())
          localCityInfo = buildInfo(localCursor);
      }
      if ((localCityInfo == null) && (localRegionParser.hasProvince))
      {
        if (localCursor != null)
          localCursor.close();
        localCursor = localSQLiteDatabase.rawQuery("select * from " + TAB_NAME + " where  prov_cn=?", new String[] { localRegionParser.province });
        if (localCursor.moveToNext())
          localCityInfo = buildInfo(localCursor);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      DBHelper.closeDB(localSQLiteDatabase, localCursor);
    }
    return localCityInfo;
  }

  /**
   * Returns all matching rows rather than one: with a city, it tries the district within that city
   * and widens to the whole city when that finds nothing; with only a district, it matches
   * name_cn; with neither, the list stays empty.
   */
  public static synchronized List getCityByAddress(Context paramContext, String paramString)
  {
    Cursor localCursor = null;
    RegionParser localRegionParser = new RegionParser();
    localRegionParser.parseRegion(paramString);
    SQLiteDatabase localSQLiteDatabase = null;
    List localArrayList = null;
    try
    {
      localArrayList = new ArrayList();
      localSQLiteDatabase = getDB(paramContext);
      if (localRegionParser.hasCity)
      {
        if ((localRegionParser.hasCity) && (localRegionParser.hasDistrict))
        {
          localCursor = localSQLiteDatabase.rawQuery("select * from " + TAB_NAME + " where name_cn=? and district_cn=?", new String[] { localRegionParser.district, localRegionParser.city });
          while (localCursor.moveToNext())
            localArrayList.add(buildInfo(localCursor));
        }
        // Also reached when no district was parsed, because the list is still empty, so a city
        // alone yields every row with that district_cn.
        if ((StringUtils.isEmpty(localArrayList)) && (localRegionParser.hasCity))
        {
          if (localCursor != null)
            localCursor.close();
          localCursor = localSQLiteDatabase.rawQuery("select * from " + TAB_NAME + " where district_cn=?", new String[] { localRegionParser.city });
          while (localCursor.moveToNext())
            localArrayList.add(buildInfo(localCursor));
        }
      }
      else if (localRegionParser.hasDistrict)
      {
        localCursor = localSQLiteDatabase.rawQuery("select * from " + TAB_NAME + " where name_cn=?", new String[] { localRegionParser.district });
        while (localCursor.moveToNext())
          localArrayList.add(buildInfo(localCursor));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      DBHelper.closeDB(localSQLiteDatabase, localCursor);
    }
    return localArrayList;
  }

  /**
   * A new CityDBOpenHelper is built on each call, so every public method gets a fresh database
   * handle that it must close itself.
   */
  private static SQLiteDatabase getDB(Context paramContext)
  {
    return new CityDBOpenHelper(paramContext).getWritableDatabase();
  }

  /**
   * Collects the cityjp value of every row, in table order and with duplicates kept; query uses it
   * to decide whether input is an exact cityjp value.
   */
  public static synchronized List getJPList(Context paramContext)
  {
    Cursor localCursor = null;
    ArrayList localArrayList = new ArrayList();
    SQLiteDatabase localSQLiteDatabase = null;
    try
    {
      localSQLiteDatabase = getDB(paramContext);
      localCursor = localSQLiteDatabase.rawQuery("select cityjp from " + TAB_NAME, null);
      while (localCursor.moveToNext())
        localArrayList.add(localCursor.getString(localCursor.getColumnIndex("cityjp")));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      DBHelper.closeDB(localSQLiteDatabase, localCursor);
    }
    return localArrayList;
  }

  /**
   * Empty input and ids that already contain the suffix are returned unchanged, so calling this
   * twice still yields "123_loc" and not "123_loc_loc".
   */
  public static synchronized String getLocCityId(String paramString)
  {
    if ((!StringUtils.isEmpty(paramString)) && (!paramString.contains(locCityTag)))
      return paramString + locCityTag;
    return paramString;
  }

  /**
   * replaceAll removes every occurrence of the suffix, so "123_loc" becomes "123"; ids without it
   * and empty input come back unchanged.
   */
  public static synchronized String getValidateCityId(String paramString)
  {
    if ((!StringUtils.isEmpty(paramString)) && (paramString.contains(locCityTag)))
      paramString = paramString.replaceAll(locCityTag, "");
    return paramString;
  }

  public static synchronized List query(Context paramContext, String paramString, int paramInt)
  {
    Cursor localCursor = null;
    ArrayList localArrayList = new ArrayList();
    String strPrefix = "select * from " + TAB_NAME + " where";
    SQLiteDatabase localSQLiteDatabase = null;
    try
    {
      localSQLiteDatabase = getDB(paramContext);
      // paramInt selects the searched columns: 0 name_cn/prov_cn, 1 cityjp/name_en, 2 areaCode/zipCode
      if (paramInt == 0)
      {
        // Puts a wildcard after each character, so "ab" becomes "a%b%" and matches names that
        // start with "a" and contain "b" somewhere after it.
        String strPattern = "";
        for (int i = 0; i < paramString.length(); i++)
        {
          char c = paramString.charAt(i);
          strPattern = strPattern + c + "%";
        }
        localCursor = localSQLiteDatabase.rawQuery(strPrefix + " name_cn like ?", new String[] { strPattern });
        // When no city name matches, the same pattern is tried against province names instead.
        if (localCursor.getCount() <= 0)
        {
          localCursor.close();
          localCursor = localSQLiteDatabase.rawQuery(strPrefix + " prov_cn like ?", new String[] { strPattern });
        }
      }
      else if (paramInt == 1)
      {
        String strUpper = paramString.toUpperCase().trim();
        // Only input that, uppercased and trimmed, equals a whole cityjp value is searched as a
        // cityjp prefix; anything else is a prefix search on name_en using the input as typed.
        if (getJPList(paramContext).contains(strUpper))
          localCursor = localSQLiteDatabase.rawQuery(strPrefix + " cityjp like ?", new String[] { strUpper + "%" });
        else
          localCursor = localSQLiteDatabase.rawQuery(strPrefix + " name_en like ?", new String[] { paramString + "%" });
      }
      else if (paramInt == 2)
      {
        // Matches the input anywhere inside either code, so "10" finds codes that contain "10" in
        // any position.
        localCursor = localSQLiteDatabase.rawQuery(strPrefix + " areaCode like ? or zipCode like ?", new String[] { "%" + paramString + "%", "%" + paramString + "%" });
      }
      // For a mode other than 0, 1 or 2 the cursor is still null here, so this throws, the catch
      // prints it, and the empty list is returned.
      while (localCursor.moveToNext())
        localArrayList.add(buildInfo(localCursor));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      DBHelper.closeDB(localSQLiteDatabase, localCursor);
    }
    return localArrayList;
  }
}
