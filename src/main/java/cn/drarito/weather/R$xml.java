/*
 * Two int ids, widget_4x1 at 0x7f050000 and widget_4x2 one above it.
 */
package cn.drarito.weather;

public final class R$xml {
    public static final int widget_4x1 = 0x7f050000;
    public static final int widget_4x2 = 0x7f050001;

    public R$xml() {
    }
}
