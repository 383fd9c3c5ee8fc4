/*
 * Drives the live-weather pages in a sliding layout, one page per preferred city id held by the
 * mediator, with page index equal to list index. onCreate registers the default-city receiver,
 * builds one page per city and installs the page-change listener; later calls fill pages through
 * setLiveInfo, setGuide and refreshWarning. As a Handler it receives DELAYSHOW messages carrying a
 * page index, then stores that city as current, hides the forecast detail of the page being left
 * and has the mediator refresh the new city. Clicks open dialogs or activities chosen by view id,
 * with guide and air-quality data carried in view tags. onDestroy clears pending messages,
 * unregisters the receiver and drops mediator and context.
 */
package cn.drarito.weather.activity.helpers.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.DiagramActivity;
import cn.drarito.weather.activity.DialogActivity;
import cn.drarito.weather.activity.MsgActivity;
import cn.drarito.weather.activity.WarningActivity;
import cn.drarito.weather.api.bata.AirQualityInfo;
import cn.drarito.weather.api.bata.GuideInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.api.enums.GuideItem;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.LunarCalendar;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.view.SlidingLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivityLive extends Handler implements View.OnClickListener, MainFragment {

	/**
	 * The first loadData call scrolls to the loaded city's page; later calls only refill that
	 * page.
	 */
	private boolean isFirstLoad = true;

	private MainActivityLive$DefaultCityChangeListener defaultCityChangeListener;
	/**
	 * Created in onCreate before any page is added, because addLivePages calls createPage on it.
	 */
	MainActivityForcastDetail forcastDetail;       //预报详情页控制
	public SlidingLayout slidingLayout;

	public MainActivityMediator mediator;
	Activity context;
	private LayoutInflater inflater;
	/**
	 * Index of the page last selected; pageChange reads the old value to hide its detail before
	 * overwriting it.
	 */
	private int currentItem = 0;
	/**
	 * The what value handled by handleMessage and cleared by removeShowMessage.
	 */
	public final int DELAYSHOW = 1;
	
	@SuppressWarnings("unused")
	public MainActivityLive(MainActivityMediator mediator) {
		this.mediator = mediator;
		this.context = this.mediator.ctx;
	}

	/**
	 * Each new page is wired to this click listener, given its forecast detail, appended at the
	 * end and then filled for its new index, so pages stay in the same order as the preferred city
	 * list.
	 */
	private void addLivePages(int count) {
		for (int i = 0; i < count; i++) {
			View livePage = inflater.inflate(R.layout.weather_live_item, null);            //创建页面

			livePage.findViewById(R.id.live_content_banner).setOnClickListener(this);               //挂接单击事件
			livePage.findViewById(R.id.live_banner).setOnClickListener(this);
			livePage.findViewById(R.id.air_quality).setOnClickListener(this);
			livePage.findViewById(R.id.live_item_warning).setOnClickListener(this);
			livePage.findViewById(R.id.live_index1).setOnClickListener(this);
			livePage.findViewById(R.id.live_index2).setOnClickListener(this);
			livePage.findViewById(R.id.live_index3).setOnClickListener(this);
			
			forcastDetail.createPage(livePage);
			livePage.findViewById(R.id.live_item_msg).setOnClickListener(this);

			slidingLayout.addChildView(livePage);
			// The page just added is the last child; with 3 pages already present it gets index 3.
			setLiveInfo(slidingLayout.getChildCount() - 1);                              //设置实时天气
		}
	}

	private void addLoadedCity(int index) {
		// Maps a page index to its city id and records that city with the mediator.
		String pkey = mediator.getPreferCityIds().get(index);
		mediator.addRefreshedCity(pkey);
	}

	private void pageChange(int currentItem) {
		List<String> cityIds = mediator.getPreferCityIds();
		int mSize = cityIds.size();
		// Clamps to the last page, e.g. with 4 cities an index of 6 becomes 3.
		if (currentItem > mSize - 1)
			currentItem = mSize - 1;

		Log.e("weather", "" + cityIds.size());

		String cityId = cityIds.get(currentItem);
		// 设置当前城市
		UserDB.setCurrentCity(context, cityId);
		// Uses the field, still holding the previous page, so the detail of the page being left is
		// hidden.
		showForcastView(false, this.currentItem);

		mediator.switchPage(currentItem);
		Log.e("weather", cityId + " ::  " + currentItem);

		mediator.hide();
		// Stored only after the old page's detail is hidden above.
		this.currentItem = currentItem;
		// 刷新当前城市的数据
		mediator.refreshWeather(cityId);
	}

	/** 设置出行指数 */
	final void setGuide(int index) {

		// All three guide views are hidden first; the first entry of each of the first three
		// sub-lists then fills them in order.
		View forcastPage = slidingLayout.getChildAt(index);
		TextView guideTv1 = (TextView) forcastPage.findViewById(R.id.live_index1);
		TextView guideTv2 = (TextView) forcastPage.findViewById(R.id.live_index2);
		TextView guideTv3 = (TextView) forcastPage.findViewById(R.id.live_index3);

		guideTv1.setVisibility(View.GONE);
		guideTv2.setVisibility(View.GONE);
		guideTv3.setVisibility(View.GONE);

		String pkey = mediator.getPreferCityIds().get(index);

		List<List<GuideInfo>> listGuide = WeatherDB.getSubGuide(context, pkey);

		if (!StringUtils.isEmpty(listGuide)) {
			for (int i = 0, mSize = listGuide.size(); i < mSize; i++) {
				GuideInfo guide = listGuide.get(i).get(0);

				// A missing guide or id leaves its view hidden, since all three were set GONE
				// above.
				if (guide == null || guide.getId() == null)
					continue;

				TextView tempView = null;
				if (i == 0)
					tempView = guideTv1;
				else if (i == 1)
					tempView = guideTv2;
				else if (i == 2)
					tempView = guideTv3;

				setGuideValue(guide, tempView);
			}
		}
	}

	/** 显示空气质量对话框 */
	private void showAirQualityDialog(AirQualityInfo mInfo) {
		if (mInfo != null) {
			Intent intent = new Intent(context, DialogActivity.class);
			intent.putExtra("type", DialogActivity.DialogType.AIRQUALITY);
			intent.putExtra("data", mInfo);
			context.startActivity(intent);
		}
	}

	/**
	 * 设置预报详情的显示
	 */
	private void showForcastView(boolean show, int position) {
		// Out-of-range positions, such as -1 or an index past the last page, are ignored.
		if(position < 0 || position >= slidingLayout.getChildCount())
			return;
		int visible = View.GONE;
		if (show)
			visible = View.VISIBLE;
		
		View currentPage = slidingLayout.getChildAt(position);
		View forcastDetailPage = currentPage.findViewById(R.id.forcast_detail_container);
		if(forcastDetailPage.getVisibility() != visible)
			forcastDetailPage.setVisibility(visible);
		
		// The banner is the inverse of the detail view: invisible while the detail shows, visible
		// otherwise.
		View vieMore = currentPage.findViewById(R.id.live_banner);
		if (show)
			vieMore.setVisibility(View.INVISIBLE);
		else
			vieMore.setVisibility(View.VISIBLE);
	}

	/** 显示指数详情对话框 */
	private void showGuideDetailDialog(GuideInfo mInfo) {
		if (mInfo != null) {
			Intent intent = new Intent(context, DialogActivity.class);
			intent.putExtra("type", DialogActivity.DialogType.DETAIL);
			intent.putExtra("data", mInfo);
			intent.putExtra("frompage", "main");
			context.startActivity(intent);
		}
	}

	/**
	 * 直接跳转
	 * 
	 * @param mContext
	 * @param toClass
	 */
	private void startLeftActivity(Activity mContext, Class<?> toClass) {
		// Started from the passed Activity so its transition override applies the slide-in
		// animation.
		Intent intent = new Intent(context, toClass);
		mContext.startActivity(intent);
		mContext.overridePendingTransition(R.anim.sliding_right_in, R.anim.bg_fade_out);
	}

	/**
	 * 添加一个子页面
	 * 
	 * @param flag
	 */
	public void addChildView(boolean flag) {
		// With flag set, the location city's page is reused if it already exists; for example with
		// 3 pages an index of 2 reloads that page, while an index of 3 appends a page for the last
		// city id.
		if (flag) {
			String defaultCityName = UserDB.getLocationCity(context);
			// indexOf gives -1 when the location city is not in the list, and then nothing is
			// added or loaded.
			int index = mediator.preferCityIds.indexOf(defaultCityName);

			if (index != -1) {
				if ((slidingLayout.getChildCount() - 1) >= index) {
					addLoadedCity(index);
					if (currentItem == index) {
						// The displayed city name is updated only when the reused page is the one
						// on screen.
						mediator.setCurrentCityName(currentItem);
					}
					mediator.loadData(defaultCityName);
				} else {
					addLoadedCity(mediator.getPreferCityIds().size() - 1);
					addLivePages(1);
				}
			}
		} else {
			// Without flag, the newest city id, last in the list, gets a new page at the end.
			addLoadedCity(mediator.getPreferCityIds().size() - 1);
			addLivePages(1);
		}
	}

	public int getCurrentPageIndex() {
		// Read from the layout, which can differ from currentItem while a page change is still
		// pending.
		return slidingLayout.getCurScreen();
	}

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			break;
		// obj must be an Integer page index; the call is skipped once onDestroy has cleared
		// context.
		case DELAYSHOW:
			if (context != null)
				pageChange(((Integer) paramMessage.obj).intValue());
			break;
		}
	}

	public void loadData(String pkey) {
		// Looks up which page belongs to this city id.
		int index = mediator.getPreferCityIds().indexOf(pkey);
		if (isFirstLoad) {
			setCurrentPage(index);
			isFirstLoad = false;
		} else {
			setLiveInfo(index);
		}
	}

	public void onClick(View paramView) {
		// The clicked view's context is cast to Activity to start the next screen with a
		// transition.
		Activity fromContext = (Activity) paramView.getContext();
		switch (paramView.getId()) {
		case R.id.live_banner:
			mediator.hide();
			break;
		case R.id.forcast_index1:
		case R.id.forcast_index2:
		case R.id.forcast_index3:
		case R.id.live_index1:
		case R.id.live_index2:
		case R.id.live_index3:
			// The tag is set by setGuideValue for live pages; a view without a tag gives null and
			// no dialog opens.
			GuideInfo guideInfo = (GuideInfo) paramView.getTag();
			showGuideDetailDialog(guideInfo);
			break;
		case R.id.air_quality:
			AirQualityInfo mInfo = (AirQualityInfo) paramView.getTag();
			showAirQualityDialog(mInfo);
			break;
		case R.id.live_item_warning:
			startLeftActivity(fromContext, WarningActivity.class);
			break;
		case R.id.forcast_detail_banner:
		case R.id.live_content_banner:
			startLeftActivity(fromContext, DiagramActivity.class);
			break;			
		case R.id.live_item_msg:
			startLeftActivity(fromContext, MsgActivity.class);
			break;
		case R.id.forcast_detail_container:
			// Tapping the detail container hides it and shows the banner again on the layout's
			// current page.
			paramView.setVisibility(View.INVISIBLE);  //隐藏详情页
			mediator.hideForcastDetailPage();
			View currentPage = slidingLayout.getChildAt(slidingLayout.getCurScreen());
			View btnView = currentPage.findViewById(R.id.live_banner);
			btnView.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void onCreate() {
		IntentFilter intentActionFilter = new IntentFilter("cn.drarito.weather.intent.action.service.update_defaultcity");
		intentActionFilter.addAction("cn.drarito.weather.intent.action.update.citymanager_default");
		this.defaultCityChangeListener = new MainActivityLive$DefaultCityChangeListener(this);
		// Registered here and unregistered in onDestroy.
		context.registerReceiver(defaultCityChangeListener, intentActionFilter);

		inflater = LayoutInflater.from(context);
		slidingLayout = ((SlidingLayout) context.findViewById(R.id.live_pager));
		this.forcastDetail = new MainActivityForcastDetail(context,this);
		// One page per preferred city id, built after inflater, layout and forcastDetail are
		// ready.
		addLivePages(this.mediator.getPreferCityIds().size());
		slidingLayout.setOnPageChangeListener(new LivePageChangeListener(this));
	}

	public void onDestroy() {
		removeShowMessage();
		// Any exception while unregistering, for example if the receiver is no longer registered,
		// is printed instead of thrown.
		try {
			if (this.defaultCityChangeListener != null)
				context.unregisterReceiver(this.defaultCityChangeListener);
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		// After this, handleMessage ignores DELAYSHOW because context is null.
		mediator = null;
		context = null;
	}

	public void onResume() {
	}

	/**
	 * Refills guides both on the live page and in the forecast detail for every page.
	 */
	public void refreshGuide() {
		int childCount = slidingLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			setGuide(i);
			forcastDetail.setGuide(i);
		}
	}

	/**
	 * Hides the warning on each page whose tagged warning id the user has already viewed; nothing
	 * changes when that list is empty.
	 */
	public void refreshWarning() {
		int childCount = slidingLayout.getChildCount();
		List<String> viewedWarnings = UserDB.getViewedWarnings(context);
		if (!StringUtils.isEmpty(viewedWarnings)) {

			for (int i = 0; i < childCount; i++) {
				View livePage = slidingLayout.getChildAt(i);
				TextView warningTextView = (TextView) livePage.findViewById(R.id.live_item_warning);
				if (warningTextView.getVisibility() == View.VISIBLE) {
					WarningInfo warningInfo = (WarningInfo) warningTextView.getTag();
					if (warningInfo != null && viewedWarnings.contains(warningInfo.getId()))
						warningTextView.setVisibility(View.GONE);
				}
			}
		}
	}

	public void removeChildView(int index) {
		slidingLayout.removeChildView(index);
	}

	public void removeShowMessage() {
		removeMessages(DELAYSHOW);
	}

	public void setCurrentPage(int currenPageIndex) {
		// Sets the index and scrolls directly, without pageChange, so the current city is neither
		// stored nor refreshed here.
		currentItem = currenPageIndex;
		slidingLayout.setToScreen(currenPageIndex);
	}

	public void setGuideValue(GuideInfo guide, TextView tempView) {
		String id = guide.getId();
		// The label is the jc of the GuideItem matching the id; a blank hint is shown as 暂无,
		// giving text like "label  :  暂无".
		String sort = GuideItem.findByid(id).jc;
		String hint = guide.getHint();
		if (StringUtils.isEmpty(hint))
			hint = "暂无";
		String guideStr = sort + "  :  " + hint;

		tempView.setVisibility(View.VISIBLE);
		tempView.setText(guideStr);

		Drawable drawable = context.getResources().getDrawable(ResParseUtil.getGuideSmallDrawable(id));
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			tempView.setCompoundDrawables(drawable, null, null, null);
		}
		// The guide is kept in the tag so a click can open its detail dialog.
		tempView.setTag(guide);
	}

	public void setLiveInfo(int position) {
		// A new loader is created on each call to fill the page at this position.
		LiveWeatherLoader loader = new LiveWeatherLoader(this,context);
		loader.loadPage(position);
	}

	/**
	 * 设置农历时间
	 * 
	 * @param meteInfo
	 * @param date
	 */
	synchronized public void setLundarTime(MeteInfo meteInfo, TextView date) {

		// Builds the text as the MMDD date followed by two spaces, the lunar year in stems and
		// branches, the lunar month with 月 and the lunar day.
		Calendar instance = Calendar.getInstance();
		instance.setTime(meteInfo.getTime());

		LunarCalendar lunar = new LunarCalendar();
		lunar.set(instance);

		String lundayStr = "  " + lunar.getYearGZ() + lunar.getLunarMonthString() + "月"
				+ lunar.getLunarDayString();

		SimpleDateFormat fmt = DateUtil.MMDD();
		String dateStr = fmt.format(instance.getTime() == null ? new Date() : instance.getTime()) ;
		date.setText(dateStr + lundayStr);
	}

	public void showForcastDetail(List listWeather, int index) {
		forcastDetail.showForcastDetail(listWeather, index);
	}
	/**
	 * 设置预报详情页显示与隐藏状态
	 * @param flag
	 */
	public void showForcastDetailView(boolean flag) {
		// Applies to the page currently shown by the layout.
		showForcastView(flag, slidingLayout.getCurScreen());
	}

}
