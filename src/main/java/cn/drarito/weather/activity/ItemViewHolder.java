/*
 * Holds the icon and label views of one menu item row, plus the FloatingFunctionAdapter passed at
 * construction.
 */
package cn.drarito.weather.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 菜单单个项的viewholder
 */
final class ItemViewHolder {
	public ImageView icon;
	public TextView label;

	ItemViewHolder(FloatingFunctionAdapter functionAdapter) {
		this.owner = functionAdapter;
	}

	final FloatingFunctionAdapter owner;
}
