/*
 * Gives each drawable name the int resource ID that Android resource APIs take, such as
 * Resources.getDrawable or ImageView.setImageResource. Every value has the form 0x7f02XXXX: the
 * top byte 0x7f is the application's own resource package, the next byte 0x02 is the drawable
 * type, and the low 16 bits are the entry index within that type. Apart from two names, indices
 * rise by one along the byte-wise sorted order of the names, from 0x0000 to 0x0296. In that order
 * digits sort before underscore and underscore before lowercase letters. Nothing is computed at
 * run time; the class is a flat lookup table that the rest of the app reads by name.
 */
package cn.drarito.weather;

/**
 * Final and made only of static constants, so callers use it through the class name and never need
 * an instance. Each field is a static final int set from a literal, which makes it a compile-time
 * constant. Java copies the number into every class that references it, and it can serve as a
 * switch case label. Editing a value here leaves already compiled callers with the old number
 * until they are rebuilt. A value that disagrees with the packaged resource table makes Android
 * load a different drawable, or throw Resources.NotFoundException if no entry has that index.
 */
public final class R$drawable {
    /**
     * Entry index 0. The value 0x7f020000 splits into package 0x7f, type 0x02 and entry 0x0000,
     * and each following name in sorted order takes the next index. add_icon below is therefore
     * 0x7f020001.
     */
    public static final int about_icon = 0x7f020000;
    public static final int add_icon = 0x7f020001;
    public static final int adverts_defult = 0x7f020002;
    public static final int air_item_divider = 0x7f020003;
    public static final int air_v_arrow = 0x7f020004;
    public static final int air_v_bitmap = 0x7f020005;
    /**
     * The fifty-six alarm_drawable_XXYY entries fill indices 0x06 to 0x3d with no gap: fourteen XX
     * groups of four YY values. Both parts are padded to two digits, so string order equals
     * numeric order and the index is 0x06 + 4 × (XX − 1) + (YY − 1). Worked example:
     * alarm_drawable_0203 gives 0x06 + 4 + 2 = 0x0c, which matches its declared 0x7f02000c. The
     * formula holds only while each XX has exactly four YY values.
     */
    public static final int alarm_drawable_0101 = 0x7f020006;
    public static final int alarm_drawable_0102 = 0x7f020007;
    public static final int alarm_drawable_0103 = 0x7f020008;
    public static final int alarm_drawable_0104 = 0x7f020009;
    public static final int alarm_drawable_0201 = 0x7f02000a;
    public static final int alarm_drawable_0202 = 0x7f02000b;
    public static final int alarm_drawable_0203 = 0x7f02000c;
    public static final int alarm_drawable_0204 = 0x7f02000d;
    public static final int alarm_drawable_0301 = 0x7f02000e;
    public static final int alarm_drawable_0302 = 0x7f02000f;
    public static final int alarm_drawable_0303 = 0x7f020010;
    public static final int alarm_drawable_0304 = 0x7f020011;
    public static final int alarm_drawable_0401 = 0x7f020012;
    public static final int alarm_drawable_0402 = 0x7f020013;
    public static final int alarm_drawable_0403 = 0x7f020014;
    public static final int alarm_drawable_0404 = 0x7f020015;
    public static final int alarm_drawable_0501 = 0x7f020016;
    public static final int alarm_drawable_0502 = 0x7f020017;
    public static final int alarm_drawable_0503 = 0x7f020018;
    public static final int alarm_drawable_0504 = 0x7f020019;
    public static final int alarm_drawable_0601 = 0x7f02001a;
    public static final int alarm_drawable_0602 = 0x7f02001b;
    public static final int alarm_drawable_0603 = 0x7f02001c;
    public static final int alarm_drawable_0604 = 0x7f02001d;
    public static final int alarm_drawable_0701 = 0x7f02001e;
    public static final int alarm_drawable_0702 = 0x7f02001f;
    public static final int alarm_drawable_0703 = 0x7f020020;
    public static final int alarm_drawable_0704 = 0x7f020021;
    public static final int alarm_drawable_0801 = 0x7f020022;
    public static final int alarm_drawable_0802 = 0x7f020023;
    public static final int alarm_drawable_0803 = 0x7f020024;
    public static final int alarm_drawable_0804 = 0x7f020025;
    public static final int alarm_drawable_0901 = 0x7f020026;
    public static final int alarm_drawable_0902 = 0x7f020027;
    public static final int alarm_drawable_0903 = 0x7f020028;
    public static final int alarm_drawable_0904 = 0x7f020029;
    public static final int alarm_drawable_1001 = 0x7f02002a;
    public static final int alarm_drawable_1002 = 0x7f02002b;
    public static final int alarm_drawable_1003 = 0x7f02002c;
    public static final int alarm_drawable_1004 = 0x7f02002d;
    public static final int alarm_drawable_1101 = 0x7f02002e;
    public static final int alarm_drawable_1102 = 0x7f02002f;
    public static final int alarm_drawable_1103 = 0x7f020030;
    public static final int alarm_drawable_1104 = 0x7f020031;
    public static final int alarm_drawable_1201 = 0x7f020032;
    public static final int alarm_drawable_1202 = 0x7f020033;
    public static final int alarm_drawable_1203 = 0x7f020034;
    public static final int alarm_drawable_1204 = 0x7f020035;
    public static final int alarm_drawable_1301 = 0x7f020036;
    public static final int alarm_drawable_1302 = 0x7f020037;
    public static final int alarm_drawable_1303 = 0x7f020038;
    public static final int alarm_drawable_1304 = 0x7f020039;
    public static final int alarm_drawable_1401 = 0x7f02003a;
    public static final int alarm_drawable_1402 = 0x7f02003b;
    public static final int alarm_drawable_1403 = 0x7f02003c;
    public static final int alarm_drawable_1404 = 0x7f02003d;
    /**
     * Sorts after alarm_drawable_1404 because a letter follows every digit, so it takes 0x3e, one
     * past the numbered block. The arithmetic over alarm_drawable_XXYY never yields it, so callers
     * must name it directly.
     */
    public static final int alarm_drawable_default = 0x7f02003e;
    /**
     * The eight appwidgetN entries pair a 4x1 name with a 4x2 name for N from 1 to 4, starting at
     * 0x3f. The 4x1 index is 0x3f + 2 × (N − 1) and the 4x2 index is one higher. For N = 3 that
     * gives 0x43 and 0x44, as declared below.
     */
    public static final int appwidget1_4x1 = 0x7f02003f;
    public static final int appwidget1_4x2 = 0x7f020040;
    public static final int appwidget2_4x1 = 0x7f020041;
    public static final int appwidget2_4x2 = 0x7f020042;
    public static final int appwidget3_4x1 = 0x7f020043;
    public static final int appwidget3_4x2 = 0x7f020044;
    public static final int appwidget4_4x1 = 0x7f020045;
    public static final int appwidget4_4x2 = 0x7f020046;
    /**
     * Comes after all four appwidgetN pairs even though it shares their prefix, because underscore
     * sorts after the digit 4. That places it at 0x47, directly after appwidget4_4x2 at 0x46.
     */
    public static final int appwidget_used_tag = 0x7f020047;
    public static final int aqi = 0x7f020048;
    /**
     * This _nor, _pre, _selector triple takes three adjacent indices, 0x49 to 0x4b. The _selector
     * name comes last because 's' sorts after 'n' and 'p', and the same pattern repeats in many of
     * the triples below.
     */
    public static final int arrow_down_nor = 0x7f020049;
    public static final int arrow_down_pre = 0x7f02004a;
    public static final int arrow_down_selector = 0x7f02004b;
    public static final int arrow_right_nor = 0x7f02004c;
    public static final int arrow_right_pre = 0x7f02004d;
    public static final int arrow_right_selector = 0x7f02004e;
    public static final int below_zero = 0x7f02004f;
    public static final int bg50 = 0x7f020050;
    public static final int bg70 = 0x7f020051;
    public static final int bg_share_compass = 0x7f020052;
    public static final int blue_txtcolor_selector = 0x7f020053;
    public static final int btn_back_normal = 0x7f020054;
    public static final int btn_back_pressed = 0x7f020055;
    public static final int btn_back_selector = 0x7f020056;
    public static final int btn_check_selector = 0x7f020057;
    public static final int btn_checked = 0x7f020058;
    public static final int btn_city_change_selected = 0x7f020059;
    public static final int btn_city_change_selector = 0x7f02005a;
    public static final int btn_city_change_unselected = 0x7f02005b;
    public static final int btn_cityadd_normal = 0x7f02005c;
    public static final int btn_cityadd_pressed = 0x7f02005d;
    public static final int btn_cityadd_selector = 0x7f02005e;
    public static final int btn_close_selected = 0x7f02005f;
    public static final int btn_close_selector = 0x7f020060;
    public static final int btn_close_unselected = 0x7f020061;
    public static final int btn_curve_clicked = 0x7f020062;
    public static final int btn_curve_normal = 0x7f020063;
    public static final int btn_curve_selector = 0x7f020064;
    public static final int btn_date_prefer_pressed = 0x7f020065;
    public static final int btn_edit_normal = 0x7f020066;
    public static final int btn_edit_ok_normal = 0x7f020067;
    public static final int btn_edit_ok_pressed = 0x7f020068;
    public static final int btn_edit_ok_selector = 0x7f020069;
    public static final int btn_edit_pressed = 0x7f02006a;
    public static final int btn_edit_selector = 0x7f02006b;
    public static final int btn_help_selected = 0x7f02006c;
    public static final int btn_help_selector = 0x7f02006d;
    public static final int btn_help_unselected = 0x7f02006e;
    public static final int btn_nor = 0x7f02006f;
    public static final int btn_pre = 0x7f020070;
    public static final int btn_prefer_normal = 0x7f020071;
    public static final int btn_prefer_pressed = 0x7f020072;
    public static final int btn_prefer_selector = 0x7f020073;
    public static final int btn_recover_selected = 0x7f020074;
    public static final int btn_recover_selector = 0x7f020075;
    public static final int btn_recover_unselected = 0x7f020076;
    public static final int btn_report_off_selected = 0x7f020077;
    public static final int btn_report_off_unselected = 0x7f020078;
    /**
     * Sits between the two report_off names and the reporting names. "report_off" sorts before
     * "report_selector" because 'o' precedes 's', and "report_" sorts before "reporting" because
     * underscore precedes 'i'. The result is 0x77, 0x78, then 0x79 here, then 0x7a.
     */
    public static final int btn_report_selector = 0x7f020079;
    public static final int btn_reporting_selected = 0x7f02007a;
    public static final int btn_reporting_selector = 0x7f02007b;
    public static final int btn_reporting_unselected = 0x7f02007c;
    public static final int btn_save_selected = 0x7f02007d;
    public static final int btn_save_selector = 0x7f02007e;
    public static final int btn_save_unselected = 0x7f02007f;
    public static final int btn_selector = 0x7f020080;
    public static final int btn_share = 0x7f020081;
    public static final int btn_taobao_clicked = 0x7f020082;
    public static final int btn_taobao_normal = 0x7f020083;
    public static final int btn_taobao_selector = 0x7f020084;
    public static final int btn_title_fresh_nor = 0x7f020085;
    public static final int btn_title_fresh_pre = 0x7f020086;
    public static final int btn_title_refresh_selector = 0x7f020087;
    public static final int btn_today_nor = 0x7f020088;
    public static final int btn_today_pre = 0x7f020089;
    public static final int btn_today_selector = 0x7f02008a;
    public static final int btn_tools_normal = 0x7f02008b;
    public static final int btn_tools_pressed = 0x7f02008c;
    public static final int btn_tools_selector = 0x7f02008d;
    public static final int btn_unchecked = 0x7f02008e;
    public static final int calendar_datebg = 0x7f02008f;
    public static final int calendar_sel = 0x7f020090;
    /**
     * String order puts testdata11 and testdata111 before testdata2, so the six names take 0x91,
     * 0x92, 0x93 for 1, 11, 111 and 0x94, 0x95, 0x96 for 2, 22, 222. The numeric part cannot be
     * turned into an offset from testdata1.
     */
    public static final int calendar_testdata1 = 0x7f020091;
    public static final int calendar_testdata11 = 0x7f020092;
    public static final int calendar_testdata111 = 0x7f020093;
    public static final int calendar_testdata2 = 0x7f020094;
    public static final int calendar_testdata22 = 0x7f020095;
    public static final int calendar_testdata222 = 0x7f020096;
    public static final int calendar_today = 0x7f020097;
    public static final int calendar_weekbg = 0x7f020098;
    public static final int checkbox_bg_selector_item = 0x7f020099;
    public static final int checked_itv = 0x7f02009a;
    public static final int circle = 0x7f02009b;
    public static final int city_add_edit_bg = 0x7f02009c;
    public static final int city_list_divider = 0x7f02009d;
    public static final int city_listitem_selector = 0x7f02009e;
    public static final int city_speech_nomarl = 0x7f02009f;
    public static final int city_speech_pre = 0x7f0200a0;
    public static final int city_speech_selector = 0x7f0200a1;
    public static final int cityview_default = 0x7f0200a2;
    public static final int cityview_location = 0x7f0200a3;
    public static final int cm_edit_del_nor = 0x7f0200a4;
    public static final int cm_edit_del_pre = 0x7f0200a5;
    public static final int cm_eidt_del_selector = 0x7f0200a6;
    public static final int curve_btn_nor = 0x7f0200a7;
    public static final int curve_btn_pre = 0x7f0200a8;
    public static final int curve_btn_selector = 0x7f0200a9;
    public static final int curve_fine_nor = 0x7f0200aa;
    public static final int curve_fine_pre = 0x7f0200ab;
    public static final int curve_fine_selector = 0x7f0200ac;
    public static final int curve_rb_nor = 0x7f0200ad;
    public static final int curve_rb_pre = 0x7f0200ae;
    public static final int curve_week_nor = 0x7f0200af;
    public static final int curve_week_pre = 0x7f0200b0;
    public static final int curve_week_selector = 0x7f0200b1;
    public static final int curve_wind_nor = 0x7f0200b2;
    public static final int curve_wind_pre = 0x7f0200b3;
    public static final int curve_wind_selector = 0x7f0200b4;
    public static final int detail_dialog_bg50 = 0x7f0200b5;
    public static final int detail_dialog_bg70 = 0x7f0200b6;
    public static final int diagram_bg = 0x7f0200b7;
    public static final int diagram_refresh = 0x7f0200b8;
    /**
     * Breaks the sorted sequence. The neighbours diagram_refresh at 0xb8 and feedback_address_bg
     * at 0xb9 are adjacent without it, and its own index 0x298 lies past widget_time_bg at 0x296,
     * the last sorted entry. Its position in this list says nothing about its ID, and any range of
     * IDs taken from its neighbours never includes it.
     */
    public static final int dialog_window = 0x7f020298;
    public static final int feedback_address_bg = 0x7f0200b9;
    public static final int feedback_checkbox_nor = 0x7f0200ba;
    public static final int feedback_checkbox_pre = 0x7f0200bb;
    public static final int feedback_checkbox_selector = 0x7f0200bc;
    public static final int feedback_content_bg = 0x7f0200bd;
    public static final int fine_banner_normal = 0x7f0200be;
    public static final int fine_banner_pressed = 0x7f0200bf;
    public static final int fine_banner_selector = 0x7f0200c0;
    public static final int fine_weather_normal = 0x7f0200c1;
    public static final int fine_weather_press = 0x7f0200c2;
    public static final int fine_weather_selector = 0x7f0200c3;
    /**
     * The thirteen fl_drawable names fill 0xc4 to 0xd0 in string order 0, 1, 10, 11, 12, 2, …, 9.
     * fl_drawableN is not at 0xc4 + N: for N = 2 that sum is 0xc6, which is fl_drawable10. For N
     * from 2 to 9 the index is 0xc4 + N + 3, so fl_drawable2 is 0xc9 and fl_drawable9 is 0xd0.
     */
    public static final int fl_drawable0 = 0x7f0200c4;
    public static final int fl_drawable1 = 0x7f0200c5;
    public static final int fl_drawable10 = 0x7f0200c6;
    public static final int fl_drawable11 = 0x7f0200c7;
    public static final int fl_drawable12 = 0x7f0200c8;
    public static final int fl_drawable2 = 0x7f0200c9;
    public static final int fl_drawable3 = 0x7f0200ca;
    public static final int fl_drawable4 = 0x7f0200cb;
    public static final int fl_drawable5 = 0x7f0200cc;
    public static final int fl_drawable6 = 0x7f0200cd;
    public static final int fl_drawable7 = 0x7f0200ce;
    public static final int fl_drawable8 = 0x7f0200cf;
    public static final int fl_drawable9 = 0x7f0200d0;
    public static final int floatintimg_left = 0x7f0200d1;
    public static final int floatintimg_right = 0x7f0200d2;
    public static final int forcast_fine_normal = 0x7f0200d3;
    public static final int forcast_fine_pressed = 0x7f0200d4;
    public static final int forcast_fine_selector = 0x7f0200d5;
    public static final int forcast_item_checked_icon = 0x7f0200d6;
    public static final int forcast_list_divider = 0x7f0200d7;
    public static final int frame_itv = 0x7f0200d8;
    public static final int frame_itv_2 = 0x7f0200d9;
    public static final int frame_itv_3 = 0x7f0200da;
    public static final int frame_photo_list = 0x7f0200db;
    /**
     * The ten fx_drawable_ names sit together at 0xdc to 0xe5, ordered by suffix. dbf comes before
     * df because 'b' sorts before 'f' at the second character, and xbf, xf, xnf, xzf follow the
     * same rule.
     */
    public static final int fx_drawable_bf = 0x7f0200dc;
    public static final int fx_drawable_dbf = 0x7f0200dd;
    public static final int fx_drawable_df = 0x7f0200de;
    public static final int fx_drawable_dnf = 0x7f0200df;
    public static final int fx_drawable_nf = 0x7f0200e0;
    public static final int fx_drawable_wf = 0x7f0200e1;
    public static final int fx_drawable_xbf = 0x7f0200e2;
    public static final int fx_drawable_xf = 0x7f0200e3;
    public static final int fx_drawable_xnf = 0x7f0200e4;
    public static final int fx_drawable_xzf = 0x7f0200e5;
    public static final int gray_txtcolor_selector = 0x7f0200e6;
    /**
     * Single-digit suffixes keep guideN at 0xe7 + N for N from 0 to 3, for example guide2 at 0xe9.
     * These are not related by offset to unuseless_guide0 to 2, which sit much later at 0x200 to
     * 0x202.
     */
    public static final int guide0 = 0x7f0200e7;
    public static final int guide1 = 0x7f0200e8;
    public static final int guide2 = 0x7f0200e9;
    public static final int guide3 = 0x7f0200ea;
    public static final int guide_city_bg = 0x7f0200eb;
    public static final int guide_def_tag = 0x7f0200ec;
    /**
     * The full-size guide_drawable_ set is split into two runs. Suffixes ac through pp fill 0xed
     * to 0xff, then the guide_drawable_small_ names take 0x100 to 0x11a, because 's' sorts between
     * 'p' and 't'. The full-size run resumes with tr through zs at 0x11b to 0x122. Nineteen plus
     * eight full-size names match the twenty-seven small ones.
     */
    public static final int guide_drawable_ac = 0x7f0200ed;
    public static final int guide_drawable_ag = 0x7f0200ee;
    public static final int guide_drawable_cl = 0x7f0200ef;
    public static final int guide_drawable_co = 0x7f0200f0;
    public static final int guide_drawable_ct = 0x7f0200f1;
    public static final int guide_drawable_dy = 0x7f0200f2;
    public static final int guide_drawable_fs = 0x7f0200f3;
    public static final int guide_drawable_gj = 0x7f0200f4;
    public static final int guide_drawable_gm = 0x7f0200f5;
    public static final int guide_drawable_hc = 0x7f0200f6;
    public static final int guide_drawable_jt = 0x7f0200f7;
    public static final int guide_drawable_lk = 0x7f0200f8;
    public static final int guide_drawable_ls = 0x7f0200f9;
    public static final int guide_drawable_mf = 0x7f0200fa;
    public static final int guide_drawable_nl = 0x7f0200fb;
    public static final int guide_drawable_pj = 0x7f0200fc;
    public static final int guide_drawable_pk = 0x7f0200fd;
    public static final int guide_drawable_pl = 0x7f0200fe;
    public static final int guide_drawable_pp = 0x7f0200ff;
    /**
     * First of the twenty-seven small variants, using the same two-letter suffixes in the same
     * order as the full-size set. No single offset joins a small ID to its full-size partner. It
     * is 19 above for ac through pp (small_ac 0x100 against ac 0xed) and 8 below for tr through zs
     * (small_tr 0x113 against tr 0x11b).
     */
    public static final int guide_drawable_small_ac = 0x7f020100;
    public static final int guide_drawable_small_ag = 0x7f020101;
    public static final int guide_drawable_small_cl = 0x7f020102;
    public static final int guide_drawable_small_co = 0x7f020103;
    public static final int guide_drawable_small_ct = 0x7f020104;
    public static final int guide_drawable_small_dy = 0x7f020105;
    public static final int guide_drawable_small_fs = 0x7f020106;
    public static final int guide_drawable_small_gj = 0x7f020107;
    public static final int guide_drawable_small_gm = 0x7f020108;
    public static final int guide_drawable_small_hc = 0x7f020109;
    public static final int guide_drawable_small_jt = 0x7f02010a;
    public static final int guide_drawable_small_lk = 0x7f02010b;
    public static final int guide_drawable_small_ls = 0x7f02010c;
    public static final int guide_drawable_small_mf = 0x7f02010d;
    public static final int guide_drawable_small_nl = 0x7f02010e;
    public static final int guide_drawable_small_pj = 0x7f02010f;
    public static final int guide_drawable_small_pk = 0x7f020110;
    public static final int guide_drawable_small_pl = 0x7f020111;
    public static final int guide_drawable_small_pp = 0x7f020112;
    public static final int guide_drawable_small_tr = 0x7f020113;
    public static final int guide_drawable_small_uv = 0x7f020114;
    public static final int guide_drawable_small_xc = 0x7f020115;
    public static final int guide_drawable_small_xq = 0x7f020116;
    public static final int guide_drawable_small_yd = 0x7f020117;
    public static final int guide_drawable_small_yh = 0x7f020118;
    public static final int guide_drawable_small_ys = 0x7f020119;
    public static final int guide_drawable_small_zs = 0x7f02011a;
    /**
     * The full-size run picks up here at 0x11b after the small block and ends with zs at 0x122.
     * The guide_item_ names that follow sort after all guide_drawable_ names because 'i' comes
     * after 'd'.
     */
    public static final int guide_drawable_tr = 0x7f02011b;
    public static final int guide_drawable_uv = 0x7f02011c;
    public static final int guide_drawable_xc = 0x7f02011d;
    public static final int guide_drawable_xq = 0x7f02011e;
    public static final int guide_drawable_yd = 0x7f02011f;
    public static final int guide_drawable_yh = 0x7f020120;
    public static final int guide_drawable_ys = 0x7f020121;
    public static final int guide_drawable_zs = 0x7f020122;
    public static final int guide_item_bg30 = 0x7f020123;
    public static final int guide_item_bg50 = 0x7f020124;
    public static final int guide_item_bg70 = 0x7f020125;
    public static final int guide_item_bg_edit = 0x7f020126;
    public static final int guide_item_bottom_selector = 0x7f020127;
    public static final int guide_item_top_selector = 0x7f020128;
    public static final int guide_point_nor = 0x7f020129;
    public static final int guide_point_pre = 0x7f02012a;
    public static final int guide_point_selector = 0x7f02012b;
    public static final int guide_tip_btn_nor = 0x7f02012c;
    public static final int guide_tip_btn_pre = 0x7f02012d;
    public static final int guide_tip_btn_selector = 0x7f02012e;
    public static final int guide_tip_drawable = 0x7f02012f;
    public static final int guided_circle = 0x7f020130;
    public static final int ic_launcher = 0x7f020131;
    public static final int icon = 0x7f020132;
    public static final int img_taobao_new = 0x7f020133;
    public static final int item_background_holo_dark = 0x7f020134;
    public static final int item_background_holo_light = 0x7f020135;
    public static final int list_focused_holo = 0x7f020136;
    public static final int list_interval_divider = 0x7f020137;
    public static final int list_interval_divider2 = 0x7f020138;
    public static final int list_longpressed_holo = 0x7f020139;
    public static final int list_pressed_holo_dark = 0x7f02013a;
    public static final int list_pressed_holo_light = 0x7f02013b;
    public static final int list_selector_background_transition_holo_dark = 0x7f02013c;
    public static final int list_selector_background_transition_holo_light = 0x7f02013d;
    public static final int list_selector_disabled_holo_dark = 0x7f02013e;
    public static final int list_selector_disabled_holo_light = 0x7f02013f;
    public static final int list_transparent_selector = 0x7f020140;
    public static final int live_bg_normal = 0x7f020141;
    public static final int live_bg_pressed = 0x7f020142;
    public static final int live_bg_selector = 0x7f020143;
    public static final int live_hight_tag = 0x7f020144;
    public static final int live_hight_tag_b = 0x7f020145;
    public static final int live_item_divider = 0x7f020146;
    public static final int live_lowt_tag = 0x7f020147;
    public static final int live_lowt_tag_b = 0x7f020148;
    public static final int live_msg_nor = 0x7f020149;
    public static final int live_msg_pre = 0x7f02014a;
    public static final int live_msg_selector = 0x7f02014b;
    public static final int live_temp_none = 0x7f02014c;
    public static final int loading = 0x7f02014d;
    public static final int loc_icon = 0x7f02014e;
    public static final int logo_message_selected = 0x7f02014f;
    public static final int logo_message_unselected = 0x7f020150;
    public static final int logo_renren = 0x7f020151;
    public static final int logo_sina_selected = 0x7f020152;
    public static final int logo_sina_unselected = 0x7f020153;
    public static final int logo_sinaweibo = 0x7f020154;
    public static final int logo_tencent_selected = 0x7f020155;
    public static final int logo_tencent_unselected = 0x7f020156;
    public static final int logo_tencentweibo = 0x7f020157;
    public static final int logo_wechat = 0x7f020158;
    public static final int logo_wechat_selected = 0x7f020159;
    public static final int logo_wechat_unselected = 0x7f02015a;
    public static final int logo_wechatmoments = 0x7f02015b;
    public static final int logo_wechatmoments_selected = 0x7f02015c;
    public static final int logo_wechatmoments_unselected = 0x7f02015d;
    public static final int main_title_divider = 0x7f02015e;
    public static final int micro1 = 0x7f02015f;
    public static final int micro2 = 0x7f020160;
    public static final int micro3 = 0x7f020161;
    /**
     * n_0 to n_9 fill 0x162 to 0x16b, and single-digit suffixes make n_K equal 0x162 + K, for
     * example n_7 at 0x169. n_aqi, n_divider and n_logo follow at 0x16c to 0x16e because letters
     * sort after digits.
     */
    public static final int n_0 = 0x7f020162;
    public static final int n_1 = 0x7f020163;
    public static final int n_2 = 0x7f020164;
    public static final int n_3 = 0x7f020165;
    public static final int n_4 = 0x7f020166;
    public static final int n_5 = 0x7f020167;
    public static final int n_6 = 0x7f020168;
    public static final int n_7 = 0x7f020169;
    public static final int n_8 = 0x7f02016a;
    public static final int n_9 = 0x7f02016b;
    public static final int n_aqi = 0x7f02016c;
    public static final int n_divider = 0x7f02016d;
    public static final int n_logo = 0x7f02016e;
    public static final int navigate_list_divider = 0x7f02016f;
    public static final int not_full_activity = 0x7f020170;
    public static final int notification_bg = 0x7f020171;
    public static final int np_numberpicker_selection_divider = 0x7f020172;
    public static final int photo_list_bg = 0x7f020173;
    public static final int photo_pick_nor = 0x7f020174;
    public static final int photo_pick_pre = 0x7f020175;
    public static final int photo_pick_selector = 0x7f020176;
    public static final int photo_take_nor = 0x7f020177;
    public static final int photo_take_pre = 0x7f020178;
    public static final int photo_take_selector = 0x7f020179;
    public static final int photos_confirm = 0x7f02017a;
    public static final int photos_popup_window = 0x7f02017b;
    /**
     * r1 to r12 fill 0x17c to 0x187 in string order 1, 10, 11, 12, 2, …, 9, so r10 is 0x17d
     * directly after r1. For N from 2 to 9 the index is 0x17c + N + 2: r2 is 0x180 and r9 is
     * 0x187. Stepping one by one from r1 does not follow the numbers.
     */
    public static final int r1 = 0x7f02017c;
    public static final int r10 = 0x7f02017d;
    public static final int r11 = 0x7f02017e;
    public static final int r12 = 0x7f02017f;
    public static final int r2 = 0x7f020180;
    public static final int r3 = 0x7f020181;
    public static final int r4 = 0x7f020182;
    public static final int r5 = 0x7f020183;
    public static final int r6 = 0x7f020184;
    public static final int r7 = 0x7f020185;
    public static final int r8 = 0x7f020186;
    public static final int r9 = 0x7f020187;
    public static final int rb_item_normal = 0x7f020188;
    public static final int rb_item_pressed = 0x7f020189;
    public static final int rb_item_selector = 0x7f02018a;
    public static final int renren_sdk_android_title_bg = 0x7f02018b;
    public static final int renren_sdk_android_title_logo = 0x7f02018c;
    public static final int replace_btn_save_nor = 0x7f02018d;
    public static final int replace_btn_save_pre = 0x7f02018e;
    public static final int replace_btn_save_selector = 0x7f02018f;
    public static final int replace_handle_down_nor = 0x7f020190;
    public static final int replace_handle_down_pre = 0x7f020191;
    public static final int replace_handle_up_nor = 0x7f020192;
    public static final int replace_handle_up_pre = 0x7f020193;
    public static final int replace_page_director = 0x7f020194;
    public static final int replace_switch_day = 0x7f020195;
    public static final int replace_switch_night = 0x7f020196;
    public static final int replace_tag = 0x7f020197;
    public static final int replace_title_divider = 0x7f020198;
    public static final int sd_drawable = 0x7f020199;
    public static final int search_delete = 0x7f02019a;
    public static final int search_icon = 0x7f02019b;
    public static final int sector_alarm_normal = 0x7f02019c;
    public static final int sector_alarm_pressed = 0x7f02019d;
    public static final int sector_diagram_normal = 0x7f02019e;
    public static final int sector_diagram_pre = 0x7f02019f;
    public static final int sector_guide_normal = 0x7f0201a0;
    public static final int sector_guide_pre = 0x7f0201a1;
    public static final int sector_handle = 0x7f0201a2;
    public static final int sector_share_normal = 0x7f0201a3;
    public static final int sector_share_pressed = 0x7f0201a4;
    /**
     * The three sector_spech_fN names take 0x1a5 to 0x1a7, with fN at 0x1a4 + N.
     * sector_spech_normal and sector_spech_pressed follow at 0x1a8 and 0x1a9 because 'f' sorts
     * before 'n' and 'p'.
     */
    public static final int sector_spech_f1 = 0x7f0201a5;
    public static final int sector_spech_f2 = 0x7f0201a6;
    public static final int sector_spech_f3 = 0x7f0201a7;
    public static final int sector_spech_normal = 0x7f0201a8;
    public static final int sector_spech_pressed = 0x7f0201a9;
    public static final int sector_widget_normal = 0x7f0201aa;
    public static final int sector_widget_pressed = 0x7f0201ab;
    public static final int selector_sina = 0x7f0201ac;
    public static final int selector_sms = 0x7f0201ad;
    public static final int selector_tencent = 0x7f0201ae;
    public static final int selector_wx_friend = 0x7f0201af;
    public static final int selector_wx_timeline = 0x7f0201b0;
    public static final int setting_item_normal = 0x7f0201b1;
    public static final int setting_item_normal_big = 0x7f0201b2;
    public static final int setting_item_pre = 0x7f0201b3;
    public static final int setting_item_pre_big = 0x7f0201b4;
    public static final int setting_item_selector = 0x7f0201b5;
    public static final int setting_item_selector_big = 0x7f0201b6;
    public static final int shape_circular = 0x7f0201b7;
    public static final int share_btn_nor = 0x7f0201b8;
    public static final int share_btn_pre = 0x7f0201b9;
    public static final int share_btn_selector = 0x7f0201ba;
    public static final int share_way_renren_nor = 0x7f0201bb;
    public static final int share_way_renren_pre = 0x7f0201bc;
    public static final int share_way_renren_selector = 0x7f0201bd;
    public static final int share_way_sina_nor = 0x7f0201be;
    public static final int share_way_sina_pre = 0x7f0201bf;
    public static final int share_way_sina_selector = 0x7f0201c0;
    /**
     * Unlike most neighbouring groups, the base name has no _nor suffix. As a prefix of
     * share_way_sms_pre it sorts first and takes 0x1c1, with _pre at 0x1c2 and _selector at 0x1c3.
     */
    public static final int share_way_sms = 0x7f0201c1;
    public static final int share_way_sms_pre = 0x7f0201c2;
    public static final int share_way_sms_selector = 0x7f0201c3;
    public static final int share_way_star_nor = 0x7f0201c4;
    public static final int share_way_star_pre = 0x7f0201c5;
    public static final int share_way_star_selector = 0x7f0201c6;
    public static final int share_way_tecent_nor = 0x7f0201c7;
    public static final int share_way_tecent_pre = 0x7f0201c8;
    public static final int share_way_tecent_selector = 0x7f0201c9;
    public static final int share_way_weixin = 0x7f0201ca;
    public static final int share_way_weixin_pre = 0x7f0201cb;
    public static final int share_way_weixin_selector = 0x7f0201cc;
    public static final int shareinfo_bottom_bg = 0x7f0201cd;
    public static final int shareinfo_btn_pick = 0x7f0201ce;
    public static final int shareinfo_btn_sure = 0x7f0201cf;
    public static final int shareinfo_btn_sure_pre = 0x7f0201d0;
    public static final int shareinfo_btn_sure_selector = 0x7f0201d1;
    public static final int shareinfo_btn_take = 0x7f0201d2;
    public static final int shareinfo_content_bg = 0x7f0201d3;
    public static final int shareinfo_directior = 0x7f0201d4;
    public static final int shareinfo_hight_tag = 0x7f0201d5;
    public static final int shareinfo_lowt_tag = 0x7f0201d6;
    public static final int shareinfo_photo_pick = 0x7f0201d7;
    public static final int shareinfo_photo_take = 0x7f0201d8;
    public static final int shareinfo_pick_nor = 0x7f0201d9;
    public static final int shareinfo_pick_pre = 0x7f0201da;
    public static final int shareinfo_rb_bg_selector = 0x7f0201db;
    public static final int shareinfo_rb_nor = 0x7f0201dc;
    public static final int shareinfo_rb_pre = 0x7f0201dd;
    public static final int shareinfo_send_nor = 0x7f0201de;
    public static final int shareinfo_send_pre = 0x7f0201df;
    public static final int shareinfo_send_selector = 0x7f0201e0;
    public static final int shareinfo_take_nor = 0x7f0201e1;
    public static final int shareinfo_take_pre = 0x7f0201e2;
    public static final int shareinfo_temp_divider = 0x7f0201e3;
    public static final int shareinfo_title = 0x7f0201e4;
    public static final int sliding_point_nor = 0x7f0201e5;
    public static final int sliding_point_pre = 0x7f0201e6;
    public static final int sliding_point_selector = 0x7f0201e7;
    public static final int solid_bg = 0x7f0201e8;
    public static final int speech_loading = 0x7f0201e9;
    /**
     * splash at 0x1ea sorts before splash_loading at 0x1eb because the shorter name is a prefix of
     * the longer. The numbered splash_loadingN names follow from 0x1ec.
     */
    public static final int splash = 0x7f0201ea;
    public static final int splash_loading = 0x7f0201eb;
    /**
     * The twelve numbered names take 0x1ec to 0x1f7 in string order 1, 10, 11, 12, 2, …, 9.
     * splash_loading1 is 0x1ec and N = 10 to 12 are 0x1ed to 0x1ef. For N from 2 to 9 the index is
     * 0x1ec + N + 2, so splash_loading2 is 0x1f0. A sequence that adds one to splash_loading1
     * visits 1, 10, 11, 12, 2 and so on.
     */
    public static final int splash_loading1 = 0x7f0201ec;
    public static final int splash_loading10 = 0x7f0201ed;
    public static final int splash_loading11 = 0x7f0201ee;
    public static final int splash_loading12 = 0x7f0201ef;
    public static final int splash_loading2 = 0x7f0201f0;
    public static final int splash_loading3 = 0x7f0201f1;
    public static final int splash_loading4 = 0x7f0201f2;
    public static final int splash_loading5 = 0x7f0201f3;
    public static final int splash_loading6 = 0x7f0201f4;
    public static final int splash_loading7 = 0x7f0201f5;
    public static final int splash_loading8 = 0x7f0201f6;
    public static final int splash_loading9 = 0x7f0201f7;
    public static final int sub_icon = 0x7f0201f8;
    public static final int switch_off = 0x7f0201f9;
    public static final int switch_on = 0x7f0201fa;
    public static final int tempature_unit01 = 0x7f0201fb;
    public static final int template_air_bad = 0x7f0201fc;
    public static final int template_air_gen = 0x7f0201fd;
    public static final int template_air_good = 0x7f0201fe;
    /**
     * The second name out of sorted sequence. Its neighbours template_air_good at 0x1fe and
     * unchecked_itv at 0x1ff are adjacent without it. Its index 0x297 comes right after the last
     * sorted entry at 0x296, and dialog_window holds the next index, 0x298.
     */
    public static final int transparentd = 0x7f020297;
    public static final int unchecked_itv = 0x7f0201ff;
    public static final int unuseless_guide0 = 0x7f020200;
    public static final int unuseless_guide1 = 0x7f020201;
    public static final int unuseless_guide2 = 0x7f020202;
    public static final int up_arrow = 0x7f020203;
    /**
     * w2_0 to w2_9 fill 0x204 to 0x20d, so w2_K is 0x204 + K. w2_colon follows at 0x20e because
     * 'c' sorts after every digit.
     */
    public static final int w2_0 = 0x7f020204;
    public static final int w2_1 = 0x7f020205;
    public static final int w2_2 = 0x7f020206;
    public static final int w2_3 = 0x7f020207;
    public static final int w2_4 = 0x7f020208;
    public static final int w2_5 = 0x7f020209;
    public static final int w2_6 = 0x7f02020a;
    public static final int w2_7 = 0x7f02020b;
    public static final int w2_8 = 0x7f02020c;
    public static final int w2_9 = 0x7f02020d;
    public static final int w2_colon = 0x7f02020e;
    /**
     * Falls between w2_colon and w_0 because the digit '3' sorts before underscore. This places it
     * at 0x20f, so the w2_ and w_ digit runs are not adjacent.
     */
    public static final int w3_refresh = 0x7f02020f;
    /**
     * w_0 to w_9 fill 0x210 to 0x219, so w_K is 0x210 + K, for example w_5 at 0x215. Each w_K is
     * exactly 12 above w2_K: w_0 at 0x210 against w2_0 at 0x204.
     */
    public static final int w_0 = 0x7f020210;
    public static final int w_1 = 0x7f020211;
    public static final int w_2 = 0x7f020212;
    public static final int w_3 = 0x7f020213;
    public static final int w_4 = 0x7f020214;
    public static final int w_5 = 0x7f020215;
    public static final int w_6 = 0x7f020216;
    public static final int w_7 = 0x7f020217;
    public static final int w_8 = 0x7f020218;
    public static final int w_9 = 0x7f020219;
    /**
     * warning_levleN for N from 1 to 5 forms a base, _pre, _selector triple. The base is at 0x21a
     * + 3 × (N − 1), with _pre one above and _selector two above. For N = 4 the base is 0x21a + 9
     * = 0x223, as declared.
     */
    public static final int warning_levle1 = 0x7f02021a;
    public static final int warning_levle1_pre = 0x7f02021b;
    public static final int warning_levle1_selector = 0x7f02021c;
    public static final int warning_levle2 = 0x7f02021d;
    public static final int warning_levle2_pre = 0x7f02021e;
    public static final int warning_levle2_selector = 0x7f02021f;
    public static final int warning_levle3 = 0x7f020220;
    public static final int warning_levle3_pre = 0x7f020221;
    public static final int warning_levle3_selector = 0x7f020222;
    public static final int warning_levle4 = 0x7f020223;
    public static final int warning_levle4_pre = 0x7f020224;
    public static final int warning_levle4_selector = 0x7f020225;
    public static final int warning_levle5 = 0x7f020226;
    public static final int warning_levle5_pre = 0x7f020227;
    public static final int warning_levle5_selector = 0x7f020228;
    /**
     * wdj_1 to wdj_10 fill 0x229 to 0x232 in string order 1, 10, 2, …, 9. wdj_1 is 0x229 and
     * wdj_10 is 0x22a. For N from 2 to 9 the index is 0x229 + N, for example wdj_2 at 0x22b.
     */
    public static final int wdj_1 = 0x7f020229;
    public static final int wdj_10 = 0x7f02022a;
    public static final int wdj_2 = 0x7f02022b;
    public static final int wdj_3 = 0x7f02022c;
    public static final int wdj_4 = 0x7f02022d;
    public static final int wdj_5 = 0x7f02022e;
    public static final int wdj_6 = 0x7f02022f;
    public static final int wdj_7 = 0x7f020230;
    public static final int wdj_8 = 0x7f020231;
    public static final int wdj_9 = 0x7f020232;
    /**
     * Sorts before every weather_drawable_ name because "bg" precedes "dr", so it takes 0x233 and
     * not a slot next to weather_drawable_day00.
     */
    public static final int weather_bg_day00 = 0x7f020233;
    /**
     * The dayNN run has no day05. Indices are 0x234 + NN for NN from 0 to 4 and 0x233 + NN for NN
     * from 6 to 31. For example day10 is 0x233 + 10 = 0x23d. Adding 6 to day00 gives 0x23a, which
     * is day07, not day06. day53 follows day31 at 0x253 and has no numeric relation to its suffix.
     */
    public static final int weather_drawable_day00 = 0x7f020234;
    public static final int weather_drawable_day01 = 0x7f020235;
    public static final int weather_drawable_day02 = 0x7f020236;
    public static final int weather_drawable_day03 = 0x7f020237;
    public static final int weather_drawable_day04 = 0x7f020238;
    public static final int weather_drawable_day06 = 0x7f020239;
    public static final int weather_drawable_day07 = 0x7f02023a;
    public static final int weather_drawable_day08 = 0x7f02023b;
    public static final int weather_drawable_day09 = 0x7f02023c;
    public static final int weather_drawable_day10 = 0x7f02023d;
    public static final int weather_drawable_day11 = 0x7f02023e;
    public static final int weather_drawable_day12 = 0x7f02023f;
    public static final int weather_drawable_day13 = 0x7f020240;
    public static final int weather_drawable_day14 = 0x7f020241;
    public static final int weather_drawable_day15 = 0x7f020242;
    public static final int weather_drawable_day16 = 0x7f020243;
    public static final int weather_drawable_day17 = 0x7f020244;
    public static final int weather_drawable_day18 = 0x7f020245;
    public static final int weather_drawable_day19 = 0x7f020246;
    public static final int weather_drawable_day20 = 0x7f020247;
    public static final int weather_drawable_day21 = 0x7f020248;
    public static final int weather_drawable_day22 = 0x7f020249;
    public static final int weather_drawable_day23 = 0x7f02024a;
    public static final int weather_drawable_day24 = 0x7f02024b;
    public static final int weather_drawable_day25 = 0x7f02024c;
    public static final int weather_drawable_day26 = 0x7f02024d;
    public static final int weather_drawable_day27 = 0x7f02024e;
    public static final int weather_drawable_day28 = 0x7f02024f;
    public static final int weather_drawable_day29 = 0x7f020250;
    public static final int weather_drawable_day30 = 0x7f020251;
    public static final int weather_drawable_day31 = 0x7f020252;
    public static final int weather_drawable_day53 = 0x7f020253;
    /**
     * Only five night names exist, 00, 01, 03, 13 and 18, packed at 0x254 to 0x258 with no
     * relation between suffix and index. For example night13 is 0x257. A day code with no night
     * partner has no constant here. weather_drawable_none at 0x259 follows because 'i' sorts
     * before 'o'.
     */
    public static final int weather_drawable_night00 = 0x7f020254;
    public static final int weather_drawable_night01 = 0x7f020255;
    public static final int weather_drawable_night03 = 0x7f020256;
    public static final int weather_drawable_night13 = 0x7f020257;
    public static final int weather_drawable_night18 = 0x7f020258;
    public static final int weather_drawable_none = 0x7f020259;
    /**
     * The five widget1_ names occupy 0x25a to 0x25e and are followed by the widget2_ backgrounds
     * at 0x25f and 0x260. All of them sort before widget3_ because of the digit after "widget".
     */
    public static final int widget1_4x1_bg = 0x7f02025a;
    public static final int widget1_4x2_bg = 0x7f02025b;
    public static final int widget1_alarm_selector = 0x7f02025c;
    public static final int widget1_refresh_selector = 0x7f02025d;
    public static final int widget1_time_colon = 0x7f02025e;
    public static final int widget2_4x1_bg = 0x7f02025f;
    public static final int widget2_4x2_bg = 0x7f020260;
    /**
     * The background sorts before the dayNN and nightNN names because "bg" precedes "day", which
     * precedes "night". It therefore takes 0x261, just below widget3_4x1_day00.
     */
    public static final int widget3_4x1_bg = 0x7f020261;
    /**
     * widget3_4x1_dayNN for NN from 00 to 09 is at 0x262 + NN. nightNN is at 0x26c + NN, exactly
     * ten above the day name with the same number. For example day07 is 0x269 and night07 is
     * 0x273. Two-digit padding keeps string order equal to numeric order.
     */
    public static final int widget3_4x1_day00 = 0x7f020262;
    public static final int widget3_4x1_day01 = 0x7f020263;
    public static final int widget3_4x1_day02 = 0x7f020264;
    public static final int widget3_4x1_day03 = 0x7f020265;
    public static final int widget3_4x1_day04 = 0x7f020266;
    public static final int widget3_4x1_day05 = 0x7f020267;
    public static final int widget3_4x1_day06 = 0x7f020268;
    public static final int widget3_4x1_day07 = 0x7f020269;
    public static final int widget3_4x1_day08 = 0x7f02026a;
    public static final int widget3_4x1_day09 = 0x7f02026b;
    public static final int widget3_4x1_night00 = 0x7f02026c;
    public static final int widget3_4x1_night01 = 0x7f02026d;
    public static final int widget3_4x1_night02 = 0x7f02026e;
    public static final int widget3_4x1_night03 = 0x7f02026f;
    public static final int widget3_4x1_night04 = 0x7f020270;
    public static final int widget3_4x1_night05 = 0x7f020271;
    public static final int widget3_4x1_night06 = 0x7f020272;
    public static final int widget3_4x1_night07 = 0x7f020273;
    public static final int widget3_4x1_night08 = 0x7f020274;
    public static final int widget3_4x1_night09 = 0x7f020275;
    /**
     * The 4x2 group repeats the 4x1 layout 0x15 higher. bg is at 0x276, dayNN at 0x277 + NN and
     * nightNN at 0x281 + NN. For example widget3_4x2_day03 is 0x27a, which is 0x265 + 0x15.
     */
    public static final int widget3_4x2_bg = 0x7f020276;
    public static final int widget3_4x2_day00 = 0x7f020277;
    public static final int widget3_4x2_day01 = 0x7f020278;
    public static final int widget3_4x2_day02 = 0x7f020279;
    public static final int widget3_4x2_day03 = 0x7f02027a;
    public static final int widget3_4x2_day04 = 0x7f02027b;
    public static final int widget3_4x2_day05 = 0x7f02027c;
    public static final int widget3_4x2_day06 = 0x7f02027d;
    public static final int widget3_4x2_day07 = 0x7f02027e;
    public static final int widget3_4x2_day08 = 0x7f02027f;
    public static final int widget3_4x2_day09 = 0x7f020280;
    public static final int widget3_4x2_night00 = 0x7f020281;
    public static final int widget3_4x2_night01 = 0x7f020282;
    public static final int widget3_4x2_night02 = 0x7f020283;
    public static final int widget3_4x2_night03 = 0x7f020284;
    public static final int widget3_4x2_night04 = 0x7f020285;
    public static final int widget3_4x2_night05 = 0x7f020286;
    public static final int widget3_4x2_night06 = 0x7f020287;
    public static final int widget3_4x2_night07 = 0x7f020288;
    public static final int widget3_4x2_night08 = 0x7f020289;
    public static final int widget3_4x2_night09 = 0x7f02028a;
    /**
     * The widget_ names sort after every widget1_ to widget3_ name because underscore follows the
     * digits. They therefore start at 0x28b, right after widget3_4x2_night09 at 0x28a.
     */
    public static final int widget_add_normal = 0x7f02028b;
    public static final int widget_add_pressed = 0x7f02028c;
    public static final int widget_addcity_selector = 0x7f02028d;
    public static final int widget_alarm_normal = 0x7f02028e;
    public static final int widget_alarm_pressed = 0x7f02028f;
    public static final int widget_bg_selector = 0x7f020290;
    public static final int widget_default_bg = 0x7f020291;
    public static final int widget_default_icon = 0x7f020292;
    public static final int widget_default_txt_bg = 0x7f020293;
    public static final int widget_fresh_normal = 0x7f020294;
    public static final int widget_fresh_pressed = 0x7f020295;
    /**
     * Last entry of the sorted run, at 0x296. The next two indices, 0x297 and 0x298, belong to
     * transparentd and dialog_window, which are declared earlier in the list.
     */
    public static final int widget_time_bg = 0x7f020296;
}
