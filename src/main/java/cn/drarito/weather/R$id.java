/*
 * Assigns each id name a fixed int, held only as public static final int fields with literal
 * values, so the class keeps no state, needs no instance and has no order of use. Java copies
 * constant values like these into each class that reads them at compile time, so a changed number
 * reaches a reader only once that reader is recompiled. Values lie between 2131492864 and
 * 2131493203. Offsets below count from 2131492864, so 2131492867 is offset 3. Declaration order
 * does not follow numeric order.
 */
package cn.drarito.weather;

public final class R$id {
	/**
	 * 关于
	 */
	public static final int about_btn_back = 2131492867;
	/**
	 * about_btn_back above is offset 3 and this field is 4. With about_name, about_version, phone
	 * and about_right, these fields fill offsets 3 to 8, and title_banner at offset 2 sits just
	 * below them.
	 */
	public static final int about_icon = 2131492868;
	public static final int about_name = 2131492869;
	/**
	 * about_right is offset 8 but is declared before about_version at 6. When checking whether a
	 * number is free or clashes, sort the fields by value rather than reading the list from top to
	 * bottom.
	 */
	public static final int about_right = 2131492872;
	public static final int about_version = 2131492870;
	public static final int phone = 2131492871;
	public static final int title_banner = 2131492866;
	public static final int image_views = 2131492874;
	public static final int template_view_1 = 2131492875;
	public static final int template_view_2 = 2131492876;
	public static final int template_view_3 = 2131492877;
	public static final int share_txt = 2131492873;
	/**
	 * detail_title_name is offset 31, far from detail_title_more and detail_title_time at 130 and
	 * 131. A shared prefix says nothing about nearby values.
	 */
	public static final int detail_title_name = 2131492895;
	public static final int item_name_en = 2131492890;
	public static final int item_name_cn = 2131492891;
	public static final int item_value = 2131492892;
	public static final int item_divider = 2131492893;
	public static final int dialog_container = 2131492894;
	public static final int dialog_body = 2131492897;
	/**
	 * air_action_share is offset 32, one below dialog_body at 33, although it is declared after
	 * it. The fields from air_aqi to air_rtime then climb from 34 to 41 line by line, with
	 * compassview at 37.
	 */
	public static final int air_action_share = 2131492896;
	public static final int air_aqi = 2131492898;
	public static final int air_level = 2131492899;
	public static final int air_firstlevel = 2131492900;
	public static final int compassview = 2131492901;
	public static final int air_suggest = 2131492902;
	public static final int air_datalist = 2131492903;
	public static final int air_unit = 2131492904;
	public static final int air_rtime = 2131492905;
	/**
	 * Each field here is a constant variable, so it can serve as a switch case label. Two labels
	 * with the same value in one switch do not compile, so a duplicated number would show up
	 * there. radioGroup is offset 14.
	 */
	public static final int radioGroup = 2131492878;
	public static final int share_sina = 2131492883;

	/**
	 * 微信分享界面
	 */
	public static final int share_platforms = 2131492879;
	public static final int action_wechat = 2131492880;
	public static final int action_wechatmoments = 2131492881;
	public static final int action_share = 2131492882;
	public static final int share_tencent = 2131492884;

	/**
	 * 广告布局
	 */
	public static final int frameLayout = 2131492885;
	public static final int ad_container = 2131492887;
	public static final int webView = 2131492886;

	/**
	 * ad_layout here is 2131492888 (offset 24), while R$layout declares its own ad_layout as
	 * 2130903043. The two classes are separate namespaces. Both values are plain int, so the
	 * compiler accepts either one where the other was meant.
	 */
	public static final int ad_layout = 2131492888;
	public static final int btn_adverts_close = 2131492889;
	public static final int adverts_banner = 2131492937;

	/**
	 * container, title and cd_back hold 56, 57 and 58, which is the reverse of the order they are
	 * declared in.
	 */
	public static final int cd_back = 2131492922;
	public static final int title = 2131492921;
	public static final int container = 2131492920;

	public static final int city_grid = 2131492938;
	public static final int cursor = 2131492929;
	/**
	 * Sorted by value, these fields read city_add_et 59, city_add_delete 60, city_add_speech 61,
	 * category 62, hot_citys 63, citylists 64, cursor 65, city_name 66, iv_subTag 67,
	 * province_name 68. cursor is declared before all of them yet lands in the middle.
	 */
	public static final int city_add_et = 2131492923;
	public static final int city_add_delete = 2131492924;
	public static final int city_add_speech = 2131492925;
	public static final int cm_back = 2131492933;
	public static final int cm_edit = 2131492934;
	public static final int title_divider = 2131492935;
	public static final int refresh = 2131492936;
	public static final int hot_citys = 2131492927;
	public static final int citylists = 2131492928;
	public static final int province_name = 2131492932;
	public static final int category = 2131492926;
	public static final int city_name = 2131492930;
	public static final int iv_subTag = 2131492931;
	public static final int cityview = 2131492939;

	/**
	 * Widget控制条
	 */
	public static final int widget_btn_help = 2131492912;
	public static final int widget_btn_back = 2131492911;
	public static final int widget_group = 2131492913;
	public static final int dragView = 2131492969;
	public static final int widget4x1 = 2131492914;
	public static final int widget4x2 = 2131492915;
	public static final int widget_tip_banner = 2131492916;
	public static final int widget_tip_img = 2131492917;
	public static final int widget_tip_close = 2131492918;
	public static final int widget_list = 2131492919;
	public static final int widget_item_img = 2131492906;
	public static final int widget_item_tag = 2131492907;
	public static final int widget_item_style = 2131492908;
	public static final int widget_item_madeby = 2131492909;
	public static final int widget_item_choose = 2131492910;

	public static final int function_list = 2131492970;

	/**
	 * item_img and item_name are 107 and 108. item_name shares a stem with item_name_en and
	 * item_name_cn at 26 and 27, but each is an unrelated constant.
	 */
	public static final int item_img = 2131492971;
	public static final int item_name = 2131492972;

	public static final int config_content_layout = 2131492940;
	public static final int config_item_title = 2131492941;
	public static final int config_item_des = 2131492942;
	public static final int config_item_img = 2131492943;
	public static final int config_item_array = 2131492944;
	public static final int config_item_interval = 2131492945;

	public static final int detail_title_time = 2131492995;
	public static final int detail_title_more = 2131492994;
	public static final int detail_item_des = 2131492999;
	public static final int detail_item_name = 2131492997;
	/**
	 * Each _report variant is exactly two below its plain counterpart: detail_btn_dismiss_report
	 * is 96 against detail_btn_dismiss at 98, and dialog_btn_nevershow_report is 97 against
	 * dialog_btn_nevershow at 99. dialog_title is 95.
	 */
	public static final int detail_btn_dismiss = 2131492962;
	public static final int detail_btn_dismiss_report = 2131492960;
	public static final int dialog_btn_nevershow = 2131492963;
	public static final int dialog_btn_nevershow_report = 2131492961;
	public static final int dialog_title = 2131492959;
	public static final int detail_item_hint = 2131492998;
	public static final int detail_item_icon = 2131492996;

	/**
	 * 逐日天气布局
	 */

	public static final int forcast_item_date = 2131492986;
	public static final int forcast_item_img = 2131492988;
	public static final int forcast_item_temp = 2131492989;
	public static final int forcast_item_weather = 2131492990;
	public static final int forcast_item_container = 2131492985;
	public static final int forcast_item_checked_icon = 2131492991;
	public static final int forcast_item_imgbanner = 2131492987;

	/**
	 * forcast_detail_banner through forcast_index3 run from 109 to 120, one per line, with the
	 * forcast_detail_ and forcastd_ prefixes mixed in a single sequence.
	 */
	public static final int forcast_detail_banner = 2131492973;
	public static final int forcastd_item_rtime = 2131492974;
	public static final int forcast_detail_forcast = 2131492975;
	public static final int forcast_detail_forcast_himg = 2131492976;
	public static final int forcast_detail_forcast_htext = 2131492977;
	public static final int forcast_detail_forcast_limg = 2131492978;
	public static final int forcast_detail_forcast_ltext = 2131492979;
	public static final int forcastd_item_weather = 2131492980;
	public static final int forcastd_item_wind = 2131492981;
	public static final int forcast_index1 = 2131492982;
	public static final int forcast_index2 = 2131492983;
	public static final int forcast_index3 = 2131492984;

	/**
	 * 逐日折线图布局
	 */
	public static final int diagram_btn_back = 2131492946;
	/**
	 * The diagram fields cover 82 to 94. diagramView_fine, diagramView and diagramView_wind (92,
	 * 93, 94) are each exactly six above cureve_fineforcast, cureve_forcast and cureve_wind (86,
	 * 87, 88), in the same order. refresh_time, diagram_container and diagram_nodata_txt take 89
	 * to 91.
	 */
	public static final int diagram_refresh = 2131492947;
	public static final int diagram_title = 2131492948;
	public static final int curve_rg = 2131492949;
	public static final int cureve_fineforcast = 2131492950;
	public static final int cureve_forcast = 2131492951;
	public static final int cureve_wind = 2131492952;
	public static final int diagramView_fine = 2131492956;
	public static final int diagramView = 2131492957;
	public static final int diagramView_wind = 2131492958;
	public static final int refresh_time = 2131492953;
	public static final int diagram_container = 2131492954;
	public static final int diagram_nodata_txt = 2131492955;

	/**
	 * widget_timebanner (2131493180, offset 316) through widget_help_dialog_title (338) climb by
	 * one per line. The fields from widget_weather_info to widget_txt_date below hold 308 to 315,
	 * so this whole stretch spans 308 to 338.
	 */
	public static final int widget_timebanner = 2131493180;
	public static final int widget_minute = 2131493181;
	public static final int time_colon = 2131493182;
	public static final int widget_hour = 2131493183;
	public static final int widget_alarm = 2131493184;
	public static final int widget_refresh = 2131493185;
	public static final int widget_time_bg = 2131493186;
	public static final int widget_hour_left = 2131493187;
	public static final int widget_hour_right = 2131493188;
	/**
	 * widget_hour_left (323) is below widget_hour_right (324). For the minute pair it is the other
	 * way round: the right field, 325, is below the left one, 326.
	 */
	public static final int widget_minute_right = 2131493189;
	public static final int widget_minute_left = 2131493190;
	public static final int widget_txt_week = 2131493191;
	public static final int widget_colon = 2131493192;
	public static final int widget_weather_data = 2131493193;
	public static final int widget_forcast = 2131493194;
	public static final int widget_lunar_date = 2131493195;
	public static final int widget_weather_unit = 2131493196;
	public static final int widget_air_quality = 2131493197;
	public static final int widget_wind_power_direction = 2131493198;
	public static final int widget_today_weather_info = 2131493199;
	public static final int widget_tomorrow_weather_info = 2131493200;
	public static final int widget_addcity = 2131493201;
	public static final int widget_help_dialog_title = 2131493202;
	public static final int widget_weather_info = 2131493178;
	public static final int widget_bg = 2131493172;
	public static final int widget_bg_selector = 2131493173;
	public static final int widget_weather_img = 2131493174;
	public static final int widget_weather_temp = 2131493175;
	public static final int divider_line = 2131493176;
	public static final int widget_txt_cityName = 2131493177;
	public static final int widget_txt_date = 2131493179;

	public static final int cancel = 2131493110;

	public static final int action_save = 2131493087;
	public static final int action_restore = 2131493086;

	public static final int content = 2131493092;
	public static final int textViewBucketName = 2131493090;
	public static final int relativeLayoutButton = 2131493089;
	public static final int loading_photo_bar = 2131493091;

	public static final int imageViewBucket = 2131493093;
	public static final int textViewBucket = 2131493094;
	public static final int textViewNumber = 2131493095;
	public static final int itemCheckBoxPhotoList = 2131493096;

	public static final int relativeLayoutTitleBar = 2131493083;
	public static final int custom_bg = 2131493082;
	public static final int textViewTitle = 2131493085;
	/**
	 * np__increment (2131492864) and np__decrement (2131492865) are the two lowest values in the
	 * class, offsets 0 and 1. np__numberpicker_input, though named alike, is 217, just below
	 * custom_bg at 218.
	 */
	public static final int np__decrement = 2131492865;
	public static final int np__increment = 2131492864;
	public static final int np__numberpicker_input = 2131493081;
	public static final int imageViewGridViewPhoto = 2131492992;
	public static final int itemCheckBoxPhoto = 2131492993;
	public static final int imageViewGrideBack = 2131493084;

	public static final int gridViewPhotoGrid = 2131493088;

	public static final int minute = 2131493114;
	public static final int amPm = 2131493115;
	public static final int hour = 2131493112;
	public static final int divider = 2131493113;

	/**
	 * title_btn_back, title_text, title_right_btn_edit and title_right_btn_refresh hold 252 to 255
	 * in order. dialog_title_name through dialog_controllbar continue at 256 to 259.
	 */
	public static final int title_btn_back = 2131493116;
	public static final int title_text = 2131493117;
	public static final int title_right_btn_edit = 2131493118;

	public static final int title_right_btn_refresh = 2131493119;
	public static final int dialog_title_name = 2131493120;
	public static final int dialog_progressbar = 2131493121;
	public static final int dialog_des = 2131493122;
	public static final int dialog_controllbar = 2131493123;

	public static final int dialog_btn_no = 2131493125;

	public static final int dialog_btn_sure = 2131493124;
	public static final int loading_tip = 2131493126;

	/**
	 * 预警
	 */
	public static final int warning_refresh = 2131493128;
	/**
	 * Together with warning_refresh above, these fields run from 264 to 272 one per line.
	 * warning_back, declared after warning_all, is the lowest at 263.
	 */
	public static final int warning_group = 2131493129;
	public static final int warning_current = 2131493130;
	public static final int warning_all = 2131493131;
	public static final int warning_back = 2131493127;
	public static final int warning_list = 2131493132;
	public static final int warning_item_icon = 2131493133;
	public static final int warning_item_city = 2131493134;
	public static final int warning_item_warningname = 2131493135;
	public static final int warning_item_rtime = 2131493136;

	public static final int TextViewWeatherAlarmCityPicker = 2131493137;
	public static final int ImageViewWeatherAlarmCityCheck = 2131493138;
	public static final int report_btn_alarm_city_back = 2131493139;
	public static final int ListViewCityPicker = 2131493140;
	public static final int LinearLayoutBackPressFromDatePicker = 2131493141;
	public static final int ListViewDatePicker = 2131493142;
	public static final int LinearLayoutBackPress = 2131493143;
	public static final int alarmClockSwitchButton = 2131493144;
	public static final int RelativeLayoutAlarmCity = 2131493145;
	public static final int textViewCitySelected = 2131493146;
	public static final int RelativeLayoutDatePicker = 2131493147;

	public static final int textViewCityWeekDays = 2131493148;

	public static final int timePickerWeatherAlarm = 2131493149;
	public static final int TextViewWeatherAlarmWeekPicker = 2131493150;
	public static final int ImageViewWeatherAlarmWeekPickerCheck = 2131493151;

	/**
	 * 实时天气Item
	 */

	public static final int weather_list_layout = 2131493152;
	/**
	 * weather_list_layout (288) through live_pager (305) form one unbroken run of eighteen
	 * consecutive values in declaration order.
	 */
	public static final int live_banner = 2131493153;
	public static final int live_content_banner = 2131493154;
	public static final int live_item_tempature = 2131493155;
	public static final int live_item_wdj_img = 2131493156;
	public static final int live_item_divider = 2131493157;
	public static final int live_item_weather = 2131493158;
	public static final int live_item_wind_humidity = 2131493159;
	public static final int live_item_lunartime = 2131493160;
	public static final int air_quality = 2131493161;
	public static final int live_index1 = 2131493162;
	public static final int live_index2 = 2131493163;
	public static final int live_index3 = 2131493164;
	public static final int forcast_detail_container = 2131493165;
	public static final int live_item_utime = 2131493166;
	public static final int live_item_warning = 2131493167;
	public static final int live_item_msg = 2131493168;
	public static final int live_pager = 2131493169;

	/**
	 * 微信分享布局
	 */

	public static final int weixin_edit = 2131493170;
	public static final int weixin_btn = 2131493171;

	/**
	 * The nine guide fields from guide_refresh down to guide_item_icon are declared in falling
	 * order: 144, 143, 142 and so on to 136.
	 */
	public static final int guide_refresh = 2131493008;
	public static final int guide_edit = 2131493007;

	public static final int guide_city = 2131493006;

	public static final int guide_btn_back = 2131493005;
	public static final int guide_title_banner = 2131493004;
	public static final int guide_item_setdef = 2131493003;
	public static final int guide_item_hint = 2131493002;
	public static final int guide_item_name = 2131493001;

	public static final int guide_item_icon = 2131493000;
	public static final int guide_tip_img = 2131493016;
	public static final int guide_tip_banner = 2131493015;

	public static final int guide_tip_close = 2131493017;
	public static final int guide_list = 2131493018;
	public static final int guide_topbar = 2131493019;
	public static final int guide_img_banner = 2131493020;

	public static final int guide_controller_banner = 2131493021;

	public static final int guide_pager = 2131493022;

	/**
	 * guide_controll_bar (145) and guide_group (146) fall between guide_refresh at 144 and
	 * guide_one at 147, so the guide values form one run from 136 to 158.
	 */
	public static final int guide_group = 2131493010;

	public static final int guide_controll_bar = 2131493009;

	/**
	 * The values here are help_progressbar 159, help_progress_txt 160, help_web 161 and btn_back
	 * 162. btn_back is a different constant from title_btn_back, feedback_btn_back and the other
	 * _btn_back fields.
	 */
	public static final int help_progressbar = 2131493023;
	public static final int help_progress_txt = 2131493024;
	public static final int btn_back = 2131493026;
	public static final int help_web = 2131493025;

	public static final int date_choosebanner = 2131493027;

	public static final int date = 2131493028;
	public static final int btn_today = 2131493029;
	public static final int week_banner = 2131493030;

	public static final int guide_one = 2131493011;
	public static final int guide_sec = 2131493012;
	public static final int guide_thr = 2131493013;
	public static final int guide_updateTime = 2131493014;

	public static final int main_container = 2131493040;
	public static final int calendarview = 2131493032;
	public static final int img = 2131493031;
	public static final int tv_item = 2131493034;
	public static final int iv_loccityTag = 2131493033;

	public static final int detail_item_progressbar = 2131493109;
	public static final int imgbar = 2131493108;
	public static final int temp_live = 2131493111;

	/**
	 * t_logbanner and loglist are 171 and 172. The next three run delerrorlog 173, delAll 174 and
	 * t_errorlogtxt 175, the reverse of how they are declared.
	 */
	public static final int t_logbanner = 2131493035;
	public static final int loglist = 2131493036;

	public static final int t_errorlogtxt = 2131493039;
	public static final int delAll = 2131493038;
	public static final int delerrorlog = 2131493037;

	public static final int feedback_btn_back = 2131492964;
	public static final int feedback_address = 2131492965;
	public static final int feedback_content = 2131492966;
	public static final int feedback_address_check = 2131492967;
	public static final int feedback_commit = 2131492968;

	public static final int main_bg = 2131493041;
	public static final int btn_report = 2131493042;
	public static final int btn_city = 2131493043;
	public static final int tv_cityname = 2131493044;
	public static final int tv_loccityTag = 2131493045;
	public static final int btn_navigate = 2131493046;
	public static final int btn_refresh = 2131493047;

	public static final int banner = 2131493048;

	public static final int weather_forcast = 2131493049;
	public static final int weather_live = 2131493050;

	public static final int btn_weather_sector_diagram = 2131493051;
	public static final int btn_taobao_enter = 2131493052;
	public static final int img_taobao_new = 2131493053;

	/**
	 * navigate_list is 190 but navigate_list_item_name is 199, because the splash, background and
	 * msg fields take 191 to 198 in between.
	 */
	public static final int navigate_list = 2131493054;
	public static final int navigate_list_item_name = 2131493063;

	public static final int splash_bg = 2131493055;
	public static final int surfaceview = 2131493056;

	public static final int main_default_bg = 2131493057;

	public static final int msg_refresh = 2131493058;

	public static final int msg_list = 2131493059;
	public static final int msg_item_title = 2131493060;
	public static final int msg_item_content = 2131493061;
	public static final int msg_item_rtime = 2131493062;
	// 通知栏

	public static final int notification_city = 2131493066;
	/**
	 * Sorted by value, the notification fields start n_img 200, leftbar 201, notification_city
	 * 202, notification_weather 203 and rightbar 204. n_divider, declared second, comes after
	 * notification_date and notification_updatetime at 207.
	 */
	public static final int n_divider = 2131493071;
	public static final int n_img = 2131493064;

	public static final int notification_weather = 2131493067;
	public static final int rightbar = 2131493068;

	public static final int leftbar = 2131493065;

	public static final int notification_date = 2131493069;
	public static final int notification_updatetime = 2131493070;
	public static final int tempature_banner = 2131493072;
	public static final int notification_tempature = 2131493073;
	public static final int n_air = 2131493074;

	/**
	 * notification_item_forcast and its himg, htext, limg and ltext fields hold 211 to 215. Each
	 * is exactly 100 above forcast_detail_forcast and its matching fields at 111 to 115.
	 */
	public static final int notification_item_forcast = 2131493075;
	public static final int n_item_forcast_himg = 2131493076;
	public static final int n_item_forcast_htext = 2131493077;
	public static final int n_item_forcast_limg = 2131493078;
	public static final int n_item_forcast_ltext = 2131493079;

	public static final int notification_nodata = 2131493080;

	public static final int setting_btn_back = 2131493097;
	public static final int setting_list = 2131493098;
	public static final int title_banner_share = 2131493099;
	public static final int title_txt = 2131493100;
	public static final int layout_share_view = 2131493101;
	public static final int share_controller_banner = 2131493102;
	public static final int action_sinaweibo_share = 2131493103;
	public static final int action_tencentweibo_share = 2131493104;
	public static final int action_sms_share = 2131493105;
	public static final int action_wx_timeline_share = 2131493106;
	public static final int action_wx_friend_share = 2131493107;
	/**
	 * action_settings is the highest value in the class: 2131493203, which is 2131492864 plus 339.
	 */
	public static final int action_settings = 2131493203;

}
