/*
 * Handles taps in the navigation list. Each position, from 0 to 6, opens one screen through
 * helper.startActivity, and all except the alarm clock first log a StatService event. Sharing
 * first saves a screenshot of the live weather view. After any tap, the list is hidden if it is
 * showing.
 */
package cn.drarito.weather.activity.helpers.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.AppWidgetManageActivity;
import cn.drarito.weather.activity.GuideActivity;
import cn.drarito.weather.activity.PhotoGridActivity;
import cn.drarito.weather.activity.SettingActivity;
import cn.drarito.weather.activity.ShareActivity;
import cn.drarito.weather.activity.WarningActivity;
import cn.drarito.weather.activity.WeatherAlarmClockActivity;
import cn.drarito.weather.util.BitmapUtil;
import cn.drarito.weather.util.FileUtil;

import com.baidu.mobstat.StatService;

final class NavigateItemClickListener implements OnItemClickListener {
	
	final MainActivityUIHelper helper;
	NavigateItemClickListener(MainActivityUIHelper _helper) {
		helper = _helper;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the list order: warning, guide, share, photo, widget, alarm clock,
		// settings. Any other position only hides the list.
		switch (position) {
		case 0:
			StatService.onEvent(helper.ctx, "start_warning_activity", "天气预警", 1);
			helper.startActivity(WarningActivity.class);
			break;
		case 1:
			StatService.onEvent(helper.ctx, "start_guide_activity", "生活指数", 1);
			helper.startActivity(GuideActivity.class);
			break;
		case 2:
			StatService.onEvent(helper.ctx, "start_share_activity", "天气分享", 1);
			// The list is hidden before the screenshot is taken.
			helper.mNavigateListView.setVisibility(View.GONE);
			Bitmap currentLiveWeatherPagebitmap= BitmapUtil.shotView(helper.ctx.findViewById(R.id.weather_live));
			// The screenshot is always cached privately; a copy goes to external storage only when
			// it is available. ShareActivity starts after both writes.
			FileUtil.bitmapCachePrivate(helper.ctx, "currentScreenShotWeather.png", currentLiveWeatherPagebitmap);
			if(FileUtil.sdAvailable()){
				FileUtil.bitmapCacheOnDisc("/itv/newweather/screenShot/", "currentScreenShotWeather.png", currentLiveWeatherPagebitmap);
			}	
			helper.startActivity(ShareActivity.class);
			break;
		case 3:
			StatService.onEvent(helper.ctx, "start_photo_activity", "个性背景", 1);
			helper.startActivity(PhotoGridActivity.class);
			break;
		case 4:
			StatService.onEvent(helper.ctx, "start_widget_manage_activity", "桌面插件", 1);
			helper.startActivity(AppWidgetManageActivity.class);
			break;
		case 5:// 闹钟
			helper.startActivity(WeatherAlarmClockActivity.class);
			break;
		case 6:// 设置
			StatService.onEvent(helper.ctx, "start_setting_activity", "设置", 1);
			helper.startActivity(SettingActivity.class);
			break;

		default:
			break;
		}
		
		// Runs for every position, including unknown ones.
		if (helper.mNavigateListView.isShown())
			helper.mNavigateListView.setVisibility(View.GONE);
	}
}
