/*
 * Holds five int constants, 2131361792 to 2131361796, whose numeric order differs from the
 * alphabetical order in which they are listed.
 */
package cn.drarito.weather;

public final class R$array {
    public static final int chars_list = 2131361794;
    public static final int hot_citys_ch = 2131361795;
    public static final int navigate_array = 2131361796;
    public static final int temperature_unitses = 2131361793;
    public static final int update_set_mangets = 2131361792;
}
