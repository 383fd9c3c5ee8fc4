/*
 * Declares an empty public class with no fields or methods.
 */
package cn.drarito.weather.view.dialog;

public class ShareDialog {
}
