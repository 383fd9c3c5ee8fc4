/*
 * Keeps messages for each city in the msginfo table, opening one writable database in the
 * constructor that every method shares and passes to DBHelper.closeDB when it finishes.
 * saveMsgInfos with a JSON string parses an array of objects into MsgInfo items and hands them to
 * the list overload, which writes each item as delete-then-insert by id. getMsgInfos reads one
 * city's rows ordered by release time and marks each as valid or not from its age. Errors are
 * printed and swallowed.
 */
package cn.drarito.weather.api.bata.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.drarito.weather.api.bata.MsgInfo;
import cn.drarito.weather.api.bata.database.dbhelper.DBHelper;
import cn.drarito.weather.api.bata.database.dbhelper.MsgDBOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgDB
{
  /**
   * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
   */
  private final long validateTime = 24L * 3600L * 1000L;
  private SQLiteDatabase db;

  public MsgDB(Context paramContext)
  {
    MsgDBOpenHelper localMsgDBOpenHelper = new MsgDBOpenHelper(paramContext);
    this.db = localMsgDBOpenHelper.getWritableDatabase();
  }

  /**
   * rtime is stored as text, so a non-numeric value makes parseLong throw and getMsgInfos stops
   * adding rows at that point.
   */
  private MsgInfo constructInfo(Cursor paramCursor)
  {
    MsgInfo localMsgInfo = new MsgInfo();
    localMsgInfo.setId(paramCursor.getString(paramCursor.getColumnIndex("id")));
    localMsgInfo.setTitle(paramCursor.getString(paramCursor.getColumnIndex("title")));
    localMsgInfo.setContent(paramCursor.getString(paramCursor.getColumnIndex("content")));
    Long localLong = Long.valueOf(Long.parseLong(paramCursor.getString(paramCursor.getColumnIndex("rtime"))));
    // A message exactly 86,400,000 ms old is still valid; one millisecond older and it is marked
    // invalid.
    if (System.currentTimeMillis() - localLong.longValue() > 24L * 3600L * 1000L)
      localMsgInfo.setValidate(false);
    else
      localMsgInfo.setValidate(true);
    localMsgInfo.setReleaseTime(localLong.longValue());
    localMsgInfo.setExtension(paramCursor.getString(paramCursor.getColumnIndex("extension")));
    return localMsgInfo;
  }

  public void deleteAll()
  {
    try
    {
      this.db.execSQL("delete from msginfo");
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return;
    }
    finally
    {
      DBHelper.closeDB(this.db, null);
    }
  }

  /**
   * Deletes one row per item by id; a null list returns at once, and an item whose id has no row
   * is skipped without error.
   */
  public void deleteMsgInfos(List paramList)
  {
    if (paramList != null)
    {
      try
      {
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext())
        {
          MsgInfo localMsgInfo = (MsgInfo)localIterator.next();
          this.db.execSQL("delete from msginfo where id=?", new String[] { localMsgInfo.getId() });
        }
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      finally
      {
        DBHelper.closeDB(this.db, null);
      }
    }
  }

  /**
   * Rows come back in rtime order; on a failure the messages built so far are returned.
   */
  public List getMsgInfos(String paramString)
  {
    Cursor localCursor = null;
    ArrayList localArrayList = new ArrayList();
    try
    {
      localCursor = this.db.rawQuery("select id,cityid,title,content,rtime,extension from msginfo where cityid=? order by rtime", new String[] { paramString });
      while (localCursor.moveToNext())
        localArrayList.add(constructInfo(localCursor));
      return localArrayList;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return localArrayList;
    }
    finally
    {
      DBHelper.closeDB(this.db, localCursor);
    }
  }

  /**
   * The city id comes from the first string and is given to every message; each JSON object
   * supplies "_id", "t", "c" and "d", plus "p" when it has one.
   */
  public void saveMsgInfos(Context paramContext, String paramString1, String paramString2)
  {
    if (!TextUtils.isEmpty(paramString2))
    {
      try
      {
        JSONArray localJSONArray = new JSONArray(paramString2);
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject = localJSONArray.getJSONObject(i);
          MsgInfo localMsgInfo = new MsgInfo();
          localMsgInfo.setId(localJSONObject.optString("_id"));
          localMsgInfo.setCityId(paramString1);
          localMsgInfo.setTitle(localJSONObject.optString("t"));
          localMsgInfo.setContent(localJSONObject.optString("c"));
          // A missing or non-numeric "d" makes Long.valueOf throw, and since saving happens only
          // after the loop, no message from that array is stored.
          localMsgInfo.setReleaseTime(Long.valueOf(localJSONObject.optString("d")).longValue());
          if (localJSONObject.has("p"))
            localMsgInfo.setExtension(localJSONObject.optString("p"));
          localArrayList.add(localMsgInfo);
        }
        // The list overload also passes the database to closeDB, and this method's finally block
        // passes it again.
        saveMsgInfos(paramContext, localArrayList);
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      finally
      {
        DBHelper.closeDB(this.db, null);
      }
    }
  }

  public void saveMsgInfos(Context paramContext, List paramList)
  {
    if (paramList != null)
    {
      try
      {
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext())
        {
          MsgInfo localMsgInfo = (MsgInfo)localIterator.next();
          // Deleting the old row with the same id first lets the insert replace it, so saving a
          // message twice leaves one row. The insert stores the release time multiplied by 60 ×
          // 1000, so 5 becomes 300000.
          this.db.execSQL("delete from msginfo where id=?", new String[] { localMsgInfo.getId() });
          // Release time is stored in milliseconds
          this.db.execSQL("insert into msginfo (id,cityid,title,content,rtime,extension) values (?,?,?,?,?,?)", new String[] { localMsgInfo.getId(), localMsgInfo.getCityId(), localMsgInfo.getTitle(), localMsgInfo.getContent(), String.valueOf(localMsgInfo.getReleaseTime() * 60L * 1000L), localMsgInfo.getExtension() });
        }
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      finally
      {
        DBHelper.closeDB(this.db, null);
      }
    }
  }
}
