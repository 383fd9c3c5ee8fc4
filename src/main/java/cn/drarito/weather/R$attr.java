/*
 * Declares seventeen distinct int constants, 2130771968 through 2130771984, as compile-time
 * constants that are copied into the classes that use them.
 */
package cn.drarito.weather;

public final class R$attr {
    /**
     * The numbers follow groups rather than the listed order: item_width through item_layout take
     * the lowest five, then the picker styles, solidColor and the selection divider entries, then
     * the internal size and layout entries, with virtualButtonPressedDrawable last at 2130771984.
     */
    public static final int internalLayout = 2130771983;
    public static final int internalMaxHeight = 2130771980;
    public static final int internalMaxWidth = 2130771982;
    public static final int internalMinHeight = 2130771979;
    public static final int internalMinWidth = 2130771981;
    public static final int item_checked = 2130771971;
    public static final int item_childs = 2130771970;
    public static final int item_interval = 2130771969;
    public static final int item_layout = 2130771972;
    public static final int item_width = 2130771968;
    public static final int numberPickerStyle = 2130771974;
    public static final int selectionDivider = 2130771976;
    public static final int selectionDividerHeight = 2130771977;
    public static final int selectionDividersDistance = 2130771978;
    public static final int solidColor = 2130771975;
    public static final int timePickerStyle = 2130771973;
    public static final int virtualButtonPressedDrawable = 2130771984;
}
