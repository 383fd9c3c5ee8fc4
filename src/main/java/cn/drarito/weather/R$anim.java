/*
 * Declares one int constant per animation name, with no methods or state. Each field is static,
 * final and set from a literal, so Java copies the number into every class that uses it at compile
 * time; a changed value only reaches those classes once they are recompiled.
 */
package cn.drarito.weather;

public final class R$anim {
    /**
     * Values start at 2130968576 and rise by one per field in the listed name order, ending at
     * 2130968600 for the twenty-fifth entry, with no gaps or repeats.
     */
    public static final int bg_fade_in = 2130968576;
    public static final int bg_fade_out = 2130968577;
    public static final int dialog_scaleout = 2130968578;
    public static final int fade_in_out = 2130968579;
    public static final int guidepage_sliding_left_in = 2130968580;
    public static final int guidepage_sliding_left_out = 2130968581;
    public static final int hold_stop = 2130968582;
    public static final int navigate_in = 2130968583;
    public static final int navigate_out = 2130968584;
    public static final int rotate = 2130968585;
    public static final int shake = 2130968586;
    public static final int shake_cycle = 2130968587;
    public static final int shape_loading = 2130968588;
    public static final int sliding_left_in = 2130968589;
    public static final int sliding_left_out = 2130968590;
    public static final int sliding_right_in = 2130968591;
    public static final int sliding_right_out = 2130968592;
    public static final int top_bo_bottom = 2130968593;
    public static final int translate_from_bottom = 2130968594;
    public static final int translate_from_right = 2130968595;
    public static final int translate_from_top = 2130968596;
    public static final int translate_out_bottom = 2130968597;
    public static final int translate_out_left = 2130968598;
    public static final int translate_out_top = 2130968599;
    public static final int widget_anim_fade = 2130968600;
}
