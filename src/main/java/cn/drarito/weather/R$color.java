/*
 * Declares twenty-four int constants, one per colour name, running from 2131427328 to 2131427351
 * with no gaps or repeats. Like the other tables, they are compile-time constants whose numbers
 * are copied into the classes that use them.
 */
package cn.drarito.weather;

public final class R$color {
    public static final int black = 2131427335;
    public static final int blue_color = 2131427341;
    public static final int blue_txtColor = 2131427343;
    public static final int btn_textcolor = 2131427344;
    public static final int calendar_weekcolor = 2131427345;
    public static final int dialog_bgcolor = 2131427350;
    public static final int dialog_contentcolor = 2131427351;
    public static final int gray = 2131427338;
    public static final int green = 2131427339;
    /**
     * Listed after green, yet its value 2131427340 falls between green and blue_color, so field
     * order here does not follow the numbers.
     */
    public static final int gray_txtcolor = 2131427340;
    public static final int red = 2131427336;
    /**
     * transparent holds the lowest value, and the numeric suffixes do not order the values:
     * transparent_80 (2131427329) sits below transparent_40 (2131427330).
     */
    public static final int transparent = 2131427328;
    public static final int transparent_40 = 2131427330;
    public static final int transparent_80 = 2131427329;
    public static final int transparent_All_PHOTO = 2131427332;
    public static final int transparent_All_PHOTOS = 2131427333;
    public static final int transparent_OK = 2131427331;
    public static final int white = 2131427334;
    public static final int widget_bottom_txt = 2131427349;
    public static final int widget_bottom_txt_color = 2131427348;
    public static final int widget_weather_info = 2131427346;
    public static final int widget1_txtColor = 2131427347;
    public static final int yellow = 2131427337;
    public static final int yellow_txtColor = 2131427342;
}
