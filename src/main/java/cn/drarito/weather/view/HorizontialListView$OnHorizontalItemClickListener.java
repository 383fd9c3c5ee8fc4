/*
 * Callback for a tap on a HorizontialListView item, with the list, the tapped view, an id and a
 * position.
 */
package cn.drarito.weather.view;

import android.view.View;

/**
 * Parent类表示父容器 数据显示父容器，View是表示点击的单个view Id表示数据传入的值，也可以是显示该数据在所有数据的位置下标。
 * Position表示该View在整个HorizonListView的位置。
 * 
 */
public interface HorizontialListView$OnHorizontalItemClickListener {

	public void onItemClick(HorizontialListView parent, View v, int id,
			int position);

}
