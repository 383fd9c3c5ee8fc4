/*
 * Runs a weather download for one city on a worker thread and turns its progress into widget
 * updates and toasts on the thread that built the handler. refreshData in WeatherWidget sets
 * lastCityId and refreshing before starting a Thread on this Runnable. WeatherCallback then posts
 * codes 0 to 3 back here, and the end code clears refreshing so that a later refresh of the same
 * city can start.
 */
package cn.drarito.weather.appwidget.component;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.WarningActivity;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.MyAndroid;
import cn.drarito.weather.util.MyToast;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherUtils;

import java.util.List;

final class WeatherRefreshHandler extends Handler implements
		Runnable {
    final WeatherWidget widget;
    String lastCityId;
    int retryCount;
    private final int MSG_START = 0;
    private final int MSG_SUCCESS = 1;
    private final int MSG_FAILURE = 2;
    private final int MSG_END = 3;
    /**
     * True while a download runs; WeatherWidget checks it to drop repeat refreshes of the same
     * city.
     */
    boolean refreshing = false;

    WeatherRefreshHandler( WeatherWidget view ) {
		widget = view;
	}
	
	@Override
	public final void handleMessage( Message msg ) {
		switch ( msg.what ) {
		case MSG_START:
			Toast.makeText( widget.ctx, "正在更新天气...", Toast.LENGTH_LONG  ).show();
			break;
		case MSG_SUCCESS:
			widget.setWeatherData();
			widget.updateWidget();
			//非空，需要提示预警
			List<WarningInfo> warings = WeatherDB.getWarning( widget.ctx, lastCityId );
			if( !StringUtils.isEmpty( warings ) ) {
				// Only the single warning chosen by release time can raise a notification, and
				// only when it is not yet read.
				WarningInfo info = WeatherUtils.getWarningInfoByReleaseTime( warings );
				TQTLog.saveLog( widget.ctx, LogType.WARNINGLOG, "widget刷新后,其中" + (info == null ? 0 : 1) + "条预警可以弹通知", true );
				if( info != null && !info.isRead() ) {
					//notification
					int iconId = ResParseUtil.getWarningDrawable( String.valueOf( info.getTypeCode() ) + info.getLevelCode() );
					// A result of -1 means no icon exists for that type and level code pair, so
					// the app logo is used instead.
					iconId = iconId == -1 ? R.drawable.n_logo : iconId;
					String area = String.valueOf( info.getReleaseProv() ) + info.getReleaseDistrict();
					String title = area + "发布" + info.getTypeTitle() + info.getLevelTitle() + "预警";
					String content = "发布时间  :  " + DateUtil.MM_DDHHmm().format( info.getReleaseTime() );
					Intent intent = new Intent( widget.ctx, WarningActivity.class );
					intent.putExtra( "flag", "notification" );
					PendingIntent notification = PendingIntent.getActivity( widget.ctx, 0, intent,
							0 );
					
					MyAndroid.makeNotification( widget.ctx, iconId, title, content, notification );
				}
				//预警刷新后，改成都已读
				for( WarningInfo warning : warings ) {
					// Every unread warning in the list is marked viewed through UserDB, whether or
					// not a notification was shown.
					if( !warning.isRead() ) UserDB.addViewedWarings( widget.ctx, warning.getId() );
				}
			}
			Toast.makeText( widget.ctx, "您的天气数据已经为最新数据", Toast.LENGTH_SHORT ).show();
			break;
		case MSG_FAILURE:
			// The failure code carries a Boolean, true only for error code 102, and that value
			// selects the no-connection message.
			boolean isCitySet = (Boolean)msg.obj;
			int errorId = isCitySet ? R.string.net_noconnect : R.string.net_connecterror;
			MyToast.show( widget.ctx, errorId, Toast.LENGTH_SHORT );
			break;
		case MSG_END:
			refreshing = false;
			retryCount = 0;
			break;
		default:
			break;
		}
	}

	@Override
	public final void run() {
		// Each run happens on a new Thread, so preparing its Looper here never meets one already
		// prepared; the loop itself is not started.
		Looper.prepare();
		WeatherApi.loadCityWeather( widget.ctx, lastCityId, new WeatherCallback( this ) );
	}
	
}
