/*
 * Int ids for the named styles, each a compile-time constant that is inlined wherever it is read.
 * The 15 values are distinct and fill 0x7f090000 through 0x7f09000e, with the four NPWidget* ids
 * at 0x7f09000b to 0x7f09000e.
 */
package cn.drarito.weather;

public final class R$style {
    public static final int AppBaseTheme = 0x7f090000;
    public static final int AppTheme = 0x7f090001;
    public static final int ContentOverlay = 0x7f090002;
    public static final int NPWidget = 0x7f09000b;
    public static final int NPWidget_Holo_Light_NumberPicker = 0x7f09000e;
    public static final int NPWidget_Holo_NumberPicker = 0x7f09000d;
    public static final int NPWidget_NumberPicker = 0x7f09000c;
    public static final int Theme_Dialog_Alert = 0x7f090009;
    public static final int Theme_Loading = 0x7f09000a;
    public static final int custom_dialog_animation = 0x7f090008;
    public static final int dialog = 0x7f090005;
    public static final int dialog_activity = 0x7f090006;
    public static final int dialog_activity_for_widget = 0x7f090007;
    public static final int rb = 0x7f090004;
    public static final int rb_share = 0x7f090003;

    /**
     * No instance state exists, so every field is read statically and this empty constructor adds
     * nothing.
     */
    public R$style() {
    }
}
