/*
 * Two int arrays of attribute ids, each paired with index constants that name a position in it:
 * NumberPicker has 10 entries and inteval_rb has 5. An index picks the element at that position,
 * so the array order and these indices must always change together.
 */
package cn.drarito.weather;

public final class R$styleable {
    /**
     * The values rise by one from 0x7f010007 to 0x7f010010, so NumberPicker_internalLayout = 8
     * selects 0x7f01000f and NumberPicker_solidColor = 0 selects 0x7f010007.
     */
    public static final int[] NumberPicker = new int[]{
            0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010};
    public static final int NumberPicker_internalLayout = 8;
    public static final int NumberPicker_internalMaxHeight = 5;
    public static final int NumberPicker_internalMaxWidth = 7;
    public static final int NumberPicker_internalMinHeight = 4;
    public static final int NumberPicker_internalMinWidth = 6;
    public static final int NumberPicker_selectionDivider = 1;
    public static final int NumberPicker_selectionDividerHeight = 2;
    public static final int NumberPicker_selectionDividersDistance = 3;
    public static final int NumberPicker_solidColor = 0;
    public static final int NumberPicker_virtualButtonPressedDrawable = 9;
    /**
     * inteval_rb_item_width = 0 maps to 0x7f010000 and inteval_rb_item_layout = 4 maps to
     * 0x7f010004; these ids lie below the NumberPicker ones with no overlap.
     */
    public static final int[] inteval_rb = new int[]{
            0x7f010000, 0x7f010001, 0x7f010002,
            0x7f010003, 0x7f010004};
    public static final int inteval_rb_item_checked = 3;
    public static final int inteval_rb_item_childs = 2;
    public static final int inteval_rb_item_interval = 1;
    public static final int inteval_rb_item_layout = 4;
    public static final int inteval_rb_item_width = 0;

    public R$styleable() {
    }
}
