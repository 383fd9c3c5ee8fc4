/*
 * Holds one constant, main, 2131558400, separate from R$layout.main.
 */
package cn.drarito.weather;

public final class R$menu {
	public static final int main = 2131558400;
}
