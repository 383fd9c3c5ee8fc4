/*
 * Holds the shared widget constants: layout choices, dispatch actions, UserDB keys and a broadcast
 * action. It also has a factory that maps a stored version string to a WeatherWidget subclass.
 */
package cn.drarito.weather.appwidget.component;

import android.content.Context;

import cn.drarito.weather.appwidget.component.version.AppWidget_V1;
import cn.drarito.weather.appwidget.component.version.AppWidget_V2;
import cn.drarito.weather.appwidget.component.version.AppWidget_V3;
import cn.drarito.weather.appwidget.component.version.AppWidget_V4;

public class WidgetConfig {

	/**
	 * WeatherWidget.setRemoteViews handles the eight numbered values, and only
	 * AbsWidget.setRemoteViews handles the two DEFAULT values.
	 */
	public enum Widget{
		APPWIDGET1_4X1,
		APPWIDGET1_4X2,
		APPWIDGET2_4X1,
		APPWIDGET2_4X2,
		APPWIDGET3_4X1,
		APPWIDGET3_4X2,
		APPWIDGET4_4X1,
		APPWIDGET4_4X2,
		APPWIDGET_4X1_DEFAULT,
		APPWIDGET_4X2_DEFAULT,
	}
	
	public enum WidgetAction{
		LOADVALUE,
		REFRESH,
		UPDATEDTIME
	}
	
	public static interface WidgetColumn {
		
		public static final String v1_4x1 = "appwidget1_4x1";
		
		public static final String v1_4x2 = "appwidget1_4x2";
		
		public static final String v2_4x1 = "appwidget2_4x1";
		
		public static final String v2_4x2 = "appwidget2_4x2";
		
		public static final String v3_4x1 = "appwidget3_4x1";
		
		public static final String v3_4x2 = "appwidget3_4x2";
		
		public static final String v4_4x1 = "appwidget4_4x1";
		
		public static final String v4_4x2 = "appwidget4_4x2";
		
		/**
		 * The providers write "open" or "close" under these keys as their first instance is added
		 * or their last is removed.
		 */
		public static final String STATUS_4x1 = "appwidget_status_4x1";
		
		public static final String STATUS_4x2 = "appwidget_status_4x2";
		
        public static final String WIDGET_4X1 = "appwidget_4x1";

        public static final String WIDGET_4X2 = "appwidget_4x2";
		
	}
	
	public static interface WidgetChangeAction {

		public static final String ACTION_WIDGE = "cn.drarito.weather.intent.action.widgetchange";

	}
	
	public static WeatherWidget getAPI(Context context, String version){
		// V4 is the fallback. The two v4 strings, any unknown string and null all end here,
		// because equals on a constant returns false for null.
		WeatherWidget weatherWidget = new AppWidget_V4(context);
		if(WidgetColumn.v1_4x1.equals(version) || WidgetColumn.v1_4x2.equals(version)){
			weatherWidget = new AppWidget_V1(context);
		}else if(WidgetColumn.v2_4x1.equals(version) || WidgetColumn.v2_4x2.equals(version)){
			weatherWidget = new AppWidget_V2(context);
		}else if(WidgetColumn.v3_4x1.equals(version) || WidgetColumn.v3_4x2.equals(version)){
			weatherWidget = new AppWidget_V3(context);
		}
		return weatherWidget;
	}
}
