/*
 * Declares 157 int constants, one per dimension name, covering 2131165184 to 2131165340 without
 * gaps. Fields are listed in name order, but the numbers come in blocks that keep related names
 * together. To trace a value back to its name, search by value rather than by position. As in the
 * other tables, these static final literals are copied into the classes that use them when those
 * classes are compiled.
 */
package cn.drarito.weather;

public final class R$dimen {
    public static final int about_copyright_textsize = 2131165308;
    public static final int about_marginTop = 2131165306;
    public static final int about_marginbottom = 2131165307;
    public static final int about_textsize = 2131165309;
    /**
     * activity_horizontal_margin holds the smallest value in the table, 2131165184, with the
     * vertical margin directly after it.
     */
    public static final int activity_horizontal_margin = 2131165184;
    public static final int activity_vertical_margin = 2131165185;
    public static final int ad_height = 2131165194;
    public static final int ad_padding = 2131165195;
    /**
     * The air_d_ entries occupy 2131165310 to 2131165317, and the air_v_ entries follow at
     * 2131165318 to 2131165321. Within air_d_, the padding-left values come first and item_maxW
     * comes last.
     */
    public static final int air_d_item_maxW = 2131165317;
    public static final int air_d_level2_paddingtop = 2131165315;
    public static final int air_d_level2_paddingtop2 = 2131165316;
    public static final int air_d_level_paddingtop = 2131165313;
    public static final int air_d_level_paddingtop2 = 2131165314;
    public static final int air_d_list_marginLeft = 2131165312;
    public static final int air_d_paddingLeft = 2131165310;
    public static final int air_d_paddingLeft2 = 2131165311;
    public static final int air_v_bitmapH = 2131165320;
    public static final int air_v_bitmap_paddingRight = 2131165321;
    public static final int air_v_interval = 2131165318;
    public static final int air_v_textSize = 2131165319;
    /**
     * The calendar_ values run 2131165323 to 2131165327, starting with textsize, so the bitmap and
     * image entries listed first carry the higher numbers.
     */
    public static final int calendar_bitmapdiss = 2131165326;
    public static final int calendar_img_height = 2131165327;
    public static final int calendar_textleftdiss = 2131165324;
    public static final int calendar_textsize = 2131165323;
    public static final int calendar_texttopdiss = 2131165325;
    /**
     * The cm_grid_ and cm_refresh_ values interleave. The refresh margins take 2131165231 to
     * 2131165233, the grid spacing and refresh paddings follow, and cm_grid_item_bbanner_margintop
     * closes the run at 2131165250.
     */
    public static final int cm_grid_bottomHeight = 2131165241;
    public static final int cm_grid_hspace = 2131165234;
    public static final int cm_grid_item_addH = 2131165240;
    public static final int cm_grid_item_bbanner_margintop = 2131165250;
    public static final int cm_grid_item_cityname = 2131165247;
    public static final int cm_grid_item_contentpadding = 2131165243;
    public static final int cm_grid_item_contentpaddingb = 2131165244;
    public static final int cm_grid_item_defaultcityname = 2131165248;
    public static final int cm_grid_item_padding = 2131165242;
    public static final int cm_grid_item_rtime = 2131165249;
    public static final int cm_grid_item_tempature = 2131165245;
    public static final int cm_grid_item_topH = 2131165239;
    public static final int cm_grid_item_weather = 2131165246;
    public static final int cm_gridview_paddingLeft = 2131165238;
    public static final int cm_refresh_marginbottom = 2131165232;
    public static final int cm_refresh_marginright = 2131165233;
    public static final int cm_refresh_margintop = 2131165231;
    public static final int cm_refresh_paddingleft = 2131165236;
    public static final int cm_refresh_paddingright = 2131165237;
    public static final int cm_refresh_vspace = 2131165235;
    /**
     * The config_list_item_ entries span 2131165301 to 2131165305, directly after the setting_
     * margins at 2131165299 and 2131165300.
     */
    public static final int config_list_item_des_txtszie = 2131165303;
    public static final int config_list_item_interval = 2131165301;
    public static final int config_list_item_name_txtszie = 2131165302;
    public static final int config_list_item_paddingT = 2131165304;
    public static final int config_list_item_switch_marginT = 2131165305;
    /**
     * detail_dialog_ (2131165258 to 2131165263) and version_dialog_ (2131165264 to 2131165267)
     * form two adjacent blocks.
     */
    public static final int detail_dialog_bodyP = 2131165260;
    public static final int detail_dialog_contentP = 2131165261;
    public static final int detail_dialog_desMarginT = 2131165263;
    public static final int detail_dialog_nameMarginL = 2131165262;
    public static final int detail_dialog_titleH = 2131165258;
    public static final int detail_dialog_titleP = 2131165259;
    /**
     * The diagram_ and diagramf_ entries share the block 2131165268 to 2131165287, with the two
     * prefixes mixed inside it. diagramf_h_headtxtSize is the lowest and
     * diagram_tail_datemarginbottom the highest.
     */
    public static final int diagram_draw_height = 2131165283;
    public static final int diagram_h_dis = 2131165277;
    public static final int diagram_h_rectH = 2131165278;
    public static final int diagram_h_tommrowtext = 2131165270;
    public static final int diagram_h_weatherTxtDis = 2131165279;
    public static final int diagram_paddingBottom = 2131165281;
    public static final int diagram_paddingTop = 2131165280;
    public static final int diagram_rb_marginleft = 2131165286;
    public static final int diagram_tail_datemarginbottom = 2131165287;
    public static final int diagram_tommrowtext_diss = 2131165271;
    public static final int diagram_view_marginbottom = 2131165284;
    public static final int diagram_view_marginleft = 2131165285;
    public static final int diagram_wind_interval = 2131165282;
    public static final int diagramf_b_bottomDis = 2131165274;
    public static final int diagramf_b_curveline = 2131165272;
    public static final int diagramf_b_lines = 2131165276;
    public static final int diagramf_b_tempPointRadius = 2131165275;
    public static final int diagramf_b_topDis = 2131165273;
    public static final int diagramf_b_txtSize = 2131165269;
    public static final int diagramf_h_headtxtSize = 2131165268;
    public static final int feedback_marginBottom = 2131165297;
    /**
     * The forcast_detail_ and forcast_d_ entries form one block, 2131165225 to 2131165230, right
     * after the live_ entries.
     */
    public static final int forcast_d_htemp_textsize = 2131165227;
    public static final int forcast_d_temp_tagpaddingT = 2131165229;
    public static final int forcast_d_weather_textsize = 2131165228;
    public static final int forcast_d_wind_textsize = 2131165230;
    public static final int forcast_detail_content_height = 2131165226;
    public static final int forcast_detail_content_width = 2131165225;
    public static final int forcast_item_height = 2131165201;
    /**
     * forcast_item_img_height and forcast_item_img_width hold the two highest values, 2131165340
     * and 2131165339. They sit apart from the other forcast_item_ entries at 2131165201 to
     * 2131165205, where forcast_item_img_margintop stays.
     */
    public static final int forcast_item_img_height = 2131165340;
    public static final int forcast_item_img_margintop = 2131165203;
    public static final int forcast_item_img_width = 2131165339;
    public static final int forcast_item_txt_b = 2131165205;
    public static final int forcast_item_txt_s = 2131165204;
    public static final int forcast_item_width = 2131165202;
    /**
     * The guide_ entries use 2131165251 to 2131165257, while guide_page_indicator_marginb sits far
     * lower at 2131165193, between the splash and ad values.
     */
    public static final int guide_item_bottombar = 2131165254;
    public static final int guide_item_hint_textsize = 2131165257;
    public static final int guide_item_name_textsize = 2131165256;
    public static final int guide_item_padding = 2131165255;
    public static final int guide_item_topbar = 2131165253;
    public static final int guide_marginleft = 2131165251;
    public static final int guide_marginright = 2131165252;
    public static final int guide_page_indicator_marginb = 2131165193;
    /**
     * The live_ values span 2131165206 to 2131165224. temp_layout_marginBottom, listed much
     * further down, takes 2131165218 inside this range.
     */
    public static final int live_content_height = 2131165207;
    public static final int live_content_marginTop = 2131165209;
    public static final int live_content_width = 2131165206;
    public static final int live_curve_marginright = 2131165219;
    public static final int live_divider_marginTop = 2131165210;
    public static final int live_guide_textsize = 2131165216;
    public static final int live_htemp_textsize = 2131165212;
    public static final int live_item_paddingleft = 2131165217;
    public static final int live_luntime_textsize = 2131165215;
    public static final int live_refresh_padding = 2131165220;
    public static final int live_row_height = 2131165208;
    public static final int live_ttag_paddingTop = 2131165211;
    public static final int live_warning_paddingTop = 2131165221;
    public static final int live_warning_paddingTop2 = 2131165222;
    public static final int live_wdj_height = 2131165224;
    public static final int live_wdj_width = 2131165223;
    public static final int live_weather_textsize = 2131165213;
    public static final int live_wind_textsize = 2131165214;
    public static final int navigate_item_padding = 2131165200;
    public static final int navigate_list_width = 2131165199;
    /**
     * rb_defaultw (2131165288) comes before rb_defaultInterval (2131165289), directly after the
     * diagram block.
     */
    public static final int rb_defaultInterval = 2131165289;
    public static final int rb_defaultw = 2131165288;
    public static final int sectorview_handle_padding = 2131165197;
    public static final int sectorview_speech_padding = 2131165198;
    public static final int setting_item_margintop = 2131165300;
    public static final int setting_listview_margintop = 2131165299;
    /**
     * share_hint_textsize, feedback_marginBottom and shareinfo_drawablepadding are consecutive at
     * 2131165296 to 2131165298, so the feedback value lies between the two share values.
     */
    public static final int share_hint_textsize = 2131165296;
    public static final int shareinfo_drawablepadding = 2131165298;
    public static final int splash_loading_marginb = 2131165192;
    public static final int temp_layout_marginBottom = 2131165218;
    public static final int title_btntxt = 2131165191;
    /**
     * The title_ values are 2131165186 to 2131165191, with title_height first and title_btntxt
     * last.
     */
    public static final int title_height = 2131165186;
    public static final int title_paddingleft = 2131165188;
    public static final int title_paddingright = 2131165189;
    public static final int title_paddingright_photo = 2131165190;
    public static final int title_txtsize = 2131165187;
    public static final int tool_btn_padding = 2131165196;
    /**
     * The v1_widget values run 2131165328 to 2131165336, starting with v1_widget1_paddingR. The
     * v1_widget2_ paddings at 2131165330 and 2131165331 fall inside the v1_widget1_ run.
     */
    public static final int v1_widget1_cityname = 2131165335;
    public static final int v1_widget1_datetxt = 2131165333;
    public static final int v1_widget1_info = 2131165336;
    public static final int v1_widget1_paddingB = 2131165332;
    public static final int v1_widget1_paddingL = 2131165329;
    public static final int v1_widget1_paddingR = 2131165328;
    public static final int v1_widget1_timemarginT = 2131165334;
    public static final int v1_widget2_paddingL = 2131165330;
    public static final int v1_widget2_paddingR = 2131165331;
    /**
     * The v2_widget1_ entries follow at 2131165337 and 2131165338, just below the two
     * forcast_item_img_ values.
     */
    public static final int v2_widget1_alarm_marginT = 2131165337;
    public static final int v2_widget1_info_bottom = 2131165338;
    public static final int version_dialog_des_marginleft = 2131165267;
    public static final int version_dialog_des_txtsize = 2131165266;
    public static final int version_dialog_height = 2131165264;
    public static final int version_dialog_title_txtsize = 2131165265;
    public static final int warning_name_level_txtsize = 2131165322;
    /**
     * widget_img_height and the widget_item_ entries take 2131165290 to 2131165295, a block
     * separate from the v1_ and v2_ widget values.
     */
    public static final int widget_img_height = 2131165290;
    public static final int widget_item_margintop = 2131165291;
    public static final int widget_item_margintop2 = 2131165292;
    public static final int widget_item_paddingBottom = 2131165293;
    public static final int widget_item_textsize1 = 2131165294;
    public static final int widget_item_textsize2 = 2131165295;
}
