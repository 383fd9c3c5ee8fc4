/*
 * Refreshes the message indicator on every live page when either of two default-city broadcasts
 * arrives. Each page is hidden first, then shown only if its preferred city id, matched to the
 * page by index in the mediator's list, equals the stored default city and that city has a valid
 * stored message.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.MsgInfo;
import cn.drarito.weather.api.bata.database.MsgDB;
import cn.drarito.weather.api.bata.database.UserDB;

import java.util.List;

public class MainActivityLive$DefaultCityChangeListener extends BroadcastReceiver
{
  /**
   * Supplies the sliding layout and mediator that are read on each broadcast.
   */
  final MainActivityLive owner;

  public MainActivityLive$DefaultCityChangeListener(MainActivityLive owner)
  {
    this.owner = owner;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
	  
    // Only these two actions trigger a refresh; the owner's onCreate registers the receiver for
    // exactly these.
    if (("cn.drarito.weather.intent.action.service.update_defaultcity".equals(paramIntent.getAction())) || 
      ("cn.drarito.weather.intent.action.update.citymanager_default".equals(paramIntent.getAction())))
    {
		String defaultCity =UserDB.getDefaultCity(paramContext).getId();

    int childCount = owner.slidingLayout.getChildCount();
      
    List<String> currentCityIds = owner.mediator.getPreferCityIds();      //获取城市列表
	// Page i is paired with preferred city id i, so the page order must follow the mediator's city
	// list.
	for (int i = 0; i < childCount; i++) {
		View livePage = owner.slidingLayout.getChildAt(i);
		View rightView = livePage.findViewById(R.id.live_item_msg);

		// Hiding first makes a page that is no longer the default lose its indicator.
		rightView.setVisibility(View.GONE);
		if(defaultCity.equals(currentCityIds.get(i))){  //默认的城市
			MsgDB msgDB = new MsgDB(paramContext);
			List<MsgInfo> infos = msgDB.getMsgInfos(defaultCity);
			if(!StringUtils.isEmpty(infos)){
				for (MsgInfo msgInfo : infos) {
					if(msgInfo.isValidate()){
						rightView.setVisibility(View.VISIBLE);
						// One valid message is enough to show the indicator, so the scan stops
						// here.
						break;
					}
				}
				continue;
			}
			// When the default city has no messages its entry stays hidden and later pages are
			// still checked.
			continue;
		}
	}

    }
  }
}
