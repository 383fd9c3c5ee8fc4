/*
 * Holds one int id per named string entry, as public static final constants with no instance
 * state. Each value is a compile-time constant, so it is inlined into the code that reads it, and
 * a change here only takes effect once that code is rebuilt. The 160 values are distinct and fill
 * 2131230720 through 2131230879 with no gaps, but the fields are listed by name, not by value.
 */
package cn.drarito.weather;

public final class R$string {
    /**
     * The about_* values run against name order: about_rights is 2131230773, about_phone_name
     * 2131230774 and about_phone 2131230775, while about_title sits apart at 2131230756.
     */
    public static final int about_phone = 2131230775;
    public static final int about_phone_name = 2131230774;
    public static final int about_rights = 2131230773;
    public static final int about_title = 2131230756;
    public static final int action_settings = 2131230721;
    /**
     * air_quality_dialog_title, air_quality_unit and air_quality_rtime take the consecutive values
     * 2131230741 to 2131230743; air_shareinfo_title is 2131230767, just before the shareinfo_*
     * ids.
     */
    public static final int air_quality_dialog_title = 2131230741;
    public static final int air_quality_rtime = 2131230743;
    public static final int air_quality_unit = 2131230742;
    public static final int air_shareinfo_title = 2131230767;
    public static final int app_name = 2131230720;
    /**
     * The appwidget* labels fill 2131230800 to 2131230804 and run straight on into
     * widget_label_4x1 and widget_label_4x2 at 2131230805 and 2131230806.
     */
    public static final int appwidget1_label_4x1 = 2131230802;
    public static final int appwidget1_label_4x2 = 2131230801;
    public static final int appwidget2_label_4x1 = 2131230803;
    public static final int appwidget2_label_4x2 = 2131230804;
    public static final int appwidget_label_4x2 = 2131230800;
    /**
     * The eight btn_* ids are consecutive from btn_back at 2131230824 to btn_download at
     * 2131230831, in the order back, commit, sure, cancel, close, yes, no, download.
     */
    public static final int btn_back = 2131230824;
    public static final int btn_cancel = 2131230827;
    public static final int btn_close = 2131230828;
    public static final int btn_commit = 2131230825;
    public static final int btn_download = 2131230831;
    public static final int btn_no = 2131230830;
    public static final int btn_sure = 2131230826;
    public static final int btn_yes = 2131230829;
    public static final int cancel = 2131230872;
    /**
     * Most city ids run from citymanage at 2131230723 to city_citylist at 2131230731;
     * city_locationfail, city_remaingcount and city_adderror follow at 2131230849 to 2131230851,
     * and city_del_lastcity is 2131230854.
     */
    public static final int city_adderror = 2131230851;
    public static final int city_citylist = 2131230731;
    public static final int city_del_lastcity = 2131230854;
    public static final int city_dia_msg = 2131230729;
    public static final int city_dia_title = 2131230728;
    public static final int city_hotcity = 2131230730;
    public static final int city_loading = 2131230726;
    public static final int city_locating = 2131230727;
    public static final int city_locationfail = 2131230849;
    public static final int city_remaingcount = 2131230850;
    public static final int cityadd = 2131230724;
    public static final int cityadd_cancel = 2131230725;
    public static final int citymanage = 2131230723;
    public static final int date_picker_dialog_title = 2131230869;
    public static final int date_time_done = 2131230871;
    public static final int date_time_set = 2131230870;
    public static final int diagram_title = 2131230754;
    /**
     * feedback_saveaddress through feedback_address_hint hold 2131230763 to 2131230766 in reverse
     * name order; feedback_title is 2131230757 and feedback_senderror is 2131230845.
     */
    public static final int feedback_address_hint = 2131230766;
    public static final int feedback_content_hint = 2131230765;
    public static final int feedback_content_noempty = 2131230764;
    public static final int feedback_saveaddress = 2131230763;
    public static final int feedback_senderror = 2131230845;
    public static final int feedback_title = 2131230757;
    public static final int fine_txt = 2131230758;
    public static final int get_photo_error = 2131230856;
    /**
     * guide_title, guide_today, guide_tommorrow and guide_after are consecutive at 2131230737 to
     * 2131230740, while guide_detail is 2131230732 and guide_tip is 2131230744.
     */
    public static final int guide_after = 2131230740;
    public static final int guide_detail = 2131230732;
    public static final int guide_tip = 2131230744;
    public static final int guide_title = 2131230737;
    public static final int guide_today = 2131230738;
    public static final int guide_tommorrow = 2131230739;
    public static final int hello_world = 2131230722;
    public static final int helper_add_way = 2131230811;
    public static final int helper_special_notey = 2131230812;
    public static final int helper_weather_report = 2131230813;
    public static final int list_item = 2131230867;
    public static final int loccity_nochanged = 2131230844;
    /**
     * msg_is_loading, msg_is_updating and msg_download_error hold 2131230817 to 2131230819; plain
     * msg is 2131230777, and msg_nodata at 2131230842 sits between waring_nodata at 2131230841 and
     * toast_nodata at 2131230843.
     */
    public static final int msg = 2131230777;
    public static final int msg_download_error = 2131230819;
    public static final int msg_is_loading = 2131230817;
    public static final int msg_is_updating = 2131230818;
    public static final int msg_nodata = 2131230842;
    public static final int net_connecterror = 2131230840;
    public static final int net_noconnect = 2131230839;
    public static final int release_txt = 2131230759;
    public static final int replace_bg_title = 2131230771;
    public static final int set_default_aledy = 2131230852;
    public static final int set_default_success = 2131230853;
    /**
     * Every value from 2131230778 to 2131230799 is a setting_* id, mostly a title followed by its
     * des. Warning and push interleave: warning_title 2131230780, push_title 2131230781,
     * warning_des 2131230782, push_des 2131230783. setting_title stands apart at 2131230753.
     */
    public static final int setting_about_des = 2131230795;
    public static final int setting_about_test_des = 2131230797;
    public static final int setting_about_test_title = 2131230796;
    public static final int setting_about_title = 2131230794;
    public static final int setting_bigdata_des = 2131230789;
    public static final int setting_bigdata_title = 2131230788;
    public static final int setting_fwindow_des = 2131230787;
    public static final int setting_fwindow_title = 2131230786;
    public static final int setting_notification_des = 2131230779;
    public static final int setting_notification_title = 2131230778;
    public static final int setting_push_des = 2131230783;
    public static final int setting_push_title = 2131230781;
    public static final int setting_suggest_des = 2131230793;
    public static final int setting_suggest_title = 2131230792;
    public static final int setting_title = 2131230753;
    public static final int setting_update_des = 2131230785;
    public static final int setting_update_title = 2131230784;
    public static final int setting_version_des = 2131230791;
    public static final int setting_version_title = 2131230790;
    public static final int setting_warning_des = 2131230782;
    public static final int setting_warning_title = 2131230780;
    public static final int setting_weather_alarm_clock_city = 2131230799;
    public static final int setting_weather_alarm_clock_title = 2131230798;
    /**
     * share_title through share_btn_pickphoto fill 2131230745 to 2131230752 in the order title,
     * preview, choice, way_sms, way_weixin, btn_send, btn_takephoto, btn_pickphoto;
     * share_content_empty is 2131230857.
     */
    public static final int share_btn_pickphoto = 2131230752;
    public static final int share_btn_send = 2131230750;
    public static final int share_btn_takephoto = 2131230751;
    public static final int share_content_empty = 2131230857;
    public static final int share_title = 2131230745;
    public static final int share_txt_choice = 2131230747;
    public static final int share_txt_preview = 2131230746;
    public static final int share_way_sms = 2131230748;
    public static final int share_way_weixin = 2131230749;
    public static final int shareinfo_btn_pickphoto = 2131230770;
    public static final int shareinfo_btn_takephoto = 2131230769;
    public static final int shareinfo_title = 2131230768;
    public static final int sppech_alert = 2131230776;
    public static final int surplus_size = 2131230848;
    /**
     * time_picker_dialog_title is 2131230868, next to the date_* ids at 2131230869 to 2131230871.
     * The button and separator ids fill 2131230873 to 2131230879, the highest values here, ending
     * with time_picker_separator.
     */
    public static final int time_picker_decrement_hour_button = 2131230876;
    public static final int time_picker_decrement_minute_button = 2131230874;
    public static final int time_picker_decrement_set_am_button = 2131230878;
    public static final int time_picker_dialog_title = 2131230868;
    public static final int time_picker_increment_hour_button = 2131230875;
    public static final int time_picker_increment_minute_button = 2131230873;
    public static final int time_picker_increment_set_pm_button = 2131230877;
    public static final int time_picker_separator = 2131230879;
    /**
     * toast_background_add_limit through toast_guide_maxnum cover 2131230832 to 2131230838, with
     * refresh_fail before refresh_success. toast_nodata, toast_source_no_refresh and
     * toast_share_authfail sit later, at 2131230843, 2131230846 and 2131230847.
     */
    public static final int toast_background_add_limit = 2131230832;
    public static final int toast_background_change_note = 2131230833;
    public static final int toast_city_add_readd = 2131230834;
    public static final int toast_city_loc_readd = 2131230835;
    public static final int toast_guide_maxnum = 2131230838;
    public static final int toast_nodata = 2131230843;
    public static final int toast_refresh_fail = 2131230836;
    public static final int toast_refresh_success = 2131230837;
    public static final int toast_share_authfail = 2131230847;
    public static final int toast_source_no_refresh = 2131230846;
    /**
     * update_title and update_alert are 2131230814 and 2131230815. The version_* ids span
     * 2131230816 to 2131230823, around the msg_* trio, and version_update_forcealert is
     * 2131230855.
     */
    public static final int update_alert = 2131230815;
    public static final int update_title = 2131230814;
    public static final int version_check_title = 2131230823;
    public static final int version_checking = 2131230822;
    public static final int version_force_update = 2131230820;
    public static final int version_lastest = 2131230816;
    public static final int version_loading_name = 2131230821;
    public static final int version_update_forcealert = 2131230855;
    /**
     * warning_detail, warning, warning_currentcity and warning_allcity are consecutive at
     * 2131230733 to 2131230736.
     */
    public static final int warning = 2131230734;
    public static final int warning_allcity = 2131230736;
    public static final int warning_currentcity = 2131230735;
    public static final int warning_detail = 2131230733;
    /**
     * The warning_txtcolor* ids do not follow field order: 01 to 04 are 2131230858 to 2131230861,
     * and 0101 to 0105 are 2131230862 to 2131230866.
     */
    public static final int warning_txtcolor01 = 2131230858;
    public static final int warning_txtcolor0101 = 2131230862;
    public static final int warning_txtcolor0102 = 2131230863;
    public static final int warning_txtcolor0103 = 2131230864;
    public static final int warning_txtcolor0104 = 2131230865;
    public static final int warning_txtcolor0105 = 2131230866;
    public static final int warning_txtcolor02 = 2131230859;
    public static final int warning_txtcolor03 = 2131230860;
    public static final int warning_txtcolor04 = 2131230861;
    public static final int waring_nodata = 2131230841;
    /**
     * widet_choose, weather_nocity, widget_addcity and widget_nolivedata hold 2131230807 to
     * 2131230810. widget_title, widget_txt4x1, widget_txt4x2, widget_tip and widget_nocity_tiptext
     * are scattered between 2131230755 and 2131230772.
     */
    public static final int weather_nocity = 2131230808;
    public static final int widet_choose = 2131230807;
    public static final int widget_addcity = 2131230809;
    public static final int widget_label_4x1 = 2131230805;
    public static final int widget_label_4x2 = 2131230806;
    public static final int widget_nocity_tiptext = 2131230772;
    public static final int widget_nolivedata = 2131230810;
    public static final int widget_tip = 2131230762;
    public static final int widget_title = 2131230755;
    public static final int widget_txt4x1 = 2131230760;
    public static final int widget_txt4x2 = 2131230761;

    public R$string() {
    }
}
