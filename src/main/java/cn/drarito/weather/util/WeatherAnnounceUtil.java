/*
 * Builds a spoken weather report out of raw audio clips and schedules when it should play.
 * getWeatherAndMakeAnnounce picks a city, loads its forecast list and turns the first two
 * remaining entries into an ordered list of raw resource ids in mp3List: weather word, day marker,
 * temperature digits, degree clip, then wind. makeAnnounce and playAndSendMsg each play the clip
 * at currentAnnounce, advance the index and register a completion listener that receives this
 * instance. timing reads the checked weekdays and the alarm hour and minute from shared
 * preferences, finds the next future time, and passes the delay to CoreService with the TIMER
 * action.
 */
package cn.drarito.weather.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.OverActivity;
import cn.drarito.weather.activity.WeatherAlarmClockActivity;
import cn.drarito.weather.activity.WeatherReportHelpActivity;
import cn.drarito.weather.adapters.WeatherAlarmForCityPickerAdapter;
import cn.drarito.weather.adapters.WeatherAlarmForDatePickerAdapter;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.CityDB;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.service.CoreService;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 语音报告工具类。
 */
public class WeatherAnnounceUtil {
	/**
	 * Value put under the "action" extra of the PendingIntent that targets OverActivity.
	 */
	public static String AnnounceAction = "cn.drarito.timer.announce";
	private static String TAG = "WeatherAnnounceUtil";
	Context context;
	AudioManager audioManager;
	MediaPlayer mediaPlayer;
	AnnounceHandler handler;
	/**
	 * Integer raw resource ids, in the order they are to be played.
	 */
	ArrayList mp3List;
	/**
	 * Static, so it is shared by every instance: while one announcement runs,
	 * getWeatherAndMakeAnnounce on any instance does nothing. Each end or stop path here sets it
	 * back to false.
	 */
	static boolean isAnnounceing = false;

	/**
	 * Index into mp3List of the next clip; both playback methods read it and then increment it, so
	 * it must stay below mp3List.size().
	 */
	int currentAnnounce = 0;

	private List forcastListData;

	OnReportEndListener onReportEndListener;

	public static String TIMER = "cn.drarito.weather.intent.action.service.timer";

	public WeatherAnnounceUtil(Context context) {
		this.context = context;
		mediaPlayer = new MediaPlayer();
		handler = new AnnounceHandler(this);
		mp3List = new ArrayList();
	}

	/**
	 * 根据天气信息添加相应音频
	 * 
	 * @param nextDay
	 *            明天或后天
	 * @param weather
	 *            天气
	 * @param temp
	 *            气温
	 * @param windDirection
	 *            风向
	 * @param windPower
	 *            风力
	 */
	private void addMp3s(int nextDay, String weather, Integer temp,
			String windDirection, String windPower) {
		// Each forecast entry is spoken in this fixed order, so the day marker comes between the
		// weather word and the temperature.
		addWeather(weather);
		mp3List.add(nextDay);
		addNum(temp);
		mp3List.add(R.raw.sheshidu);
		addWind(windDirection, windPower);
	}

	/**
	 * Expects a negative value: adds the below-zero clip, then speaks the absolute value, e.g. -5
	 * gives lingxia, five.
	 */
	private void addNegativeNum(Integer num) {
		mp3List.add(R.raw.lingxia);
		addNum(-num);
	}

	/**
	 * 配音
	 * 
	 * @param num
	 */
	private void addNum(Integer num) {
		// Speaks numbers in Chinese counting form. For values above 10 the tens and ones digits
		// are read from the decimal string: 23 gives two, ten, three; 15 gives ten, five, because
		// a tens digit of 1 is not spoken; 20 gives two, ten, because a zero ones digit is
		// dropped.
		if (num < 0) {
			addNegativeNum(num);
		} else if (num < 10) {
			addSingleNum(num);
		} else if (num == 10) {
			mp3List.add(R.raw.ten);
		} else if (num > 10) {
			int tens = Integer.valueOf((String) num.toString().subSequence(0, 1));
			int ones = Integer.valueOf((String) num.toString().subSequence(1, 2));

			if (tens != 1) {
				addSingleNum(tens);
			}
			mp3List.add(R.raw.ten);
			if (ones != 0) {
				addSingleNum(ones);
			}
		}
	}

	/**
	 * 添加个位数配音
	 * 
	 * @param num
	 */
	private void addSingleNum(Integer num) {
		// Values of 10 or more add no clip.
		if (num < 10) {
			if (num == 0) {
				mp3List.add(R.raw.zero);
			} else if (num == 1) {
				mp3List.add(R.raw.one);
			} else if (num == 2) {
				mp3List.add(R.raw.two);
			} else if (num == 3) {
				mp3List.add(R.raw.three);
			} else if (num == 4) {
				mp3List.add(R.raw.four);
			} else if (num == 5) {
				mp3List.add(R.raw.five);
			} else if (num == 6) {
				mp3List.add(R.raw.six);
			} else if (num == 7) {
				mp3List.add(R.raw.seven);
			} else if (num == 8) {
				mp3List.add(R.raw.eight);
			} else if (num == 9) {
				mp3List.add(R.raw.nine);
			}
		}
	}

	private void addWeather(String weather) {
		// A null, empty or unlisted phenomenon adds nothing, so the report simply has no weather
		// word.
		if (weather != null && !"".equals(weather)) {

			if (weather.equals("晴")) {
				mp3List.add(R.raw.qing);
			} else if (weather.equals("多云")) {
				mp3List.add(R.raw.duoyun);
			} else if (weather.equals("少云")) {
				mp3List.add(R.raw.shaoyun);
			} else if (weather.equals("阴")) {
				mp3List.add(R.raw.yin);
			} else if (weather.equals("小雨")) {
				mp3List.add(R.raw.xiaoyu);
			} else if (weather.equals("中雨")) {
				mp3List.add(R.raw.zhongyu);
			} else if (weather.equals("大雨")) {
				mp3List.add(R.raw.dayu);
			} else if (weather.equals("大暴雨")) {
				mp3List.add(R.raw.dabaoyu);
			} else if (weather.equals("特大暴雨")) {
				mp3List.add(R.raw.tedabaoyu);
			} else if (weather.equals("阵雨")) {
				mp3List.add(R.raw.zhenyu);
			} else if (weather.equals("雷阵雨")) {
				mp3List.add(R.raw.leizhenyu);
			} else if (weather.equals("雨夹雪")) {
				mp3List.add(R.raw.yujiaxue);
			} else if (weather.equals("小雪")) {
				mp3List.add(R.raw.xiaoxue);
			} else if (weather.equals("中雪")) {
				mp3List.add(R.raw.zhongxue);
			} else if (weather.equals("大雪")) {
				mp3List.add(R.raw.daxue);
			} else if (weather.equals("阵雪")) {
				mp3List.add(R.raw.zhenxue);
			} else if (weather.equals("雾")) {
				mp3List.add(R.raw.wu);
			} else if (weather.equals("冰雹")) {
				mp3List.add(R.raw.bingbao);
			} else if (weather.equals("霾")) {
				mp3List.add(R.raw.mai);
			} else if (weather.equals("雷雨")) {
				mp3List.add(R.raw.leiyu);
			} else if (weather.equals("阵雨并伴有冰雹")) {
				mp3List.add(R.raw.leizhenyubingbanyoubingbao);
			}
		}
	}

	/**
	 * 根据风向、风级拼接风的播报
	 * 
	 * @param wind1
	 *            风向
	 * @param wind2
	 *            风级
	 */
	private void addWind(String wind1, String wind2) {
		// Both arguments must be non-null. "微风" adds only its own clip and skips the force.
		// Otherwise a direction clip is added, then a force read by length: two characters such as
		// "3级" give three, ji; four characters such as "2-3级" give two, dao, three, ji. Other
		// lengths add no force clip.
		if (wind1.equals("微风")) {
			mp3List.add(R.raw.weifeng);
		} else {
			if (wind1.equals("北风")) {
				mp3List.add(R.raw.beifeng);
			} else if (wind1.equals("南风")) {
				mp3List.add(R.raw.nanfeng);
			} else if (wind1.equals("东风")) {
				mp3List.add(R.raw.dongfeng);
			} else if (wind1.equals("西风")) {
				mp3List.add(R.raw.xifeng);
			} else if (wind1.equals("西南风")) {
				mp3List.add(R.raw.xinanfeng);
			} else if (wind1.equals("西北风")) {
				mp3List.add(R.raw.xibeifeng);
			} else if (wind1.equals("东南风")) {
				mp3List.add(R.raw.dongnanfeng);
			} else if (wind1.equals("东北风")) {
				mp3List.add(R.raw.dongbeifeng);
			}
			if (wind2.length() == 2) {
				// Integer.valueOf throws NumberFormatException if the first character is not a
				// digit.
				addSingleNum(Integer.valueOf(wind2.substring(0, 1)));
				mp3List.add(R.raw.ji);
			} else {
				if (wind2.equals("<3级")) {
					// Rewritten so that it takes the four-character path below.
					wind2 = "2-3级";
				}
				if (wind2.length() == 4) {
					addSingleNum(Integer.valueOf(wind2.substring(0, 1)));
					mp3List.add(R.raw.dao);
					addSingleNum(Integer.valueOf(wind2.substring(2, 3)));
					mp3List.add(R.raw.ji);
				}
			}
		}
	}

	public static void cancelTiming(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The PendingIntent is rebuilt with the same target and request code so that AlarmManager
		// matches the registered one.
		am.cancel(getPendingIntent(context));
		// The pending announcement is CoreService's timer: a timer action without a delay stops it.
		Intent intent = new Intent(context, CoreService.class);
		intent.setAction(TIMER);
		context.startService(intent);
	}

	/**
	 * Loads a raw resource into the given player through its file descriptor and prepares it
	 * synchronously. Returns the player, or null when the descriptor is missing or an IOException,
	 * IllegalArgumentException or SecurityException occurs. Assigning null here only changes the
	 * local parameter, not the caller's field.
	 */
	public static MediaPlayer create(Context context, int resid,
			MediaPlayer mediaPlayer) {
		try {
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(
					resid);
			if (afd == null) {
				return mediaPlayer = null;
			}
			mediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();
			mediaPlayer.prepare();
			return mediaPlayer;
		} catch (IOException ex) {
			Log.d(TAG, "create failed:", ex);
		} catch (IllegalArgumentException ex) {
			Log.d(TAG, "create failed:", ex);
		} catch (SecurityException ex) {
			Log.d(TAG, "create failed:", ex);
		}
		return mediaPlayer = null;
	}

	public static String getCityName(String id, Context context) {
		String result = "";
		List<CityInfo> cities = CityDB.getById(context, id);
		// Assumes the lookup returns at least one row; an empty list throws
		// IndexOutOfBoundsException.
		CityInfo cityInfo = cities.get(0);
		if (cityInfo != null) {
			result = cityInfo.getName_cn();
		}
		return result;
	}

	/**
	 * Returns the earliest timestamp strictly after now, or 0 when none is left. For example, on a
	 * Tuesday with entries for Monday 07:35 and Wednesday 07:35, Wednesday is returned. timing
	 * treats 0 as a signal to try next week.
	 */
	private long getExpectTime(ArrayList timeStampsList) {
		ArrayList list = new ArrayList();
		long now = System.currentTimeMillis();
		for (int i = 0; i < timeStampsList.size(); i++) {
			if (((Long) timeStampsList.get(i)).longValue() > now) {
				list.add((Long)timeStampsList.get(i));
			}
		}
		long expectTime = 0L;
		if (list.size() == 0) {
			Log.d("moon", "不在这周的话...");
		} else {
			Collections.sort(list);
			expectTime = ((Long) list.get(0)).longValue();
		}
		return expectTime;
	}

	public static PendingIntent getPendingIntent(Context context) {
		Intent intent = new Intent(context, OverActivity.class);
		intent.putExtra("action", AnnounceAction);
		// A fixed request code of 0 means there is only one alarm slot for the announcement.
		return PendingIntent.getActivity(context, 0, intent, 4194304);
	}

	/**
	 * week takes Calendar day constants, 1 for Sunday through 7 for Saturday, and selects that day
	 * in the current Sunday-first week. Midnight is produced by formatting the date and parsing it
	 * back, giving -1 if parsing fails.
	 */
	public static long getTime(int week) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd");
		cal.setFirstDayOfWeek(Calendar.SUNDAY);
		cal.set(Calendar.DAY_OF_WEEK, week);
		String dDate = dFormat.format(cal.getTime()) + " 00:00:00";
		return timeToTimeStamp(dDate);
	}

	public static boolean isAlarmHelpSwitchOn(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				WeatherAlarmForCityPickerAdapter.SPName,
				Activity.MODE_PRIVATE);
		// The flag is stored as an int, 1 meaning on; a missing key counts as off.
		return sp.getInt(WeatherReportHelpActivity.spIsHelpChecked, 0) == 1;
	}
	
	public static boolean isAlarmSwitchOn(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				WeatherAlarmForCityPickerAdapter.SPName,
				Activity.MODE_PRIVATE);
		return sp.getInt(WeatherAlarmClockActivity.spAlarmSwitch, 0) == 1;
	}

	/**
	 * Each favourite id is resolved through CityDB before comparing, so every favourite must have
	 * a matching city row.
	 */
	public static boolean isInPrefers(String id, Context context) {
		boolean result = false;
		List favoriteIds = UserDB.getPreferCityIds(context);
		for (int i = 0; i < favoriteIds.size(); i++) {
			String cityId = ((CityInfo)CityDB.getById(context, (String) favoriteIds.get(i)).get(0)).getId();
			if (cityId.equals(id)) {
				result = true;
				break;
			}
		}
		return result;
	}

	private void makeAnnounce() {
		try {
			if (null == mediaPlayer) {
				isAnnounceing = false;
				if (onReportEndListener != null) {
					onReportEndListener.onEnd();
				}
				Log.d("moon", "null == mediaPlayer1");
			} else {
				// The instance's existing player is reused and loaded with the current clip; the
				// return value is not stored.
				create(context,
						((Integer) mp3List.get(currentAnnounce)).intValue(),
						mediaPlayer);
				audioManager = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
				currentAnnounce++;
				mediaPlayer
						.setOnCompletionListener(new AnnounceCompletionListener(
								WeatherAnnounceUtil.this));
				mediaPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * weekCheckeds needs at least seven entries: index i is the day getTime(i + 1), from Sunday to
	 * Saturday, and "1" marks it checked. timeInMillis is the offset from that day's midnight.
	 */
	private void mesureNextTimeStamp(String[] weekCheckeds, long timeInMillis,
			ArrayList timeStampsList) {

		if (weekCheckeds[0].equals("1")) {
			timeStampsList.add(Long.valueOf(getTime(1) + timeInMillis));
		}
		if (weekCheckeds[1].equals("1")) {
			timeStampsList.add(Long.valueOf(getTime(2) + timeInMillis));
		}
		if (weekCheckeds[2].equals("1")) {
			timeStampsList.add(Long.valueOf(getTime(3) + timeInMillis));
		}
		if (weekCheckeds[3].equals("1")) {
			timeStampsList.add(Long.valueOf(getTime(4) + timeInMillis));
		}
		if (weekCheckeds[4].equals("1")) {
			timeStampsList.add(Long.valueOf(getTime(5) + timeInMillis));
		}
		if (weekCheckeds[5].equals("1")) {
			timeStampsList.add(Long.valueOf(getTime(6) + timeInMillis));
		}
		if (weekCheckeds[6].equals("1")) {
			timeStampsList.add(Long.valueOf(getTime(7) + timeInMillis));
		}
	}

	/**
	 * Plays the clip at currentAnnounce on a new player from MediaPlayer.create and chains
	 * AnnounceEndListener. A null player ends the announcement and notifies the listener.
	 */
	final void playAndSendMsg() {
		if (null == mediaPlayer) {
			isAnnounceing = false;
			if (onReportEndListener != null) {
				onReportEndListener.onEnd();
			}
			Log.d("moon", "null == mediaPlayer");
		} else {
			mediaPlayer = MediaPlayer.create(context,
					((Integer) mp3List.get(currentAnnounce)).intValue());
			currentAnnounce++;
			mediaPlayer.setOnCompletionListener(new AnnounceEndListener(this));
			mediaPlayer.start();
		}
	}

	/**
	 * Returns -1 when the string does not match the pattern.
	 */
	private static long timeToTimeStamp(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timeStamp = -1L;
		try {
			timeStamp = format.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeStamp;
	}

	/**
	 * Does nothing without a player. Otherwise it releases the player, clears the flag, notifies
	 * the listener and nulls the field, so later playback calls take their null-player branch.
	 */
	public void forceReportingStop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			isAnnounceing = false;
			if (onReportEndListener != null) {
				onReportEndListener.onEnd();
			}
			mediaPlayer = null;
		}
	}

	/**
	 * City choice: timer runs use the current city. Manual runs use the city saved by the picker,
	 * falling back to the default city, which is then saved, when nothing is saved or the saved
	 * city is no longer a favourite.
	 */
	public void getWeatherAndMakeAnnounce(boolean isTimer) {
		if (!isAnnounceing) {
			isAnnounceing = true;
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mp3List.clear();
			String cityId;
			if(isTimer){
				cityId = UserDB.getCurrentCity(context).getId();
			}else{
				SharedPreferences sp = context.getSharedPreferences(
						WeatherAlarmForCityPickerAdapter.SPName,
						Activity.MODE_PRIVATE);
				cityId = sp.getString(WeatherAlarmForCityPickerAdapter.SPID, "");
				if ("".equals(cityId) || !isInPrefers(cityId, context)) {
					cityId = UserDB.getDefaultCity(context).getId();
					SharedPreferences.Editor editor = sp.edit();
					editor.putString(WeatherAlarmForCityPickerAdapter.SPID, cityId);
					editor.commit();
				}
			}
			forcastListData = WeatherDB.getWeather(context, cityId);
			if (!StringUtils.isEmpty(forcastListData)) {
				int forcastDataTodayIndex = -1;	
				// A list of exactly 14 entries, two per day over seven days, is taken to have
				// today at day index 1; any other size asks DateUtil.
				if(forcastListData.size() / 2 == 7){
					forcastDataTodayIndex = 1;
				}else{
					forcastDataTodayIndex = DateUtil.getForcastDataTodayIndex(context, cityId, forcastListData);
				}
			
				if (forcastDataTodayIndex != -1) {
					// Removes two entries per preceding day. For example, index 1 drops two
					// entries, leaving today's pair at positions 0 and 1.
					for (int i = 0; i < forcastDataTodayIndex * 2; i++) {
						forcastListData.remove(0);
					}
					MeteInfo forcastDataTom = (MeteInfo) forcastListData.get(0);
					MeteInfo forcastDataAft = (MeteInfo) forcastListData.get(1);
					String weatherTodayDetails = WeatherUtils
							.getWeather(forcastDataTom.getPhen());
					String weatherTomorrowDetails = WeatherUtils
							.getWeather(forcastDataAft.getPhen());
					// Entry 0 is announced with the jintianbaitian marker and entry 1 with the
					// jintianyejian marker, each with its own temperature and wind.
					Integer temperatureTomorrow1 = forcastDataAft.getTemp();
					Integer temperatureTomorrow2 = forcastDataTom.getTemp();
					String windDirectionTomorrow1 = WeatherUtils
							.getWindDirection(forcastDataTom);
					String windPowerTomorrow1 = WeatherUtils
							.getWindPower(forcastDataTom);
					String windDirectionTomorrow2 = WeatherUtils
							.getWindDirection(forcastDataAft);
					String windPowerTomorrow2 = WeatherUtils
							.getWindPower(forcastDataAft);

					if (mediaPlayer != null) {
						// Final clip order: logo, cheng, entry 0, guo, entry 1. currentAnnounce is
						// reset to 0 before the first clip plays.
						mp3List.add(Integer.valueOf(R.raw.logo));
						mp3List.add(Integer.valueOf(R.raw.cheng));
						addMp3s(R.raw.jintianbaitian, weatherTodayDetails,
								temperatureTomorrow2, windDirectionTomorrow1,
								windPowerTomorrow1);
						mp3List.add(R.raw.guo);
						addMp3s(R.raw.jintianyejian, weatherTomorrowDetails,
								temperatureTomorrow1, windDirectionTomorrow2,
								windPowerTomorrow2);
						currentAnnounce = 0;
						
						if (mediaPlayer != null) {
							makeAnnounce();
						}
					}
				} else {
					// Without a today index, or without forecast data, the player just created is
					// released and the listener is told the report ended.
					forceReportingStop();
				}
			} else {
				forceReportingStop();
			}
		}
	}

	public void setOnReportEndListener(OnReportEndListener onReportEndListener) {
		this.onReportEndListener = onReportEndListener;
	}

	/**
	 * Does nothing when no weekdays are stored. The sentinel 400 stands for a missing hour or
	 * minute and falls back to 07:35, an offset of 27,300,000 ms. When isNextWeek is true,
	 * 604,800,000 ms are added. The old alarm is cancelled, the earliest future time is chosen,
	 * and if none is found the method calls itself with next week's offsets.
	 */
	public void timing(boolean isNextWeek) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		SharedPreferences sp = context.getSharedPreferences(
				WeatherAlarmForCityPickerAdapter.SPName,
				Activity.MODE_PRIVATE);
		String weekCheckedsStr = sp.getString(
				WeatherAlarmForDatePickerAdapter.SP_WEEK_CHECKED, "");
		String[] weekCheckeds;
		long timeInMillis;
		long selectTime;
		if (!weekCheckedsStr.equals("")) {
			// Weekday flags are stored as one dot-separated string.
			weekCheckeds = weekCheckedsStr.split("\\.");
			ArrayList timeStampsList = new ArrayList();
			int hour = sp.getInt(WeatherAlarmClockActivity.spTimePickerHour, 400);
			int minute = sp.getInt(WeatherAlarmClockActivity.spTimePickerMinute,
					400);
			Log.d("moon1117", "hour+minute=" + hour + "-" + minute);
			if (hour == 400 || minute == 400) {
				hour = 7;
				minute = 35;
			}
			timeInMillis = hour * 60 * 60 * 1000 + minute * 60 * 1000;
			if (isNextWeek) {
				timeInMillis += 7 * 24 * 60 * 60 * 1000;
			}
			mesureNextTimeStamp(weekCheckeds, timeInMillis, timeStampsList);
			am.cancel(getPendingIntent(context));
			long expectTime = getExpectTime(timeStampsList);
			Log.d("moon1117", "time="
					+ (expectTime - System.currentTimeMillis()) / 1000);
			selectTime = expectTime - System.currentTimeMillis();
			if (expectTime == 0) {
				timing(true);
			} else {
 				Intent intent = new Intent(context, CoreService.class);
				intent.setAction(TIMER);
				// The delay from now, not an absolute time, is what CoreService receives.
				intent.putExtra("timeMillis", selectTime);
				context.startService(intent);
			}
		}
	}

}
