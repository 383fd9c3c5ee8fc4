/*
 * Gives each layout name a fixed int through public static final int fields only, with no
 * instance, state or call order. The 78 values run without gaps from 2130903040 to 2130903117.
 * Sorted by value, they follow the character order of the names. For example, widget4_4x2
 * (2130903113) comes just before widget_4x1_default (2130903114) because the character 4 sorts
 * before an underscore.
 */
package cn.drarito.weather;

public final class R$layout {
	/**
	 * main is 2130903071, offset 31, between log_layout at 30 and main_bg_layout at 32 by name
	 * order. R$menu also declares a main, 2131558400, and the two ints are unrelated.
	 */
	public static final int main = 2130903071;
	/**
	 * 关于界面
	 */
	public static final int about_layout = 2130903040;

	public static final int diagram_layout = 2130903052;

	/**
	 * 分享
	 */
	public static final int share_layout = 2130903087;
	/**
	 * share_layout above is 47, yet share_air_layout (45) and this field (46) come before it by
	 * value, since after share_ the letters a and b sort before l.
	 */
	public static final int share_button_group = 2130903086;
	public static final int activity_air_share = 2130903041;
	public static final int share_air_layout = 2130903085;

	/**
	 * 广告
	 */
	public static final int ad_layout = 2130903043;

	public static final int view_loading = 2130903094;

	/**
	 * Widget布局
	 */
	public static final int radiobutton = 2130903082;
	public static final int appwidget_list_item = 2130903046;
	public static final int appwidget_manage_layout = 2130903047;
	public static final int widget_help_layout = 2130903116;
	public static final int wiget_help_dialog_layout = 2130903117;

	/**
	 * 历史天气
	 */
	public static final int historyweather_layout = 2130903068;
	/**
	 * 设置
	 */
	public static final int settting_layout = 2130903084;
	/**
	 * 城市管理
	 */
	public static final int city_manager_layout = 2130903050;
	public static final int city_list_item = 2130903049;
	public static final int hotcity_item = 2130903069;
	public static final int city_add_layout = 2130903048;
	public static final int speech_dialog = 2130903088;

	/**
	 * 主界面相关
	 */
	public static final int main_bg_layout = 2130903072;
	public static final int weather_forcast_layout = 2130903102;
	public static final int forcast_list_item = 2130903060;
	public static final int weather_live_layout = 2130903104;
	public static final int tempatrue_live_layout = 2130903090;
	public static final int weather_live_item = 2130903103;
	public static final int navigate_list_item = 2130903076;

	public static final int radiobutton_guidepage = 2130903083;
	/**
	 * 功能教學
	 */

	public static final int guide_page_layout = 2130903066;

	public static final int photo_grid_layout = 2130903079;
	public static final int photo_list_layout = 2130903081;
	public static final int photo_list_item = 2130903080;
	public static final int gridview_item = 2130903061;

	public static final int title_layout = 2130903092;

	public static final int number_picker_with_selector_wheel = 2130903078;

	public static final int time_picker_holo = 2130903091;

	public static final int air_data_item = 2130903044;
	public static final int air_quality_dialog = 2130903045;

	public static final int help_layout = 2130903067;

	public static final int config_list_item = 2130903051;
	public static final int guide_layout = 2130903064;
	public static final int guide_list_item = 2130903065;
	public static final int guide_detail_dialog = 2130903062;
	public static final int guide_item = 2130903063;

	public static final int floatingwindow = 2130903056;
	public static final int floatingwindow_dialog = 2130903057;
	public static final int floatingwindow_dialog_listitem = 2130903058;

	public static final int weather_alarm_clock_layout = 2130903100;
	public static final int weather_alarm_clock_city_picker_layout = 2130903098;
	public static final int weather_alarm_clock_date_picker_layout = 2130903099;
	public static final int weather_alarm_city_picker_item = 2130903097;
	public static final int weather_alarm_date_picker_item = 2130903101;

	/**
	 * widget1_4x1 through widget4_4x2 run from 66 to 73, two per digit with 4x1 before 4x2.
	 * widget_4x1_default and widget_4x2_default follow at 74 and 75.
	 */
	public static final int widget1_4x1 = 2130903106;
	public static final int widget1_4x2 = 2130903107;
	public static final int widget2_4x1 = 2130903108;
	public static final int widget2_4x2 = 2130903109;
	public static final int widget3_4x1 = 2130903110;
	public static final int widget3_4x2 = 2130903111;
	public static final int widget4_4x1 = 2130903112;
	public static final int widget4_4x2 = 2130903113;
	public static final int widget_4x1_default = 2130903114;
	public static final int widget_4x2_default = 2130903115;

	public static final int dialog_report_help = 2130903053;
	public static final int dialog_widget_help = 2130903054;

	public static final int notification_layout = 2130903077;

	public static final int weixin_layout = 2130903105;

	public static final int update_version_dialog = 2130903093;
	public static final int msg_layout = 2130903074;
	public static final int msg_detail_dialog = 2130903073;
	public static final int msg_list_item = 2130903075;

	public static final int log_layout = 2130903070;
	public static final int feedback_layout = 2130903055;

	public static final int forcast_item_detail = 2130903059;
	public static final int warning_layout = 2130903095;
	public static final int warning_list_item = 2130903096;

	public static final int splash_layout = 2130903089;

	/**
	 * activity_authorization is offset 2, between activity_air_share at 1 and ad_layout at 3,
	 * although it is declared last.
	 */
	public static final int activity_authorization = 2130903042;
}
