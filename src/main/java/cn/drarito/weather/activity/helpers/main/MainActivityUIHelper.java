/*
 * Wires the main screen's buttons and slide-in navigation list, and routes clicks through one
 * onClick switch to city management, the navigation toggle, the spoken weather report, the diagram
 * screen and an external web link. Report state lives in isReporting, which doReport,
 * stopReporting and the phone-state receiver share; that receiver stops playback when a call comes
 * in or goes out. A daily "new" badge for the link button is kept in the package's
 * SharedPreferences as a date string plus a clicked flag. The constructor registers a receiver on
 * the activity, so release must be called to unregister it and drop the activity reference.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.CityManagerActivity;
import cn.drarito.weather.activity.DiagramActivity;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.adapters.NavigateaListAdapter;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.CityDB;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.api.util.NetUtil;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.WeatherAnnounceUtil;
import cn.drarito.weather.util.WeatherUtils;

import com.baidu.mobstat.StatService;

import java.util.Date;
import java.util.List;

import rsvp.rsvpweatherapi.RsvpVoicePlayer;

public class MainActivityUIHelper implements View.OnClickListener {
	ListView mNavigateListView;
	/**
	 * One listener instance serves both navigate animations, and toggleNavigate and hideNavigate
	 * are called on it.
	 */
	private NavigateAnimListener mNavigateAnimation;

	ImageView imageViewReport;
	private Button btn_taobao_enter;
	private ImageView img_taobao_new;

	/* 天气播报 */
	private WeatherAnnounceUtil weatherAnnounceUtil;

	/* 气象图 */
	private Button btn_weather_sector_diagram;

	// 防止多次启动
	private boolean isOpening;

	/**
	 * Owning activity; release sets it to null, so the helper must not be used after release.
	 */
	MainActivity ctx;

	Animation navigateAnimIn;
	Animation navigateAnimOut;
	private MainActivityUIHelper.PhoneStateListener phoneListener;
	private Logger logger = Logger.getLogger(MainActivity.class);

	/**
	 * Looks up views in the activity's current layout, so it must run after the content view is
	 * set; otherwise findViewById returns null and the listener calls fail.
	 */
	public MainActivityUIHelper(MainActivity context) {
		this.ctx = context;

		this.ctx.findViewById(R.id.btn_city).setOnClickListener(
				this);
		this.ctx.findViewById(R.id.btn_navigate).setOnClickListener(this);

		imageViewReport = (ImageView) this.ctx
				.findViewById(R.id.btn_report);
		imageViewReport.setOnClickListener(this);

		btn_taobao_enter = (Button) this.ctx.findViewById(R.id.btn_taobao_enter);
		img_taobao_new = (ImageView) this.ctx
				.findViewById(R.id.img_taobao_new);
		// Badge visibility is decided here from stored preferences and is only rechecked when
		// refreshTaoBaoNewIcon is called again.
		refreshTaoBaoNewIcon();

		this.weatherAnnounceUtil = new WeatherAnnounceUtil(ctx);

		btn_weather_sector_diagram = (Button) this.ctx
				.findViewById(R.id.btn_weather_sector_diagram);

		btn_taobao_enter.setOnClickListener(this);
		btn_weather_sector_diagram.setOnClickListener(this);

		mNavigateListView = (ListView) ctx.findViewById(R.id.navigate_list);
		NavigateaListAdapter navigateaListAdapter = new NavigateaListAdapter(
				ctx);
		mNavigateListView.setAdapter(navigateaListAdapter);
		mNavigateListView
				.setOnItemClickListener(new NavigateItemClickListener(this));

		navigateAnimIn = AnimationUtils
				.loadAnimation(ctx, R.anim.navigate_in);
		navigateAnimOut = AnimationUtils.loadAnimation(ctx,
				R.anim.navigate_out);

		// Because both animations share this listener, it receives the callbacks of whichever one
		// is playing.
		mNavigateAnimation = new NavigateAnimListener(this);
		navigateAnimIn.setAnimationListener(mNavigateAnimation);
		navigateAnimOut.setAnimationListener(mNavigateAnimation);

		// Registered against the activity; release unregisters it.
		addPhoneListener();
	}

	/**
	 * 接电话时，停止播报
	 */
	private void addPhoneListener() {
		IntentFilter filter = new IntentFilter("android.intent.action.PHONE_STATE");
		// Either action is delivered to PhoneStateListener.onReceive.
		filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		phoneListener = new PhoneStateListener();
		ctx.registerReceiver(phoneListener, filter);
	}

	/**
	 * 播报内容
	 */
	private String getSpeechText(String cityId) {

		// cityId must match a stored city, since the first row of the lookup is used.
		CityInfo cityInfo = (CityInfo) CityDB.getById(ctx, cityId).get(0);
		String city = cityInfo.getName_cn();

		// Builds the spoken text in this order: city name, live temperature, live wind, live
		// humidity, then today's daytime and night forecast and one wind phrase. Each part is
		// skipped when its value is null or empty, so a city with no stored data yields just its
		// name.
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append(city);

		MeteInfo live = WeatherDB.getLive(ctx, cityId);
		if (live != null) {
			Integer temp = live.getTemp();
			if (temp != null) {
				stringBuffer.append("当前温度" + temp + "度,");
			}

			String liveWind = WeatherUtils.getLiveWind(live);
			// Spaces and any literal "null" text are removed before the emptiness check, so a wind
			// string made only of those is dropped.
			liveWind = liveWind.replaceAll(" ", "");
			liveWind = liveWind.replaceAll("null", "");

			if (!StringUtils.isEmpty(liveWind)) {
				stringBuffer.append(liveWind + ",");
			}

			Integer humi = live.getHumi();
			if (humi != null) {
				stringBuffer.append("湿度" + humi + "%,");
			}

		}

		List<MeteInfo> forecTodayInfo = WeatherDB.getWeather(ctx,
				cityInfo.getId());
		if (!StringUtils.isEmpty(forecTodayInfo)) {
			// Discards the first two stored forecast entries before searching, so the list must
			// hold at least two entries here.
			forecTodayInfo.remove(0);
			forecTodayInfo.remove(0);

			int index = -1;

			// Takes the first entry dated today as the daytime forecast and the entry after it as
			// tonight's. Example: after removal, [yesterday night, today day, today night] gives
			// index 1, day = entry 1, night = entry 2.
			for (int i = 0, len = forecTodayInfo.size(); i < len; i++) {
				// 下标的索引
				MeteInfo esimateInfo = forecTodayInfo.get(i);
				Date predictDate = esimateInfo.getTime();
				boolean isToday = DateUtil.isToday(predictDate);
				if (isToday) {
					index = i;
					break;
				}

			}

			if (index != -1) {

				MeteInfo dayInfo = forecTodayInfo.get(index);

				MeteInfo nightInfo = forecTodayInfo.get(index + 1);

				stringBuffer.append("今天白天");

				Integer dayTem = dayInfo.getTemp();

				Integer dayPhen = dayInfo.getPhen();
				if (dayPhen != null) {
					String weather = WeatherUtils.getWeather(dayPhen);
					if (!StringUtils.isEmpty(weather)) {

						stringBuffer.append(weather);
					}
				}
				if (dayTem != null) {
					stringBuffer.append(dayTem + "度,");
				}
				stringBuffer.append("今天晚上");

				Integer nightTem = nightInfo.getTemp();

				Integer nightPhen = nightInfo.getPhen();
				if (nightPhen != null) {
					String weather = WeatherUtils.getWeather(nightPhen);
					if (!StringUtils.isEmpty(weather)) {
						stringBuffer.append(weather);
					}
				}
				if (nightTem != null) {
					stringBuffer.append(nightTem + "度,");
				}
				// Wind is taken from the night entry when the day entry's release time counts as
				// night per DateUtil.isNight, and from the day entry otherwise.
				MeteInfo meteWind = DateUtil.isNight(dayInfo.getReleaseTime()) ? nightInfo
						: dayInfo;
				String wind = WeatherUtils.getWind(meteWind);
				wind = wind.replaceAll(" ", "");
				wind = wind.replaceAll("null", "");
				if (!StringUtils.isEmpty(wind)) {
					stringBuffer.append(wind);
				}

			}
		}

		String speechText = stringBuffer.toString();
		logger.debug("MainActivityHelper.......语音播报->" + speechText);
		return speechText;
	}

	/**
	 * 判断保存的日期是否为今天
	 */
	private boolean isSameDay(Context context) {
		// A missing stored date defaults to today, so a fresh install counts as the same day.
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), 0);
		Date date = new Date(System.currentTimeMillis());
		String today = DateUtil.yyyy_MM_dd().format(date);
		String temp_date = settings.getString("com.itv.weather." + "MainActivity" + ".date", today);
		if (temp_date != null && today != null && temp_date.equalsIgnoreCase(today)) {
			return true;
		}
		return false;
	}

	private boolean isTaoBaoToadyClicked(Context context) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
		// The clicked flag defaults to false when it has never been saved.
		return settings.getBoolean("com.itv.weather." + "MainActivity" + ".isTaoBaoClicked", false);
	}

	private void saveDate(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), 0);
		Date date = new Date(System.currentTimeMillis());
		String today = DateUtil.yyyy_MM_dd().format(date);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("com.itv.weather." + "MainActivity" + ".date", today);
		// commit writes to storage synchronously before returning.
		editor.commit();
	}

	private void setTaoBaoToadyClicked(Context context, boolean isClicked) {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("com.itv.weather." + "MainActivity" + ".isTaoBaoClicked", isClicked);
		editor.commit();
	}

	/**
	 * Clears the guard set by startActivity; until this is called, further startActivity calls do
	 * nothing.
	 */
	public void changeOpenStatus() {
		isOpening = false;
	}

	/**
	 * Toggles reporting. When idle it installs a fresh end listener, marks reporting, swaps the
	 * button image and starts the announcement, passing isToast through. When already reporting it
	 * force-stops instead.
	 */
	public void doReport(boolean isToast) {
		if (!isReporting) {

			ReportEndListener reportEndListener = new ReportEndListener(this);
			weatherAnnounceUtil.setOnReportEndListener(reportEndListener);

			// isReporting is set before the announcement starts, so a second tap during start-up
			// takes the stop branch.
			isReporting = true;
			imageViewReport.setImageResource(R.drawable.btn_reporting_selector);
			weatherAnnounceUtil.getWeatherAndMakeAnnounce(isToast);

		}
		// 已经在播报的状态下要强制暂停
		else {
			weatherAnnounceUtil.forceReportingStop();
			isReporting = false;
		}
	}

	/**
	 * Same toggle as the navigate button, but any exception is printed and swallowed rather than
	 * propagated.
	 */
	public void handMenuEvent() {
		try {
			if (mNavigateAnimation != null)
				mNavigateAnimation.toggleNavigate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hide() {
		mNavigateAnimation.hideNavigate();
	}

	/**
	 * Read by the phone receiver and by isReporting(); cleared by the stop paths.
	 */
	boolean isReporting = false;
	/**
	 * makeSpeech's toggle: flipped on each call for the same city and forced true when the city
	 * changes.
	 */
	boolean isPlay = false;

	public boolean isReporting() {
		return isReporting;
	}

	/**
	 * Starts empty, so the first makeSpeech call with a non-empty city id always counts as a city
	 * change and speaks.
	 */
	private String lastSpeechCityId = "";
	/**
	 * release releases and nulls it; the phone receiver checks for null before cancelling.
	 */
	RsvpVoicePlayer player;

	/**
	 * With no network only a short toast is shown. Otherwise repeated calls for the same city
	 * alternate between speaking and cancelling, and a different city always speaks. Example: city
	 * A plays (isPlay true), A again cancels (false), A again plays, then B plays with isPlay
	 * forced true.
	 */
	void makeSpeech() {

		if (!NetUtil.checkNet(ctx)) {
			Toast.makeText(ctx, R.string.net_noconnect,
					Toast.LENGTH_SHORT).show();

		} else {
			String id = UserDB.getCurrentCity(ctx).getId();
			if (!StringUtils.isEmpty(id)) {
				isPlay = isPlay ? false : true;
				if (!lastSpeechCityId.equals(id)) {
					isPlay = true;
					String speechText = getSpeechText(id);
					player.playText(speechText);

				} else {
					if (isPlay) {
						String speechText = getSpeechText(id);
						player.playText(speechText);
					} else {
						player.cancel();

					}
				}
				lastSpeechCityId = id;

			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_city:
			// 去城市管理界面
			ctx.startActivity(new Intent(ctx, CityManagerActivity.class));
			// Called right after startActivity so the slide-in transition replaces the default
			// one.
			ctx.overridePendingTransition(
					cn.drarito.weather.R.anim.sliding_right_in,
					R.anim.hold_stop);
			break;

		case R.id.btn_navigate:
			mNavigateAnimation.toggleNavigate();
			break;
		case R.id.btn_report:
			// An analytics event is recorded before the action runs.
			StatService.onEvent(ctx, "weather_voice_broadcast", "设置", 1);
			doReport(true);
			break;

		case R.id.btn_weather_sector_diagram:
			StatService.onEvent(ctx, "start_diagram_activity", "趋势图", 1);
			// Goes through the isOpening guard, unlike the city screen above, so repeated taps
			// open the diagram once until changeOpenStatus clears the guard.
			startActivity(DiagramActivity.class);
			break;

		case R.id.btn_taobao_enter:

			StatService.onEvent(ctx, "start_taobao", "淘宝客页面", 1);
			Intent intent = new Intent();

			// Opens the link in whichever installed app handles VIEW for an http URI.
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri
					.parse("http://ai.m.taobao.com/bu.html?id=1&pid=YOUR_TAOBAO_PID");
			intent.setData(content_url);
			ctx.startActivity(intent);

			// Only the first click since the flag was reset hides the badge and stores the flag;
			// later clicks leave both as they are.
			if (!isTaoBaoToadyClicked(ctx)) {
				img_taobao_new.setVisibility(View.GONE);
				setTaoBaoToadyClicked(ctx, true);
			}
			break;

		}
	}

	/**
	 * Daily badge rule. Not clicked: show the badge and stamp today's date. Clicked and the stored
	 * date is today: hide it. Clicked on an earlier stored date: reset the flag, show the badge
	 * and stamp today. Example: stamped and clicked yesterday, opened today, so the badge shows
	 * again.
	 */
	public void refreshTaoBaoNewIcon() {
		if (!isTaoBaoToadyClicked(ctx)) {
			img_taobao_new.setVisibility(View.VISIBLE);
			saveDate(ctx);
		} else {
			if (isSameDay(ctx)) {
				img_taobao_new.setVisibility(View.GONE);

			} else {
				setTaoBaoToadyClicked(ctx, false);
				img_taobao_new.setVisibility(View.VISIBLE);
				saveDate(ctx);
			}
		}
	}

	public void release() {

		if (player != null) {
			player.release();
			player = null;
		}

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the exception is swallowed here.
		try {
			if (phoneListener != null)
				ctx.unregisterReceiver(phoneListener);
		} catch (Exception e) {
		}
		logger = null;
		if (mNavigateListView != null) {
			mNavigateListView.clearAnimation();
		}

		navigateAnimIn = null;
		navigateAnimOut = null;

		// Dropped last, because the steps above still use ctx; any later call that uses ctx or
		// logger will throw.
		ctx = null;
	}

	/**
	 * Requests a garbage collection, then starts the given activity only if no launch is pending.
	 * isOpening stays true until changeOpenStatus runs, so a double tap launches once.
	 */
	public void startActivity(Class<?> act) {

		System.gc();

		if (!isOpening) {
			isOpening = true;
			Intent intentFW = new Intent();
			intentFW.setClass(ctx, act);
			ctx.startActivity(intentFW);
		}
	}

	/**
	 * Stops the announcement and clears the flag without changing the report button image.
	 */
	public void stopReporting() {

		weatherAnnounceUtil.forceReportingStop();

		isReporting = false;
	}

	/**
	 * 接电话时，停止播报
	 */
	public class PhoneStateListener extends BroadcastReceiver {

		/**
		 * Any phone-state or outgoing-call broadcast cancels speech playback and the spoken
		 * forecast.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (player != null)
				player.cancel();
			// Goes through stopReporting so that isReporting is cleared as well.
			if (isReporting)
				stopReporting();
		}

	}

}
