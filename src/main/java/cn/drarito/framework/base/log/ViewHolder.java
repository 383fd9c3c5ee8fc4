/*
 * Caches a row's TextView; LogAdapter stores it as the row view's tag.
 */
package cn.drarito.framework.base.log;

import android.widget.TextView;

final class ViewHolder {
	final LogAdapter adapter;

	ViewHolder(LogAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView textView;
}
